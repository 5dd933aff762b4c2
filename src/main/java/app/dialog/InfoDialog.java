/*
 * A plain Dialog, not a fragment, that fills the whole display with a transparent window and shows
 * a title, a scrollable HTML message and up to two buttons. Fields are set before show, and
 * onCreate reads them into the views, hiding unlabeled buttons and posting a timeout message when
 * timeout is nonzero. Button clicks and a tap on the message cancel that message, run their
 * callback and dismiss; the back key also cancels it and runs the dismiss callback. A key press
 * restarts a running timeout. The factory builds a message-only variant with just a dismiss
 * callback.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;

public final class InfoDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    public static final int DEFAULT_THEME = 0;
    public Button firstButton;
    public String firstLabel;
    public InfoCallback firstCallback;
    public final Handler handler = new Handler(Looper.getMainLooper(), new ViewMessageHandler(this, 1));
    /**
     * Default layout; the constructor overwrites it, and onCreate inflates whichever value is set
     * then.
     */
    public int layoutRes = R.layout.stalker_info_dialog;
    public String message;
    public TextView messageView;
    public Button secondButton;
    public String secondLabel;
    public InfoCallback secondCallback;
    public InfoCallback dismissCallback;
    public String title;
    public TextView titleView;
    /**
     * Milliseconds; 0 means no message is posted and key presses do not start one.
     */
    public long timeout;

    static {
        new InfoDialogFactory();
    }

    public interface InfoCallback {
        void onAction();
    }

    public InfoDialog(FragmentActivity thisContext, int i) {
        super(thisContext);
        this.layoutRes = i;
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first; then the timeout message is removed and the
        // dismiss callback runs, the same as tapping the message.
        super.onBackPressed();
        this.handler.removeMessages(1);
        InfoCallback infoCallback = this.dismissCallback;
        if (infoCallback != null) {
            infoCallback.onAction();
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id == R.id.bt_first) {
                this.handler.removeMessages(1);
                InfoCallback infoCallback = this.firstCallback;
                if (infoCallback != null) {
                    infoCallback.onAction();
                }
            } else if (id == R.id.bt_second) {
                this.handler.removeMessages(1);
                InfoCallback infoCallback2 = this.secondCallback;
                if (infoCallback2 != null) {
                    infoCallback2.onAction();
                }
            } else if (id != R.id.tv_message) {
                return;
            } else {
                this.handler.removeMessages(1);
                InfoCallback infoCallback3 = this.dismissCallback;
                if (infoCallback3 != null) {
                    infoCallback3.onAction();
                }
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            super.onCreate(bundle);
        }
        // setContentView must run before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(this.layoutRes);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        Window window2 = getWindow();
        Intrinsics.checkNotNull(window2);
        WindowManager.LayoutParams attributes = window2.getAttributes();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // The window takes the full display size, for example 1920 by 1080 on such a screen; the
        // transparent background lets the layout's own drawing fill it.
        attributes.width = point.x;
        attributes.height = point.y;
        Window window3 = getWindow();
        Intrinsics.checkNotNull(window3);
        window3.setAttributes(attributes);
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.firstButton = (Button) findViewById(R.id.bt_first);
        this.secondButton = (Button) findViewById(R.id.bt_second);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.messageView = (TextView) findViewById(R.id.tv_message);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.title);
        }
        TextView textView2 = this.messageView;
        if (textView2 != null) {
            textView2.setText(Html.fromHtml(this.message, 63));
        }
        String str = this.firstLabel;
        // i becomes 1 when the second label is null or empty, and that flag hides the second
        // button below.
        int i = 0;
        if (str == null || str.length() == 0) {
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
        String str2 = this.secondLabel;
        if (str2 == null || str2.length() == 0) {
            i = 1;
        }
        if (i == 0) {
            Button button4 = this.secondButton;
            if (button4 != null) {
                button4.setVisibility(0);
            }
        } else {
            Button button5 = this.secondButton;
            if (button5 != null) {
                button5.setVisibility(8);
            }
        }
        Button button6 = this.secondButton;
        if (button6 != null) {
            button6.setText(this.secondLabel);
        }
        TextView textView3 = this.messageView;
        if (textView3 != null) {
            // Lets a message longer than its view scroll inside it; the same view also takes
            // clicks for dismissal.
            textView3.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        TextView textView4 = this.messageView;
        if (textView4 != null) {
            textView4.setOnClickListener(this);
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
            this.handler.sendEmptyMessageDelayed(1, j);
        }
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (view != null) {
            Button button = (Button) view;
            // Focused buttons get the focus color and unfocused ones black, instead of restoring
            // earlier colors as the fragment dialog does.
            int color = button.getContext().getResources().getColor(z ? R.color.dialog_button_text_focused : R.color.black, button.getContext().getTheme());
            button.setTextColor(color);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Any key press restarts the auto-dismiss timer
        if (this.timeout > 0) {
            this.handler.removeMessages(1);
            // With a timeout of 5000, a key pressed at 4 seconds moves the timeout message to 9
            // seconds after the dialog opened.
            this.handler.sendEmptyMessageDelayed(1, this.timeout);
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static final class InfoDialogFactory {
        /**
         * Builds a message-only dialog: null labels hide both buttons, the timeout is 0 so nothing
         * is posted, and only dismissCallback is set. It is shown only while the activity is
         * neither finishing nor destroyed, and returned either way.
         */
        public static InfoDialog show(FragmentActivity activity, String str, String str2, InfoCallback infoCallback) {
            int i = InfoDialog.DEFAULT_THEME;
            Intrinsics.checkNotNullParameter(activity, "context");
            InfoDialog dialog = new InfoDialog(activity, R.layout.stalker_info_dialog);
            dialog.title = str;
            dialog.message = str2;
            dialog.firstLabel = null;
            dialog.firstCallback = null;
            dialog.secondLabel = null;
            dialog.secondCallback = null;
            dialog.dismissCallback = infoCallback;
            dialog.timeout = ((long) 0) * 1000;
            if (!(activity.isFinishing() || activity.isDestroyed())) {
                dialog.show();
            }
            return dialog;
        }
    }
}
