/*
 * Builds an alert dialog in which the user types a code, with header text taken from title and an
 * optional HTML info line taken from info, so both must be assigned before the dialog is created.
 * The confirm button and the keyboard's Done action both report to the listener through onConfirm.
 * The negative button and key events are handed to ClickHandler and KeyHandler with kind 0. When
 * the dialog starts, its window is narrowed to a third of the screen width and what lies behind it
 * is dimmed.
 */
package app.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.main.listeners.PasswordDialogListener;

import com.calritor.onlinetv1.R;

import dagger.android.HasAndroidInjector;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveCodeDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned in onCreateDialog from the inflated layout, so it stays null until the dialog has
     * been built.
     */
    public EditText codeInput;
    public String info;
    /**
     * Fixed at construction; the constructor takes a PasswordDialogListener, which must therefore
     * also be an ActiveCodeListener.
     */
    public final ActiveCodeListener listener;
    public String title;
    public long timeout;

    public interface ActiveCodeListener {
        void onCancel(ActiveCodeDialog activeCodeDialog);

        void onConfirm(ActiveCodeDialog activeCodeDialog);
    }

    public ActiveCodeDialog(PasswordDialogListener passwordDialogListener) {
        this.listener = passwordDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Application application = requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
        ((HasAndroidInjector) application).androidInjector().inject(this);
        AlertDialog dialog = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Stalker_AlertDialog);
            View inflate = requireActivity().getLayoutInflater().inflate(R.layout.stalker_active_code_dialog, null);
            TextView textView = (TextView) inflate.findViewById(R.id.title);
            if (textView != null) {
                textView.setText(this.title);
            }
            this.codeInput = (EditText) inflate.findViewById(R.id.et_active_code);
            // The layout must contain et_active_code; without it this check throws before any
            // listener is attached.
            Intrinsics.checkNotNull(this.codeInput);
            // Kind 0 selects the ActiveCodeDialog branch, so the Done key calls the same onConfirm
            // as the positive button.
            this.codeInput.setOnEditorActionListener(new EditorActionListener(this, DEFAULT_VALUE));
            TextView textView2 = (TextView) inflate.findViewById(R.id.info);
            if (textView2 != null) {
                // Visibility 0 shows the info line and 8 removes it from the layout, so a null
                // info leaves no empty gap.
                textView2.setVisibility(this.info != null ? DEFAULT_VALUE : 8);
                String str = this.info;
                if (str != null) {
                    // The info text is parsed as HTML, so markup in info renders as styled text
                    // rather than literally.
                    textView2.setText(Html.fromHtml(str, 63));
                }
            }
            Button button = (Button) inflate.findViewById(R.id.bt_positive);
            if (button != null) {
                button.setOnClickListener(new ClickListener(this, DEFAULT_VALUE));
            }
            Button button2 = (Button) inflate.findViewById(R.id.bt_negative);
            if (button2 != null) {
                button2.setOnClickListener(new ClickHandler(DEFAULT_VALUE, this));
            }
            builder.setOnKeyListener(new KeyHandler(this, DEFAULT_VALUE));
            builder.setView(inflate);
            dialog = builder.create();
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            Application application = activity.getApplication();
            DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
            Intrinsics.checkNotNull(window);
            WindowManager.LayoutParams attributes = window.getAttributes();
            Objects.toString(displayMetrics);
            Objects.toString(getResources().getDisplayMetrics());
            // Width comes from the application's display metrics, so on a screen 1920 pixels wide
            // the dialog is 640 pixels wide; integer division drops any remainder.
            attributes.width = displayMetrics.widthPixels / 3;
            // On the 0 to 1 scale, 0.4 gives a partial darkening of what lies behind the dialog.
            attributes.dimAmount = 0.4f;
            window.setAttributes(attributes);
        }
    }
}
