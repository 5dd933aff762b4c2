package jsbridge

import com.calritor.tv.presenters.webview.WebViewActivity

/** A player call of the portal page, run on the UI thread: kind 1 seeks to value seconds, kind 0 picks subtitle track value. */
class PlayerActionRunnable(private val value: Int, private val kind: Int, private val activity: WebViewActivity) : Runnable {
    override fun run() {
        val player = activity.player ?: return
        if (kind == 1) player.seekToPosition(value * 1000L) else if (value >= 0) player.selectTrack(value)
    }
}
