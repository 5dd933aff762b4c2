package app.radio;

import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.radio.RadioActivity;
import j4.Intrinsics;
import j4.Lambda;
import i4.Function1;

/**
 * First step of setting a PIN. It keeps the entered PIN and asks for it again, passing it to
 * PinCheckLambda for comparison. Always returns true.
 */
public final class PinPromptLambda extends Lambda implements Function1 {
    public final RadioActivity activity;

    public PinPromptLambda(RadioActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        String pin = (String) obj;
        int i = RadioActivity.DEFAULT_INT;
        RadioActivity activity = this.activity;
        activity.getClass();
        String string = activity.getString(R.string.please_input_pin_again);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_pin_again)");
        activity.showPasswordDialog(string, new PinCheckLambda(pin, activity));
        return true;
    }
}
