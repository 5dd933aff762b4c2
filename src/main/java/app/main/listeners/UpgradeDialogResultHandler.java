/*
 * Reacts to the user's choice on the upgrade prompt by updating the skip-version setting and then
 * either resuming MainActivity's launch sequence or replacing MainActivity with UpgradeActivity.
 * The choice arrives as a Number and is read as an int. Every branch that touches settingViewModel
 * throws if it is still uninitialized.
 */
package app.main.listeners;

import android.content.Intent;
import android.util.Log;

import com.calritor.tv.MainActivity;
import com.calritor.tv.presenters.upgrade.UpgradeActivity;
import com.calritor.tv.room.data.SettingDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.settings2.SettingsViewModel;

/**
 * Callback from UpgradeAskDialog: the user chose LATER (0), IGNORE (1) or START (2).
 *
 * Action 0 (Later):  continues the startup flow, then saves an empty skip-version.
 * Action 1 (Ignore): records this version as skipped so the user isn't prompted again,
 *                    then continues the startup flow.
 * Action 2 (Start):  clears the skip-version and opens UpgradeActivity.
 */
public final class UpgradeDialogResultHandler extends Lambda implements Function1 {
    public final MainActivity activity;
    /**
     * Supplies the version string that the ignore branch saves as skipped; no other branch reads
     * it.
     */
    public final SettingDataSource.AppVersionInfo versionInfo;

    public UpgradeDialogResultHandler(MainActivity mainActivity, SettingDataSource.AppVersionInfo appVersionInfo) {
        super(1);
        this.activity = mainActivity;
        this.versionInfo = appVersionInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Number is accepted, and intValue truncates, so 2.7 becomes 2; a non-Number throws
        // ClassCastException, and null throws NullPointerException.
        int i = ((Number) obj).intValue();
        MainActivity mainActivity = this.activity;
        if (i != 0) {
            if (i != 1) {
                // Values other than 0, 1 and 2, such as 3 or -1, match no branch, change nothing
                // and still return Unit.
                if (i == 2) {
                    Log.i("MainActivity", "App_Upgrade_Start");
                    SettingsViewModel settingsViewModel = mainActivity.settingViewModel;
                    if (settingsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                        throw null;
                    }
                    settingsViewModel.saveSkipAppVersion("");
                    Intent intent = new Intent(mainActivity, UpgradeActivity.class);
                    // finish and startActivity are both called on the same MainActivity, so it
                    // closes while UpgradeActivity opens.
                    mainActivity.finish();
                    mainActivity.startActivity(intent);
                }
            } else {
                Log.i("MainActivity", "App_Upgrade_Ignore");
                // pendingLoadCount is set before loadUserAndLaunch so that call sees the value 1;
                // here the skip version is saved before the launch, unlike the later branch.
                mainActivity.pendingLoadCount = 1;
                SettingsViewModel settingsViewModel2 = mainActivity.settingViewModel;
                if (settingsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                    throw null;
                }
                settingsViewModel2.saveSkipAppVersion(this.versionInfo.getVersion());
                mainActivity.loadUserAndLaunch();
            }
        } else {
            Log.i("MainActivity", "App_Upgrade_Later");
            mainActivity.pendingLoadCount = 1;
            // In this branch the launch sequence runs before the skip version is cleared, so a
            // settingViewModel failure below happens after loadUserAndLaunch has already run.
            mainActivity.loadUserAndLaunch();
            SettingsViewModel settingsViewModel3 = mainActivity.settingViewModel;
            if (settingsViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }
            settingsViewModel3.saveSkipAppVersion("");
        }
        return Unit.INSTANCE;
    }
}
