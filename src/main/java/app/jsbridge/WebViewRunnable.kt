/*
 * Carries one deferred action for a WebViewActivity, chosen by the public constructor that built
 * it. Mode 0 plays a command string in the activity's player, while any other mode opens a URL in
 * a new WebView. The private mode field is set only through those constructors, so run dispatches
 * on 0 versus everything else.
 */
package app.jsbridge

import android.net.Uri
import android.util.Log
import android.webkit.WebView
import app.livetv.MediaPlayerListener
import menu.MenuKeyListener
import pvr.listeners.PlayerInfoListener
import com.calritor.tv.presenters.webview.WebViewActivity
import java.util.HashMap

class WebViewRunnable private constructor(
        val mode: Int,
        val command: String,
        val activity: WebViewActivity
) : Runnable {

    /**
     * Argument order picks the mode: command then activity gives 0 (play), activity then url gives
     * 1 (open page).
     */
    constructor(command: String, activity: WebViewActivity) : this(0, command, activity)

    constructor(activity: WebViewActivity, url: String) : this(1, url, activity)

    override fun run() {
        when (mode) {
            0 -> {
                if (command.isNotEmpty()) {
                    Log.i("WebViewActivity", "playCmd now [$command]")
                    // Everything before the first http is dropped, and a command without http does
                    // nothing.
                    val start = command.indexOf("http")
                    if (start >= 0) {
                        val url: String = command.substring(start)
                        Log.i("WebViewActivity", "url now [$url]")
                        val header = HashMap<String, String>()
                        header["User-Agent"] = activity.gStb.nativePlayer.getProperty("ua") as String
                        // Example: if the URL ends with position:30, group 1 is 30, so seek_to
                        // becomes 30000, and position:30 is stripped from the URI passed to
                        // openVideo.
                        val seekTo = Regex("position:(\\d+)").find(url)?.groupValues
                        if (!seekTo.isNullOrEmpty() && seekTo.size > 1)
                            header["seek_to"] = seekTo[1].toInt().times(1000).toString()
                        activity.player?.playerIsLive = true
                        activity.player?.openVideo(
                                Uri.parse(url.replace(Regex("position:(\\d*)"), "").trim()),
                                header,
                                null
                        )
                        activity.player?.startPlayback()
                        // Listeners are attached after startPlayback, and the same
                        // PlaybackReadyListener type serves both the prepared and the completion
                        // events.
                        activity.player?.setOnPreparedListener(PlaybackReadyListener(activity))
                        activity.player?.setOnErrorListener(MediaPlayerListener(2, activity))
                        activity.player?.setOnKeyListener(MenuKeyListener(3))
                        activity.player?.setOnInfoListener(PlayerInfoListener(2))
                        activity.player?.setOnCompletionListener(PlaybackReadyListener(activity))
                    }
                }
            }
            else -> {
                // Opens the URL in a new WebView placed on top of the container
                val view = WebView(activity)
                // The new view is configured before it is attached and loaded, then raised and
                // focused above the views already in the container.
                activity.configureWebView(view)
                activity.container.addView(view)
                view.loadUrl(command)
                view.bringToFront()
                view.requestFocus()
            }
        }
    }
}
