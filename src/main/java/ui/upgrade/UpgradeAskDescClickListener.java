/*
 * Click handler shared by two UpgradeAskDialog controls, with the action chosen by kind. Kind 0,
 * set on the description view, moves focus to the start button. Any other kind, used by the later
 * button with 1, dismisses the dialog and passes result 0 to resultCallback.
 */
package ui.upgrade;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class UpgradeAskDescClickListener implements View.OnClickListener{

    public final int kind;
    public final UpgradeAskDialog target;

    public UpgradeAskDescClickListener(UpgradeAskDialog dialog, int i) {
        kind = i;
        target = dialog;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Object variant;
                {
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    variant = target.startView;
                }

                if (variant != null) {
                    ((View) variant).requestFocus();
                    return;
                } else {
                    // startView is null only if onCreateView has not run yet; this call throws
                    // UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("startView");
                    throw null;
                }

            default:
                Function1<? super Integer, Unit> callback;
                {
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    target.dismiss();
                    callback = target.resultCallback;
                }
                // Without a callback the dialog still closes, but no result is reported.
                if (callback != null) {
                    callback.invoke(0);
                    return;
                }

                return;
        }
    }
}
