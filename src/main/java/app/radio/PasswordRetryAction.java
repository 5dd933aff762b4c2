/*
 * Password-dialog callback that runs the wrapped TryPlayAction; TryPlayStatusHandler sets it on an
 * already existing dialog before showing that dialog again.
 */
package app.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PasswordRetryAction extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public PasswordRetryAction(TryPlayAction tryPlayAction) {
        super(0);
        this.action = tryPlayAction;
    }

    @Override
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
