package com.calritor.tv.presenters.live;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseDialogFragment;
import app.dialog.DialogKeyListener;
import app.glide.TimeFormatter;
import app.livetv.ActivityUpdateObserver;
import app.livetv.PlaybackMessageHandler;
import app.player.PlayerHost;
import app.settings2.LiveViewModel;

import com.calritor.onlinetv1.R;
import com.calritor.tv.player.IjkVideoView;
import com.calritor.tv.player.PlayerRegistry;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class RecordInfoDialog extends BaseDialogFragment implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

    public static final Companion Companion = new Companion();

    public ViewModelProvider.Factory viewModelFactory;

    public LiveViewModel viewModel;

    public boolean isPlaying;

    public IjkVideoView player;

    public View rootView;
    public SeekBar chSeekBar;
    public TextView tvCurrentTime;
    public TextView tvCurrentDate;
    public TextView positionText;
    public TextView endTimeText;
    public TextView seekTimeText;
    public int pendingSeekSec = -1;
    public int seekStepSec = 10;
    public TextView channelNumberText;
    public TextView channelNameText;
    public ImageView channelIconView;
    public ImageButton fastRewindButton;
    public ImageButton fastForwardButton;
    public ImageButton pauseButton;
    // The focus id passed in the arguments (Delegates.notNull() in the Kotlin original).
    public Integer focusId;
    public final Handler handler = new Handler(
            Looper.getMainLooper(),
            new PlaybackMessageHandler(1, this)
    );
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    public final void updateClock() {
        Handler handler = this.handler;
        handler.removeMessages(1);
        // Re-arms the clock every 500 ms with only one message 1 pending.
        handler.sendEmptyMessageDelayed(1, (long) 500);
        tvCurrentTime.setText(DateFormat.getTimeFormat(this.requireContext()).format(Calendar.getInstance().getTime()));
        tvCurrentDate.setText(DateFormat.getLongDateFormat(this.requireContext()).format(Calendar.getInstance().getTime()));
    }

    public final void seekRelative(int repeatCount, int direction) {
        // direction: 1 = forward, anything else = backward
        int globalStart = player.getRecordOffsetSec();
        int total = player.getRecordTargetDurationSec();
        if (total <= 0) return;
        int endOffset = player.getRecordPositionSec();
        // The usable window is the shorter of the target duration and the current record position.
        int displayTotal = total < endOffset ? total : endOffset;

        if (player.currentRecordTask() != null) {
            throw new NullPointerException();
        }

        // Current absolute seek position in seconds
        int currentSeek = pendingSeekSec >= 0
                ? pendingSeekSec
                : (int) player.getCurrentPosition() / 1000;

        // Holding a key speeds the seek up. A fresh press (repeatCount 0) zeroes the step, which
        // then falls into the else branch and becomes 10 s. Each repeat adds 5 s, up to 180 s.
        // Above 10 s the step is also capped at a twentieth of the window: with displayTotal 1200,
        // steps go 10, 15, … 60 and stay at 60.
        int maxStep = displayTotal / 20;

        if (repeatCount == 0) seekStepSec = 0;
        if (seekStepSec < 0 || seekStepSec >= 10) {
            seekStepSec += 5;
            if (seekStepSec > 180) seekStepSec = 180;
        } else {
            seekStepSec = 10;
        }
        if (seekStepSec > maxStep && seekStepSec > 10) seekStepSec = maxStep;

        int target = direction == 1
                ? currentSeek + seekStepSec
                : currentSeek - seekStepSec;
        // Keep the target inside [globalStart, globalStart + displayTotal].
        if (target < globalStart) target = globalStart;
        int seekEnd = displayTotal + globalStart;
        if (target >= seekEnd) target = seekEnd;

        pendingSeekSec = target;

        Handler handler = this.handler;
        // Drop the pending progress refresh so it cannot overwrite the previewed position while a
        // seek is pending.
        handler.removeMessages(2);

        boolean isArchive = player.currentRecordTask() != null && player.mediaPlayer != null;
        // In archive playback, a seek pauses the player and switches the button to the play icon.
        if (isArchive && player.isPlaying()) {
            player.pause();
            pauseButton.setImageResource(R.drawable.ic_play);
        }
        int relativePosition = target - globalStart;
        // Progress uses a 0–2160 scale. For example, total 3600 with relativePosition 1800 gives
        // 1080. The int product stays in range only while relativePosition is below about 994,000
        // s.
        chSeekBar.setProgress(relativePosition * 2160 / total);
        if (player.currentRecordTask() != null) {
            throw new NullPointerException();
        }
        positionText.setText(
                TimeFormatter.formatDuration((long) target * 1000L) + "/" +
                        TimeFormatter.formatDuration((long) endOffset * 1000L)
        );

        // Show working time in seek_time
        TextView seekTimeView = seekTimeText;
        String seekStr = TimeFormatter.formatDuration((long) relativePosition * 1000L);
        String totalStr = TimeFormatter.formatDuration((long) total * 1000L);

        seekTimeView.setVisibility(View.VISIBLE);

        String htmlText = "<span><font color='#F0F0F0'>" + seekStr + "</font>&nbsp;/&nbsp;" + totalStr + "</span>";
        seekTimeView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));

        // Message 3 is re-armed on every step, so it fires only 500 ms after the last one.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 500);
    }

    /**
     * Sends the previewed target to the player, then clears it. The value -1 marks that no seek is
     * pending.
     */
    public final void commitSeek() {
        int target = pendingSeekSec;
        Handler handler = this.handler;
        handler.removeMessages(3);
        player.seekToPosition((long) target * 1000L);
        pendingSeekSec = -1;
        handler.removeMessages(2);
        // The progress refresh resumes after 1500 ms instead of the usual 500.
        handler.sendEmptyMessageDelayed(2, 1500);
    }

    public final void togglePlayPause() {
        IjkVideoView video = player;
        boolean inPlayback = video.mediaPlayer != null
                && video.playStatus != -1
                && video.playStatus != 0;
        if (!inPlayback && video.playTargetStatus != 5) {
            if (video.getRecordPositionSec() > 10) {
                // Map the bar back to seconds with the bar's own max. For example, progress 1080
                // of max 2160 on a 3600 s recording gives 1800 s. Progress 0 always maps to 0.
                int progress = chSeekBar.getProgress();
                int max = chSeekBar.getMax();
                int seekTarget = progress == 0
                        ? 0
                        : player.getRecordTargetDurationSec() * progress / max;
                PlayerRegistry.RecordModel task = player.currentRecordTask();
                if (task != null) {
                    player.playRecord(task, (long) seekTarget * 1000L);
                }
            } else {
                // When there are 10 s or less of recording, the user is asked to wait instead of
                // starting playback.
                Toast.makeText(this.requireContext(), this.getString(R.string.please_wait_for_ready), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.startPlayback();
        }
    }

    @SuppressLint({"SetTextI18n"})
    public final void updateProgress() {
        player.getRecordStartTimeSec();
        int offset = player.getRecordOffsetSec();
        int pos = player.getRecordPositionSec();
        int total = player.getRecordTargetDurationSec();

        if (player.currentRecordTask() != null) {
            throw new NullPointerException();
        }

        // Recorded length is clamped at 0 so the secondary bar never goes negative. For example,
        // offset 0, pos 1800, total 3600 and current 900 give secondary 1080 and progress 540.
        int recorded = Math.max(pos - offset, 0);
        int currentSec = (int) player.getCurrentPosition() / 1000;
        if (currentSec < 0) currentSec = 0;
        int max = Math.max(total, 0);

        positionText.setText(
                TimeFormatter.formatDuration((long) currentSec * 1000L) + "/" +
                        TimeFormatter.formatDuration((long) recorded * 1000L)
        );
        endTimeText.setText(TimeFormatter.formatDuration((long) max * 1000L));
        // A non-positive total zeroes both bars and avoids dividing by zero.
        if (max > 0) {
            int maxVal = recorded * 2160 / max;
            int progress = (currentSec - offset) * 2160 / max;
            chSeekBar.setProgress(progress);
            chSeekBar.setSecondaryProgress(maxVal);
        } else {
            chSeekBar.setProgress(0);
            chSeekBar.setSecondaryProgress(0);
        }
        // Hides the seek preview that seekRelative shows.
        seekTimeText.setVisibility(View.INVISIBLE);

        if (player.isRendering() != isPlaying) {
            isPlaying = player.isRendering();
        }
        if (isPlaying) {
            pauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            pauseButton.setImageResource(R.drawable.ic_play);
        }

        Handler handler = this.handler;
        handler.removeMessages(2);
        // Re-arms itself every 500 ms. Removing first keeps at most one message 2 pending.
        handler.sendEmptyMessageDelayed(2, 500);
    }

    public final void scheduleHide() {
        Handler handler = this.handler;
        handler.removeMessages(0);
        // Hide delay in milliseconds, taken from the view model. The value must be non-null, or
        // the cast-and-unbox throws.
        int hideDelay = ((Number) viewModel.getIndexLiveData().getValue()).intValue();
        handler.sendEmptyMessageDelayed(0, (long) hideDelay);
    }

    @Override
    public final void onAttach(Context context) {
        try {
            super.onAttach(context);
            // The host activity must implement PlayerHost. Otherwise the exception is rethrown
            // unchecked and attaching fails.
            if (!(context instanceof PlayerHost)) {
                throw new Exception("activity is not implement VideoViewInterface");
            }
            this.player = ((PlayerHost) context).getVideoView();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this.chSeekBar) {
            // A click on the bar dismisses the dialog when no seek is pending, and commits the
            // pending seek otherwise.
            if (this.pendingSeekSec < 0) {
                this.dismiss();
            } else {
                this.commitSeek();
            }
        } else {
            if (v == this.fastRewindButton) {
                // Buttons pass repeatCount 0, so each click is always a 10 s step.
                this.seekRelative(0, -1);
            } else if (v == this.fastForwardButton) {
                this.seekRelative(0, 1);
            } else if (v == this.pauseButton) {
                this.togglePlayPause();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this.requireActivity(), this.viewModelFactory).get(LiveViewModel.class);
        int theme = R.style.Theme_Stalker_FullScreenDialog;
        this.setStyle(0, theme);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent.
            Integer value = arguments.getInt("FOCUS_ID_KEY");
            this.focusId = value;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_info, container, false);
        this.rootView = view;
        View findView = view.findViewById(R.id.ch_seekBar);
        chSeekBar = (SeekBar) findView;

        View findTime = rootView.findViewById(R.id.tv_current_time);
        tvCurrentTime = (TextView) findTime;

        View findDate = rootView.findViewById(R.id.tv_current_date);
        tvCurrentDate = (TextView) findDate;

        View findPos = rootView.findViewById(R.id.ch_start);
        positionText = (TextView) findPos;

        View findEnd = rootView.findViewById(R.id.ch_end);
        endTimeText = (TextView) findEnd;

        View findSeek = rootView.findViewById(R.id.seek_time);
        seekTimeText = (TextView) findSeek;

        View findNum = rootView.findViewById(R.id.tv_ch_info_no);
        channelNumberText = (TextView) findNum;

        View findName = rootView.findViewById(R.id.tv_ch_info_name);
        channelNameText = (TextView) findName;

        View findIcon = rootView.findViewById(R.id.iv_ch_info_icon);
        channelIconView = (ImageView) findIcon;

        View findFb = rootView.findViewById(R.id.btn_fb);
        fastRewindButton = (ImageButton) findFb;

        View findFf = rootView.findViewById(R.id.btn_ff);
        fastForwardButton = (ImageButton) findFf;

        View findPause = rootView.findViewById(R.id.btn_pause);
        pauseButton = (ImageButton) findPause;

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogKeyListener(this, 2));
        }

        View finalView = rootView;
        return finalView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (v == this.chSeekBar) {
            // A newly set progress drawable has no bounds until the next layout. Copying the old
            // bounds keeps the bar drawn at its current size.
            Rect existing = this.chSeekBar.getProgressDrawable().getBounds();

            Drawable newDrawable;
            if (hasFocus) {
                newDrawable = this.requireContext().getDrawable(R.drawable.seekbar_progress_focus);
                chSeekBar.setProgressDrawable(newDrawable);
                chSeekBar.getProgressDrawable().setBounds(existing);
            } else {
                newDrawable = this.requireContext().getDrawable(R.drawable.seekbar_progress_normal);
                chSeekBar.setProgressDrawable(newDrawable);
                chSeekBar.getProgressDrawable().setBounds(existing);
            }
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled;
        // 0 is ACTION_DOWN. 21 and 22 are DPAD_LEFT and DPAD_RIGHT. Left passes direction 0, which
        // seekRelative treats as backward.
        if (v == this.chSeekBar && event != null && event.getAction() == 0) {
            event.getRepeatCount();
            if (keyCode != 21 && keyCode != 22) {
                handled = false;
                return handled;
            } else {
                switch (keyCode) {
                    case 21:
                        this.seekRelative(event.getRepeatCount(), 0);
                        break;
                    case 22:
                        this.seekRelative(event.getRepeatCount(), 1);
                }
                handled = true;
                return handled;
            }
        } else {
            handled = false;
            return handled;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler handler = this.handler;
        // Clear every scheduled message so nothing fires while the dialog is paused.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = this.getView();
        if (view != null) {
            view.requestFocus();
        }
        IjkVideoView videoView = player;
        // Sync the playing flag before updateProgress so the pause button icon matches the player.
        isPlaying = videoView.isRendering();
        scheduleHide();
        updateProgress();
        // The bar takes focus last so D-pad keys reach onKey.
        chSeekBar.requestFocus();
    }

    @Override
    public final void onStart() {
        super.onStart();
        chSeekBar.setOnFocusChangeListener(this);
        chSeekBar.setOnClickListener(this);
        chSeekBar.setOnKeyListener(this);
        fastRewindButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);

        LiveViewModel vm = viewModel;
        // Observing with the view lifecycle owner ends the observation when the view is destroyed.
        vm.getRefreshCounter().removeObservers(this.getViewLifecycleOwner());
        vm.getRefreshCounter().observe(this.getViewLifecycleOwner(), new ActivityUpdateObserver(0, this));
    }

    @Override
    public final void onStop() {
        IjkVideoView video = player;
        boolean playing = video.isPlaying();
        // A paused player is toggled before the dialog stops.
        if (!playing) {
            this.togglePlayPause();
        }
        super.onStop();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
    }
}
