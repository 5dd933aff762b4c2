/*
 * Password-dialog callback that runs the wrapped TryPlayAction to finish a locked channel switch;
 * TryPlayStatusHandler sets it on a newly created dialog.
 */
package app.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PasswordSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public PasswordSuccessAction(TryPlayAction tryPlayAction) {
        super(0);
        this.action = tryPlayAction;
    }

    @Override
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
