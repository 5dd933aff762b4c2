/*
 * Last step of a password change, built by VerifyPasswordHandler with the first entry of the new
 * password. Invoked with the confirmation entry, it stores the password as the channel password
 * only when both entries are equal, and shows a toast that reports a match or a mismatch. It
 * returns true in both cases.
 */
package app.settings;

import android.content.Context;
import android.widget.Toast;

import app.settings2.SettingsViewModel;

import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ChangePasswordHandler extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final String newPassword;
    public final SettingsFragment fragment;

    public ChangePasswordHandler(SettingsFragment settingsFragment, String str) {
        super(1);
        this.newPassword = str;
        this.fragment = settingsFragment;
    }

    @Override
    public final Boolean invoke(String obj) {
        String str = this.newPassword;
        String it = (String) obj;
        // areEqual is null-aware, so a null entry compares without throwing.
        boolean matches = Intrinsics.areEqual(str, it);
        SettingsFragment settingsFragment = this.fragment;
        Context context;
        int messageId;
        if (matches) {
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                // The preceding call always throws; throw null only ends the path for the
                // compiler.
                throw null;
            }
            Intrinsics.checkNotNull(str);
            settingsViewModel.settings.getChannelPassword().setCurrentValue(str);
            context = settingsFragment.requireContext();
            messageId = R.string.change_psw_ok;
        } else {
            context = settingsFragment.requireContext();
            messageId = R.string.psw_not_same;
        }
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, settingsFragment.getString(messageId), 1).show();
        return Boolean.TRUE;
    }
}
