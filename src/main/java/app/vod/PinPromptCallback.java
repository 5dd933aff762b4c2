/*
 * Callback that receives a first PIN entry as a String. When VodFragment.hasRepeatedLeadingChar
 * rejects nothing, it opens the fragment's PIN dialog again with the please_input_pin_again
 * message. The new dialog gets a PinVerifyCallback that holds this first entry, so the second
 * entry is compared against it.
 */
package app.vod;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinPromptCallback
        extends Lambda implements Function1 {
    public final VodFragment fragment;

    public PinPromptCallback(VodFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object input) {
        // The cast fails if the dialog delivers anything other than a String.
        String inputString = (String) input;
        VodFragment fragment = this.fragment;
        boolean hasRepeatedChar =
                VodFragment.hasRepeatedLeadingChar(fragment, inputString);
        // The result is reversed. When the check returns true, no second dialog opens and false is
        // returned.
        boolean shouldPrompt = !hasRepeatedChar;

        if (shouldPrompt) {
            String msg = fragment.getString(R.string.please_input_pin_again);
            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.please_input_pin_again)");

            PinVerifyCallback callback = new PinVerifyCallback(fragment, inputString);
            fragment.showPinDialog(msg, callback);
            // The Boolean returned is true exactly when the confirmation dialog was opened.
            return shouldPrompt;
        } else {
            return shouldPrompt;
        }
    }
}
