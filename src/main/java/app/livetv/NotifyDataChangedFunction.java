/*
 * One-argument function that refreshes the whole channel adapter on each call. The Integer
 * argument is ignored, so any value, null included, triggers the same notifyDataSetChanged on the
 * adapter fixed at construction.
 */
package app.livetv;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.tv.guide.LiveChannelsAdapter;

public final class NotifyDataChangedFunction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final LiveChannelsAdapter adapter;

    public NotifyDataChangedFunction(LiveChannelsAdapter liveChannelsAdapter) {
        super(1);
        this.adapter = liveChannelsAdapter;
    }

    @Override // app.kotlin.functions.Function1
    public final Unit invoke(Integer num) {
        this.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
