/*
 * Plays links delivered for the live channel. A state with status and requestId both 0 is ignored.
 * A negative status schedules a reconnect after reconnectDelaySeconds seconds. Any other state is
 * played through LiveActivity.playLink only when its requestId equals the view model's playIndex,
 * so a link answering an earlier request is dropped.
 */
package app.livetv;

import android.util.Log;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;
import timeshift.ChannelListState;

public final class PlayLinkObserver<T> implements Observer<T> {
    public final LiveActivity activity;

    public PlayLinkObserver(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        ChannelListState channelListState = (ChannelListState) t;
        // Only the pair of zeros is skipped, and without logging; a state with just one of the two
        // at zero is still handled.
        if (!(channelListState.status == 0 && channelListState.requestId == 0)) {
            String valueOf = String.valueOf(channelListState);
            int i = LiveActivity.DEFAULT_INDEX;
            LiveActivity liveActivity = this.activity;
            liveActivity.getClass();
            Log.i("LiveActivity", "livePlayLink = " + valueOf + "   spendTime=" + (System.currentTimeMillis() - liveActivity.lastEventTime) + "");
            if (channelListState.status < 0) {
                // Example: with reconnectDelaySeconds at 3, the reconnect is scheduled 3000 ms
                // later; failures skip the playIndex check.
                liveActivity.scheduleReconnect(liveActivity.reconnectDelaySeconds * 1000);
                return;
            }
            StringBuilder builder = new StringBuilder("viewModel.playIndex=");
            LiveViewModel liveViewModel = liveActivity.viewModel;
            if (liveViewModel != null) {
                Log.i("LiveActivity", builder.append(liveViewModel.getPlayIndex()).append(" ").append(channelListState.requestId).toString());
                LiveViewModel liveViewModel2 = liveActivity.viewModel;
                if (liveViewModel2 != null) {
                    // A mismatch is logged above and then ignored.
                    if (liveViewModel2.getPlayIndex() == channelListState.requestId) {
                        LiveActivity.playLink(liveActivity, channelListState);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
