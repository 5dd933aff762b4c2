package app.livetv

import android.content.DialogInterface
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.adapter.EditBoxAdapter
import app.adapter.EditBoxAdapter.ItemData
import app.base.BaseDialogFragment
import app.common.DelayedAction
import app.datasource.GenreChannelPosition
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.TimeTickReceiver
import app.dialog.ViewCallback
import app.programs.EpgEntry
import app.programs.GenreSelection
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import app.tv.guide.GenreListAdapter
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tvrecyclerview.VerticalGridView
import solver.BitUtils

/**
 * Live TV overlay dialog. It listens for global focus, layout and key events, and drives the
 * genre, channel, EPG and edit-box lists.
 */
class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    lateinit var viewModel: LiveViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var clockView: TextView
    lateinit var leftMoreView: ImageView
    lateinit var dayViewTitle: TextView
    lateinit var dayView: VerticalGridView
    lateinit var genreView: VerticalGridView
    lateinit var genresAdapter: GenreListAdapter
    lateinit var channelsView: VerticalGridView
    lateinit var hintText: TextView
    lateinit var helpMenu: androidx.leanback.widget.VerticalGridView
    lateinit var channelTitle: TextView
    lateinit var epgGridView: androidx.leanback.widget.VerticalGridView
    lateinit var epgViewTitle: TextView
    lateinit var epgViewTitleImg: ImageView
    var currentEpgProgress: ProgressBar? = null
    var currentEpgDesc: TextView? = null
    lateinit var editBox3: VerticalGridView
    lateinit var editBox: androidx.leanback.widget.VerticalGridView
    lateinit var editBox2: androidx.leanback.widget.VerticalGridView

    var needsRefresh = false
    var hasPendingSwitch = false
    var genreChanged = false
    var lastFocusId = View.NO_ID
    var viewMode = 0
    var savedPosition = 0
    var pendingState: LiveViewModel.TvFocusParams? = null
    var focusedViewId = View.NO_ID
    var edgeReached = false
    var currentGenre: String? = null
    val positionLiveData = MutableLiveData<Int>(0)
    var channelHost: OverlayController? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    var viewModelFactory: androidx.lifecycle.b0_2.b_2? = null
    val timeTickReceiver = TimeTickReceiver()
    val handler = Handler()
    lateinit var channelInfo: ConstraintLayout
    lateinit var epgDetail: ConstraintLayout

    override fun isSeriesAvailable(): Boolean {
        return false
    }

    override fun isSearchAvailable(): Boolean { return false }

    /**
     * Each call with show = true installs a fresh adapter and listener, so earlier selection state
     * in editBox2 is not kept.
     */
    fun showEditBox2(show: Boolean) {
        if (show) {
            editBox2.adapter = EditBoxAdapter()
            var adapter = editBox2.adapter as EditBoxAdapter
            adapter.selectionListener = object : ViewCallback {
                override fun onChange(extra: Int, data: Any?) {
                    // Callbacks with null data are ignored.
                    data?.run {
                        // The item with id "1" opens the input box instead of a group
                        if ((this as ItemData).id == "1") {
                            setInputBoxVisible(R.id.edit_box2, true)
                        } else {
                            // Order matters: the channels are added first, then the genre list is
                            // rebuilt, then the channel scroll is restored against the rebuilt
                            // list.
                            addSelectedChannels(this.id)
                            refreshGenres()
                            restoreChannelScroll()
                        }
                    }
                }
                override fun <T> onBind(data: T, index: Int, isSelected: Boolean) {
                    val itemData = data as ItemData?

                }
                override fun onSelect(data: Any?): Boolean {
                    val itemData = data as ItemData?
                    return false
                }
                override fun onClear() {}

                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    return false
                }

                override fun onUpdate(index: Int, data: Any?) {
                    val itemData = data as ItemData?

                }

                override fun onInvoke(action: DelayedAction): Boolean {
                    return false
                }

                override fun onDispatch(
                    source: EpgEntry,
                    direction: ViewCallback.Direction,
                ) {
                    val event = source as ItemData
                }
            }
            adapter = editBox2.adapter as EditBoxAdapter
            adapter.updateItems(buildGroupMenuItems())
            // When the box is already visible, only its items are refreshed, so it is not moved
            // again.
            if(editBox2.visibility ==View.VISIBLE ) return
            // Placed directly to the right of editBox, top-aligned with it.
            editBox2.x = editBox.x + editBox.width
            editBox2.y = editBox.y
            editBox2.visibility = View.VISIBLE
        } else {
            editBox2.visibility = View.GONE
        }
    }

    fun showEditBox3(show: Boolean) {
        if (show) {
            editBox3.adapter = EditBoxAdapter()
            var adapter = editBox3.adapter as EditBoxAdapter
            adapter.selectedPosition = 15
            adapter.selectionListener = object : ViewCallback {
                override fun onChange(extra: Int, data: Any?) {
                    data?.run {
                        (this as ItemData).isSelected = !this.isSelected
                        genreChanged = true
                    }
                }
                override fun <T> onBind(data: T, index: Int, isSelected: Boolean) {
                    val itemData = data as ItemData?

                }
                override fun onSelect(data: Any?): Boolean {
                    val itemData = data as ItemData?
                    return false
                }
                override fun onClear() {}

                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    return false
                }

                override fun onUpdate(index: Int, data: Any?) {
                    val itemData = data as ItemData?

                }

                override fun onInvoke(action: DelayedAction): Boolean {
                    return false
                }

                override fun onDispatch(
                    source: EpgEntry,
                    direction: ViewCallback.Direction,
                ) {
                    val event = source as ItemData
                }
            }

            adapter.editable = true
            val items = java.util.ArrayList<ItemData>()
            // Smart genres and hidden genres are left out of the list. Every genre that stays must
            // have a non-null deepId, or the !! throws.
            viewModel.getLiveGenres(false)?.filterNot {
                it.isSmartGenre
            }?.forEach { g ->
                if (!g.isHidden) {
                    items.add(ItemData(g.genreName,g.deepId!!,R.drawable.ic_hidden,R.drawable.ic_hidden_disable,true,g.isFavorite))
                }
            }
            adapter = editBox3.adapter as EditBoxAdapter
            adapter.updateItems(items)
            // The box is positioned only on first show, so reopening it keeps its place.
            if (editBox3.visibility != View.VISIBLE) {
                editBox3.x = editBox.x + editBox.width
                editBox3.visibility = View.VISIBLE
            }
            val i = viewModel.getCurrentGenreId()
            // If more than one item matches the current genre id, the last match is selected.
            items.forEachIndexed { index, itemData ->
                if (itemData.id == i) {
                    editBox3.selectedPosition = index
                }
            }
        } else {
            // Without a pending toggle, hiding does not touch the genres or the playback status.
            if (genreChanged) {
                // The selected genre is read before refreshGenres(), because the rebuilt list may
                // have a different order or length. If the selection is past the end, the last
                // item is used.
                val count = genresAdapter.itemCount
                var currentItem:GenreSelection? = null
                if (genreView.selectedPosition < count) {
                    currentItem = genresAdapter.getItemAt(genreView.selectedPosition)
                } else {
                    currentItem = genresAdapter.getItemAt(count - 1)
                }
                genreView.selectedPosition
                saveEditBoxChecks()
                refreshGenres()
                genreChanged = false
                if (currentItem == null) {
                    genreView.selectedPosition
                    return
                }
                // The row is found again by name in the rebuilt adapter.
                val position = genresAdapter.indexOfGenre(currentItem.genreName)

                if (position >= 0) {
                    // 找到了对应的项目
                    handler.postDelayed(PostRunnable(position, 0, this), 10)
                } else {
                    // 没找到，使用默认位置
                    val count = genresAdapter.itemCount
                    currentItem = if (genreView.selectedPosition < count) {
                        genresAdapter.getItemAt(genreView.selectedPosition)
                    } else {
                        genresAdapter.getItemAt(count - 1)
                    }
                    if (currentItem == null) {
                        genreView.selectedPosition
                        return
                    }
                }
                genreView.selectedPosition
                // 进入第一个节目
                val genreId = viewModel.getCurrentGenreId()
                if (currentItem.genreName != viewModel.getCurrentGenreId()) {
                    viewModel.setGenre(currentItem.genreName)
                }
                val status = viewModel.statusLive.value ?: return
                val oldGenre = viewModel.getGenre(status.genreId)
                // The channel is reset to index 0 of the chosen genre only when the previous
                // status genre no longer exists or is a favourite.
                if (oldGenre == null || oldGenre.isFavorite) {
                    val channel = viewModel.getChannelAt(0, currentItem.genreName)
                    viewModel.updateStatus(
                        GenreChannelPosition(
                            0,
                            currentItem.genreName,
                            channel?.genreName ?: ""
                        )
                    )
                    if (isGenreSelectable(currentItem)) {
                        edgeReached = true
                        val activity = requireActivity()
                        if (activity is LiveActivity) {
                            activity.resetPlayer()
                        }
                    } else {
                        viewModel.setSelectedGenre(currentItem.genreName)
                        viewModel.reapplyStatus()
                    }
                }
                // This runs only after a toggle; a plain hide skips it.
                postLayoutUpdate()
            }
            editBox3.visibility = View.GONE
        }
    }

    /**
     * Writes the editBox3 check marks back to the genres. Each checked item becomes a favourite,
     * and each unchecked item stops being one.
     */
    fun saveEditBoxChecks() {
        val items = java.util.ArrayList<SelectData>()
        (editBox3.adapter as EditBoxAdapter).items.forEach {
            items.add(SelectData(it.id, it.isSelected))
        }
        items.size
        viewModel.getLiveGenres(false)?.filterNot {
            it.isSmartGenre
        }?.let {
            var firstGenre: GenreSelection? = null
            var catSet = 0
            items.forEach { e ->
                val genre = viewModel.getGenre(e.id) ?: return@forEach
                if (firstGenre == null) firstGenre = genre
                genre.isFavorite = e.isSelected
                if (genre.isFavorite) {
                    catSet++
                }
                // This is set for every matched item, even when its flag did not change.
                needsRefresh = true
            }
            // When every genre ended up checked, the first one is unchecked again
            if (firstGenre != null && catSet == it.size) {
                firstGenre!!.isFavorite = false
            }
        }
    }

    override fun isRecordAvailable(): Boolean { return false }

    override fun isSubtitleAvailable(): Boolean {
        // Every path in this method returns true. It either shows a toast or toggles the sort
        // order.
        if (BitUtils.getBits(viewModel.playMode,1) > 0){
            Toast.makeText(
                requireContext(),
                getString(R.string.dont_support_operate),
                Toast.LENGTH_SHORT
            ).show()
            return true
        }
        // The channel sort toggles between "name" and "number" only while the channel list has
        // focus and playback is running. The saved setting and the playback URL are updated
        // together.
        if (channelsView.hasFocus()){
            if (viewModel.isPlaying()) {
                if (settingViewModel.settings.channelSortBy == "name") {
                    settingViewModel.saveChannelSortBy("number")
                    viewModel.setPlaybackUrl("number")
                } else {
                    settingViewModel.saveChannelSortBy("name")
                    viewModel.setPlaybackUrl("name")
                }
                return true
            }
        }
        Toast.makeText(
            requireContext(),
            getString(R.string.dont_support_operate),
            Toast.LENGTH_SHORT
        ).show()
        return true
    }

    fun openSearchMenu() {
        if (viewModel.isPlaying() ) {
            // This marker value is set before dismiss(), so it is already in place when dismissal
            // runs.
            currentGenre = "searchMenu"
            dismiss()
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.dont_support_wait_channels,getString(R.string.search)),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun isFavoriteAvailable(): Boolean {
        return false
    }


}
