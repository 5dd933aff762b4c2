/*
 * Shows a full-screen message dialog with a title, an HTML message and up to two buttons, each of
 * which may run a callback and then closes the dialog. Callers go through the nested helper, which
 * creates the fragment, copies the texts, callbacks and a timeout given in seconds, and shows it
 * only on a live FragmentActivity. onCreateView turns those fields into views, hides buttons
 * without a label and, for a nonzero timeout, posts message 1 to the handler. The static methods
 * forward to the single helper instance.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calritor.onlinetv1.R;

import dagger.android.HasAndroidInjector;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenDialog extends DialogFragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The helper has no fields, so the static shortcuts and outside callers all share this one
     * instance.
     */
    public static final FullScreenDialogHelper factory = new FullScreenDialogHelper();
    public Button firstButton;
    /**
     * Labels, title and message are read only in onCreateView, so they must be set before the
     * dialog is shown; later changes do not reach the views.
     */
    public String firstLabel;
    public ActionCallback firstCallback;
    /**
     * Message what=1 is the delayed timeout posted in onCreateView. The buttons remove it first,
     * and onDestroyView removes it whenever the dialog goes away.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new ViewMessageHandler(this, 0));
    public String message;
    public TextView messageView;
    public Button secondButton;
    public String secondLabel;
    public ActionCallback secondCallback;
    public ActionCallback dismissCallback;
    public String title;
    public TextView titleView;
    /**
     * Milliseconds until message 1 is posted; 0 posts nothing. The helper converts from seconds,
     * so 5 seconds becomes 5000.
     */
    public long timeout;
    /**
     * Holds the colors of the button that last gained focus so they can be put back when it loses
     * focus; both buttons share this one field.
     */
    private ColorStateList unfocusedTextColors;

    public interface ActionCallback {
        void onAction();
    }

    /** The helper's dialogs, for callers that name this class only (seconds 0: no timeout). */
    public static FullScreenDialog show(Context context, String title, String message, String first, String second, ActionCallback firstCallback, ActionCallback secondCallback, ActionCallback dismissCallback, int seconds) {
        return factory.show(context, title, message, first, second, firstCallback, secondCallback, dismissCallback, seconds);
    }

    /**
     * Passes 0 seconds, so these dialogs have no timeout.
     */
    public static void showDefault(Context context, String title, String message, String first, String second, ActionCallback firstCallback, ActionCallback secondCallback, ActionCallback dismissCallback) {
        factory.show(context, title, message, first, second, firstCallback, secondCallback, dismissCallback, 0);
    }

    /**
     * Shows a button-free dialog with a fixed loading message under the given title, with a 5
     * second timeout.
     */
    public static void showLoading(Context context, String title) {
        factory.showInfo(context, title);
    }

    public static void showExitConfirm(Context context, ActionCallback actionCallback) {
        factory.showExitConfirm(context, actionCallback);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            // Only the two buttons act; a click from any other view returns before dismiss.
            if (id != R.id.bt_first) {
                if (id == R.id.bt_second) {
                    this.handler.removeMessages(1);
                    ActionCallback actionCallback = this.secondCallback;
                    if (actionCallback != null) {
                        actionCallback.onAction();
                    }
                } else {
                    return;
                }
            } else {
                this.handler.removeMessages(1);
                ActionCallback actionCallback2 = this.firstCallback;
                if (actionCallback2 != null) {
                    actionCallback2.onAction();
                }
            }
            // Both buttons dismiss after their callback, including when that callback is null.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Application application = requireActivity().getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "requireActivity().application");
        ((HasAndroidInjector) application).androidInjector().inject(this);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme resource changes the look.
        setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.stalker_fullscreen_dialog, viewGroup, false);
        this.firstButton = (Button) inflate.findViewById(R.id.bt_first);
        this.secondButton = (Button) inflate.findViewById(R.id.bt_second);
        this.titleView = (TextView) inflate.findViewById(R.id.tv_title);
        this.messageView = (TextView) inflate.findViewById(R.id.tv_message);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.title);
        }
        TextView textView2 = this.messageView;
        if (textView2 != null) {
            String str = this.message;
            // HTML ignores plain line breaks, so each newline becomes a br tag first and a
            // two-line message keeps its two lines. A null message shows as empty text.
            textView2.setText(Html.fromHtml(str != null ? str.replace("\n", "<br />") : "", 63));
        }
        String str2 = this.firstLabel;
        // A null or empty label hides the button with visibility 8 and any other text shows it;
        // the text is set in both cases.
        if (str2 == null || str2.length() == 0) {
            Button button = this.firstButton;
            if (button != null) {
                button.setVisibility(8);
            }
        } else {
            Button button2 = this.firstButton;
            if (button2 != null) {
                button2.setVisibility(0);
            }
        }
        Button button3 = this.firstButton;
        if (button3 != null) {
            button3.setText(this.firstLabel);
        }
        String str3 = this.secondLabel;
        if (str3 == null || str3.length() == 0) {
            Button button4 = this.secondButton;
            if (button4 != null) {
                button4.setVisibility(8);
            }
        } else {
            Button button5 = this.secondButton;
            if (button5 != null) {
                button5.setVisibility(0);
            }
        }
        Button button6 = this.secondButton;
        if (button6 != null) {
            button6.setText(this.secondLabel);
        }
        Button button7 = this.firstButton;
        if (button7 != null) {
            button7.setOnClickListener(this);
        }
        Button button8 = this.firstButton;
        if (button8 != null) {
            button8.setOnFocusChangeListener(this);
        }
        Button button9 = this.secondButton;
        if (button9 != null) {
            button9.setOnClickListener(this);
        }
        Button button10 = this.secondButton;
        if (button10 != null) {
            button10.setOnFocusChangeListener(this);
        }
        long j = this.timeout;
        if (j != 0) {
            // Posted once per view creation; for the loading dialog, 5000 sends message 1 five
            // seconds after the view exists unless a button removes it first.
            this.handler.sendEmptyMessageDelayed(1, j);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // KeyHandler with kind 1 receives this fragment and the key events of the dialog
            // window, when a dialog exists.
            dialog.setOnKeyListener(new KeyHandler(this, 1));
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeMessages(1);
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (view != null) {
            // Only the two buttons register this listener, so the cast holds.
            Button button = (Button) view;
            if (z) {
                // Saved before recoloring, so the button's own colors, and not the focused color,
                // are restored later.
                this.unfocusedTextColors = button.getTextColors();
                int color = button.getContext().getResources().getColor(R.color.dialog_button_text_focused, button.getContext().getTheme());
                button.setTextColor(color);
            } else if (this.unfocusedTextColors != null) {
                button.setTextColor(this.unfocusedTextColors);
            }
        }
    }

    public static final class FullScreenDialogHelper {
        public FullScreenDialog show(Context context, String str, String str2, String str3, String str4, ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3, int i) {
            FullScreenDialog fullScreenDialog = new FullScreenDialog();
            fullScreenDialog.title = str;
            fullScreenDialog.message = str2;
            fullScreenDialog.firstLabel = str3;
            fullScreenDialog.firstCallback = actionCallback;
            fullScreenDialog.secondLabel = str4;
            fullScreenDialog.secondCallback = actionCallback2;
            fullScreenDialog.dismissCallback = actionCallback3;
            // Seconds to milliseconds in long arithmetic, so 5 becomes 5000 and 0 disables the
            // timeout.
            fullScreenDialog.timeout = ((long) i) * 1000;
            // Only a live Activity gets the dialog shown, and the cast assumes it is a
            // FragmentActivity; the fragment is returned either way, shown or not.
            if (context != null && (context instanceof Activity)) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    fullScreenDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "CustomFullScreenDialog");
                }
            }
            return fullScreenDialog;
        }

        public final void showInfo(Context context, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            show(context, str, "Channels is loading, please try again later", null, null, null, null, null, 5);
        }

        public final void showExitConfirm(Context context, ActionCallback actionCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            String string = context.getString(R.string.exit_application);
            String string2 = context.getString(R.string.are_you_sure_exit);
            String string3 = context.getString(R.string.ok);
            String string4 = context.getString(R.string.cancel);
            // Mask 256 forces the timeout to 0, and with no second callback the cancel button only
            // dismisses.
            showDefault(this, context, string, string2, string3, string4, actionCallback, null, null, 0, 256);
        }

        // Bit 128 of the mask drops the dismiss callback, bit 256 drops the timeout
        public static void showDefault(FullScreenDialogHelper fullScreenDialogHelper, Context context, String str, String str2, String str3, String str4, ActionCallback actionCallback, ActionCallback actionCallback2, ActionCallback actionCallback3, int i, int i2) {
            if ((i2 & 128) != 0) {
                actionCallback3 = null;
            }
            if ((i2 & 256) != 0) {
                i = 0;
            }
            fullScreenDialogHelper.show(context, str, str2, str3, str4, actionCallback, actionCallback2, actionCallback3, i);
        }
    }
}
