/*
 * Forwards a dialog's dismissal according to kind. Kind 0 treats target as a nullable Function0
 * and invokes it. Any other kind treats target as a RadioActivity and asks it to show radio info
 * for "RadioFragment".
 */
package app.portal;

import android.content.DialogInterface;

import com.calritor.tv.presenters.radio.RadioActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public final Object target;

    public DismissListener(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object object = this.target;
        switch (kind) {
            default: {
                RadioActivity radioActivity = (RadioActivity)object;
                Intrinsics.checkNotNullParameter(radioActivity, "this$0");
                // Nothing is shown once the activity is destroyed or finishing.
                if (radioActivity.isDestroyed()) return;
                if (radioActivity.isFinishing()) return;
                radioActivity.showRadioInfo("RadioFragment");
                return;
            }
            // Case 0 has no body, so it falls out of the switch into the Function0 path below.
            case 0: 
        }
        Function0 action = (Function0)object;
        if (action == null) return;
        action.invoke();
    }
}
