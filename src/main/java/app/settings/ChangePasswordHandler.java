package app.settings;

import android.content.Context;
import android.widget.Toast;

import app.settings2.SettingsViewModel;

import com.calritor.onlinetv1.R;

import j4.i_2;
import j4.j;

import i4.l_2;

/**
 * Last step of a password change: gets the confirmation entry and compares it with newPassword,
 * the first entry.
 */
public final class ChangePasswordHandler extends j implements l_2 {
    public final String newPassword;
    public final SettingsFragment fragment;

    public ChangePasswordHandler(SettingsFragment settingsFragment, String str) {
        super(1);
        this.newPassword = str;
        this.fragment = settingsFragment;
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        String str = this.newPassword;
        String it = (String) obj;
        boolean matches = i_2.a(str, it);
        SettingsFragment settingsFragment = this.fragment;
        Context context;
        int messageId;
        // Only a matching confirmation is saved; a mismatch shows a toast and the old password
        // stays.
        if (matches) {
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                i_2.l("viewModel");
                throw null;
            }
            i_2.c(str);
            settingsViewModel.settings.channelPassword.setCurrentValue(str);
            context = settingsFragment.requireContext();
            messageId = R.string.change_psw_ok;
        } else {
            context = settingsFragment.requireContext();
            messageId = R.string.psw_not_same;
        }
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, settingsFragment.getString(messageId), 1).show();
        // TRUE is returned whether or not the two entries matched.
        return Boolean.TRUE;
    }
}
