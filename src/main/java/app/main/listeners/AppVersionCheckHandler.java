package app.main.listeners;

import android.os.Bundle;
import android.util.Log;

import com.calritor.onlinetv1.R;
import com.calritor.tv.MainActivity;
import com.calritor.tv.room.data.SettingDataSource;
import com.calritor.tv.room.data.SettingDataSourceKt;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.settings2.SettingsViewModel;

import ui.upgrade.UpgradeAskDialog;

/**
 * Handles the server's app-version check result on startup.
 *
 * Decision:
 *  - If no version info, or the remote version string does not compare greater
 *    than "1.5.0", continue the launch sequence.
 *  - If the user previously chose to skip that same version, continue silently.
 *  - Otherwise show UpgradeAskDialog and let UpgradeDialogResultHandler handle
 *    the user's choice.
 */
public final class AppVersionCheckHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainActivity activity;

    public AppVersionCheckHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        SettingDataSource.AppVersionInfo appVersionInfo = (SettingDataSource.AppVersionInfo) obj;
        int unused = MainActivity.CLEAR_EPG_STEP;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        new Gson().toJson(appVersionInfo);
        // A null info skips both the comparison and the skip lookup. Versions compare numerically
        // part by part, so "1.10.0" and "1.6" rank above "1.5.0" and go on to the skip check.
        if (appVersionInfo == null || SettingDataSourceKt.compareVersions(appVersionInfo.getVersion(), "1.5.0") <= 0) {
            // Set before loadUserAndLaunch, like the skipped-version branch and the dialog's Later
            // and Ignore paths.
            mainActivity.pendingLoadCount = 1;
            Log.i("MainActivity", "App_Upgrade_Is_Latest_Version");
            mainActivity.loadUserAndLaunch();
        } else {
            String str = appVersionInfo.getVersion();
            SettingsViewModel settingsViewModel = mainActivity.settingViewModel;
            // Throws before any dialog is built if the view model is not set yet.
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingViewModel");
                throw null;
            }
            SettingDataSource settingDataSource = settingsViewModel.settings;
            settingDataSource.getClass();
            String string = "";
            try {
                // Any exception from the read is swallowed and the stored version is treated as
                // empty. A null result is treated the same way.
                String string2 = settingDataSource.getPrefs().getString("clap.setting.key_skip_app_version", "");
                if (string2 != null) {
                    string = string2;
                }
            } catch (Exception unused2) {
            }
            // This is an exact string match, so only the very version the user skipped is
            // silenced. Any other newer version prompts again.
            if (Intrinsics.areEqual(str, string)) {
                mainActivity.pendingLoadCount = 1;
                Log.i("MainActivity", "App_Upgrade_Is_Latest_Version");
                mainActivity.loadUserAndLaunch();
            } else {
                // 8 is View.GONE. The progress view is hidden before the dialog is shown.
                mainActivity.findViewById(R.id.main_progress).setVisibility(8);
                int i = UpgradeAskDialog.DEFAULT_STYLE;
                String json = new Gson().toJson(appVersionInfo);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(versionInfo)");
                UpgradeDialogResultHandler upgradeDialogResultHandler = new UpgradeDialogResultHandler(mainActivity, appVersionInfo);
                UpgradeAskDialog upgradeAskDialog = new UpgradeAskDialog();
                Bundle bundle = new Bundle();
                // The dialog gets the version info as JSON under this key, while the handler keeps
                // the original object.
                bundle.putString("Upgrade_Version_Info", json);
                upgradeAskDialog.setArguments(bundle);
                // On this branch, startup goes on only through this callback.
                upgradeAskDialog.resultCallback = upgradeDialogResultHandler;
                upgradeAskDialog.show(mainActivity.getSupportFragmentManager(), "UpgradeAskFragment");
            }
        }
        return Unit.INSTANCE;
    }
}
