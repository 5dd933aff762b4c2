package app.vod

import androidx.leanback.widget.VerticalGridView
import com.calritor.tv.presenters.vod.adapter.VideoDetailAdapter
import kotlin.jvm.internal.Ref

internal class ListRefreshRunnable(
    private val fragment: VideoDetailFragment, private val gridContent: VerticalGridView, private val list: ArrayList<Any>,
    private val minVisible: Int, private val maxInvisible: Int, private val displayPos: Ref.IntRef
) : Runnable {
    override fun run() {
        if (fragment.isAdded && !fragment.isDetached) {
            (gridContent.adapter as VideoDetailAdapter).submitList(list)
            if (minVisible == -1 || maxInvisible == -1) {
                gridContent.selectedPosition = displayPos.element
            }
        }
    }

}
