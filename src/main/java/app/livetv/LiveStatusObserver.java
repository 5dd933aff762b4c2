/*
 * Drives the live activity from changes in the data source's load state. An error resets login and
 * the live data source, clears the loading progress, finishes the activity and starts the app
 * activity with a no-channels message. A ready state shows progress, schedules its removal, starts
 * the EPG source, refreshes playback and schedules a refresh. On the first ready state only,
 * tracked by pendingFlag, it also registers observers for programme, status, live status and
 * change-log data. Any other state, including null, is only logged.
 */
package app.livetv;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.datasource.LoadState;
import app.datasource.LiveDataSource;
import app.settings2.LiveViewModel;
import app.settings2.LoginViewModel;
import app.settings2.SettingsViewModel;
import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.app.AppActivity;
import com.calritor.tv.presenters.live.LiveActivity;
import com.calritor.tv.room.data.EpgDataSource;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStatusObserver<T> implements Observer<T> {
    public final LiveActivity activity;

    public LiveStatusObserver(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public final void onChanged(T obj) {
        int i;
        LoadState dataSourceStatus = (LoadState) obj;
        Log.i("LiveActivity", "Status is changed to " + dataSourceStatus + ".");
        if (dataSourceStatus == null) {
            i = -1;
        } else {
            // States map to 1 for READY, 2 for ERROR, 0 for any other state and -1 for null; only
            // 1 and 2 lead to action.
            i = dataSourceStatus == LoadState.READY ? 1 : dataSourceStatus == LoadState.ERROR ? 2 : 0;
        }
        LiveActivity liveActivity = this.activity;
        if (i != 1) {
            if (i == 2) {
                LoginViewModel loginViewModel = liveActivity.loginViewModel;
                if (loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                    throw null;
                }
                // The login reset goes through the companion, yet loginViewModel must still be set
                // or the check above throws first.
                LoginViewModel.Companion.resetLoginFinish();
                LiveViewModel liveViewModel = liveActivity.viewModel;
                if (liveViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                LiveDataSource liveDataSource = liveViewModel.getRepository().liveDataSource;
                if (liveDataSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveDataSource");
                    throw null;
                }
                liveDataSource.reset2();
                liveActivity.showLoadingProgress(-1);
                // The activity finishes before the app activity starts, and the error path then
                // returns without touching EPG or playback.
                liveActivity.finish();
                int i2 = AppActivity.DEFAULT_FLAG;
                String string = liveActivity.getString(R.string.no_channels);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_channels)");
                AppActivity.Launcher.start(liveActivity, string);
                return;
            }
            return;
        }
        int i3 = LiveActivity.DEFAULT_INDEX;
        // Progress state 5 is shown now, and ResetPlaybackAction sets it to -1 after 200 ms.
        liveActivity.showLoadingProgress(5);
        liveActivity.postDelayedAction(4, 200L, new ResetPlaybackAction(liveActivity));
        // pendingFlag is false only until the first ready state; setting it here stops the
        // observers below from being registered again on later ready states.
        boolean firstReady = !liveActivity.pendingFlag;
        if (firstReady) {
            liveActivity.pendingFlag = true;
            LiveViewModel liveViewModel2 = liveActivity.viewModel;
            if (liveViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            PlayLinkObserver playLinkObserver = new PlayLinkObserver(liveActivity);
            // Observing with the activity as lifecycle owner ties each observer to the activity's
            // lifecycle.
            liveViewModel2.getProgramLiveData().observe(liveActivity, playLinkObserver);
            LiveViewModel liveViewModel3 = liveActivity.viewModel;
            if (liveViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            TryPlayStatusObserver tryPlayStatusObserver = new TryPlayStatusObserver(liveActivity);
            liveViewModel3.getStatusLiveData().observe(liveActivity, tryPlayStatusObserver);
            LiveViewModel liveViewModel4 = liveActivity.viewModel;
            if (liveViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            liveViewModel4.getStatusLive().observe(liveActivity, new PlayChannelStatusObserver(liveActivity));
        }
        Log.i("LiveActivity", "DataSrcStatus.READY startEpg");
        LiveViewModel liveViewModel5 = liveActivity.viewModel;
        if (liveViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        EpgDataSource epgDataSource = liveViewModel5.getRepository().epgDataSource;
        if (epgDataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("epgDataSource");
            throw null;
        }
        // The EPG source is started on every ready state, not only the first.
        epgDataSource.start();
        Log.i("LiveActivity", "showInfoBarFragment");
        liveActivity.refreshPlayback();
        // Schedules a refresh 10000 ms (10 s) later.
        liveActivity.postDelayedAction(8, 10000L, new RefreshLambda(liveActivity));
        SettingsViewModel settingsViewModel = liveActivity.settingViewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        // The change-log observer is added only on the first ready state, so a second one is never
        // attached.
        if (firstReady) {
            settingsViewModel.changeLogLiveData.observe(liveActivity, new ChangeLogObserver(liveActivity));
        }
    }
}
