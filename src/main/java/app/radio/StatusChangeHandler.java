/*
 * Reacts to load-state changes of the radio data source for the radio activity. On ERROR it resets
 * the login-finish state and clears the loaded radio data. It then hands over to AppActivity with
 * a no-radios message and finishes. On READY it registers the playback, selection and change-log
 * observers once, tracked by the activity's live-mode flag. Each READY also restores the last
 * played station, starts EPG loading and shows the radio info overlay.
 */
package app.radio;

import android.util.Log;

import androidx.lifecycle.LiveData;

import app.datasource.GenreChannelPosition;
import app.datasource.LoadState;
import app.datasource.RadioDataSource;
import app.main.listeners.PortalScreenEventObserver;
import app.main.listeners.ScreenEventObserver;
import app.programs.Channel;
import app.settings2.LoginViewModel;
import app.settings2.RadioViewModel;
import app.settings2.SettingsViewModel;
import com.calritor.onlinetv1.R;
import com.calritor.tv.presenters.app.AppActivity;
import com.calritor.tv.presenters.radio.RadioActivity;
import com.calritor.tv.room.data.EpgDataSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Observer of the data-source status. Only READY (3) and ERROR (6) trigger work. Every other value is
 * only logged.
 */
public final class StatusChangeHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioActivity activity;

    public StatusChangeHandler(RadioActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object obj) {
        LoadState dataSourceStatus = (LoadState) obj;
        Log.i("RadioActivity", "Status is changed to " + dataSourceStatus + ".");
        // A null status maps to -1, so it matches neither branch.
        // READY is 3 and ERROR 6 (mapped as LiveStatusObserver does); every other state is 0.
        int ordinal = dataSourceStatus == null ? -1 : dataSourceStatus == LoadState.READY ? 3 : dataSourceStatus == LoadState.ERROR ? 6 : 0;
        RadioActivity activity = this.activity;
        if (ordinal != 3) {
            if (ordinal == 6) {
                // Only the presence of loginViewModel is checked; the reset itself goes through
                // the companion object.
                if (activity.loginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                    throw null;
                }
                LoginViewModel.Companion.resetLoginFinish();
                RadioViewModel radioViewModel = activity.viewModel;
                if (radioViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                RadioDataSource radioDataSource = radioViewModel.dataRepository.radioDataSource;
                if (radioDataSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("radioDataSource");
                    throw null;
                }
                // Data is cleared before leaving, and showLoading gets -1 as ResetSelectionAction
                // passes.
                radioDataSource.clearData();
                activity.showLoading(-1);
                String string = activity.getString(R.string.no_radios);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_radios)");
                // The no-radios message goes to AppActivity's launcher, and then this activity
                // finishes.
                AppActivity.Launcher.Companion.start(activity, string);
                activity.finish();
            }
        } else {
            // Loading state 5 is shown at once and replaced by showLoading(-1) about 200 ms later
            // through ResetSelectionAction, posted with what 4.
            activity.showLoading(5);
            activity.postDelayedAction(4, 200L, new ResetSelectionAction(activity));
            // isLiveMode is false only until the first READY sets it here, so the registration
            // below runs once per activity and a later READY does not add duplicate observers.
            boolean firstReady = !activity.isLiveMode();
            if (firstReady) {
                activity.setLiveMode(true);
                RadioViewModel radioViewModel2 = activity.viewModel;
                if (radioViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PlayRequestHandler listener = new PlayRequestHandler(activity);
                // Each observer is bound to the activity as lifecycle owner. The numbers 13, 17
                // and 14 are passed to the wrapper observers unchanged.
                radioViewModel2.radioInfo.observe(activity, new PortalScreenEventObserver(13, listener));
                RadioViewModel radioViewModel3 = activity.viewModel;
                if (radioViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                PlayStatusHandler listener2 = new PlayStatusHandler(activity);
                radioViewModel3.selectedStatus.observe(activity, new ScreenEventObserver(17, listener2));
                RadioViewModel radioViewModel4 = activity.viewModel;
                if (radioViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                LiveData liveData = radioViewModel4.playStatus;
                PlayChannelStatusHandler listener3 = new PlayChannelStatusHandler(activity);
                liveData.observe(activity, new PortalScreenEventObserver(14, listener3));
            }
            RadioViewModel radioViewModel5 = activity.viewModel;
            if (radioViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The station last played (as the data source read it back) plays again as a typed
            // number does: a station whose page has not come yet plays once the page comes.
            GenreChannelPosition saved = radioViewModel5.dataRepository.getPlayStatus();
            // An empty chnId means nothing was saved, so no restore happens. For example, for
            // saved position 2 in genre "g", the channel at 2 in "g" is looked up. If found, both
            // statuses take its id and the data source status is set; otherwise both store an
            // empty id and the status is left alone.
            if (saved.chnId.length() > 0) {
                Channel station = radioViewModel5.getChannel(saved.chPos, saved.genreId);
                GenreChannelPosition resume = new GenreChannelPosition(saved.chPos, saved.genreId, station == null ? "" : station.channelId);
                radioViewModel5.dataRepository.setCurrentStatus(resume);
                radioViewModel5.dataRepository.setPlayStatus(resume);
                // setValue notifies the status observers synchronously and, under LiveData rules,
                // must be called on the main thread.
                if (station != null) radioViewModel5.dataRepository.radioDataSource.getStatus().setValue(resume);
            }
            EpgDataSource epgDataSource = radioViewModel5.dataRepository.epgDataSource;
            // The steps from here run on every ordinal-3 status: start the EPG source (when the
            // account has one), show the overlay, and post LoadingTimeoutAction with 8 after 10000 ms.
            if (epgDataSource != null) {
                epgDataSource.start();
            }
            activity.showRadioInfo("");
            // IdleCheckTask is posted with what 8 and a 10000 ms delay.
            activity.postDelayedAction(8, 10000L, new IdleCheckTask(activity));
            SettingsViewModel settingsViewModel = activity.settingViewModel;
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }
            // This observer, like the three above, is added only on the first ordinal-3 status.
            LiveData liveData2 = settingsViewModel.changeLogLiveData;
            // A new AppUpdateInfoHandler is built on every READY but is attached, with 16, only
            // when firstReady holds.
            AppUpdateInfoHandler listener4 = new AppUpdateInfoHandler(activity);
            if (firstReady) {
                liveData2.observe(activity, new ScreenEventObserver(16, listener4));
            }
        }
        return Unit.INSTANCE;
    }
}
