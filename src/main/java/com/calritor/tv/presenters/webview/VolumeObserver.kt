/*
 * Turns system volume-change broadcasts into listener calls carrying the current music-stream
 * volume. VolumeChangeReceiver checks the action and the stream type, then reads the level from
 * its owner's AudioManager and passes it to the owner's volumeListener. The receiver reaches its
 * owner through a weak reference.
 */
package com.calritor.tv.presenters.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import java.lang.ref.WeakReference

class VolumeObserver(
    val context: Context
) {
    /**
     * Gets the music-stream volume; while it is null, matching broadcasts are dropped without
     * reading the volume.
     */
    var volumeListener: VolumeListener? = null
    var receiver: VolumeChangeReceiver? = null
    var isReceiverRegistered = false
    /**
     * Looked up once through the application context and reused by the receiver on every matching
     * broadcast.
     */
    val audioManager: AudioManager =
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    interface VolumeListener {
        fun onVolumeChanged(currentVolume: Int)
    }

    class VolumeChangeReceiver(owner: VolumeObserver) : BroadcastReceiver() {
        /**
         * Held weakly so the receiver does not keep its VolumeObserver reachable; once the owner
         * is collected, onReceive does nothing.
         */
        val owner: WeakReference<VolumeObserver>

        init {
            this.owner = WeakReference(owner)
        }

        override fun onReceive(context: Context, intent: Intent?) {
            // The volume-changed action and its stream-type extra are hidden in the SDK, so they are spelled out here
            if (intent != null && intent.action == "android.media.VOLUME_CHANGED_ACTION") {
                val streamType =
                    intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                // Broadcasts for other streams, or without the extra (default -1), are ignored.
                if (streamType == AudioManager.STREAM_MUSIC) {
                    val owner = owner.get()
                    val listener = owner?.volumeListener
                    if (owner != null && listener != null) {
                        val streamVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        // A negative level is not passed on to the listener.
                        if (streamVolume >= 0) {
                            listener.onVolumeChanged(streamVolume)
                        }
                    }
                }
            }
        }
    }
}
