/*
 * Handles events from the PVR category list. When a category row is bound, it checks whether the
 * currently selected video already belongs to that position. If it does not, the first video in
 * the video list equal to the bound item is selected. Every other callback does nothing or returns
 * false.
 */
package pvr.listeners

import android.view.KeyEvent
import android.view.View
import app.dialog.ViewCallback
import app.programs.EpgEntry
import com.calritor.tv.presenters.local.PvrListFragment
import app.ui.list.GenreAdapter as PvrCategoryAdapter
import app.ui.list.PvrVideoAdapter
import com.calritor.tv.room.data.model.live.PvrVideo

/**
 * Listens to PVR category list events and keeps the video list selection in step.
 */
class PvrVideoFocusListener(private val fragment: PvrListFragment,
                            private val categoryAdapter: PvrCategoryAdapter) : ViewCallback<PvrVideo> {
    override fun onSelect(item: Any?): Boolean {
        return false
    }

    override fun onDispatch(entry: EpgEntry?, direction: ViewCallback.Direction?) {
    }

    override fun onUpdate(id: Int, item: Any?) {
    }

    override fun onClear() {
    }

    override fun onBind(item: PvrVideo?, position: Int, highlight: Boolean) {
        if(item != null) {
            var page = fragment
            var adapter = (page.videosView.adapter as PvrVideoAdapter)
            var video = adapter.getVideoAt(page.videosView.selectedPosition)
            // When no video is selected the result is -1, which never equals a bound position, so
            // the selection is then moved.
            var ndx = if(video != null) { categoryAdapter.indexOfGroup(video) } else { -1 }

            // Only move the video selection when the selected video is not already in this category.
            if(ndx != position) {
                // Category rows hold each group's first recording, so indexOf finds it in the
                // video list; -1 leaves the selection unchanged.
                ndx = adapter.videos.indexOf(item)

                if(ndx >= 0 && ndx != page.videosView.selectedPosition) {
                    page.videosView.selectedPosition = ndx
                }
            }
        }
    }

    override fun onChange(position: Int, item: Any?) {
    }

    override fun onInvoke(action: (() -> Unit)?): Boolean {
        return false
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
