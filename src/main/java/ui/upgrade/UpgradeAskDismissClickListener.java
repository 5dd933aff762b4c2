/*
 * Click handler for the ignore and start buttons of UpgradeAskDialog. Both kinds dismiss the
 * dialog, then pass a result code to resultCallback if one is set. Kind 0 (ignore) sends 1, and
 * any other kind (start, created with 1) sends 2. Together with UpgradeAskDescClickListener, the
 * codes are 0 for later, 1 for ignore and 2 for start.
 */
package ui.upgrade;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class UpgradeAskDismissClickListener implements View.OnClickListener{
    public final int kind;
    public final UpgradeAskDialog target;


    public UpgradeAskDismissClickListener(UpgradeAskDialog dialog, int i) {
        kind = i;
        target = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // Dismiss is requested before the callback runs, in both branches.
                    target.dismiss();
                    Function1<? super Integer, Unit> ignoreCallback = target.resultCallback;

                    if (ignoreCallback != null) {
                        ignoreCallback.invoke(1);
                        return;
                    }
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    target.dismiss();
                    Function1<? super Integer, Unit> startCallback = target.resultCallback;
                    if (startCallback != null) {
                        // Code 2 tells the caller the user chose to start the upgrade.
                        startCallback.invoke(2);
                        return;
                    }
                    return;
                }
        }
    }
}
