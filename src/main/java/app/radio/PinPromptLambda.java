/*
 * First step of PIN entry: it takes the entered PIN and opens a second password dialog asking for
 * it again. A PinCheckLambda holds the first value to compare the repeat against. This handler
 * returns true at once, and PinCheckLambda decides the outcome.
 */
package app.radio;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.radio.RadioActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinPromptLambda extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public final RadioActivity activity;

    public PinPromptLambda(RadioActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Boolean invoke(Object obj) {
        String pin = (String) obj;
        RadioActivity activity = this.activity;
        activity.getClass();
        String string = activity.getString(R.string.please_input_pin_again);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_pin_again)");
        activity.showPasswordDialog(string, new PinCheckLambda(pin, activity));
        return true;
    }
}
