package app.jsbridge

import com.calritor.tv.presenters.webview.WebViewActivity
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Tells the portal page about the web player: prepared is "stream info got" (2) and "playback
 * started" (4), completion is "end of stream" (1), as stbEvent.onEvent codes.
 */
class PlaybackReadyListener(private val activity: WebViewActivity) : IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {
    private fun fire(code: Int) {
        activity.webViews.lastOrNull()?.evaluateJavascript("stbEvent.onEvent(\"$code\");", JsResultCallback(1))
    }

    override fun onPrepared(mp: IMediaPlayer?) {
        fire(2)
        fire(4)
    }

    override fun onCompletion(mp: IMediaPlayer?) {
        fire(1)
    }
}
