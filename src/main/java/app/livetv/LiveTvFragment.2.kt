package app.livetv

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.l_2
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import app.dialog.BaseDialogFragment
import app.dialog.KeyRouter
import app.programs.GenreSelection
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import com.calritor.onlinetv1.R
import com.calritor.tv.common.adapter.HelpMenuAdapter
import app.adapter.HelpMenuData
import com.calritor.tv.presenters.live.adapter.LiveChannelsAdapter
import app.tv.guide.LiveEpgAdapter
import com.calritor.tv.presenters.live.adapter.LiveGenresAdapter
import com.calritor.tv.room.data.SettingDataSource.LauncherKeyAction
import com.calritor.tvrecyclerview.VerticalGridView

class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener, DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    private lateinit var genreView: VerticalGridView
    private lateinit var channelsView: VerticalGridView
    private lateinit var epgView: VerticalGridView
    private lateinit var dayView: VerticalGridView
    private lateinit var viewModel: LiveViewModel
    private lateinit var settingViewModel: SettingsViewModel
    private lateinit var helpMenu: androidx.leanback.widget.VerticalGridView
    private lateinit var helpMenu2: HorizontalGridView
    private var layoutType = 0
    /**
     * View.NO_ID means no list is in edit mode.
     */
    private var focusedViewId = View.NO_ID
    private var currentTab = "0"
    private lateinit var genresAdapter: LiveGenresAdapter
    private var channelsLoading = false
    private var needsRefresh = false
    private var autoRefresh = true
    private var focusedViewId2 = View.NO_ID
    private var epgCallback: LiveEpgAdapter.FocusState? = null
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Shows, refreshes or hides the key help menu; a null argument only refreshes a visible menu.
    private fun updateHelpMenu(show: Boolean?) {
        // Layout type 1 uses the horizontal help menu; every other type uses the vertical one.
        val menuView: BaseGridView = if (layoutType == 1) helpMenu2 else helpMenu
        val visible = show ?: if (menuView.visibility != View.VISIBLE) return else true
        if (visible) {
            if (menuView.adapter == null) {
                menuView.adapter = HelpMenuAdapter()
            }
            val adapter = menuView.adapter as HelpMenuAdapter
            val items = ArrayList<HelpMenuData>()
            val keyActions = settingViewModel.getKeyActions(1)
            // F3, GUIDE and INFO are never listed in the help menu
            val fixedKeys = settingViewModel.getFixedKeys().filter {
                it.key != "KEY_F3" && it.key != "KEY_GUIDE" && it.key != "KEY_INFO"
            }
            // The genre and channel lists list their edit actions first, then the Enter long-press
            // hint and then the fixed keys. Other views show only the fixed keys.
            if (genreView.hasFocus()) {
                for (mapping in keyActions) {
                    when (mapping.action) {
                        LauncherKeyAction.MOVE,
                        LauncherKeyAction.SORT,
                        LauncherKeyAction.HIDE,
                        LauncherKeyAction.LOCK,
                        LauncherKeyAction.RENAME,
                        LauncherKeyAction.DELETE -> {
                            items.add(HelpMenuData(mapping.keyName, mapping.action!!.getDescription(requireContext())))
                        }
                        else -> {}
                    }
                }
                // The long-press hint is added only when a key name is mapped to Enter.
                settingViewModel.findKeyName("KEY_ENTER")?.let {
                    items.add(HelpMenuData(it, getString(R.string.long_press_edit)))
                }
                fixedKeys.forEach {
                    items.add(HelpMenuData(it.keyName!!, getString(it.stringId)))
                }
            } else if (channelsView.hasFocus()) {
                for (mapping in keyActions) {
                    when (mapping.action) {
                        LauncherKeyAction.MOVE,
                        LauncherKeyAction.SORT,
                        LauncherKeyAction.HIDE,
                        LauncherKeyAction.LOCK,
                        LauncherKeyAction.RENAME,
                        LauncherKeyAction.DELETE,
                        LauncherKeyAction.FAVORITE,
                        LauncherKeyAction.RECORD -> {
                            items.add(HelpMenuData(mapping.keyName, mapping.action!!.getDescription(requireContext())))
                        }
                        else -> {}
                    }
                }
                settingViewModel.findKeyName("KEY_ENTER")?.let {
                    items.add(HelpMenuData(it, getString(R.string.long_press_edit)))
                }
                fixedKeys.forEach {
                    items.add(HelpMenuData(it.keyName!!, getString(it.stringId)))
                }
            } else {
                fixedKeys.forEach {
                    items.add(HelpMenuData(it.keyName!!, getString(it.stringId)))
                }
            }
            adapter.setItems(items)
            menuView.visibility = View.VISIBLE
        } else {
            menuView.visibility = View.GONE
        }
    }

    override fun isRecordingAvailable(): Boolean {
        return false
    }

    /**
     * Enters edit mode for the focused genre or channel list. The work is posted, but true is
     * returned at once to consume the key.
     */
    private fun handleFocusMove(): Boolean {
        return if (genreView.hasFocus()) {
            // The genre list is already in edit mode, so the key is left unhandled.
            if (focusedViewId != View.NO_ID) {
                return false
            }
            postAction {
                focusedViewId = R.id.genre_view
                currentTab = "8"
                val adapter = genreView.adapter as LiveGenresAdapter
                adapter.selectionMode = true
                adapter.reorderMode = true
                // Play mode 2 is dropped back to 1 and the saved genre and channel selection is
                // restored before editing.
                if (viewModel.playMode == 2) {
                    viewModel.playMode = 1
                    viewModel.setLastStatus(null)
                    viewModel.today = viewModel.getToday()
                    val genreId = viewModel.getCurrentGenreId()
                    val channelId = viewModel.getCurrentChannelId()
                    val index = viewModel.getCurrentIndex()
                    viewModel.reapplyStatus()
                    adapter.selectedId = genreId
                    val ccAdapter = channelsView.adapter as LiveChannelsAdapter
                    ccAdapter.dimmed = false
                    ccAdapter.setSelectedId(channelId)
                    ccAdapter.notifyItemChanged(index)
                }
                val item = genresAdapter.getItemAt(genreView.selectedPosition)
                val genreItems = getFilteredChannels("")
                // Any expanded genre is collapsed before the list is replaced.
                if (adapter.expandedId != "") {
                    adapter.expandedId = ""
                }
                markVisibleGenres()
                adapter.setGenres(genreItems)
                // If the selected genre is a smart-genre child that the new list no longer holds,
                // a click on its parent smart genre is posted.
                if (item != null && genreItems.indexOf(item) < 0 && item.isSmartGenreChild) {
                    val index = genresAdapter.indexOfGenre(item.smartGenreId)
                    handler.post(CategoryClickListener(index, 1, this@LiveTvFragment))
                }
                bumpCounter()
                setEditBoxVisible(true)
                viewModel.bypassCheck = true
            }
            true
        } else if (channelsView.hasFocus() && focusedViewId == View.NO_ID) {
            postAction {
                focusedViewId = R.id.channels_view
                currentTab = "8"
                val adapter = channelsView.adapter as LiveChannelsAdapter
                adapter.showChecked = true
                adapter.canSelect = true
                if (viewModel.playMode == 2) {
                    viewModel.playMode = 1
                    adapter.dimmed = false
                    (epgView.adapter as? LiveEpgAdapter)?.selectedId = null
                    viewModel.setLastStatus(null)
                    viewModel.today = viewModel.getToday()
                    val genreId = viewModel.getCurrentGenreId()
                    val channelId = viewModel.getCurrentChannelId()
                    viewModel.reapplyStatus()
                    adapter.setSelectedId(channelId)
                    genresAdapter.selectedId = genreId
                    val indices = l_2.Q(genreView.selectedPosition)
                    postPositions(indices)
                }
                // The visible day column means the focus layout must be switched back to the
                // channel list.
                if (dayView.visibility == View.VISIBLE) {
                    applyFocusLayout(R.id.channels_view, 1)
                }
                restoreChannelScroll()
                bumpCounter()
                setEditBoxVisible(true)
                viewModel.bypassCheck = true
            }
            true
        } else {
            false
        }
    }

    /**
     * Editing channels is only offered on tab "0", with the channel list focused and no channel
     * load in progress.
     */
    private fun handleChannelSelect(): Boolean {
        return if (
            currentTab == "0" &&
            channelsView.hasFocus() &&
            !channelsLoading
        ) {
            postAction {
                val item = genresAdapter.getItemAt(genreView.selectedPosition)
                // A hidden genre has its selected channels removed and saved instead of opening
                // the edit box.
                if (item == null || !item.isHidden) {
                    setEditBox2Visible(this, true)
                } else {
                    markChannelFavorite(item.genreName)
                    removeSelectedChannels(this)
                    viewModel.saveDbData(ResetFocusLambda(this))
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Pulls every live-marked channel of the current genre out as one block and reinserts it,
     * keeping their order. Returns the block's new start index, or -1 when the genre has no
     * channel list.
     */
    private fun moveFavoritesTo(target: Int): Int {
        val genreId = viewModel.getCurrentGenreId()
        // If the genre has no favorites yet, this marks the focused channel live so there is a
        // block to move.
        markChannelFavorite(genreId)
        var newGenreId = -1
        val channels = viewModel.repository.liveDataSource.channelsByGenre[genreId]
        if (channels != null) {
            val selectedItems = mutableListOf<ChannelInfo>()
            var selectedIndex = -1
            var iter = channels.iterator()
            var index = 0
            while (iter.hasNext()) {
                val item = iter.next()
                if (item.isLive) {
                    selectedItems.add(item)
                    iter.remove()
                    if (selectedIndex == -1) {
                        selectedIndex = index
                    }
                }
                ++index
            }
            // Here newGenreId holds the count of channels left after the block was removed.
            newGenreId = channels.size
            // Example with [a, b*, c, d*]: the remainder is [a, c] and selectedIndex is 1. A
            // target of -1 gives [a, b, d, c] and returns 1. A target of 5 gives [b, d, a, c] and
            // returns 0. A target of 1 gives [a, b, d, c].
            if (target == -1) {
                channels.addAll(selectedIndex, selectedItems)
                newGenreId = selectedIndex
            } else if (target > newGenreId) {
                if (selectedIndex != 0) {
                    channels.addAll(0, selectedItems)
                    newGenreId = 0
                } else {
                    channels.addAll(newGenreId, selectedItems)
                }
            } else {
                newGenreId = target
                channels.addAll(target, selectedItems)
            }
        }
        if (newGenreId != -1) {
            needsRefresh = true
        }
        return newGenreId
    }

    override fun isEpgAvailable(): Boolean {
        return false
    }

    /**
     * Only applies when the genre has no favorites. The channel at the focused row is then marked
     * live.
     */
    private fun markChannelFavorite(genreId: String) {
        if (viewModel.countFavorites(genreId) == 0) {
            val item = viewModel.getChannelAt(channelsView.selectedPosition, genreId)
            if (item != null) {
                item.isLive = true
            }
        }
    }

    /**
     * Smart genres are resolved to the genre they match and checked again. A smart genre that
     * matches itself is selectable only when pinned.
     */
    private fun isGenreSelectable(item: GenreSelection?): Boolean {
        if (item == null) {
            return false
        }
        // While an edit mode is active (focusedViewId set), this branch always returns false.
        if (!item.isSmartGenre || focusedViewId != View.NO_ID) {
            return (item.isPinned || item.rank > 0) && !viewModel.isSelectedGenre(item.genreName) && focusedViewId == View.NO_ID && !viewModel.isLocked()
        }
        val genreId = viewModel.pickGenreMatch(item)
        val result = viewModel.getGenre(genreId)
        return if (genreId != item.genreName) {
            isGenreSelectable(result)
        } else {
            item.isPinned
        }
    }
}
