package app.settings;

import com.calritor.onlinetv1.R;

import i4.l_2;

import j4.i_2;
import j4.j;

/**
 * Middle step of a password change: takes the first new-password entry and opens the confirmation
 * dialog, carrying that entry to ChangePasswordHandler.
 */
public final class VerifyPasswordHandler extends j implements l_2 {
    public final SettingsFragment fragment;

    public VerifyPasswordHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object l(Object obj) {
        String it = (String) obj;
        SettingsFragment settingsFragment = this.fragment;
        String string = settingsFragment.getString(R.string.please_input_verify_password);
        i_2.e(string, "getString(R.string.please_input_verify_password)");
        settingsFragment.showPasswordDialog(string, new ChangePasswordHandler(settingsFragment, it));
        return Boolean.TRUE;
    }
}
