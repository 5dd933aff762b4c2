package app.livetv;

import app.kotlin.Lambda;
import app.kotlin.functions.DelayedAction;
import app.kotlin.lang.Unit;

/**
 * Zero-argument wrapper that runs the given LiveComponent action and always returns Unit.
 */
public final class DelegateCallbackTwo extends Lambda implements DelayedAction<Unit> {
    public final DelayedAction<Unit> action;

    public DelegateCallbackTwo(LiveComponent liveComponent) {
        super(0);
        this.action = liveComponent;
    }

    @Override // app.kotlin.functions.DelayedAction
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
