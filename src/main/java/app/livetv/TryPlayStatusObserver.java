/*
 * Handles a request to play a channel position. Each non-null request sets lastEventTime, and the
 * later log lines of the play and link observers measure against it. The request is acted on only
 * while no fragment tagged LiveFragment is attached. In that case a position refused by canPlay
 * resets the player, and an accepted one is stored as the status, saved and published, and its
 * genre is selected.
 */
package app.livetv;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.datasource.GenreChannelPosition;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

public final class TryPlayStatusObserver<T> implements Observer<T> {
    public final LiveActivity activity;

    public TryPlayStatusObserver(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        GenreChannelPosition channelPosition = (GenreChannelPosition) t;
        LiveActivity liveActivity = this.activity;
        if (channelPosition != null) {
            liveActivity.lastEventTime = System.currentTimeMillis();
            Log.i("LiveActivity", "tryToPlayStatus = " + channelPosition);
        }
        // While a LiveFragment is attached, a request is only timed and logged, never played.
        if (liveActivity.getSupportFragmentManager().findFragmentByTag("LiveFragment") == null && channelPosition != null) {
            LiveViewModel liveViewModel = liveActivity.viewModel;
            if (liveViewModel != null) {
                // For a refused position, resetPlayer is the only effect; the status and genre
                // stay as they were.
                if (!liveViewModel.canPlay(channelPosition)) {
                    liveActivity.resetPlayer();
                    return;
                }
                LiveViewModel liveViewModel2 = liveActivity.viewModel;
                if (liveViewModel2 != null) {
                    // The position played becomes the status as well, so the channel keys step from it.
                    liveViewModel2.updateStatus(channelPosition);
                    liveViewModel2.saveAndPublish(channelPosition);
                    LiveViewModel liveViewModel3 = liveActivity.viewModel;
                    if (liveViewModel3 != null) {
                        // The genre is set last, after the position has been saved and published.
                        liveViewModel3.setSelectedGenre(channelPosition.genreId);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }
}
