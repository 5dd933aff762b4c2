package app.livetv;

import functions.DelayedAction;

import jvm.Lambda;

import core.Unit;

public final class ForwardingUnitActionCopy extends Lambda implements DelayedAction<Unit> {
    public final DelayedAction<Unit> action;

    public ForwardingUnitActionCopy(DelayedAction<Unit> delayedAction) {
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
