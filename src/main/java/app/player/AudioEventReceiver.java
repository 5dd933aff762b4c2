/*
 * Keeps the mute state of an IjkVideoView's media player in step with system audio broadcasts, and
 * copies HDMI audio capabilities onto that view. onReceive first looks up the AudioManager and
 * then branches on the intent action. A mute change or volume change for stream type 3 sets the
 * player's mute flag from the current stream state. An HDMI plug broadcast replaces the view's
 * maximum channel count and its passthrough encoding list. Every other action leaves the player
 * untouched, and the receiver holds no state besides the view reference.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.calritor.tv.player.IjkVideoView;

import java.util.ArrayList;
import java.util.Objects;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class AudioEventReceiver extends BroadcastReceiver {
    /**
     * Every branch works on this view; the mute branches do nothing while its mediaPlayer is null.
     */
    public final IjkVideoView player;

    public AudioEventReceiver(IjkVideoView ijkVideoView) {
        this.player = ijkVideoView;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A null context, or a service that is not an AudioManager, ends handling before any
            // action is read.
            Object systemService = context == null ? null : context.getSystemService("audio");
            AudioManager audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
            if (audioManager == null) {
                return;
            }
            IjkVideoView ijkVideoView = this.player;
            if (Intrinsics.areEqual(intent.getAction(), "android.media.STREAM_MUTE_CHANGED_ACTION")
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 3) {
                // When the stream is unmuted, the player's mute still follows the volume: volume 0
                // passes 1 to setMute, and volume 5 passes 0.
                if (!audioManager.isStreamMute(3)) {
                    int streamVolume = audioManager.getStreamVolume(3);
                    IMediaPlayer mediaPlayer = ijkVideoView.mediaPlayer;
                    if (mediaPlayer == null) {
                        return;
                    }
                    mediaPlayer.setMute(streamVolume == 0 ? 1 : 0);
                    return;
                }
                // A muted stream passes 1 to setMute whatever the volume is.
                IMediaPlayer mediaPlayer = ijkVideoView.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setMute(1);
                    return;
                }
                return;
            }
            // Volume changes use the same rule as unmuting but do not check isStreamMute, so
            // volume 0 mutes the player and any higher level unmutes it even while the stream
            // reports muted.
            if (Intrinsics.areEqual(intent.getAction(), "android.media.VOLUME_CHANGED_ACTION")
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 3) {
                String tag = ijkVideoView.tag;
                audioManager.getStreamVolume(3);
                Objects.toString(context);
                Objects.toString(ijkVideoView.getContext());
                int streamVolume = audioManager.getStreamVolume(3);
                IMediaPlayer mediaPlayer = ijkVideoView.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setMute(streamVolume == 0 ? 1 : 0);
                    return;
                }
                return;
            }
            if (Intrinsics.areEqual(intent.getAction(), "android.media.action.HDMI_AUDIO_PLUG")) {
                intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 0);
                int[] encodings = intent.getIntArrayExtra("android.media.extra.ENCODINGS");
                // A broadcast without the channel extra sets the count to 2.
                int maxChannelCount = intent.getIntExtra("android.media.extra.MAX_CHANNEL_COUNT", 2);
                int[] aspectRatios = IjkVideoView.AspectRatios;
                ijkVideoView.maxAudioChannels = maxChannelCount;
                ArrayList<Integer> passthroughEncodings = ijkVideoView.passthroughEncodings;
                // The list is cleared before it is filled, so a broadcast without an encodings
                // array leaves it empty instead of keeping earlier entries.
                passthroughEncodings.clear();
                if (encodings != null) {
                    passthroughEncodings.addAll(ArraysKt.asList(encodings));
                }
                return;
            }
            String tag = ijkVideoView.tag;
            intent.getAction();
            intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
        }
    }
}
