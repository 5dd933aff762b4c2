package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import timeshift.ChannelListState;
import i4.Function1;
import j4.Lambda;
import z3.Unit;

/**
 * Handles a play request. A negative index schedules a reconnect after retryLimit * 1000, so 3
 * gives 3000. Any other index plays the link.
 */
public final class PlayRequestHandler extends Lambda implements Function1 {
    public final RadioActivity activity;

    public PlayRequestHandler(RadioActivity radioActivity) {
        super(1);
        this.activity = radioActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        ChannelListState channelListState = (ChannelListState) obj;
        int i = channelListState.index;
        RadioActivity radioActivity = this.activity;
        if (i < 0) {
            radioActivity.scheduleReconnect(radioActivity.retryLimit * 1000);
        } else {
            int i2 = RadioActivity.DEFAULT_INT;
            radioActivity.playLink(channelListState);
        }
        return Unit.INSTANCE;
    }
}
