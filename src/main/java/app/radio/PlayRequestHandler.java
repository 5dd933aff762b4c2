/*
 * Observer for channel link state: a negative status schedules a reconnect, and any other status,
 * zero included, plays the state's link.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import timeshift.ChannelListState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayRequestHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioActivity activity;

    public PlayRequestHandler(RadioActivity radioActivity) {
        super(1);
        this.activity = radioActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        ChannelListState channelListState = (ChannelListState) obj;
        int i = channelListState.status;
        RadioActivity radioActivity = this.activity;
        if (i < 0) {
            // The value passed is retryLimit times 1000; for example, a retryLimit of 5 gives
            // 5000.
            radioActivity.scheduleReconnect(radioActivity.retryLimit * 1000);
        } else {
            radioActivity.playLink(channelListState);
        }
        return Unit.INSTANCE;
    }
}
