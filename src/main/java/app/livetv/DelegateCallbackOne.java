package app.livetv;

import app.kotlin.Lambda;
import app.kotlin.functions.DelayedAction;
import app.kotlin.lang.Unit;

/**
 * Zero-argument wrapper that runs the given ChannelUpdateAction and always returns Unit.
 */
public final class DelegateCallbackOne extends Lambda implements DelayedAction<Unit> {
    public final DelayedAction<Unit> action;

    public DelegateCallbackOne(ChannelUpdateAction channelUpdateAction) {
        super(0);
        this.action = channelUpdateAction;
    }

    @Override // app.kotlin.functions.DelayedAction
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
