package app.livetv;

import functions.DelayedAction;

import jvm.Lambda;

import core.Unit;

public final class ForwardingUnitActionAlt extends Lambda implements DelayedAction<Unit> {
    public final DelayedAction<Unit> action;

    public ForwardingUnitActionAlt(TryToPlayAction tryToPlayAction) {
        super(0);
        this.action = tryToPlayAction;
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
