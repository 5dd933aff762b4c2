/*
 * Takes a first PIN entry and asks for it again. It opens the activity's password dialog with the
 * please_input_pin_again prompt and a PinVerifyAction that holds the first entry. It returns true
 * at once, without waiting for the second entry.
 */
package app.livetv;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.live.LiveActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinPromptAction extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final LiveActivity activity;

    public PinPromptAction(LiveActivity liveActivity) {
        super(1);
        this.activity = liveActivity;
    }

    @Override
    public final Boolean invoke(String str) {
        String it = str;
        LiveActivity liveActivity = this.activity;
        String string = liveActivity.getString(R.string.please_input_pin_again);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_pin_again)");
        liveActivity.showPasswordDialog(string, new PinVerifyAction(it, liveActivity));
        return Boolean.TRUE;
    }
}
