/*
 * Writes a subtitle text and an optional progress value into one VideoDetailAdapter item holder
 * when run, and does nothing once the fragment is no longer added or has been detached.
 */
package app.vod

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.VideoDetailAdapter
import kotlin.jvm.internal.Ref

class ProgressUpdater(
    private val fragment: VideoDetailFragment,
    private val adapter: VideoDetailAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val text: String?,
    private val progress: Ref.ObjectRef<Int?>
) : Runnable {
    override fun run() {
        if (fragment.isAdded && !fragment.isDetached) {
            val itemHolder = holder as VideoDetailAdapter.ItemViewHolder
            // The progress is read through the shared reference at run time, so the latest value
            // is the one shown; null hides the bar and leaves its value as it was.
            val showProgress = progress.element != null
            val progressValue = progress.element
            itemHolder.subtitleView.visibility = if (text != null) View.VISIBLE else View.GONE
            itemHolder.progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE
            itemHolder.subtitleView.text = text
            progressValue?.let {
                if (showProgress) itemHolder.progressBar.progress = it
            }
        }
    }
}
