/*
 * First step of a password change. Given the current password, it checks it with the view model
 * and, if it passes, opens a dialog for the new password whose entry goes to
 * VerifyPasswordHandler. It returns false for null or rejected input, and then no further dialog
 * appears.
 */
package app.settings;

import com.calritor.onlinetv1.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.settings2.SettingsViewModel;

public final class NewPasswordHandler extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final SettingsFragment fragment;

    public NewPasswordHandler(SettingsFragment settingsFragment) {
        super(1);
        this.fragment = settingsFragment;
    }

    @Override
    public final Boolean invoke(String obj) {
        String str = (String) obj;
        boolean accepted = false;
        if (str != null) {
            SettingsFragment settingsFragment = this.fragment;
            SettingsViewModel settingsViewModel = settingsFragment.viewModel;
            if (settingsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            if (settingsViewModel.checkPassword(str)) {
                String string = settingsFragment.getString(R.string.please_input_new_password);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_new_password)");
                // The next handler captures only the fragment; it receives the new password later,
                // as its invoke argument.
                settingsFragment.showPasswordDialog(string, new VerifyPasswordHandler(settingsFragment));
                accepted = true;
            }
        }
        return Boolean.valueOf(accepted);
    }
}
