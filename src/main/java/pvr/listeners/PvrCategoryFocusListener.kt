/*
 * Handles events from the PVR video list. When a video is bound, the category list moves to that
 * video's group. When the item changes in select mode, only that item is redrawn. Outside select
 * mode, the adapter's videos are copied into the view model, the position is selected and
 * LocalPlayerActivity is opened. onClear only switches select mode on, and every other callback
 * does nothing or returns false.
 */
package pvr.listeners

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import app.dialog.ViewCallback
import app.programs.EpgEntry
import com.calritor.tv.presenters.local.LocalPlayerActivity
import com.calritor.tv.presenters.local.PvrListFragment
import app.ui.list.GenreAdapter as PvrCategoryAdapter
import app.ui.list.PvrVideoAdapter
import com.calritor.tv.room.data.model.live.PvrVideo

/**
 * Listens to PVR video list events, keeps the category list selection in step and starts playback.
 */
class PvrCategoryFocusListener(private val fragment: PvrListFragment,
                               private val videoAdapter: PvrVideoAdapter) : ViewCallback<PvrVideo> {
    override fun onSelect(item: Any?): Boolean {
        return false
    }

    override fun onDispatch(entry: EpgEntry?, direction: ViewCallback.Direction?) {
    }

    override fun onUpdate(id: Int, item: Any?) {
    }

    override fun onClear() {
        if(!videoAdapter.selectMode) {
            videoAdapter.selectMode = true
        }
    }

    override fun onBind(item: PvrVideo?, position: Int, highlight: Boolean) {
        if(item != null) {
            // Negative indexes are ignored below, and so is the index that is already selected, so
            // the selection is set only when it actually moves.
            var page = (fragment.categoriesView.adapter as PvrCategoryAdapter).indexOfGroup(item)

            if(page >= 0 && page != fragment.categoriesView.selectedPosition) {
                fragment.categoriesView.selectedPosition = page
            }
        }
    }

    override fun onChange(position: Int, item: Any?) {
        if (item != null) {
            // In select mode the item is only redrawn; otherwise the whole list is played from here.
            if(videoAdapter.selectMode) {
                videoAdapter.notifyItemChanged(position)
            } else {
                var vm = fragment.videoViewModel
                var vids = videoAdapter.videos

                // The view model's list is replaced with the adapter's full list, so the position
                // refers to the same video in both when selectItem runs.
                vm.items.clear()
                vm.items.addAll(vids)
                fragment.videoViewModel.selectItem(position)

                // The player is started only after the view model holds both the list and the
                // selection.
                fragment.startActivity(Intent(fragment.context, LocalPlayerActivity::class.java))
            }
        }
    }

    override fun onInvoke(action: (() -> Unit)?): Boolean {
        return false
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
