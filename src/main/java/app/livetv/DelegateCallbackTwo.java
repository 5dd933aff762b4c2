/*
 * Zero-argument function that runs the wrapped action on each call and returns Unit, discarding
 * the action's result. The action is fixed at construction, and this holds no other state.
 */
package app.livetv;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DelegateCallbackTwo extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public DelegateCallbackTwo(Function0<Unit> liveComponent) {
        super(0);
        this.action = liveComponent;
    }

    @Override // app.kotlin.functions.Function0
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
