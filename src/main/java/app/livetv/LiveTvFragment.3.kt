package app.livetv

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.adapter.EditBoxAdapter
import app.dialog.BaseDialogFragment
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.ViewCallback
import app.programs.ChannelInfo
import app.programs.EpgEntry
import app.programs.GenreSelection
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import app.tv.guide.GenreListAdapter
import app.tv.guide.LiveChannelsAdapter
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView

/**
 * Dialog fragment for the live TV channel and genre lists. It listens for global focus, layout and
 * key events so that menu actions can tell which list they apply to.
 */
class LiveTvFragment() : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {

    lateinit var viewModel: LiveViewModel
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var channelHost: OverlayController
    lateinit var epgViewTitleImg: ImageView
    lateinit var currentEpgProgress: ProgressBar
    lateinit var channelListBackground: View
    lateinit var rightList: VerticalGridView
    lateinit var rightMoreView: ImageView
    lateinit var hintText: TextView
    lateinit var dayView: androidx.leanback.widget.VerticalGridView
    lateinit var channelsView: VerticalGridView
    lateinit var genreView: VerticalGridView
    lateinit var clockView: TextView
    lateinit var channelTitle: TextView
    lateinit var inputBox: EditText
    lateinit var editBox: androidx.leanback.widget.VerticalGridView
    lateinit var editBox2: androidx.leanback.widget.VerticalGridView
    lateinit var editBox3: VerticalGridView
    lateinit var pendingState: LiveViewModel.TvFocusParams
    var hasPendingSwitch: Boolean = false
    lateinit var settingViewModel: SettingsViewModel
    var dismissListener: DialogInterface.OnDismissListener? = null
    lateinit var rootView: View
    var savedText: String? = null

    /**
     * These default to View.NO_ID, so no list-specific menu action runs until a list has taken
     * focus.
     */
    var lastFocusId = View.NO_ID
    var currentTab = "0"
    var genreSelected: Boolean = false
    var editBoxActive: Boolean = false
    var needsRefresh: Boolean = false

    /**
     * The menu actions branch on this id. An action runs only while it equals R.id.genre_view or
     * R.id.channels_view, and does nothing otherwise.
     */
    var focusedViewId = View.NO_ID

    /**
     * Observed only while the edit box is visible. The observer is added when the box is shown and
     * removed when it is hidden.
     */
    val selectedIndex = MutableLiveData(0)

    /**
     * Shows or hides the edit box.
     */
    fun setEditBoxVisible(show: Boolean) {
        val tag = selectedIndex
        // Every call with show=true installs a new adapter and callback, even if the box is
        // already visible.
        if (show) {
            // Create and set adapter
            editBox.adapter = EditBoxAdapter().apply {
                selectionListener = object : ViewCallback {
                    @Override
                    override fun onSelect(a: Any?): Boolean {
                        return false
                    }

                    @Override
                    override fun onClear() {}

                    @Override
                    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                        return false
                    }

                    @Override
                    override fun onUpdate(index: Int, a: Any?) {}

                    // Items "5" and "7" open their sub-box on focus and close it on focus loss,
                    // unless a sub-box is being used.
                    @Override
                    override fun onFocusChange(a: Any?, index: Int, hasFocus: Boolean) {
                        // A null item is ignored. Only items "5" and "7" react to focus.
                        val item = (a as EditBoxAdapter.ItemData?) ?: return
                        when (item.id) {
                            "5" -> if (hasFocus || !editBoxActive) showEditBox2(hasFocus)
                            "7" -> if (hasFocus || !editBoxActive) showEditBox3(hasFocus)
                        }
                    }

                    @Override
                    override fun onDispatch(a: EpgEntry?, direction: ViewCallback.Direction?) {}

                    @Override
                    override fun onChange(position: Int, a: Any?) {
                        when ((a as EditBoxAdapter.ItemData?)?.id) {

                            "0" -> {
                                applySelection()
                            }

                            "1" -> {
                                if (focusedViewId == R.id.genre_view) {
                                    setInputBoxVisible(R.id.edit_box, true)
                                    refreshGenres()
                                }
                            }

                            "2" -> {
                                if (focusedViewId == R.id.genre_view) {
                                    setInputBoxVisible(R.id.genre_view, true)
                                    refreshGenres()
                                }
                            }

                            "3" -> {
                                if (focusedViewId == R.id.genre_view) {              // genre delete
                                    // The genre under focus is marked before the list is read, so
                                    // it is included in getSelectedGenres().
                                    markCurrentGenreSelected()

                                    val repository = viewModel.repository

                                    val liveDataSource = repository.liveDataSource
                                    val selectedGenres = liveDataSource.getSelectedGenres()

                                    if (selectedGenres != null) {
                                        val visibleGenres = ArrayList<GenreSelection>()
                                        // The filtered genre list is built on a copy and then
                                        // assigned back in one step.
                                        visibleGenres.addAll(liveDataSource.genres)

                                        for (selectedGenre in selectedGenres) {
                                            if (selectedGenre.isHidden) {
                                                visibleGenres.remove(selectedGenre)
                                            }
                                        }

                                        liveDataSource.genres = visibleGenres

                                        // Drop the channel lists of the removed genres and update their counters
                                        for (selectedGenre in selectedGenres) {
                                            // Only hidden genres lose their channel lists.
                                            // Selected genres that are not hidden are kept.
                                            if (!selectedGenre.isHidden) {
                                                continue
                                            }

                                            val channelMap = liveDataSource.channelsByGenre
                                            val channels = channelMap[selectedGenre.genreName] ?: continue
                                            if (selectedGenre.isHidden) {
                                                for (channelInfo in channels) {
                                                    channelInfo?.run {
                                                        // Positions are decremented but never go below zero.
                                                        if (this.position > 0) {
                                                            this.position--
                                                        }
                                                    }
                                                }
                                            }

                                            // Pinned genres also decrement their channels' type
                                            // counters, again stopping at zero.
                                            if (selectedGenre.isPinned) {
                                                for (channelInfo in channels) {
                                                    channelInfo?.run {
                                                        if (this.type > 0) {
                                                            this.type = this.type - 1
                                                        }
                                                    }
                                                }
                                            }

                                            // The list is cleared before its map entry is removed,
                                            // so any other holder of the same list also sees it
                                            // empty.
                                            channels.clear()
                                            channelMap.remove(selectedGenre.genreName)
                                        }
                                    }

                                    // needsRefresh is set after the deletion, and the menu is
                                    // rebuilt from the changed genre list.
                                    needsRefresh = true
                                    refreshGenres()
                                    val editBox = editBox
                                    (editBox.adapter as EditBoxAdapter).updateItems(buildMenuItems())
                                } // genre delete End
                                else if (focusedViewId == R.id.channels_view) {
                                    removeSelectedChannels(this@LiveTvFragment)
                                    refreshGenres()
                                    postLayoutUpdate()
                                }
                            }

                            "4" -> {
                                if (focusedViewId == R.id.channels_view) {
                                    (channelsView.adapter as LiveChannelsAdapter).canSelect = false
                                    currentTab = "4"
                                    // -1 means no position was returned. The grid is moved only to
                                    // a valid index that differs from the current one.
                                    val index = moveFavoritesTo(-1)
                                    if (index != -1 && index != channelsView.selectedPosition) {
                                        channelsView.selectedPosition = index
                                    }
                                    postLayoutUpdate()
                                    channelsView.requestFocus()
                                }
                                else if (focusedViewId == R.id.genre_view) {
                                    val genreAdapter = genreView.adapter as GenreListAdapter
                                    // Reorder mode is turned off before the selected genres are
                                    // placed.
                                    genreAdapter.reorderMode = false

                                    currentTab = "4"
                                    val index = placeSelectedItems(-1, 0)
                                    if (index != -1 && index != genreView.selectedPosition) {
                                        genreView.selectedPosition = index
                                    }
                                    refreshGenres()
                                    genreView.requestFocus()
                                }
                            }

                            "5" -> {
                                // This must be set before requestFocus. Otherwise the focus loss
                                // on item "5" would close the sub-box it is opening.
                                editBoxActive = true
                                editBox2.requestFocus()
                            }

                            "6" -> {
                                if (focusedViewId == R.id.channels_view) {  // Toggle all channels of the current genre
                                    val currentGenre = viewModel.getCurrentGenreId()
                                    // The current genre is marked first. Then only its live
                                    // channels are toggled.
                                    markChannelFavorite(currentGenre)

                                    val repository = viewModel.repository
                                    val liveDataSource = repository.liveDataSource

                                    val favorites = ArrayList<ChannelInfo>()

                                    val channels = liveDataSource.channelsByGenre[currentGenre]
                                    if (channels != null) {
                                        for (channelInfo in channels) {
                                            if (channelInfo == null) {
                                                continue
                                            }
                                            if (channelInfo.isLive) {
                                                favorites.add(channelInfo)
                                            }
                                        }
                                    }

                                    // An empty result becomes null, so nothing is toggled when no
                                    // channel is live.
                                    val finalFavorites = if (favorites.size > 0) {
                                        favorites
                                    } else {
                                        null
                                    }

                                    if (finalFavorites != null) {
                                        var enabledCount = 0
                                        for (channel in finalFavorites) {
                                            if (channel.isEnabled) {
                                                enabledCount += 1
                                            }
                                        }

                                        // Enables all of them unless every one is already enabled.
                                        // For example, 1 of 3 enabled gives all 3 enabled, and 3
                                        // of 3 enabled gives all 3 disabled.
                                        val nextEnabled = enabledCount == 0 || enabledCount != finalFavorites.size
                                        for (channel in finalFavorites) {
                                            channel.isEnabled = nextEnabled
                                        }
                                    }
                                    needsRefresh = true
                                    restoreChannelScroll()
                                }
                                else if (focusedViewId == R.id.genre_view) {
                                    // The genre under focus is marked before the selection is
                                    // read.
                                    markCurrentGenreSelected()

                                    val repository = viewModel.repository
                                    val liveDataSource = repository.liveDataSource

                                    val selectedGenres: List<GenreSelection>? = liveDataSource.getSelectedGenres()

                                    // Stays null when nothing is selected, so the child-marking
                                    // loop is skipped.
                                    var toFind: List<GenreSelection>? = null
                                    if (selectedGenres != null) {
                                        toFind = ArrayList<GenreSelection>()
                                        for (genreSelection in selectedGenres) {
                                            if (genreSelection.isSmartGenre) {
                                                toFind.add(genreSelection)
                                            }
                                        }
                                    }

                                    // Mark the children of the selected smart genres
                                    if (toFind != null) {
                                        // For each selected smart genre, its non-favorite
                                        // smart-genre children are marked live. A child matches
                                        // when its smartGenreId equals the parent's genreName.
                                        for (parentGenre in toFind) {
                                            val children = liveDataSource.genres
                                            val childrenMatch = ArrayList<GenreSelection>()
                                            for (child in children) {
                                                if (child.isFavorite) {
                                                    continue
                                                }
                                                if (!child.isSmartGenreChild) {
                                                    continue
                                                }
                                                if (parentGenre.genreName == child.smartGenreId) {
                                                    childrenMatch.add(child)
                                                }
                                            }

                                            for (child in childrenMatch) {
                                                child.isLive = true
                                            }
                                        }
                                    }


                                    // The pin toggle applies only to selected genres that are not
                                    // smart genres.
                                    var matched: List<GenreSelection>? = null
                                    val allSelectedGenres = liveDataSource.getSelectedGenres()
                                    if (allSelectedGenres != null) {
                                        matched = ArrayList<GenreSelection>()

                                        for (item in allSelectedGenres) {
                                            if (item.isSmartGenre) {
                                                continue
                                            }
                                            matched.add(item)
                                        }
                                    }

                                    if (matched != null) {
                                        var pinnedCount = 0
                                        for (item in matched) {
                                            if (item.isPinned) {
                                                pinnedCount += 1
                                            }
                                        }

                                        // Pins all of them unless all are already pinned. For
                                        // example, 2 of 5 pinned gives 5 pinned, and 5 of 5 pinned
                                        // gives none pinned.
                                        val nextPinned = pinnedCount == 0 || pinnedCount < matched.size
                                        for (item in matched) {
                                            // Genres already in the target state are skipped, so
                                            // their channels' type counters are changed only once
                                            // per real toggle.
                                            if (nextPinned == item.isPinned) {
                                                continue
                                            }

                                            item.isPinned = nextPinned

                                            // Update the counters of the genre's channels
                                            val channelMap = liveDataSource.channelsByGenre
                                            val channels = channelMap[item.genreName]
                                            if (nextPinned) {
                                                if (channels != null) {
                                                    for (channelInfo in channels) {
                                                        if (channelInfo == null) {
                                                            continue
                                                        }
                                                        // Each pinned genre adds one to the type counter of
                                                        // each of its channels. Unpinning takes one away but
                                                        // never goes below zero.
                                                        channelInfo.type++
                                                    }
                                                }
                                            } else if (channels != null) {
                                                for (channelInfo in channels) {
                                                    if (channelInfo == null) {
                                                        continue
                                                    }
                                                    if (channelInfo.type > 0) {
                                                        channelInfo.type = channelInfo.type - 1
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    needsRefresh = true
                                    refreshGenres()
                                    restoreChannelScroll()
                                }
                            }

                            "7" -> {
                                // Set before requestFocus for the same reason as item "5", so that
                                // editBox3 stays open.
                                editBoxActive = true
                                editBox3.requestFocus()
                            }

                            "8" -> {
                                if (focusedViewId == R.id.channels_view) {
                                    val currentGenre = viewModel.getCurrentGenreId()

                                    val favoriteCount = viewModel.countFavorites(currentGenre)
                                    // With no favorites, every channel of the current genre
                                    // becomes live. With any favorites, they are all cleared.
                                    if (favoriteCount == 0) {
                                        // select all
                                        val repository = viewModel.repository
                                        val liveDataSource = repository.liveDataSource
                                        val channels = liveDataSource.channelsByGenre[currentGenre]
                                        if (channels != null) {
                                            for (channelInfo in channels) {
                                                if (channelInfo == null) {
                                                    continue
                                                }
                                                channelInfo.isLive = true
                                            }
                                        }

                                        restoreChannelScroll()
                                    } else {
                                        // Clear all
                                        viewModel.clearFavorites(currentGenre)
                                        restoreChannelScroll()
                                    }
                                }
                                else if (focusedViewId == R.id.genre_view) {
                                    // With no recording items, every non-favorite genre becomes
                                    // live. Otherwise the recordings are cleared.
                                    val record = viewModel.countRecordingItems()
                                    // select all
                                    if (record == 0) {
                                        val repository = viewModel.repository
                                        val liveDataSource = repository.liveDataSource
                                        val listAll = liveDataSource.genres
                                        for (genreSelection in listAll) {
                                            // Favorite genres are never changed by select-all.
                                            if (genreSelection.isFavorite) {
                                                continue
                                            }

                                            genreSelection.isLive = true
                                        }
                                    } else {
                                        viewModel.clearRecordings()
                                    }

                                    refreshGenres()
                                }
                            }

                            "9" -> {
                                if (focusedViewId == R.id.channels_view) {
                                    // Invert the channels of the current genre
                                    val currentGenre = viewModel.getCurrentGenreId()

                                    val liveDataSource = viewModel.repository.liveDataSource
                                    val channels = liveDataSource.channelsByGenre[currentGenre]
                                    if (channels != null) {
                                        for (channelInfo in channels) {
                                            if (channelInfo == null) {
                                                continue
                                            }
                                            // Flips each non-null channel of the current genre.
                                            // Null entries are skipped.
                                            channelInfo.isLive = !channelInfo.isLive
                                        }
                                    }
                                    restoreChannelScroll()
                                }
                                // Invert all genres except favorite ones
                                else if (focusedViewId == R.id.genre_view) {
                                    val repository = viewModel.repository
                                    val liveDataSource = repository.liveDataSource

                                    val listAll = liveDataSource.genres
                                    for (genreSelection in listAll) {
                                        // Favorite genres keep their state when the selection is
                                        // inverted.
                                        if (genreSelection.isFavorite) {
                                            continue
                                        }

                                        genreSelection.isLive = !genreSelection.isLive
                                    }

                                    refreshGenres()
                                }
                            }

                            else -> {

                            }
                        }
                    }

                    @Override
                    override fun onAction(action: () -> Unit): Boolean {
                        return false
                    }
                }
            }

            val activeItem = editBox
            // The menu items are rebuilt on each show call, so the box reflects the current genre
            // and channel state.
            val items: ArrayList<GenreSelection> = buildMenuItems()
            (activeItem.adapter as EditBoxAdapter).apply {

                // Add items
                updateItems(items)
            }

            // Show
            if (editBox.visibility != View.VISIBLE) {
                // The observer is added only on the change from hidden to visible, so repeated
                // show calls do not add a second observer.
                editBox.visibility = View.VISIBLE

                tag.observe(viewLifecycleOwner, LiveUiObserver(this@LiveTvFragment, 0))
            }

        } // Show End
        else if (editBox.visibility == View.VISIBLE) {
            editBox.visibility = View.GONE

            tag.removeObservers(this)
        }
    }

}
