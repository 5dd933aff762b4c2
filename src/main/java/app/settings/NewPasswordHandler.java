package app.settings;

import com.calritor.onlinetv1.R;

import i4.l_2;

import j4.i_2;
import j4.j;

import app.settings2.SettingsViewModel;

/**
 * First step of a password change: checks the current password, then asks for the new one through
 * VerifyPasswordHandler. Returns TRUE only when the current password was accepted.
 */
public final class NewPasswordHandler extends j implements l_2 {
    public final SettingsFragment fragment;

    public NewPasswordHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        String str = (String) obj;
        boolean accepted = false;
        if (str != null) {
            SettingsFragment settingsFragment = this.fragment;
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                i_2.l("viewModel");
                throw null;
            }
            if (settingsViewModel.checkPassword(str)) {
                String string = settingsFragment.getString(R.string.please_input_new_password);
                i_2.e(string, "getString(R.string.please_input_new_password)");
                settingsFragment.showPasswordDialog(string, new VerifyPasswordHandler(settingsFragment));
                accepted = true;
            }
        }
        return Boolean.valueOf(accepted);
    }
}
