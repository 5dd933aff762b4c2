/*
 * Handles the choice made in an app upgrade prompt, passed as an integer. 0 clears the skipped
 * version, and 1 stores the offered version as skipped. 2 clears the skipped version, finishes the
 * current activity and starts UpgradeActivity, and any other value does nothing. The version info
 * is captured at construction so that option 1 records the version that was offered.
 */
package app.settings;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.settings2.SettingsViewModel;

import com.calritor.tv.presenters.upgrade.UpgradeActivity;
import com.calritor.tv.room.data.SettingDataSource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class UpgradeHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final SettingsFragment fragment;
    public final SettingDataSource.AppVersionInfo upgradeInfo;

    public UpgradeHandler(SettingsFragment settingsFragment, SettingDataSource.AppVersionInfo appVersionInfo) {
        super(1);
        this.fragment = settingsFragment;
        this.upgradeInfo = appVersionInfo;
    }

    @Override
    public final Unit invoke(Integer obj) {
        // The Integer is unboxed without a null check, so a null argument throws
        // NullPointerException.
        int action = obj.intValue();
        SettingsFragment settingsFragment = this.fragment;
        if (action == 0) {
            Log.i("MainActivity", "App_Upgrade_Later");
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel != null) {
                // An empty string replaces any stored skipped version.
                settingsViewModel.saveSkipAppVersion("");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else if (action == 1) {
            Log.i("MainActivity", "App_Upgrade_Ignore");
            SettingsViewModel settingsViewModel2 = settingsFragment.viewModel;
            if (settingsViewModel2 != null) {
                settingsViewModel2.saveSkipAppVersion(this.upgradeInfo.getVersion());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else if (action == 2) {
            Log.i("MainActivity", "App_Upgrade_Start");
            SettingsViewModel settingsViewModel3 = settingsFragment.viewModel;
            if (settingsViewModel3 != null) {
                settingsViewModel3.saveSkipAppVersion("");
                FragmentActivity requireActivity = settingsFragment.requireActivity();
                requireActivity.finish();
                // finish() does not end this method, so the same activity still launches the
                // upgrade screen.
                requireActivity.startActivity(new Intent(settingsFragment.requireActivity(), UpgradeActivity.class));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
