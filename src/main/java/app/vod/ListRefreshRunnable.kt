/*
 * Runnable that swaps a new item list into a VideoDetailAdapter and, when either minVisible or
 * maxInvisible is -1, restores the grid selection to the position held in displayPos.
 */
package app.vod

import androidx.leanback.widget.VerticalGridView
import app.adapters.VideoDetailAdapter
import kotlin.jvm.internal.Ref

internal class ListRefreshRunnable(
    private val fragment: VideoDetailFragment, private val gridContent: VerticalGridView, private val list: ArrayList<Any>,
    private val minVisible: Int, private val maxInvisible: Int, private val displayPos: Ref.IntRef
) : Runnable {
    override fun run() {
        // Does nothing once the fragment is not added or is detached.
        if (fragment.isAdded && !fragment.isDetached) {
            @Suppress("UNCHECKED_CAST")
            (gridContent.adapter as VideoDetailAdapter).setItems(list as List<VideoDetailAdapter.ItemData>)
            if (minVisible == -1 || maxInvisible == -1) {
                gridContent.selectedPosition = displayPos.element
            }
        }
    }

}
