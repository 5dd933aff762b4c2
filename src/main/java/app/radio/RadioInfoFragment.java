/*
 * Full-screen dialog that overlays the radio player with a clock, the date, and the current
 * channel's number, name and logo. It also guards locked channels with a password prompt. It takes
 * the video view from its host, which must be a PlayerHost, and uses a RadioViewModel scoped to
 * the host activity. Once the view exists, play-counter changes refresh the channel info through
 * UpdateChannelInfoAction, and selected-status changes go through TryPlayStatusHandler. That
 * handler may open the password dialog tagged "Live_Info_Psw", which is dismissed together with
 * this one. viewModelFactory must be assigned before onCreate.
 */
package app.radio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.calritor.onlinetv1.R;
import com.calritor.tv.player.IjkVideoView;

import java.util.Calendar;

import app.base.BaseDialogFragment;
import app.dialog.KeyHandler;
import app.dialog.PasswordDialogFragment;
import app.dialog.ViewMessageHandler;
import app.main.listeners.PortalScreenEventObserver;
import app.main.listeners.ScreenEventObserver;
import app.player.PlayerHost;
import app.settings2.RadioViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class RadioInfoFragment extends BaseDialogFragment implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {
    public static final int COMPANION;
    public ViewModelProvider.Factory viewModelFactory;
    public RadioViewModel viewModel;
    public View rootView;
    public IjkVideoView player;
    public TextView tvCurrentTime;
    public TextView tvCurrentDate;
    public TextView tvChannelNumber;
    public TextView tvChannelName;
    public ImageView ivChannelIcon;
    /**
     * Main-thread handler whose messages go to ViewMessageHandler. Message 1 is the clock refresh
     * queued by updateClock, and messages 1 to 3 are removed in onPause.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new ViewMessageHandler(this, 6));

    static {
        COMPANION = 0;
    }

    /**
     * Shows the current time in the device's time format (it follows the user's 12/24-hour
     * setting) and the date in the long date format. It then queues message 1 for 500 later.
     * Removing any pending message 1 first means repeated calls, such as one per channel-info
     * update, do not queue duplicate refreshes.
     */
    public final void updateClock() {
        TextView textView = this.tvCurrentTime;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_current_time");
            throw null;
        }
        textView.setText(DateFormat.getTimeFormat(requireContext()).format(Calendar.getInstance().getTime()));
        TextView textView2 = this.tvCurrentDate;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_current_date");
            throw null;
        }
        textView2.setText(DateFormat.getLongDateFormat(requireContext()).format(Calendar.getInstance().getTime()));
        Handler handler = this.handler;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 500L);
    }

    @Override
    public final void onAttach(Context context) {
        // The video view is taken from the attaching context, so the fragment can only be attached
        // to a PlayerHost; any other context makes attachment fail.
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            super.onAttach(context);
            if (context instanceof PlayerHost) {
                this.player = ((PlayerHost) context).getVideoView();
            } else {
                throw new Exception("context is not implement VideoViewInterface");
            }
        } catch (Throwable throwable) {
            // The checked Exception above is rethrown unchanged through sneakyThrow rather than
            // wrapped, because onAttach declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // viewModelFactory has to be set before onCreate runs; if it is missing, the fragment
        // throws instead of creating the view model.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            // Scoping the view model to the host activity means fragments of that activity that
            // ask for it with the same owner share one instance.
            this.viewModel = new ViewModelProvider(requireActivity(), factory).get(RadioViewModel.class);
            setStyle(0, R.style.Theme_Stalker_FullScreenDialog);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Views are looked up once here and kept in fields; the methods that use them throw if
        // called before this has run.
        View view = layoutInflater.inflate(R.layout.fragment_radio_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026o_info, container, false)");
        this.rootView = view;
        View findViewById = view.findViewById(R.id.tv_current_time);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mRootView.findViewById(R.id.tv_current_time)");
        this.tvCurrentTime = (TextView) findViewById;
        View view2 = this.rootView;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        View findViewById2 = view2.findViewById(R.id.tv_current_date);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "mRootView.findViewById(R.id.tv_current_date)");
        this.tvCurrentDate = (TextView) findViewById2;
        View view3 = this.rootView;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        View findViewById3 = view3.findViewById(R.id.tv_ch_info_no);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "mRootView.findViewById(R.id.tv_ch_info_no)");
        this.tvChannelNumber = (TextView) findViewById3;
        View view4 = this.rootView;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        View findViewById4 = view4.findViewById(R.id.tv_ch_info_name);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "mRootView.findViewById(R.id.tv_ch_info_name)");
        this.tvChannelName = (TextView) findViewById4;
        View view5 = this.rootView;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        View findViewById5 = view5.findViewById(R.id.iv_ch_info_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "mRootView.findViewById(R.id.iv_ch_info_icon)");
        this.ivChannelIcon = (ImageView) findViewById5;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Key events of the dialog window are routed to KeyHandler. getDialog returns null
            // when the fragment is not shown as a dialog, and then no listener is set.
            dialog.setOnKeyListener(new KeyHandler(this, 6));
        }
        getDialog();
        View view6 = this.rootView;
        if (view6 != null) {
            return view6;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        throw null;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Closing this overlay also closes any password prompt TryPlayStatusHandler left open
        // under the same tag, so the prompt cannot outlive it.
        Fragment passwordFragment = requireActivity().getSupportFragmentManager().findFragmentByTag("Live_Info_Psw");
        if (passwordFragment != null) {
            PasswordDialogFragment passwordDialogFragment = (PasswordDialogFragment) passwordFragment;
            passwordDialogFragment.dismiss();
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }

    /**
     * Returns false, so no key is consumed here.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops the clock refresh and any pending messages 2 and 3 while paused. onResume does not
        // queue them again, so the clock restarts only at the next updateClock call, such as on a
        // channel-info update.
        Handler handler = this.handler;
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // Gives focus back to the root view each time the fragment resumes.
            view.requestFocus();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        RadioViewModel radioViewModel = this.viewModel;
        if (radioViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both observers are bound to the view lifecycle owner, so they stop when the view is
        // destroyed and are registered afresh with each new view.
        LiveData liveData = radioViewModel.playCounter;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        UpdateChannelInfoAction updateChannelInfoAction = new UpdateChannelInfoAction(this);
        liveData.observe(viewLifecycleOwner, new PortalScreenEventObserver(15, updateChannelInfoAction));
        RadioViewModel radioViewModel2 = this.viewModel;
        if (radioViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        TryPlayStatusHandler tryPlayStatusHandler = new TryPlayStatusHandler(this);
        ScreenEventObserver screenEventObserver = new ScreenEventObserver(19, tryPlayStatusHandler);
        // Each new selected status is checked against the lock by TryPlayStatusHandler before it
        // becomes the play status.
        radioViewModel2.selectedStatus.observe(viewLifecycleOwner2, screenEventObserver);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
