package app.listeners

import android.os.Handler
import app.portal.QrCodeDialogFragment
import app.vod.TmdbFilmDetailFragment
import com.calritor.tv.presenters.local.LocalPlayerActivity
import com.calritor.tv.presenters.vod.VodFragment
import com.calritor.tv.presenters.webview.WebViewActivity

/**
 * Task posted to a handler or a view; kind picks what target is: 2 the local player (a progress
 * tick every second), 3 the QR code dialog (asks its host for fresh QR data), 4 the TMDB detail
 * screen, 5 the VOD screen (both after their grids were refilled), any other value the web portal
 * screen (its "reboot" command).
 */
class DelayedPostRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val activity = target as LocalPlayerActivity
                val player = activity.player ?: return
                // Position and duration are kept in seconds, as onPause stores them.
                val progress = activity.viewModel.progress
                if (player.isPlaying) {
                    progress.position = (player.getCurrentPosition() / 1000).toInt()
                    progress.duration = (player.getDuration() / 1000).toInt()
                }
                val handler: Handler = activity.handler
                handler.postDelayed(this, 1000L)
            }
            3 -> (target as QrCodeDialogFragment).listener?.requestQrRefresh()
            // The grids were just refilled; focus goes to the first one with content.
            4 -> (target as TmdbFilmDetailFragment).filmSearchView.requestFocus()
            5 -> with(target as VodFragment) { films_view.scrollToPosition(films_view.selectedPosition) }
            // The portal's reboot command starts the page again.
            else -> (target as WebViewActivity).recreate()
        }
    }
}
