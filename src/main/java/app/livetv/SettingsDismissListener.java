/*
 * Handles the info dialog's action by having the settings view model save the last app version and
 * then posting null to its change-log data. AppUpdateDialogAction attaches it to the update dialog
 * it shows.
 */
package app.livetv;

import app.dialog.InfoDialog;
import app.settings2.SettingsViewModel;
import com.calritor.tv.presenters.live.LiveActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDismissListener implements InfoDialog.InfoCallback {
    public final LiveActivity activity;

    public SettingsDismissListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        LiveActivity liveActivity = this.activity;
        SettingsViewModel settingsViewModel = liveActivity.settingViewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        settingsViewModel.saveLastAppVersion();
        SettingsViewModel settingsViewModel2 = liveActivity.settingViewModel;
        if (settingsViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        // postValue hands the null to the main thread, so observers receive it after this method
        // has returned.
        settingsViewModel2.changeLogLiveData.postValue(null);
    }
}
