/*
 * When the entered password passes the view model's check, opens a file browser dialog whose
 * chosen folder goes to ExportDataHandler. It returns false for null or rejected input, and no
 * dialog is shown.
 */
package app.settings;

import app.filebrowser.FileBrowserDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.settings2.SettingsViewModel;

public final class ShowDirectoryHandler extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final SettingsFragment fragment;

    public ShowDirectoryHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Boolean invoke(String it) {
        String str = (String) it;
        boolean shown = false;
        if (str != null) {
            SettingsFragment settingsFragment = this.fragment;
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (settingsViewModel.checkPassword(str)) {
                FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(new ExportDataHandler(settingsFragment));
                // Shown through the activity's fragment manager, not a child manager of this
                // fragment, under the tag DirectoryFragment.
                fileBrowserDialog.show(settingsFragment.requireActivity().getSupportFragmentManager(), "DirectoryFragment");
                shown = true;
            }
        }
        return Boolean.valueOf(shown);
    }
}
