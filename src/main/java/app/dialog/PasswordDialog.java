/*
 * Shows a name-and-password form in an AlertDialog built from a layout, with optional HTML text
 * above the fields. message is read only in onCreateDialog, so it must be set before the dialog is
 * created to appear. nameInput and passwordInput are assigned there too, so they are null until
 * onCreateDialog has run. A dialog restored by the system dismisses itself in onCreate.
 */
package app.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calritor.onlinetv1.R;

import dagger.android.HasAndroidInjector;

public final class PasswordDialog extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    public EditText nameInput;
    public EditText passwordInput;
    public String message;
    /**
     * Null when the no-argument constructor was used.
     */
    public final PasswordDialogListener listener;

    public interface PasswordDialogListener {
        void onCancel(PasswordDialog dialog);

        void onConfirm(PasswordDialog dialog);
    }

    public PasswordDialog(PasswordDialogListener listener) {
        this.listener = listener;
    }

    /** For the system's re-creation only: the restored dialog removes itself, as its listener is not kept. */
    public PasswordDialog() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The application must implement HasAndroidInjector, otherwise this cast throws
        // ClassCastException before any view is built.
        Application application = requireActivity().getApplication();
        ((HasAndroidInjector) application).androidInjector().inject(this);
        FragmentActivity activity = getActivity();
        AlertDialog fragAlertDialog = null;
        if (activity != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.Theme_Stalker_AlertDialog);
            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.stalker_user_password_dialog, (ViewGroup) null);
            this.nameInput = (EditText) dialogView.findViewById(R.id.et_name);
            this.passwordInput = (EditText) dialogView.findViewById(R.id.et_psw);
            TextView textView = (TextView) dialogView.findViewById(R.id.info);
            if (textView != null) {
                // 0 is View.VISIBLE and 8 is View.GONE, so without a message the info line takes
                // no space.
                textView.setVisibility(this.message != null ? 0 : 8);
                String str = this.message;
                if (str != null) {
                    // 63 is Html.FROM_HTML_MODE_COMPACT.
                    textView.setText(Html.fromHtml(str, 63));
                }
            }
            Button button = (Button) dialogView.findViewById(R.id.bt_positive);
            if (button != null) {
                // The positive button, the negative button and the dialog's key handling each get
                // a helper listener bound to this fragment with its own kind number.
                button.setOnClickListener(new ClickListener(this, 1));
            }
            Button button2 = (Button) dialogView.findViewById(R.id.bt_negative);
            if (button2 != null) {
                button2.setOnClickListener(new ClickHandler(1, this));
            }
            alertDialogBuilder.setOnKeyListener(new KeyHandler(this, 2));
            alertDialogBuilder.setView(dialogView);
            AlertDialog create = alertDialogBuilder.create();
            if (create != null) {
                return create;
            }
            fragAlertDialog = create;
        }
        if (fragAlertDialog != null) {
            return fragAlertDialog;
        }
        // Thrown when getActivity() returns null or the builder produces no dialog.
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
