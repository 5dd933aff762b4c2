/*
 * Wraps a zero-argument action: each invocation runs the wrapped action once, then returns Unit.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ForwardingUnitActionWrapper extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public ForwardingUnitActionWrapper(Function0<Unit> delayedAction) {
        super(0);
        this.action = delayedAction;
    }

    @Override
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
