/*
 * Handles confirmation of the update dialog by saving the app version through the fragment's
 * SettingsViewModel and then clearing the pending change log.
 */
package app.vod;

import app.dialog.InfoDialog;
import app.settings2.SettingsViewModel;
import com.calritor.tv.presenters.vod.VodFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 版本更新弹窗的确认回调；处理后清掉待展示的更新日志。
 */
public final class UpdateDialogCallback implements InfoDialog.InfoCallback {
    public final VodFragment fragment;

    public UpdateDialogCallback(VodFragment vodFragment) {
        this.fragment = vodFragment;
    }

    @Override // app.dialog.InfoDialog.InfoCallback
    public final void onAction() {
        VodFragment vodFragment = this.fragment;
        SettingsViewModel settingsViewModel = vodFragment.settingViewModel;
        if (settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
        // Saved first, so the version is recorded before observers see the change log cleared.
        settingsViewModel.saveLastAppVersion();
        SettingsViewModel settingsViewModel2 = vodFragment.settingViewModel;
        if (settingsViewModel2 != null) {
            // postValue hands the null to observers later on the main thread, not during this
            // call.
            settingsViewModel2.changeLogLiveData.postValue(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
            throw null;
        }
    }
}
