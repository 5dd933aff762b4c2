/*
 * Confirm action for the app-update dialog: it calls saveLastAppVersion on the activity's
 * SettingsViewModel, then posts null to changeLogLiveData. AppUpdateInfoHandler ignores null, so
 * that observer does not schedule the dialog again.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;
import app.dialog.InfoDialog;
import app.settings2.SettingsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SettingUpdateCallback implements InfoDialog.InfoCallback {
    public final RadioActivity activity;

    public SettingUpdateCallback(RadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        RadioActivity activity = this.activity;
        SettingsViewModel settingsViewModel = activity.settingViewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        settingsViewModel.saveLastAppVersion();
        SettingsViewModel settingsViewModel2 = activity.settingViewModel;
        if (settingsViewModel2 != null) {
            settingsViewModel2.changeLogLiveData.postValue(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
    }
}
