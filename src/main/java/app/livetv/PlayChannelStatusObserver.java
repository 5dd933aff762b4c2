/*
 * Starts playback when the observed channel position changes. For each non-null position it resets
 * the player. If the position names a channel, it clears a matching pending status and resolves
 * the channel by index within its genre, falling back to a lookup by id. It then switches the view
 * model to play mode 1 and asks the repository for a link, whose result is stored as the play
 * index. PlayLinkObserver compares that play index with each incoming link's requestId, so only
 * the latest request is played. Quality-0 channels also schedule the delayed save and
 * status-history actions.
 */
package app.livetv;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.datasource.GenreChannelPosition;
import kotlin.jvm.internal.Intrinsics;
import app.programs.ChannelInfo;
import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

public final class PlayChannelStatusObserver<T> implements Observer<T> {
    public final LiveActivity activity;

    public PlayChannelStatusObserver(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        GenreChannelPosition channelPosition = (GenreChannelPosition) t;
        String valueOf = String.valueOf(channelPosition);
        int i = LiveActivity.DEFAULT_INDEX;
        final LiveActivity liveActivity = this.activity;
        liveActivity.getClass();
        // spendTime is the time since lastEventTime, which TryPlayStatusObserver sets when a play
        // request arrives.
        Log.i("LiveActivity", "playChannelStatus = " + valueOf + " spendTime=" + (System.currentTimeMillis() - liveActivity.lastEventTime) + "");
        // A null position does nothing, not even a player reset.
        if (channelPosition != null) {
            // The reset happens even when chnId is empty, so an empty id stops playback without
            // starting another channel.
            liveActivity.resetPlayer();
            if (channelPosition.chnId.length() > 0) {
                LiveViewModel liveViewModel = liveActivity.viewModel;
                if (liveViewModel != null) {
                    GenreChannelPosition statusLiveData = (GenreChannelPosition) liveViewModel.getStatusLiveData().getValue();
                    String statusChnId = statusLiveData != null ? statusLiveData.chnId : null;
                    // If the pending status names the same channel, the repository's statusLive
                    // value is set to null.
                    if (Intrinsics.areEqual(channelPosition.chnId, statusChnId)) {
                        LiveViewModel liveViewModel2 = liveActivity.viewModel;
                        if (liveViewModel2 != null) {
                            liveViewModel2.getRepository().liveDataSource.statusLive.setValue(null);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }

                    LiveViewModel liveViewModel3 = liveActivity.viewModel;
                    if (liveViewModel3 != null) {
                        String genreId = channelPosition.genreId;
                        int i2 = channelPosition.chPos;
                        // The channel is looked up by its position within genreId first; if that
                        // gives null, it is looked up by chnId instead.
                        ChannelInfo newChannel = liveViewModel3.getChannelAt(i2, genreId);
                        if (newChannel == null) {
                            LiveViewModel liveViewModel4 = liveActivity.viewModel;
                            if (liveViewModel4 != null) {
                                String genreId2 = channelPosition.genreId;
                                liveViewModel4.getChannelCount(genreId2);
                                LiveViewModel liveViewModel5 = liveActivity.viewModel;
                                if (liveViewModel5 != null) {
                                    String chnId = channelPosition.chnId;
                                    newChannel = liveViewModel5.getChannelById(chnId);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        }

                        Log.i("LiveActivity", "playChannelStatus channel = " + newChannel);
                        // If neither lookup finds the channel, the reset is the only effect and
                        // relinking is left as it was.
                        if (newChannel != null) {
                            // The delay that PlayLinkObserver passes to scheduleReconnect goes
                            // back to 3 seconds, that is 3000 ms, and any queued handler message 1
                            // is dropped.
                            liveActivity.reconnectDelaySeconds = 3;
                            liveActivity.handler.removeMessages(1);
                            LiveViewModel liveViewModel6 = liveActivity.viewModel;
                            if (liveViewModel6 != null) {
                                liveViewModel6.setPlayMode(1);
                                // Programs and the pending position are cleared before the link is
                                // prepared from position 0.
                                liveViewModel6.setPrograms(null);
                                liveViewModel6.setPendingPosition(0L);
                                // prepareLink's result becomes playIndex; links that arrive later
                                // with a different requestId are not played.
                                liveViewModel6.setPlayIndex(liveViewModel6.getRepository().prepareLink(newChannel, 0L, null));
                                Log.i("LiveViewModel", "createLink channel = genreId:" + newChannel.genreId + ",chnId=" + newChannel.channelId + ", playIndex=" + liveViewModel6.getPlayIndex());
                                // For quality 0, StopLoadingAction runs after 500 ms and
                                // ReselectCurrentAction after 2000 ms, and pendingSave stays true
                                // until StopLoadingAction clears it.
                                if (newChannel.quality == 0) {
                                    StopLoadingAction stopLoadingAction = new StopLoadingAction(liveActivity);
                                    liveActivity.postDelayedAction(3, 500L, stopLoadingAction);
                                    ReselectCurrentAction reselectCurrentAction = new ReselectCurrentAction(liveActivity, channelPosition);
                                    liveActivity.postDelayedAction(9, 2000L, reselectCurrentAction);
                                    liveActivity.pendingSave = true;
                                }

                                LiveViewModel liveViewModel7 = liveActivity.viewModel;
                                if (liveViewModel7 != null) {
                                    // Relinking is cleared only when a channel was found.
                                    liveViewModel7.setRelinking(false);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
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
}
