/*
 * Zero-argument function that invokes the given ChannelUpdateAction on each call and returns Unit.
 * It holds no other state, so repeated calls repeat the whole update.
 */
package app.livetv;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DelegateCallbackOne extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> action;

    public DelegateCallbackOne(ChannelUpdateAction channelUpdateAction) {
        super(0);
        this.action = channelUpdateAction;
    }

    @Override // app.kotlin.functions.Function0
    public final Unit invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
