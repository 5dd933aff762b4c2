package app.radio

import com.calritor.tv.presenters.radio.RadioActivity
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The radio player's prepared and completion listener. A prepared stream starts, resets the
 * reconnect delay to 3 s and tells the overlays; a stream that ends (a live station should not)
 * is reconnected after that delay.
 */
class PlaybackListener(private val activity: RadioActivity) : IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener {
    override fun onPrepared(mp: IMediaPlayer?) {
        mp?.start()
        activity.retryLimit = 3
        activity.getVideoView().setLoading(false)
        for (callback in activity.listeners) {
            callback.onOverlayEvent()
        }
    }

    override fun onCompletion(mp: IMediaPlayer?) {
        activity.scheduleReconnect(activity.retryLimit * 1000)
    }
}
