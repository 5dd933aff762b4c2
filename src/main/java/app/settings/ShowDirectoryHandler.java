package app.settings;

import app.filebrowser.FileBrowserDialog;

import i4.l_2;

import j4.i_2;
import j4.j;

import app.settings2.SettingsViewModel;

/**
 * Once the password checks out, opens a file browser whose chosen directory goes to
 * ExportDataHandler. Returns TRUE only when the browser was shown; a null or wrong entry gives
 * FALSE.
 */
public final class ShowDirectoryHandler extends j implements l_2 {
    public final SettingsFragment fragment;

    public ShowDirectoryHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object l(Object it) {
        String str = (String) it;
        boolean shown = false;
        if (str != null) {
            SettingsFragment settingsFragment = this.fragment;
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                i_2.l("viewModel");
                throw null;
            }
            if (settingsViewModel.checkPassword(str)) {
                FileBrowserDialog fileBrowserDialog = new FileBrowserDialog(new ExportDataHandler(settingsFragment));
                fileBrowserDialog.show(settingsFragment.requireActivity().getSupportFragmentManager(), "DirectoryFragment");
                shown = true;
            }
        }
        return Boolean.valueOf(shown);
    }
}
