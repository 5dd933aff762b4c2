/*
 * Handles the code typed into a PasswordDialogFragment during account file import. A code that
 * matches a parsed portal imports that portal's accounts; any other code clears the input and
 * shows a toast.
 */
package app.filebrowser;

import android.view.KeyEvent;
import android.widget.Toast;

import app.dialog.PasswordDialogFragment;

import com.calritor.onlinetv1.R;

import java.util.Iterator;
import java.util.List;

public final class CodeInputListener implements PasswordDialogFragment.PasswordListener {

    public final AccountFileImportDialog fragment;
    public final PasswordDialogFragment dialog;

    public CodeInputListener(AccountFileImportDialog fragment, PasswordDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the dialog's default handling.
        return false;
    }

    @Override
    public void onPasswordComplete(String password) {
        AccountFileImportDialog fragment = this.fragment;
        // Throws NumberFormatException for non-numeric input or for values beyond int range.
        int code = Integer.parseInt(password);
        Iterator iterator = fragment.getPortals().iterator();

        // Find the accounts of the portal whose code was entered
        List<AccountFileImportDialog.AccountInfo> list;
        // The first portal whose code equals the entry wins; later portals with the same code are
        // never reached.
        while (true) {
            if (!iterator.hasNext()) {
                list = null;
                break;
            }

            AccountFileImportDialog.PortalInfo p = (AccountFileImportDialog.PortalInfo)iterator.next();
            if (code == p.getPortalPsw()) {
                list = p.getAccountList();
                break;
            }
        }

        // A match whose account list is empty is treated the same as no match.
        boolean invalidCode = list == null || list.isEmpty();
        PasswordDialogFragment dialog = this.dialog;
        if (!invalidCode) {
            // The keyboard is hidden before dismissing, and the import starts only after the
            // dialog is closed.
            dialog.setKeyboardVisible(false);
            dialog.dismiss();
            fragment.importAccounts(list);
        } else {
            dialog.clearInput();
            CharSequence txt = fragment.getString(R.string.code_is_invalid);
            int duration = Toast.LENGTH_LONG;
            Toast.makeText(fragment.requireContext(), txt, duration).show();
        }
    }
}
