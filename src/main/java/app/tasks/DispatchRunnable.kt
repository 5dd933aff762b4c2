/*
 * Runs one of several UI chores picked by the from code, casting target to the type that code
 * expects; a mismatched target throws ClassCastException. The codes cover a guide refresh, grid
 * focus, clearing cached XML and EPG databases, trimming IjkVideoView's recycle queue, inserting a
 * portal create entry, stopping QR polling and a periodic VOD playback check. Any other code shows
 * the web activity's exit dialog.
 */
package app.tasks

import android.util.Log
import androidx.leanback.widget.VerticalGridView
import app.portal.PortalsFragment
import app.portal.PortalsListAdapter
import app.portal.QrCodeDialogFragment
import app.vod.VideoDetailFragment
import com.calritor.guide.row.CyneRenRowGridView
import com.calritor.tv.ManageSpaceActivity
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.presenters.vod.VodPlayActivity
import com.calritor.tv.presenters.webview.WebViewActivity
import java.io.File

class DispatchRunnable(
        val from: Int,
        val target: Any
) : Runnable {
    override fun run() {
        when (from) {
            0 -> {
                with(target as GuideChannelsAdapter.GuideChannelViewHolder) {
                    adapter.update()
                }
            }
            1 -> {
                with(target as CyneRenRowGridView) {
                    requestFocus()
                }
            }
            2 -> {
                with(target as ManageSpaceActivity) {
                    // Only .xml files in filesDir and epg_*.db files in the databases directory
                    // beside it are deleted, and the activity finishes even when filesDir is
                    // missing.
                    if (filesDir.exists()) {
                        filesDir.listFiles()
                            .filter { it.name.endsWith(".xml") }
                            .forEach { it.delete() }
                        val path = "${filesDir.absolutePath}/../databases"
                        val dbPath = File(path)
                        if (dbPath.exists())
                            dbPath.listFiles()
                                .filter { it.name.startsWith("epg_") && it.name.endsWith(".db") }
                                .forEach { it.delete() }
                    }
                    finish()
                }
            }
            3 -> {
                with(target as IjkVideoView) {
                    // The body runs at least once, so one player is polled even when the queue is
                    // short. Polling is locked, but release happens outside the lock. Example:
                    // with 8 queued, three are released and five stay.
                    do {
                        val mp = synchronized(recycleLock) {
                            recycleQueue.poll()
                        }
                        Log.e("IjkVideoView", "media player release... ")
                        mp?.release()
                        Log.e("IjkVideoView", "media player reset done... " + recycleQueue.size)
                    } while (recycleQueue.size > 5)
                }
            }
            4 -> {
                with(target as PortalsFragment) {
                    with(portals_lists.adapter as PortalsListAdapter) {
                        addCreateEntry(entities)
                        // The notified position is the last index of entities, or 0 when
                        // addNewAtTop is set.
                        notifyItemInserted(if (!addNewAtTop) (entities.size - 1) else 0)
                    }
                }
            }
            5 -> {
                with(target as QrCodeDialogFragment) {
                    listener?.stopQrPolling()
                }
            }
            6 -> {
                with(target as VideoDetailFragment) {
                    // playing check
                    if (progressTimer != null) {
                        // Playing means play mode 0 with no player message showing, and the grids
                        // after the first are refreshed only when this state flips.
                        val isPlaying = viewModel.playMode == 0
                                && !(requireActivity() as VodPlayActivity).player.isMessageShowing()
                        if (isPlaying != this.isLoaded) {
                            this.isLoaded = isPlaying
                            gridViews.forEachIndexed { index, item ->
                                with(item as VerticalGridView) {
                                    if (index != 0)
                                        adapter?.notifyDataSetChanged()
                                }
                            }
                        }

                        // Loading check
                        val isLoadingError = (requireActivity() as VodPlayActivity)
                                .player
                                .playStatus < 2
                        // A play status below 2 counts as a loading error and forces the loading
                        // indicator on; otherwise the indicator follows play mode 2.
                        host?.setLoading(if (isLoadingError) true else viewModel.playMode == 2)
                        if (viewModel.playMode == 2 || isLoadingError) {
                            // Example with pageSize 3: starting from -1, the index becomes 0 and
                            // then 1. After ticks giving 2 and 3, it resets to 0 and the next
                            // image, wrapping to 0, is shown. An image therefore changes every
                            // third tick until the index returns to -1.
                            if (backdropIndex == -1) backdropIndex = 0
                            if (backdropIndex >= 0) backdropIndex++
                            if (backdropIndex >= pageSize) {
                                backdropIndex = 0
                                imagePosition++
                                if (imagePosition < 0 || imagePosition >= imageList.size) imagePosition =
                                    0
                                if (imageList.isNotEmpty())
                                    host?.showError(
                                        imageList[imagePosition]
                                    )
                            }
                        } else
                            backdropIndex = -1
                    }
                }
            }
            else -> {
                // Any code other than 0 through 6 shows the web activity's exit dialog.
                with(target as WebViewActivity) {
                    showExitDialog()
                }
            }
        }
    }
}
