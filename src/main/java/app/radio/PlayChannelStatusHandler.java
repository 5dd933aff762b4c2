/*
 * Starts playback of the channel named by a new play-channel status on the radio screen. It resets
 * the player and resolves the status to a Channel, first by genre and position, then by channel id
 * in the data source's item cache. It then asks the repository to play the channel and resets the
 * view model's playback fields. For channels with age rating 0 it also queues ResetPlayingAction
 * and MoveChannelToTopAction on the activity. Only those channels therefore get their status saved
 * and enter the history.
 */
package app.radio;

import android.util.Log;

import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.room.data.DataRepository;

import app.datasource.GenreChannelPosition;
import app.datasource.RadioDataSource;
import app.programs.Channel;
import app.settings2.RadioViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayChannelStatusHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioActivity activity;

    public PlayChannelStatusHandler(RadioActivity radioActivity) {
        super(1);
        this.activity = radioActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        GenreChannelPosition status = (GenreChannelPosition) obj;
        Log.i("RadioActivity", "playChannelStatus = " + status);
        // A null status is ignored entirely and the player is left as it is.
        if (status != null) {
            Log.i("RadioActivity", "playChannelStatus: time=" + System.currentTimeMillis());
            RadioActivity radioActivity = this.activity;
            radioActivity.resetPlayer();
            // An empty channel id still resets the player above, but nothing new is played.
            boolean hasChannel = status.chnId.length() > 0;
            if (hasChannel) {
                RadioViewModel radioViewModel = radioActivity.viewModel;
                if (radioViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                radioViewModel.dataRepository.radioDataSource.getStatus().setValue(null);
                RadioViewModel radioViewModel2 = radioActivity.viewModel;
                if (radioViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                final String str = status.genreId;
                Channel channel = radioViewModel2.getChannel(status.chPos, str);
                // This is the fallback when the genre has no channel at that position: the channel
                // is looked up by id in the data source's item cache, and that lookup can also
                // give null.
                if (channel == null) {
                    RadioViewModel radioViewModel3 = radioActivity.viewModel;
                    if (radioViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    radioViewModel3.getGenreSize(status.genreId);
                    RadioViewModel radioViewModel4 = radioActivity.viewModel;
                    if (radioViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    String channelId = status.chnId;
                    DataRepository dataRepository = radioViewModel4.dataRepository;
                    dataRepository.getClass();
                    RadioDataSource radioDataSource = dataRepository.radioDataSource;
                    if (radioDataSource == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                        throw null;
                    }
                    channel = radioDataSource.itemCache.get(channelId);
                }
                Log.i("RadioActivity", "playChannelStatus channel = " + channel);
                // If neither lookup finds the channel, nothing is played and playRequested keeps
                // its value.
                if (channel != null) {
                    // Each successful switch sets the retry count back to 3 and drops any pending
                    // message 1 on the activity handler before the new request starts.
                    radioActivity.retryLimit = 3;
                    radioActivity.handler.removeMessages(1);
                    RadioViewModel radioViewModel5 = radioActivity.viewModel;
                    if (radioViewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Playback restarts in playMode 0 with no EPG data, and the repository's
                    // request id for this playback is stored.
                    radioViewModel5.playMode = 0;
                    radioViewModel5.epgList = null;
                    radioViewModel5.epgPosition = 0L;
                    radioViewModel5.playRequestId = radioViewModel5.dataRepository.playChannel(channel);
                    // Only channels with age rating 0 get a status save queued after 500 and a
                    // history update after 2000. needsRelease stays true until ResetPlayingAction
                    // clears it.
                    if (channel.ageRating == 0) {
                        radioActivity.postDelayedAction(3, 500L, new ResetPlayingAction(radioActivity));
                        radioActivity.postDelayedAction(9, 2000L, new MoveChannelToTopAction(radioActivity, status));
                        radioActivity.setNeedsRelease(true);
                    }
                    RadioViewModel radioViewModel6 = radioActivity.viewModel;
                    if (radioViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    radioViewModel6.playRequested = false;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
