/*
 * Plays locally stored videos chosen through the selected position of a PvrVideoViewModel, and
 * saves how far each one was watched. onCreate builds the view model from viewModelFactory.
 * onStart binds the IjkVideoView and a main-thread Handler, then registers an observer that opens
 * the selected item with resume options and attaches the player listeners. onPause writes the
 * progress back into the PvrVideo and a JSON file under its path, then releases the player and
 * sets playerReleased. onResume uses that flag to register the observer again so the same item
 * reopens. Key presses either open the info overlay or go through togglePlayback.
 */
package com.calritor.tv.presenters.local;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.activity.BaseActivity;
import app.listeners.DelayedPostRunnable;
import app.listeners.PlayerEventListener;
import app.dialog.ActionFragment;
import app.adapter.DpadEditKeyListener;
import app.main.listeners.ScreenEventObserver;
import app.player.PlayerHost;

import com.calritor.onlinetv1.R;
import com.calritor.tv.player.IjkVideoView;
import com.calritor.tv.room.data.model.live.PvrVideo;
import com.google.gson.Gson;




import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import pvr.listeners.PlayerCompletionListener;
import pvr.listeners.PlayerInfoListener;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Serves as the player host for the info overlay: the overlay reads item details through
 * getVideoInfo and the player through getPlayer or getVideoView, and it opens track lists through
 * showTrackList.
 */
public final class LocalPlayerActivity extends BaseActivity implements PlayerInfoFragment.TrackListListener, PlayerInfoFragment.PlayerInfoInterface, PlayerHost {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onStart from R.id.video_view; any method that reads it before the first onStart
     * throws an uninitialized-property exception.
     */
    public IjkVideoView player;
    /**
     * A new main-looper Handler is created on every onStart; onResume and onPause post and cancel
     * updateRunnable on it, so both need onStart to have run first.
     */
    public Handler handler;
    public PvrVideoViewModel viewModel;
    /**
     * Must be assigned before onCreate runs, because onCreate throws when it is still null.
     */
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Posted once with a 1000 ms delay on each onResume and removed in onPause, so it never
     * outlives the visible period.
     */
    public final DelayedPostRunnable updateRunnable = new DelayedPostRunnable(2, this);
    /**
     * Kept as a field so the same observer can be removed and registered again on the
     * selectedPosition LiveData instead of piling up extra registrations.
     */
    private ScreenEventObserver positionObserver;
    /**
     * Set to true only after onPause has released the player and cleared its source. It is cleared
     * in onStart, whose fresh registration reopens the video itself, and in onResume after the
     * observer is registered again.
     */
    private boolean playerReleased;

    /**
     * Ignores every event.
     */
    @Override
    public final void onEvent(Object event) {
    }

    /**
     * Returns null for indexes whose item is not a PvrVideo. Otherwise it converts the stored
     * duration from seconds to milliseconds, so 90 becomes 90000 and a null duration becomes 0.
     */
    @Override
    public final PvrVideoViewModel.PlayNodeInfo getVideoInfo(int index) {
        PvrVideoViewModel pvrVideoViewModel = this.viewModel;
        if (pvrVideoViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Object item = pvrVideoViewModel.getItem(index);
        if (!(item instanceof PvrVideo)) {
            return null;
        }
        PvrVideo pvrVideo = (PvrVideo) item;
        Integer durationSec = pvrVideo.getDurationSec();
        return new PvrVideoViewModel.PlayNodeInfo(pvrVideo.getDisplayName(), ((long) (durationSec != null ? durationSec.intValue() : 0)) * 1000);
    }

    /**
     * Toggles playback when {@code bool} is null, pauses when it is true and resumes when it is false.
     */
    public final void togglePlayback(Boolean bool) {
        // The three branches below act as follows. With null, a playing player opens the overlay
        // on btn_pause and a stopped one starts. With TRUE, only a playing player opens that
        // overlay. With FALSE, only a stopped player starts. Every other case changes nothing.
        IjkVideoView ijkVideoView;
        if (bool == null) {
            ijkVideoView = this.player;
            String str = "player";
            if (ijkVideoView != null) {
                if (ijkVideoView.isPlaying()) {
                    ijkVideoView = this.player;
                    if (ijkVideoView != null) {
                        // Only pausing opens the info overlay, focused on the pause button.
                        // Resuming leaves the screen as it is.
                        // The overlay, opened on btn_pause, pauses the player (PlayerInfoFragment.onResume).
                        showInfoFragment(R.id.btn_pause);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
                ijkVideoView = this.player;
                if (ijkVideoView != null) {
                    ijkVideoView.startPlayback();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        } else if (bool) {
            IjkVideoView ijkVideoView2 = this.player;
            String str2 = "player";
            if (ijkVideoView2 != null) {
                if (ijkVideoView2.isPlaying()) {
                    ijkVideoView2 = this.player;
                    if (ijkVideoView2 != null) {
                        showInfoFragment(R.id.btn_pause);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException(str2);
                    throw null;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        } else {
            ijkVideoView = this.player;
            String str3 = "player";
            if (ijkVideoView != null) {
                if (!ijkVideoView.isPlaying()) {
                    ijkVideoView = this.player;
                    if (ijkVideoView != null) {
                        ijkVideoView.startPlayback();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException(str3);
                    throw null;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException(str3);
            throw null;
        }
    }

    /**
     * The argument is a view id that the overlay receives under FOCUS_ID_KEY; callers pass -1 when
     * no particular control should get focus. Each call creates a new fragment instance shown
     * under the same tag.
     */
    public final void showInfoFragment(int i) {
        PlayerInfoFragment playerInfoFragment = new PlayerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FOCUS_ID_KEY", i);
        playerInfoFragment.setArguments(bundle);
        playerInfoFragment.show(getSupportFragmentManager(), "PlayerInfoFragment");
    }

    @Override
    public final void showTrackList(String str) {
        // The string is handed unchanged to the ActionFragment constructor.
        new ActionFragment(str).show(getSupportFragmentManager(), "LiveActionFragmentTag");
    }

    /**
     * getPlayer and getVideoView return the same view and share the same uninitialized check.
     */
    @Override
    public final IjkVideoView getPlayer() {
        IjkVideoView ijkVideoView = this.player;
        if (ijkVideoView != null) {
            return ijkVideoView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("player");
        throw null;
    }

    @Override
    public final IjkVideoView getVideoView() {
        IjkVideoView ijkVideoView = this.player;
        if (ijkVideoView != null) {
            return ijkVideoView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("player");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model comes from this activity's ViewModelStore, so it survives configuration
        // changes and is shared with anything that asks the same store for PvrVideoViewModel.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            ViewModel viewModel = new ViewModelProvider(getViewModelStore(), factory).get(PvrVideoViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …ider).get(VM::class.java)");
            this.viewModel = (PvrVideoViewModel) viewModel;
            // The layout is inflated here, but the video view is looked up only in onStart.
            setContentView(R.layout.activity_local_play);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Key codes are matched numerically. 86 finishes the activity and 82 is consumed with no
     * action. 66, 165 and 23 open the overlay with no focus, 19 to 22 open it focused on the seek
     * bar, 126 resumes, 127 pauses and 85 toggles. Any other code goes to the superclass.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 66) {
            // Returning true here consumes code 82 so that the superclass never handles it.
            if (i == 82) {
                return true;
            }
            if (i != 165) {
                if (i != 85) {
                    if (i == 86) {
                        finish();
                        return true;
                    } else if (i != 126) {
                        if (i != 127) {
                            // Codes 19 to 22 share one case, so all four open the overlay focused
                            // on ch_seekBar.
                            switch (i) {
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                    showInfoFragment(R.id.ch_seekBar);
                                    return true;
                                case 23:
                                    showInfoFragment(-1);
                                    return true;
                                default:
                                    return super.onKeyDown(i, keyEvent);
                            }
                        } else {
                            togglePlayback(Boolean.TRUE);
                            return true;
                        }
                    } else {
                        togglePlayback(Boolean.FALSE);
                        return true;
                    }
                }
                // Code 85 lands here and toggles according to the current playing state.
                togglePlayback(null);
                return true;
            }
        }
        // Codes 66 and 165 both fall through to this overlay with no focus.
        showInfoFragment(-1);
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Saves progress first and then releases the player, so the values in progress are read before
     * releasePlayer and clearSource run.
     */
    @Override
    public final void onPause() {
        super.onPause();
        String str = "viewModel";
        PvrVideoViewModel pvrVideoViewModel = this.viewModel;
        if (pvrVideoViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException(str);
            throw null;
        }
        // Nothing is saved when no position is selected or when the selected item is not a
        // PvrVideo, but the player is still released further down.
        Integer num2 = (Integer) pvrVideoViewModel.selectedPosition.getValue();
        if (num2 != null) {
            int intValue = num2.intValue();
            PvrVideoViewModel pvrVideoViewModel2 = this.viewModel;
            if (pvrVideoViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(str);
                throw null;
            }
            Object item = pvrVideoViewModel2.getItem(intValue);
            if (item instanceof PvrVideo) {
                PvrVideoViewModel pvrVideoViewModel3 = this.viewModel;
                if (pvrVideoViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
                PvrVideoViewModel.PlayProgress playProgress = pvrVideoViewModel3.progress;
                int i = playProgress.duration;
                // A zero duration or a zero position skips saving, so a video that never reported
                // progress keeps its stored play time.
                if (i != 0) {
                    int i2 = playProgress.position;
                    if (i2 != 0) {
                        // Near the end: restart from the beginning next time
                        if (i2 + 20 >= i) {
                            playProgress.position = 0;
                        }
                        PvrVideo pvrVideo = (PvrVideo) item;
                        pvrVideo.setPlayTimeSec(playProgress.position);
                        pvrVideo.setDurationSec(playProgress.duration);
                        pvrVideo.getPlayTimeSec();
                        pvrVideo.getDurationSec();
                        Objects.toString(item);
                        String path = pvrVideo.getPath();
                        if (path != null) {
                            // Persist the playback state as JSON next to the recording
                            String toJson = new Gson().toJson(pvrVideo);
                            try {
                                // The JSON goes into a child named .ext under the video's path and
                                // replaces any earlier content. Any exception while writing is
                                // swallowed, so a failed save never stops the release below.
                                File file = new File(path, ".ext");
                                Intrinsics.checkNotNullExpressionValue(toJson, "jsonString");
                                byte[] bytes = toJson.getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    fileOutputStream.write(bytes);
                                } catch (Throwable th) {
                                    // closeFinally receives the stream on both the failure path and the
                                    // success path.
                                    CloseableKt.closeFinally(fileOutputStream, th);
                                    throw th;
                                }
                                // On the success path the stream is closed with no pending
                                // exception.
                                CloseableKt.closeFinally(fileOutputStream, null);
                            } catch (Exception unused) {
                            }
                        }
                    }
                }
            }
        }
        // The pending updateRunnable is cancelled before the player is released, so it cannot run
        // against a released player.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            IjkVideoView ijkVideoView = this.player;
            if (ijkVideoView != null) {
                ijkVideoView.releasePlayer();
                IjkVideoView ijkVideoView2 = this.player;
                if (ijkVideoView2 != null) {
                    ijkVideoView2.clearSource();
                    // The flag tells onResume that the observer must be registered again to reopen
                    // the current item.
                    this.playerReleased = true;
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Handler handler = this.handler;
        if (handler != null) {
            // The first update runs one second after resuming.
            handler.postDelayed(this.updateRunnable, 1000L);
            // Removing and then observing again gives the LiveData a fresh registration, so it
            // redelivers the current selected position while the activity is resumed and the
            // observer reopens the video that onPause released.
            if (this.playerReleased && this.positionObserver != null) {
                this.playerReleased = false;
                LiveData liveData = this.viewModel.selectedPosition;
                liveData.removeObserver(this.positionObserver);
                liveData.observe(this, this.positionObserver);
            }
            // The info overlay, with no focused control, is shown on every resume, including the
            // first one after launch.
            showInfoFragment(-1);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new Handler replaces any one from an earlier start; earlier callbacks were already
        // removed in onPause.
        this.handler = new Handler(getMainLooper());
        View findViewById = findViewById(R.id.video_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.video_view)");
        IjkVideoView ijkVideoView = (IjkVideoView) findViewById;
        this.player = ijkVideoView;
        // Makes the video view visible, since 0 is View.VISIBLE.
        ijkVideoView.setVisibility(0);
        // The native player libraries are loaded before any video is opened by the observer
        // registered below.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        PvrVideoViewModel pvrVideoViewModel = this.viewModel;
        if (pvrVideoViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LiveData liveData = pvrVideoViewModel.selectedPosition;

        // Opens the video at the selected position
        final class PositionObserver extends Lambda implements Function1 {
            public PositionObserver() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                Integer position = (Integer) o;
                LocalPlayerActivity activity = LocalPlayerActivity.this;
                PvrVideoViewModel model = activity.viewModel;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Throws if the LiveData delivers a null position.
                Intrinsics.checkNotNullExpressionValue(position, "it");
                Object item = model.getItem(position);
                if (item instanceof PvrVideo) {
                    HashMap map = new HashMap<>();
                    PvrVideo video = (PvrVideo) item;
                    // Resume options apply only when a play time was saved. For example, a saved
                    // play time of 120 with a duration of 600 gives seek_to 120000 ms. A play time
                    // at or past the duration gives no seek, and check_first_timestamp is still
                    // set.
                    if (video.getPlayTimeSec() != 0) {
                        Integer durationSec = video.getDurationSec();
                        if (durationSec != null) {
                            int duration = durationSec.intValue();
                            if (video.getPlayTimeSec() < duration) {
                                map.put("seek_to", video.getPlayTimeSec() * 1000);
                            }
                        }
                        map.put("check_first_timestamp", 1);
                    }
                    String videoPath = video.getVideoPath();
                    if (videoPath != null) {
                        map.toString();
                        video.isRecording();
                        // The end-tag check runs only for finished recordings whose path ends in
                        // .m3u8, compared with case, so files still being recorded are never
                        // modified.
                        if (!video.isRecording() && StringsKt.endsWith(videoPath, ".m3u8", false)) {
                            File file = new File(videoPath);
                            // A finished recording gets an end tag so it plays as a complete playlist
                            try {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8), 8192);
                                boolean hasEndList = false;
                                try {
                                    // Reads until the end of the file or the first line that
                                    // starts with the end tag once trimmed; that first match ends
                                    // the scan.
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        if (StringsKt.startsWith(StringsKt.trim(line).toString(), "#EXT-X-ENDLIST", false)) {
                                            hasEndList = true;
                                            break;
                                        }
                                    }
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(reader, th);
                                    throw th;
                                }
                                CloseableKt.closeFinally(reader, null);
                                if (!hasEndList) {
                                    // Opened in append mode, so the existing playlist lines are
                                    // kept and the tag is added on its own line.
                                    FileOutputStream stream = new FileOutputStream(file, true);
                                    try {
                                        byte[] bytes = "\n#EXT-X-ENDLIST\n".getBytes(Charsets.UTF_8);
                                        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                                        stream.write(bytes);
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(stream, th);
                                        throw th;
                                    }
                                    CloseableKt.closeFinally(stream, null);
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        // An empty path opens nothing and attaches no listeners.
                        if (videoPath.length() != 0) {
                            HashMap headers = new HashMap<>();
                            // The options gathered above are copied into the map passed as
                            // openVideo's headers argument; when no play time was saved this map
                            // is empty.
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                headers.put((String) entry.getKey(), entry.getValue());
                            }
                            // Surrounding whitespace is trimmed off the path before it is parsed
                            // into a Uri.
                            Uri uri = Uri.parse(StringsKt.trim(videoPath).toString());
                            IjkVideoView videoView = activity.player;
                            if (videoView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            Intrinsics.checkNotNull(uri);
                            videoView.openVideo(uri, null, headers);
                            IjkVideoView videoView1 = activity.player;
                            if (videoView1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            // Playback is requested right after opening, and the listeners below
                            // are attached afterwards on every selection change.
                            videoView1.startPlayback();
                            IjkVideoView videoView2 = activity.player;
                            if (videoView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            // The same PlayerCompletionListener class, built with this activity,
                            // is used for both the prepared and the completion callbacks.
                            videoView2.setOnPreparedListener(new PlayerCompletionListener(activity));
                            IjkVideoView videoView3 = activity.player;
                            if (videoView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            videoView3.setOnErrorListener(new PlayerEventListener(1, activity));
                            View videoView4 = activity.player;
                            if (videoView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            // The key listener is set on the video view itself, alongside the
                            // activity's onKeyDown mapping.
                            videoView4.setOnKeyListener(new DpadEditKeyListener(3));
                            IjkVideoView videoView5 = activity.player;
                            if (videoView5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            videoView5.setOnInfoListener(new PlayerInfoListener(0));
                            IjkVideoView videoView6 = activity.player;
                            if (videoView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            videoView6.setOnCompletionListener(new PlayerCompletionListener(activity));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }

        // Removes the registration left by an earlier onStart so that only one observer reacts to
        // position changes.
        if (this.positionObserver != null) {
            liveData.removeObserver(this.positionObserver);
        }
        // Cleared because the registration below already delivers the current position and opens
        // the video, so onResume must not register again.
        this.playerReleased = false;
        this.positionObserver = new ScreenEventObserver(9, new PositionObserver());
        // Registered with this activity as the lifecycle owner, so the LiveData delivers values
        // only while the activity is at least started.
        liveData.observe(this, this.positionObserver);
    }

    @Override
    public final void onStop() {
        IjkVideoView ijkVideoView = this.player;
        if (ijkVideoView != null) {
            // Playback stops before the superclass onStop runs; onPause has already saved progress
            // and released the player by this point.
            ijkVideoView.stopPlayback();
            super.onStop();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("player");
        throw null;
    }
}
