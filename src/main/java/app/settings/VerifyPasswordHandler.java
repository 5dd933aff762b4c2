/*
 * Middle step of a password change: it receives the new password and opens a second dialog for the
 * confirmation, handing the new password to ChangePasswordHandler for the comparison.
 */
package app.settings;

import com.calritor.onlinetv1.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VerifyPasswordHandler extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final SettingsFragment fragment;

    public VerifyPasswordHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Boolean invoke(String obj) {
        String it = (String) obj;
        SettingsFragment settingsFragment = this.fragment;
        String string = settingsFragment.getString(R.string.please_input_verify_password);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_verify_password)");
        settingsFragment.showPasswordDialog(string, new ChangePasswordHandler(settingsFragment, it));
        // Returns true unconditionally, even for a null entry; ChangePasswordHandler then does the
        // comparison.
        return Boolean.TRUE;
    }
}
