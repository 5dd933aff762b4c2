/*
 * Wraps a zero-argument action: each invocation runs it once and then returns Unit.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ForwardingUnitAction extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public ForwardingUnitAction(TryToPlayAction tryToPlayAction) {
        super(0);
        this.action = tryToPlayAction;
    }

    @Override
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
