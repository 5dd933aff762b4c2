package app.livetv;

import functions.DelayedAction;

import jvm.Lambda;

import core.Unit;

public final class ForwardingUnitAction extends Lambda implements DelayedAction<Unit> {
    public final DelayedAction<Unit> action;

    /**
     * Runs the wrapped action and discards its result, always returning Unit.
     */
    public ForwardingUnitAction(TryToPlayAction tryToPlayAction) {
        super(0);
        this.action = tryToPlayAction;
    }

    @Override
    public final Unit execute() {
        this.action.execute();
        return Unit.INSTANCE;
    }
}
