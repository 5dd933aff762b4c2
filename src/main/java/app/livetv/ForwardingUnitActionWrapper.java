package app.livetv;

import functions.DelayedAction;

import jvm.Lambda;

import core.Unit;

public final class ForwardingUnitActionWrapper extends Lambda implements DelayedAction<Unit> {
    public final DelayedAction<Unit> action;

    public ForwardingUnitActionWrapper(DelayedAction<Unit> delayedAction) {
        super(0);
        this.action = delayedAction;
    }

    /**
     * Runs the wrapped action and discards its result, always returning Unit.
     */
    @Override
    public final Unit execute() {
        this.action.execute();
        return Unit.INSTANCE;
    }
}
