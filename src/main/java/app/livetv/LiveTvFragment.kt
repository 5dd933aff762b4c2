/*
 * Runs a live-TV channel list dialog with genre, channel, day and EPG columns, moves focus between
 * them with the D-pad, and scrolls a horizontal container so the focused column comes into view.
 * Its data comes from the activity-scoped LiveViewModel and SettingsViewModel: onCreate reads the
 * settings, onCreateView binds the views, onViewCreated wires the adapters and observers, and
 * onDismiss writes the chosen or previous position back to the repository. onKey first offers
 * released keys to KeyRouter, then handles navigation, paging and wrap-around itself. An edit
 * mode, entered through handleFocusMove and left through applySelection, lets the user mark genres
 * or channels and then delete, move, lock, hide or group them; these edits change the repository's
 * lists in place and are saved when edit mode ends. focusedViewId, currentTab and focusedViewId2
 * are shared state that decide which list is being edited, whether up and down move items, and
 * which view takes focus after the next layout pass.
 */
package app.livetv

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.format.DateFormat
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import app.adapter.DpadEditKeyListener
import app.adapter.EditBoxAdapter
import app.adapter.EditBoxAdapter.ItemData
import app.adapter.HelpMenuAdapter
import app.adapter.HelpMenuData
import app.base.BaseDialogFragment
import app.datasource.GenreChannelPosition
import app.datasource.LiveDataSource
import app.dialog.ClickHandler
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.PasswordDialogFragment
import app.dialog.TimeTickReceiver
import app.dialog.ViewCallback
import app.glide.ProtocolUtils
import app.player.PlayerRunnable
import app.programs.ChannelInfo
import app.programs.EpgEntry
import app.programs.GenreSelection
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import app.tv.guide.GenreListAdapter
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.LiveDayAdapter
import app.tv.guide.LiveEpgAdapter
import com.bumptech.glide.Glide
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.presenters.portal.PortalMenuAdapter.MenuItemData
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.data.SettingDataSource.FastKeyFunc
import com.calritor.tvrecyclerview.VerticalGridView
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlin.math.min
import timeshift.DataStatus

/**
 * One object acts as the dialog's key listener, the tree's global focus and layout listener, and
 * the KeyRouter listener, so it sees every key and every focus move. Most is*Available overrides
 * return false. isTimeshiftAvailable, isAudioAvailable, isSubtitleAvailable and isExitAvailable
 * instead open the group picker, enter edit mode, toggle the sort order and open search, and
 * openSection forwards section ids to the activity. viewModelFactory must be set before onCreate,
 * and the lateinit views are only bound in onCreateView.
 */
class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    /**
     * This field does not hold a genre id in the code shown. openSearchMenu sets it to
     * "searchMenu" before dismissing, and onDismiss checks that marker to open the activity's
     * search instead of calling dismissListener.
     */
    var currentGenre: String? = null
    /**
     * Layout variant, read from settingViewModel in onCreate and again in onCreateView. 0 selects
     * the full-screen theme and the vertical help menu. 1 selects the small-surface theme, the
     * horizontal help menu, the channel preview surface and the channel and EPG column titles.
     */
    @JvmField
    var viewMode = 0
    /**
     * Read from channelListFocusEpgAction. The code only tests for the combination viewMode 0 with
     * pageIndex 1, in focusView, applyFocusLayout and the right-key handler; that combination
     * shows the channel column beside the day and EPG columns and hides the genre column.
     */
    @JvmField
    var pageIndex = 0
    var currentPosition = 0
    /**
     * The lateinit view fields below are found by id in onCreateView. editBox is the edit-mode
     * action menu, editBox2 its favourite-group submenu and editBox3 its hidden-genre checklist;
     * editBox2 and editBox3 are placed at run time to the right of editBox or of the focused row.
     */
    lateinit var genreView: VerticalGridView
    lateinit var channelsView: VerticalGridView
    lateinit var inputBox: EditText
    lateinit var editBox: androidx.leanback.widget.VerticalGridView
    lateinit var editBox2: androidx.leanback.widget.VerticalGridView
    lateinit var editBox3: VerticalGridView
    lateinit var epgView: VerticalGridView
    lateinit var epgViewTitle: TextView
    lateinit var epgViewTitleImg: ImageView
    lateinit var dayView: VerticalGridView
    lateinit var dayViewTitle: TextView
    lateinit var optionView: androidx.leanback.widget.VerticalGridView
    lateinit var epgDetail: ConstraintLayout
    lateinit var leftMoreView: ImageView
    lateinit var rightMoreView: ImageView
    lateinit var clockView: TextView
    lateinit var hintText: TextView
    lateinit var channelSurfaceView: SurfaceView
    lateinit var channelInfo: ConstraintLayout
    lateinit var channelInfoView: View
    lateinit var channelViewTitle: TextView
    lateinit var channelListBackground: View
    lateinit var currentEpgTime: TextView
    /**
     * onCreate uses it to get both view models from the activity's ViewModelProvider. Nothing in
     * this class assigns it, so it has to be set before onCreate runs or the lateinit read throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var currentEpgName: TextView
    lateinit var viewModel: LiveViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var currentEpgProgress: ProgressBar
    lateinit var currentEpgDesc: TextView
    lateinit var nextEpgInfo: TextView
    lateinit var rootView: View
    lateinit var channelTitle: TextView
    /**
     * Called at the end of onDismiss, after the fragment's own dismissal, except when the dialog
     * is closing in order to open search.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null
    lateinit var epgDetailInfo: TextView
    /**
     * Set in onAttach when the host context implements OverlayController. In view mode 0 onResume
     * moves it; onPause and onDismiss set its position back to 0; setChannelInfoMode hands it the
     * preview surface's layout params.
     */
    @JvmField
    var channelHost: OverlayController? = null
    /**
     * Set in onAttach from a host that implements AppFragment.Listener. On a locked device,
     * showOptions hands the option builder to it instead of showing optionView.
     */
    var appCallbacks: AppFragment.Listener? = null
    /**
     * Focus request copied from viewModel.focusParams in onCreate, which then clears the source so
     * the request applies only once. focusView reads its action ("epg", "group", "channel" or
     * "fav") to arrange the columns, stores the target in focusedViewId2 and sets this field back
     * to null.
     */
    var pendingState: LiveViewModel.TvFocusParams? = null
    lateinit var helpMenu: androidx.leanback.widget.VerticalGridView
    lateinit var helpMenu2: HorizontalGridView
    lateinit var epgSplit: View
    lateinit var horScroll: HorizontalScrollView
    lateinit var genresAdapter: GenreListAdapter
    /**
     * True while the favourite-group picker opened by setEditBox2Visible is showing.
     * handleChannelSelect, the F1 to F12 keys and MENU do nothing while it is set, and
     * setEditBox2Visible(false) clears it.
     */
    var channelsLoading = false
    lateinit var helpInfo: TextView

    var genreSelected = false
    lateinit var helpInfoIv: ImageView
    /**
     * True while a submenu (editBox2 or editBox3) is in use rather than just previewed. Items "5"
     * and "7" and the right key set it; the left key and applySelection clear it. The main menu's
     * onBind reads it to decide whether a submenu may be closed.
     */
    var editBoxActive = false
    /**
     * The host activity as a KeyRouterListener, taken in onAttach. After dismissing, openSection
     * forwards the portal, series, vod and radio requests to it.
     */
    var callback: KeyRouter.KeyRouterListener? = null
    /**
     * Set by every edit that changes a genre or channel list. When edit mode ends, applySelection
     * checks it, re-resolves the playing genre and channel against the changed lists, and clears
     * it.
     */
    var needsRefresh = false
    /**
     * Set by placeSelectedItems once genres have been reordered; applySelection then asks
     * liveDataSource to fetchData. No code shown here sets it back to false.
     */
    var hasPendingSwitch = false
    /**
     * Set when a row in the editBox3 checklist is toggled. showEditBox3(false) saves, rebuilds the
     * genre list and re-targets the playing genre only when it is true, and then clears it.
     */
    var genreChanged = false
    /**
     * Time at which onCreate ran; onViewCreated hands it to the channel adapter as lastUpdate.
     */
    var lastActionTime: Long = 0
    /**
     * Set to true in showEditBox3 just before the activity's player is reset, when the genre it
     * settles on passes isGenreSelectable.
     */
    @JvmField
    var edgeReached = false
    @JvmField
    var isAdapterReady = false
    /**
     * View id that applyFocusLayout last handled, or -1. onViewFocused skips layout work when
     * focus stays on that column, onGlobalFocusChanged sends focus back to it when the root loses
     * focus, and onStop resets it so the next focus event lays out again.
     */
    var lastFocusId = -1
    /**
     * -1 (View.NO_ID) outside edit mode; otherwise R.id.genre_view or R.id.channels_view,
     * whichever list is being edited. The menu actions, the BACK, MENU and F keys, and the left
     * and right keys all branch on it.
     */
    @JvmField
    var focusedViewId = -1
    /**
     * "0" outside edit mode, "8" while marking items in edit mode, and "4" in move mode, where the
     * up and down keys move the marked genres or channels instead of the cursor. The right key
     * turns "4" back into "8".
     */
    @JvmField
    var currentTab = "0"
    /**
     * Counter that bumpCounter raises 300 ms after each call. setEditBoxVisible observes it
     * through OnLiveStateChanged(this, 0) only while editBox is shown.
     */
    val selectedIndex = MutableLiveData(0)
    /**
     * View id that should take focus after the next layout pass. onGlobalLayout keeps calling
     * focusView(-1) while it is set, onGlobalFocusChanged clears it once that view has focus, and
     * onKey clears it on any key keyDispatcher does not take, so a user press cancels the pending
     * move.
     */
    var focusedViewId2 = -1
    /**
     * Read from chListGraphicHiddenGrp. In view mode 1, when set, the channel adapter uses
     * viewType 1 while the channel list has focus and 2 while genres do, and the genre column is
     * hidden while the channel list is focused; when clear, viewType stays 2.
     */
    var autoRefresh = true
    /**
     * Receiver for ACTION_TIME_TICK, registered in onResume and unregistered in onPause. Each tick
     * runs updateDateTime, so the clock fields follow the system's per-minute tick.
     */
    val keyHandler = TimeTickReceiver(::updateDateTime)
    @JvmField
    var epgCallback: LiveEpgAdapter.FocusState? = LiveEpgAdapter.FocusState.FOCUS_CURRENT
    /**
     * Main-thread handler for posted runnables and for Message objects whose obj is a lambda,
     * built by postDelayedTask and bumpCounter (what values 5 and 7). onStop clears everything
     * queued on it.
     */
    val handler = Handler(Looper.getMainLooper(), ActionMessageHandler(0))
    /**
     * Takes this fragment as its listener. onKey offers every released key to route() before any
     * of the fragment's own key handling.
     */
    val keyDispatcher = KeyRouter(this)

    /**
     * Calls applyFocusLayout, with smooth scrolling, only when focus lands on a column other than
     * the one applyFocusLayout last recorded in lastFocusId. Both branches of the when make the
     * same call.
     */
    fun onViewFocused(focusedView: View) {
        if (lastFocusId != focusedView.id) {
            when (focusedView.id) {
                genreView.id, channelsView.id -> applyFocusLayout(focusedView.id, 0)
                else->applyFocusLayout(focusedView.id, 0)
            }
        }
    }

    /**
     * Posts a PlayerRunnable with code 2 and the given genre row positions; an empty list posts
     * nothing. handleFocusMove passes the genre list's selected position after switching play
     * mode.
     */
    fun postPositions(tabList: List<Int>) {
        if (tabList.isEmpty())
            return
        handler.post(PlayerRunnable(2, tabList, this))
    }

    override fun isVodAvailable(): Boolean = false

    // Shows, refreshes or hides the key help menu; a null argument only refreshes a visible menu.
    private fun updateHelpMenu(show: Boolean?) {
        // View mode 1 uses the horizontal helpMenu2; every other mode uses the vertical helpMenu.
        val menuView: BaseGridView = if (viewMode == 1) helpMenu2 else helpMenu
        // A null argument keeps the current visibility: a hidden menu stays hidden and the method
        // returns here, while a visible one is rebuilt for the column that now has focus.
        // applyFocusLayout calls it this way after every column change.
        val visible = show ?: if (menuView.visibility != View.VISIBLE) return else true
        if (visible) {
            if (menuView.adapter == null) {
                menuView.adapter = HelpMenuAdapter()
            }
            val adapter = menuView.adapter as HelpMenuAdapter
            val items = ArrayList<HelpMenuData>()
            // Fast-key mappings of group 1, the same group getKeyAction checks. Only the edit and
            // sort entries are listed, plus the favourite entry when the channel list has focus.
            val keyActions = settingViewModel.getChannelKeyInfos(1)
            // F3, GUIDE and INFO are never listed in the help menu
            val fixedKeys = settingViewModel.getRemoteKeyItems().filter {
                it.key != "KEY_F3" && it.key != "KEY_GUIDE" && it.key != "KEY_INFO"
            }
            // Items depend on which list has focus. The genre list shows the edit and sort fast
            // keys, the channel list also the favourite key, and any other view only the fixed
            // remote keys. In both list cases the enter key's icon is added with the long-press
            // edit hint, when an enter key item with an icon exists.
            if (genreView.hasFocus()) {
                for (mapping in keyActions) {
                    when (mapping.fastKeyFunc) {
                        FastKeyFunc.FAST_KEY_EDIT,
                        FastKeyFunc.FAST_KEY_SORT -> {
                            items.add(HelpMenuData(mapping.imagePath, mapping.fastKeyFunc!!.getDisplayName(requireContext())))
                        }
                        else -> {}
                    }
                }
                settingViewModel.getRemoteKeyItems().firstOrNull { it.key == "KEY_ENTER" }?.iconPath?.let {
                    items.add(HelpMenuData(it, getString(R.string.long_press_edit)))
                }
                fixedKeys.forEach {
                    // The !! throws if a remote key item that passed the filter has no icon path.
                    items.add(HelpMenuData(it.iconPath!!, getString(it.stringId)))
                }
            } else if (channelsView.hasFocus()) {
                for (mapping in keyActions) {
                    when (mapping.fastKeyFunc) {
                        FastKeyFunc.FAST_KEY_EDIT,
                        FastKeyFunc.FAST_KEY_SORT,
                        FastKeyFunc.FAST_KEY_FAV -> {
                            items.add(HelpMenuData(mapping.imagePath, mapping.fastKeyFunc!!.getDisplayName(requireContext())))
                        }
                        else -> {}
                    }
                }
                settingViewModel.getRemoteKeyItems().firstOrNull { it.key == "KEY_ENTER" }?.iconPath?.let {
                    items.add(HelpMenuData(it, getString(R.string.long_press_edit)))
                }
                fixedKeys.forEach {
                    items.add(HelpMenuData(it.iconPath!!, getString(it.stringId)))
                }
            } else {
                fixedKeys.forEach {
                    items.add(HelpMenuData(it.iconPath!!, getString(it.stringId)))
                }
            }
            // The adapter is created on first use and then reused; each call replaces all of its
            // items.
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
     * Enters edit mode on the focused genre or channel list. The work is posted, so it runs after
     * the current key event. Returns true when edit mode will start, and false when neither list
     * has focus or edit mode is already on, which leaves the key to other handlers.
     */
    fun handleFocusMove(): Boolean {
        return if (genreView.hasFocus()) {
            if (focusedViewId != View.NO_ID) {
                return false
            }
            // Genre edit: the adapter enters selection and reorder mode and currentTab becomes
            // "8".
            handler.post {
                focusedViewId = R.id.genre_view
                currentTab = "8"
                val adapter = genreView.adapter as GenreListAdapter
                adapter.selectionMode = true
                adapter.reorderMode = true
                // playMode 2 is dropped to 1 before editing. The last status is cleared, the play
                // day goes back to today, and both adapters re-select the view model's current
                // genre and channel; the channel row is undimmed and redrawn.
                if (viewModel.playMode == 2) {
                    viewModel.playMode = 1
                    viewModel.setLastStatus(null)
                    viewModel.playDay = viewModel.getToday()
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
                // With the smart-genre switch on, passing "" collapses every smart genre so edit
                // mode works on a flat list of top-level rows. Example: smart genre S with
                // children a and b shows as S alone, and a smart genre with one child shows as
                // that child.
                val genreItems = getFilteredChannels("")
                if (adapter.expandedId != "") {
                    adapter.expandedId = ""
                }
                markVisibleGenres()
                adapter.setGenres(genreItems)
                // If the collapse removed the child row under the cursor, a posted PostRunnable
                // moves the cursor to its parent smart genre's row. indexOfGenre runs after
                // setGenres, so the index refers to the new list.
                if (item != null && genreItems.indexOf(item) < 0 && item.isSmartGenreChild) {
                    val index = genresAdapter.indexOfGenre(item.smartGenreId)
                    handler.post(PostRunnable(index, 1, this@LiveTvFragment))
                }
                // bumpCounter notifies selectedIndex observers after 300 ms,
                // setEditBoxVisible(true) builds and shows the action menu, and skipLock stays set
                // until applySelection clears it.
                bumpCounter()
                setEditBoxVisible(true)
                viewModel.skipLock = true
            }
            true
        } else if (channelsView.hasFocus() && focusedViewId == View.NO_ID) {
            // Channel edit: the adapter shows check marks and accepts selection, and currentTab
            // becomes "8".
            handler.post {
                focusedViewId = R.id.channels_view
                currentTab = "8"
                val adapter = channelsView.adapter as LiveChannelsAdapter
                adapter.showChecked = true
                adapter.canSelect = true
                // Same switch from playMode 2 to 1 as in the genre branch. It also clears the EPG
                // adapter's selected programme and re-posts the genre list's selected position
                // through postPositions.
                if (viewModel.playMode == 2) {
                    viewModel.playMode = 1
                    adapter.dimmed = false
                    (epgView.adapter as? LiveEpgAdapter)?.selectedId = null
                    viewModel.setLastStatus(null)
                    viewModel.playDay = viewModel.getToday()
                    val genreId = viewModel.getCurrentGenreId()
                    val channelId = viewModel.getCurrentChannelId()
                    viewModel.reapplyStatus()
                    adapter.setSelectedId(channelId)
                    genresAdapter.selectedId = genreId
                    val indices = listOf(genreView.selectedPosition)
                    postPositions(indices)
                }
                // With the day column showing, an instant applyFocusLayout on the channel list
                // lays the columns out for the channel list before editing; in view mode 0 with
                // pageIndex other than 1, that brings the genre column back and hides day and EPG.
                if (dayView.visibility == View.VISIBLE) {
                    applyFocusLayout(R.id.channels_view, 1)
                }
                restoreChannelScroll()
                bumpCounter()
                setEditBoxVisible(true)
                viewModel.skipLock = true
            }
            true
        } else {
            false
        }
    }

    /**
     * For the focused channel list, opens the favourite-group picker or removes channels from a
     * favourite genre, but only on tab "0" and while the picker is closed. Returns true whenever
     * those conditions hold, before the posted work runs, so the key counts as handled.
     */
    fun handleChannelSelect(): Boolean {
        return if (
            currentTab == "0" &&
            channelsView.hasFocus() &&
            !channelsLoading
        ) {
            handler.post {
                val item = genresAdapter.getItemAt(genreView.selectedPosition)
                // A favourite genre has its selected channels removed and saved instead of opening
                // the edit box.
                if (item == null || !item.isFavorite) {
                    setEditBox2Visible(this, true)
                } else {
                    // markChannelFavorite first marks the channel under the cursor when nothing is
                    // marked, so with no marks that channel is the one removed.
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
     * Moves the marked (isLive) channels of the current genre as one block and returns the list
     * index where the block starts. It returns -1 when the genre has no channel list, or when
     * nothing is marked and target is -1. The channels are taken out in order and reinserted into
     * the shortened list.
     */
    fun moveFavoritesTo(target: Int): Int {
        val genreId = viewModel.getCurrentGenreId()
        markChannelFavorite(genreId)
        var newGenreId = -1
        val channels = viewModel.repository.liveDataSource.channelsByGenre[genreId]
        if (channels != null) {
            val selectedItems = mutableListOf<ChannelInfo>()
            var selectedIndex = -1
            var iter = channels.iterator()
            var index = 0
            // Example: [A, B*, C, D*, E] gives the block [B, D], first marked index 1 and the
            // remainder [A, C, E] of size 3.
            while (iter.hasNext()) {
                val item = iter.next()
                if (item != null && item.isLive) {
                    selectedItems.add(item)
                    iter.remove()
                    if (selectedIndex == -1) {
                        selectedIndex = index
                    }
                }
                ++index
            }
            newGenreId = channels.size
            // target -1 puts the block back where its first channel was, giving [A, B, D, C, E]
            // and returning 1. Menu action "4" uses this to start move mode.
            if (target == -1) {
                if (selectedIndex != -1) channels.addAll(selectedIndex, selectedItems)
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
        // Any successful move makes applySelection re-resolve the playing channel's index when
        // edit mode ends.
        if (newGenreId != -1) {
            needsRefresh = true
        }
        return newGenreId
    }

    override fun isEpgAvailable(): Boolean {
        return false
    }

    /**
     * Gives edit actions something to act on: when the genre has no marked channel, the channel
     * under the channel list's cursor is marked. The row position always comes from channelsView,
     * whatever genre id is passed.
     */
    fun markChannelFavorite(genreId: String) {
        if (viewModel.countFavorites(genreId) == 0) {
            val item = viewModel.getChannelAt(channelsView.selectedPosition, genreId)
            if (item != null) {
                item.isLive = true
            }
        }
    }

    /**
     * showEditBox3 uses it to decide whether the genre it settles on triggers a player reset. A
     * null genre gives false.
     */
    fun isGenreSelectable(item: GenreSelection?): Boolean {
        if (item == null) {
            return false
        }
        // For a plain genre, or any genre in edit mode, true needs the genre to be pinned or have
        // a positive rank, not be the view model's selected genre, no edit mode, and isUnlocked()
        // false.
        if (!item.isSmartGenre || focusedViewId != View.NO_ID) {
            return (item.isPinned || item.rank > 0) && !viewModel.isSelectedGenreId(item.genreName) && focusedViewId == View.NO_ID && !viewModel.isUnlocked()
        }
        // Outside edit mode a smart genre is judged by the genre pickGenreMatch resolves it to,
        // checked again through getGenre; a match that is not found gives false, and a match that
        // is the smart genre itself returns its own isPinned.
        val genreId = viewModel.pickGenreMatch(item)
        val result = viewModel.getGenre(genreId)
        return if (genreId != item.genreName) {
            isGenreSelectable(result)
        } else {
            item.isPinned
        }
    }

    /**
     * Shows or hides the edit box.
     */
    fun setEditBoxVisible(show: Boolean) {
        // selectedIndex is kept in a local so the same LiveData gains the observer on show and
        // loses it on hide.
        val tag = selectedIndex
        if (show) {
            // Create and set adapter
            editBox.adapter = EditBoxAdapter().apply {
                selectionListener = object : ViewCallback<EditBoxAdapter.ItemData> {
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
                    override fun onBind(a: EditBoxAdapter.ItemData?, index: Int, hasFocus: Boolean) {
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
                        // Dispatches on the item ids built by buildMenuItems; whether each item
                        // applies was fixed there from the focused list and the current genre's
                        // favourite flag.
                        when ((a as EditBoxAdapter.ItemData?)?.id) {

                            "0" -> {
                                // Exit runs the same path as BACK: it leaves edit mode and saves.
                                applySelection()
                            }

                            "1" -> {
                                // Add works on the genre list only. The input box opens over the
                                // focused view with empty text, and SearchEditorActionListener
                                // receives the entry with edit_box as its view id.
                                if (focusedViewId == R.id.genre_view) {
                                    setInputBoxVisible(R.id.edit_box, true)
                                    refreshGenres()
                                }
                            }

                            "2" -> {
                                // Rename prefills the input box with the focused genre row's
                                // deepId, and the entry is handled with genre_view as its view id.
                                if (focusedViewId == R.id.genre_view) {
                                    setInputBoxVisible(R.id.genre_view, true)
                                    refreshGenres()
                                }
                            }

                            "3" -> {
                                if (focusedViewId == R.id.genre_view) {              // genre delete
                                    // Delete on the genre list: markCurrentGenreSelected marks the
                                    // row under the cursor when nothing is marked, so a delete
                                    // without marks acts on that row.
                                    markCurrentGenreSelected()

                                    val repository = viewModel.repository

                                    val liveDataSource = repository.liveDataSource
                                    val selectedGenres = liveDataSource.getSelectedGenres()

                                    if (selectedGenres != null) {
                                        // The new genre list is a copy with the favourite selected
                                        // genres taken out; ArrayList.remove drops the first
                                        // element equal to each one.
                                        val visibleGenres = ArrayList<GenreSelection>()
                                        visibleGenres.addAll(liveDataSource.genres)

                                        for (selectedGenre in selectedGenres) {
                                            if (selectedGenre.isFavorite) {
                                                visibleGenres.remove(selectedGenre)
                                            }
                                        }

                                        liveDataSource.genres = visibleGenres

                                        // Drop the channel lists of the removed genres and update their counters
                                        for (selectedGenre in selectedGenres) {
                                            // Only favourite genres lose their channel lists.
                                            // Selected genres that are not favourites are kept.
                                            if (!selectedGenre.isFavorite) {
                                                continue
                                            }

                                            val channelMap = liveDataSource.channelsByGenre
                                            val channels = channelMap[selectedGenre.genreName] ?: continue
                                            if (selectedGenre.isFavorite) {
                                                for (channelInfo in channels) {
                                                    channelInfo?.run {
                                                        if (this.position > 0) {
                                                            this.position--
                                                        }
                                                    }
                                                }
                                            }

                                            // For a pinned genre the type counter also drops by
                                            // one per channel, the same step
                                            // removeSelectedChannels takes for each removed
                                            // channel.
                                            if (selectedGenre.isPinned) {
                                                for (channelInfo in channels) {
                                                    channelInfo?.run {
                                                        if (this.type > 0) {
                                                            this.type = this.type - 1
                                                        }
                                                    }
                                                }
                                            }

                                            channels.clear()
                                            channelMap.remove(selectedGenre.genreName)
                                        }
                                    }

                                    // The menu is rebuilt because the current genre may be gone or
                                    // no longer a favourite, which changes which items apply.
                                    needsRefresh = true
                                    refreshGenres()
                                    val editBox = editBox
                                    (editBox.adapter as EditBoxAdapter).updateItems(buildMenuItems())
                                } // genre delete End
                                else if (focusedViewId == R.id.channels_view) {
                                    // Delete on the channel list removes the marked channels from
                                    // the current genre only. The genre rows are rebuilt for the
                                    // new counts and both channel refresh runnables are posted.
                                    removeSelectedChannels(this@LiveTvFragment)
                                    refreshGenres()
                                    postLayoutUpdate()
                                }
                            }

                            "4" -> {
                                // Move on the channel list. canSelect false freezes the marks, tab
                                // "4" makes the up and down keys call moveFavoritesTo, and
                                // moveFavoritesTo(-1) gathers the marked channels into one block
                                // at the first mark and puts the cursor on it.
                                if (focusedViewId == R.id.channels_view) {
                                    (channelsView.adapter as LiveChannelsAdapter).canSelect = false
                                    currentTab = "4"
                                    val index = moveFavoritesTo(-1)
                                    if (index != -1 && index != channelsView.selectedPosition) {
                                        channelsView.selectedPosition = index
                                    }
                                    postLayoutUpdate()
                                    channelsView.requestFocus()
                                }
                                else if (focusedViewId == R.id.genre_view) {
                                    // Move on the genre list. Reordering is turned off in the
                                    // adapter, and placeSelectedItems(-1, 0) gathers the marked
                                    // genres at the first mark's slot before the up and down keys
                                    // start moving them.
                                    val genreAdapter = genreView.adapter as GenreListAdapter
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
                                // Fav: the favourite-group submenu, which onBind already showed
                                // when this row took focus, now gets focus; editBoxActive keeps it
                                // open.
                                editBoxActive = true
                                editBox2.requestFocus()
                            }

                            "6" -> {
                                if (focusedViewId == R.id.channels_view) {  // Toggle all channels of the current genre
                                    val currentGenre = viewModel.getCurrentGenreId()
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

                                    val finalFavorites = if (favorites.size > 0) {
                                        favorites
                                    } else {
                                        null
                                    }

                                    if (finalFavorites != null) {
                                        // Lock on channels toggles the marked channels' isEnabled
                                        // together. If none or only some are enabled, all become
                                        // enabled; only when all are enabled do all become
                                        // disabled. Example: 3 marked with 1 enabled gives
                                        // enabledCount 1, which differs from 3, so all three
                                        // become enabled.
                                        var enabledCount = 0
                                        for (channel in finalFavorites) {
                                            if (channel.isEnabled) {
                                                enabledCount += 1
                                            }
                                        }

                                        val nextEnabled = enabledCount == 0 || enabledCount != finalFavorites.size
                                        for (channel in finalFavorites) {
                                            channel.isEnabled = nextEnabled
                                        }
                                    }
                                    needsRefresh = true
                                    restoreChannelScroll()
                                }
                                else if (focusedViewId == R.id.genre_view) {
                                    // Lock on genres: first every selected smart genre marks its
                                    // visible children live, so the second call to
                                    // getSelectedGenres can include them; smart genres themselves
                                    // are skipped in the toggle.
                                    markCurrentGenreSelected()

                                    val repository = viewModel.repository
                                    val liveDataSource = repository.liveDataSource

                                    val selectedGenres: List<GenreSelection>? = liveDataSource.getSelectedGenres()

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
                                        // For each selected smart genre, its non-hidden
                                        // smart-genre children are marked live. A child matches
                                        // when its smartGenreId equals the parent's genreName.
                                        for (parentGenre in toFind) {
                                            val children = liveDataSource.genres
                                            val childrenMatch = ArrayList<GenreSelection>()
                                            for (child in children) {
                                                if (child.isHidden) {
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

                                        // isPinned toggles as a group, like the channel lock: all
                                        // become pinned unless every one already is. Each genre
                                        // that changes moves its channels' type counter by one, up
                                        // when pinned and down (not below zero) when unpinned, the
                                        // same step delete and the add and remove helpers take.
                                        val nextPinned = pinnedCount == 0 || pinnedCount < matched.size
                                        for (item in matched) {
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
                                editBoxActive = true
                                editBox3.requestFocus()
                            }

                            "8" -> {
                                if (focusedViewId == R.id.channels_view) {
                                    val currentGenre = viewModel.getCurrentGenreId()

                                    // Select all on channels acts as a toggle. With no marked
                                    // channel every channel of the current genre is marked;
                                    // otherwise clearFavorites removes the marks.
                                    // restoreChannelScroll redraws the rows in both cases.
                                    val favoriteCount = viewModel.countFavorites(currentGenre)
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
                                    // With no recording items, every non-hidden genre becomes
                                    // live. Otherwise the recordings are cleared.
                                    val record = viewModel.countRecordingItems()
                                    // select all
                                    if (record == 0) {
                                        val repository = viewModel.repository
                                        val liveDataSource = repository.liveDataSource
                                        val listAll = liveDataSource.genres
                                        for (genreSelection in listAll) {
                                            // Hidden genres are never changed by select-all.
                                            if (genreSelection.isHidden) {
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
                                // Invert flips the mark of every channel in the current genre and
                                // skips null entries.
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
                                        // Hidden genres keep their state when the selection is
                                        // inverted.
                                        if (genreSelection.isHidden) {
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
                    override fun onInvoke(action: () -> Unit): Boolean {
                        return false
                    }
                }
            }

            // The items are rebuilt on every show, so which items apply follows the current focus
            // and genre.
            val activeItem = editBox
            val items: ArrayList<EditBoxAdapter.ItemData> = buildMenuItems()
            (activeItem.adapter as EditBoxAdapter).apply {

                // Add items
                updateItems(items)
            }

            // Show
            if (editBox.visibility != View.VISIBLE) {
                editBox.visibility = View.VISIBLE

                // The observer is added only when the box goes from hidden to shown, so repeated
                // show calls do not stack observers on selectedIndex.
                tag.observe(viewLifecycleOwner, OnLiveStateChanged(this@LiveTvFragment, 0))
            }

        } // Show End
        else if (editBox.visibility == View.VISIBLE) {
            editBox.visibility = View.GONE

            tag.removeObservers(viewLifecycleOwner)
        }
    }



    override fun isSeriesAvailable(): Boolean {
        return false
    }

    override fun isSearchAvailable(): Boolean { return false }

    /**
     * Shows the favourite-group submenu to the right of editBox, level with its top, or hides it.
     * The adapter and items are rebuilt on every show; the position is set only when the box was
     * hidden.
     */
    fun showEditBox2(show: Boolean) {
        if (show) {
            editBox2.adapter = EditBoxAdapter()
            var adapter = editBox2.adapter as EditBoxAdapter
            adapter.selectionListener = object : ViewCallback<EditBoxAdapter.ItemData> {
                override fun onChange(extra: Int, data: Any?) {
                    data?.run {
                        // The item with id "1" opens the input box instead of a group
                        if ((this as ItemData).id == "1") {
                            setInputBoxVisible(R.id.edit_box2, true)
                        } else {
                            // Any other id is a favourite genre name from buildGroupMenuItems. The
                            // marked channels of the current genre are appended to that genre,
                            // then the genre rows are rebuilt for the new counts and the channel
                            // rows redrawn.
                            addSelectedChannels(this@LiveTvFragment, this.id)
                            refreshGenres()
                            restoreChannelScroll()
                        }
                    }
                }
                override fun onBind(data: ItemData?, index: Int, isSelected: Boolean) {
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

                override fun onInvoke(action: () -> Unit): Boolean {
                    return false
                }

                override fun onDispatch(
                    source: EpgEntry?,
                    direction: ViewCallback.Direction?,
                ) {
                    val event = source as ItemData
                }
            }
            adapter = editBox2.adapter as EditBoxAdapter
            adapter.updateItems(buildGroupMenuItems())
            // Already visible, so it keeps its position.
            if(editBox2.visibility ==View.VISIBLE ) return
            editBox2.x = editBox.x + editBox.width
            editBox2.y = editBox.y
            editBox2.visibility = View.VISIBLE
        } else {
            editBox2.visibility = View.GONE
        }
    }

    /**
     * Shows the hidden-genre checklist beside editBox or, when hiding, applies its changes. Each
     * row's check starts from the genre's isHidden flag. Toggling only flips the row and sets
     * genreChanged; the genres change only when saveEditBoxChecks runs, on hiding or on the left
     * key.
     */
    fun showEditBox3(show: Boolean) {
        if (show) {
            editBox3.adapter = EditBoxAdapter()
            var adapter = editBox3.adapter as EditBoxAdapter
            // editBox3's page keys use this value as their step, or the laid-out child count when
            // it is null.
            adapter.selectedPosition = 15
            adapter.selectionListener = object : ViewCallback<EditBoxAdapter.ItemData> {
                override fun onChange(extra: Int, data: Any?) {
                    data?.run {
                        (this as ItemData).isSelected = !this.isSelected
                        genreChanged = true
                    }
                }
                override fun onBind(data: ItemData?, index: Int, isSelected: Boolean) {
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

                override fun onInvoke(action: () -> Unit): Boolean {
                    return false
                }

                override fun onDispatch(
                    source: EpgEntry?,
                    direction: ViewCallback.Direction?,
                ) {
                    val event = source as ItemData
                }
            }

            adapter.editable = true
            val items = java.util.ArrayList<ItemData>()
            // Smart genres and favourite genres are left out of the list. Every genre that stays must
            // have a non-null deepId, or the !! throws.
            viewModel.getLiveGenres(false)?.filterNot {
                it.isSmartGenre
            }?.forEach { g ->
                if (!g.isFavorite) {
                    // The genre's isHidden flag is passed in with each row; saveEditBoxChecks
                    // later copies each row's isSelected back into isHidden.
                    items.add(ItemData(g.genreName,g.deepId!!,R.drawable.ic_hidden,R.drawable.ic_hidden_disable,true,g.isHidden,false,0))
                }
            }
            adapter = editBox3.adapter as EditBoxAdapter
            adapter.updateItems(items)
            if (editBox3.visibility != View.VISIBLE) {
                editBox3.x = editBox.x + editBox.width
                editBox3.visibility = View.VISIBLE
            }
            // The cursor starts on the current genre's row when that genre is in the list;
            // otherwise the list keeps its default position.
            val i = viewModel.getCurrentGenreId()
            items.forEachIndexed { index, itemData ->
                if (itemData.id == i) {
                    editBox3.selectedPosition = index
                }
            }
        } else {
            // Without a toggled row the box is only hidden. With one, the genre under the genre
            // cursor is remembered first (the last row when the cursor is past the end), because
            // saving and rebuilding can remove rows.
            if (genreChanged) {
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
                // The remembered genre is looked up in the rebuilt list; when found, a
                // PostRunnable re-selects its row 10 ms later.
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
                // The view model's genre follows the row kept above.
                if (currentItem.genreName != viewModel.getCurrentGenreId()) {
                    viewModel.setGenre(currentItem.genreName)
                }
                val status = viewModel.statusLive.value ?: return
                val oldGenre = viewModel.getGenre(status.genreId)
                // The channel is reset to index 0 of the chosen genre only when the previous
                // status genre no longer exists or is hidden.
                if (oldGenre == null || oldGenre.isHidden) {
                    val channel = viewModel.getChannelAt(0, currentItem.genreName)
                    viewModel.updateStatus(
                        GenreChannelPosition(
                            0,
                            currentItem.genreName,
                            channel?.channelId ?: ""
                        )
                    )
                    // If the kept genre passes isGenreSelectable, the activity's player is reset;
                    // otherwise that genre becomes the selected genre and the status is reapplied.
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
                postLayoutUpdate()
            }
            editBox3.visibility = View.GONE
        }
    }

    /**
     * Copies each checklist row's isSelected into the isHidden flag of the genre named by the row
     * id, skipping ids getGenre cannot find. Any row that is found sets needsRefresh, so
     * applySelection re-resolves the playing position later.
     */
    fun saveEditBoxChecks() {
        val items = java.util.ArrayList<SelectData>()
        (editBox3.adapter as EditBoxAdapter).items.forEach {
            it as ItemData
            items.add(SelectData(it.id, it.isSelected))
        }
        items.size
        viewModel.getLiveGenres(false)?.filterNot {
            it.isSmartGenre
        }?.let {
            var firstGenre: GenreSelection? = null
            // catSet counts the genres hidden after the copy and is compared with the size of the
            // non-smart list from getLiveGenres(false).
            var catSet = 0
            items.forEach { e ->
                val genre = viewModel.getGenre(e.id) ?: return@forEach
                if (firstGenre == null) firstGenre = genre
                genre.isHidden = e.isSel
                if (genre.isHidden) {
                    catSet++
                }
                needsRefresh = true
            }
            // When every genre ended up checked, the first one is unchecked again
            if (firstGenre != null && catSet == it.size) {
                firstGenre!!.isHidden = false
            }
        }
    }

    override fun isRecentAvailable(): Boolean { return false }

    override fun isSubtitleAvailable(): Boolean {
        // Odd playMode values refuse the action with a toast.
        if ((viewModel.playMode and 1) > 0){
            Toast.makeText(
                requireContext(),
                getString(R.string.dont_support_operate),
                Toast.LENGTH_SHORT
            ).show()
            return true
        }
        // With the channel list focused and playback running, the saved channel sort flips between
        // "name" and "number", and setPlaybackUrl passes the new order to the view model. Every
        // path returns true, so the key is always consumed.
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
        // Only while playing: the "searchMenu" marker makes onDismiss open the activity's search
        // once this dialog is gone. Otherwise a toast built from dont_support_wait_channels and
        // the search label is shown.
        if (viewModel.isPlaying() ) {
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



    /**
     * Leaves edit mode or closes the innermost open layer. A focused submenu is closed and the
     * exit goes on. A visible input box instead sends focus back to editBox2 or editBox and stops
     * there, so the rest of edit mode stays open.
     */
    fun applySelection() {
        var flag = true
        if (editBox2.hasFocus()) {
            editBoxActive = false
            showEditBox2(false)
        } else if (editBox3.hasFocus()) {
            editBoxActive = false
            showEditBox3(false)
        } else if (inputBox.visibility == View.VISIBLE) {
            if (editBox2.visibility == View.VISIBLE) (editBox2.requestFocus()) else editBox.requestFocus()
            flag = !flag
        }
        if (flag) {
            // After edits, the playing genre and channel are re-resolved against the changed
            // lists. If the current genre no longer exists, the genre row under the cursor is used
            // instead ("" for a smart genre or when there is no row), and the status is always
            // rewritten.
            if (this.needsRefresh) {
                var genId = viewModel.getCurrentGenreId()
                var chnId = viewModel.getCurrentChannelId()
                val liveData = viewModel.getGenre(genId)

                viewModel.getStatus()
                var flag2: Boolean
                if (liveData == null) {
                    val d = genresAdapter.getItemAt(genreView.selectedPosition)
                    if (d != null) {
                        genId = (if (d.isSmartGenre) "" else d.genreName) ?: ""
                    } else {genId = ""}
                    val selectedPosition = genreView.selectedPosition
                    flag2 = true
                } else {
                    flag2 = false
                }
                var pos: Int = if (!genId.isNullOrEmpty() || !chnId.isNullOrEmpty())
                    viewModel.getChannelIndex(genId, chnId) else -1

                var selectedChannelInfo: ChannelInfo?
                if (pos < 0) {
                    if (flag2) {
                        selectedChannelInfo = viewModel.getChannelAt(0, genId)
                        pos = 0
                    } else {
                        pos = channelsView.selectedPosition
                        selectedChannelInfo = viewModel.getChannelAt(pos, genId)
                    }
                    chnId = selectedChannelInfo?.channelId ?: ""
                    flag2 = true
                }
                if (flag2) {
                    viewModel.updateStatus(GenreChannelPosition(pos, genId, chnId))
                    viewModel.getStatus()
                }
                this.needsRefresh = false
                // Take the channel position from the current status, then the live status, then the saved one
                var ns: GenreChannelPosition? = viewModel.statusLiveData.value
                val genreId = ns?.genreId
                val channelId = ns?.chnId
                var chPos = if (ns == null || genreId.isNullOrEmpty() || channelId.isNullOrEmpty()) -1
                    else viewModel.getChannelIndex(genreId, channelId)
                if (chPos < 0) {
                    ns = viewModel.statusLive.value
                    val latestGenreId = ns?.genreId
                    val latestChannelId = ns?.chnId
                    chPos = if (ns == null || latestGenreId.isNullOrEmpty() || latestChannelId.isNullOrEmpty()) -1
                    else viewModel.getChannelIndex(latestGenreId, latestChannelId)
                    if (chPos < 0) {
                        ns = viewModel.repository.getSavedStatus()

                        // The saved status is used only when its genre still exists. A missing
                        // channel id is filled in from the channel at the saved position before
                        // saveAndPublish.
                        if (viewModel.getGenre(ns.genreId) != null) {
                            if (ns.chnId.isEmpty()) {
                                ns.chnId = viewModel.getChannelAt(ns.chPos, ns.genreId)?.channelId ?: ""
                            }
                            ns.toString()
                            viewModel.saveAndPublish(ns)
                        }
                    } else {
                        ns!!.chPos = chPos
                    }
                } else {
                    ns!!.chPos = chPos
                }
                // Both adapters re-select the resolved genre and channel, and the live data
                // source's selectedItem is cleared.
                val genreAdp = genreView.adapter as GenreListAdapter
                genreAdp.selectedId = ns.genreId
                val chnAdp = channelsView.adapter as LiveChannelsAdapter
                chnAdp.setSelectedId(ns.chnId)
                if (hasPendingSwitch) {
                    viewModel.repository.liveDataSource.fetchData()
                }
                viewModel.repository.liveDataSource.selectedItem.value = null
            }
            // The edited list leaves selection mode and its marks are cleared: clearFavorites for
            // the current genre's channels, clearRecordings for genres.
            when (focusedViewId) {
                R.id.channels_view -> {
                    channelsView.requestFocus()
                    val adapter = channelsView.adapter as LiveChannelsAdapter
                    adapter.showChecked = false
                    val adapter2 = channelsView.adapter as LiveChannelsAdapter
                    adapter2.canSelect = false
                    restoreChannelScroll()
                    val key = viewModel.getCurrentGenreId()
                    viewModel.clearFavorites(key)
                }

                R.id.genre_view -> {
                    val adapter = genreView.adapter as GenreListAdapter
                    adapter.selectionMode = false
                    val adapter2 = genreView.adapter as GenreListAdapter
                    adapter2.reorderMode = false
                    refreshGenres()
                    viewModel.clearRecordings()
                    genreView.requestFocus()
                }
            }
            // Common exit: hide the menu, set the tab back to "0", mark no list as edited and turn
            // skipLock off.
            setEditBoxVisible(false)
            currentTab = "0"
            focusedViewId = -1
            viewModel.skipLock = false
            // Edit mode ends: its edits are saved, as the favourite-group paths save theirs.
            viewModel.saveDbData(null)
        }
    }

    /**
     * Redraws the channel rows without moving the list. With rows laid out it posts
     * ChannelRangeChangedRunnable with the first laid-out row's position and the number of
     * laid-out rows; for example rows 20 to 28 give (20, 9). With no rows laid out but items
     * present it posts ChannelAdapterRefreshRunnable with code 0. An empty list posts nothing.
     */
    fun restoreChannelScroll() {
        val count = channelsView.layoutManager?.childCount ?: 0
        if (count > 0) {
            val pos = channelsView.getChildViewHolder(channelsView.getChildAt(0)).layoutPosition
            handler.post(ChannelRangeChangedRunnable(this, pos, count))
            return
        }
        val adapterCount = channelsView.adapter?.itemCount ?: 0
        if (adapterCount > 0) {
            handler.post(ChannelAdapterRefreshRunnable(this, 0))
        }
    }

    // Rebuilds the genre list for the adapter's selected genre
    fun refreshGenres() {
        // The expanded smart genre stays expanded across the rebuild. markVisibleGenres flags the
        // rows laid out before the new list is set, and bumpCounter follows in genre edit mode.
        val sel = genresAdapter.expandedId
        val genres = getFilteredChannels(sel)
        markVisibleGenres()
        genresAdapter.setGenres(genres)
        if (focusedViewId == R.id.genre_view) bumpCounter()
    }

    fun updateDateTime() {
        // Puts the long date into clockView and the time of day into hintText, both in the
        // device's locale formats; runs on each time tick and once in onResume.
        val clock = Calendar.getInstance()
        clockView.text = DateFormat.getLongDateFormat(context).format(clock.time)
        hintText.text = DateFormat.getTimeFormat(activity).format(clock.time)
    }

    override fun isTimeshiftAvailable(): Boolean = handleChannelSelect()

    fun toggleFavorite() {
        // Applies the current genre before focus moves right into the channel list. A smart genre
        // is resolved to the child pickGenreMatch picks, which becomes the view model's genre and
        // the adapter's selection while the smart genre is expanded in the rebuilt list; the row
        // expanded before gets isSelected. A plain genre only posts ChannelAdapterRefreshRunnable
        // with code 2. An unknown current genre does nothing.
        val pos = viewModel.getCurrentGenreId()
        val targetGenre = viewModel.getGenre(pos) ?: return
        val isVirtual = targetGenre.isSmartGenre
        if (isVirtual) {
            val newGenreId = viewModel.pickGenreMatch(targetGenre)
            viewModel.setGenre(newGenreId)
            val oldId = genresAdapter.expandedId
            genresAdapter.expandedId = targetGenre.genreName
            val filtered = getFilteredChannels(targetGenre.genreName)
            val matched = genresAdapter.findGenreById(oldId)
            if (matched != null) {
                matched.isSelected = true
            }
            genresAdapter.selectedId = newGenreId
            genresAdapter.setGenres(filtered)
            handler.post(ActionRunnable(this, newGenreId, targetGenre, 1))
        } else {
            handler.post(ChannelAdapterRefreshRunnable(this, 2))
        }

    }


    fun placeSelectedItems(position: Int, deleteType: Int): Int{
        // Moves the marked (isLive) genres as one block and returns the block's row among visible
        // genres, or -1. position counts visible rows of the unmarked genres. -1 gathers the block
        // at the first mark's slot; a position past the end puts it at the top, or, with a
        // negative deleteType, after the last visible row. Positions are renumbered from 1 and
        // stamped with lastUpdate.
        var newPosition = position
        markCurrentGenreSelected()

        val source = viewModel.repository.liveDataSource
        // While source.isLoading, the order is kept in smartGenrePosition and a mark on any member
        // of a smart group marks all of its children; otherwise sortOrder is renumbered and smart
        // genres are left out of the visible rows.
        if (source.isLoading) {
            val selectedGenres: MutableList<GenreSelection> = mutableListOf()
            val unselectGenres = ArrayList<GenreSelection>()
            val unclassifiedChildIds: MutableList<String> = ArrayList()
            // Collects the ids of smart groups that have a marked member, either the smart genre
            // itself or one of its children.
            for (genre in source.genres) {
                if (genre.isLive) {
                    val smartGenreId =
                        if (genre.isSmartGenre) {
                            genre.genreName
                        } else if (genre.isSmartGenreChild) {
                            genre.smartGenreId
                        } else {
                            continue
                        }
                    if (!unclassifiedChildIds.contains(smartGenreId)) {
                        unclassifiedChildIds.add(smartGenreId)
                    }
                }
            }

            // A smart genre whose children are all hidden counts as hidden, so it is never a
            // target slot and never counted in the returned index.
            val hiddenSmartGenreIds: MutableList<String> = ArrayList()
            for (genre in source.genres) {
                if (!genre.isSmartGenre) continue
                val visibleChildren: MutableList<GenreSelection> = ArrayList()
                for (child in source.genres) {
                    if ((!child.isHidden) && child.isSmartGenreChild && child.smartGenreId == genre.genreName) {
                        visibleChildren.add(child)
                    }
                }
                if (visibleChildren.isEmpty()) {
                    hiddenSmartGenreIds.add(genre.genreName)
                }
            }

            // Each child's mark is then set from its group: marked when any member of the group is
            // marked, cleared otherwise.
            for (genre in source.genres) {
                if (genre.isSmartGenreChild) {
                    genre.isLive = unclassifiedChildIds.contains(genre.smartGenreId)
                }
            }
            var currentLiveGenreIndex = -1
            var currentIndex = 0
            for (genre in source.genres) {
                if (genre.isLive) {
                    selectedGenres.add(genre)
                    if (currentLiveGenreIndex == -1) currentLiveGenreIndex = currentIndex
                } else {
                    unselectGenres.add(genre)
                }
                currentIndex++
            }

            // position -1 puts the block back at the first mark's index in the full list.
            if (position == -1) {
                unselectGenres.addAll(currentLiveGenreIndex, selectedGenres)
            } else {
                // Visible rows exclude hidden genres, smart children and smart genres without
                // visible children; position indexes this list.
                val newRemoveList: MutableList<GenreSelection> = ArrayList()
                for (genre in unselectGenres) {
                    if (!genre.isHidden && !genre.isSmartGenreChild) {
                        if (!hiddenSmartGenreIds.contains(genre.genreName)) {
                            newRemoveList.add(genre)
                        }
                    }
                }

                var insertIndex: Int
                if (newRemoveList.isEmpty()) {
                    insertIndex = 0
                } else {
                    if (position in newRemoveList.indices) {
                        insertIndex = unselectGenres.indexOf(newRemoveList[position])
                    } else if (deleteType < 0) {
                        val nextGenre = newRemoveList.last()
                        var index = unselectGenres.indexOf(nextGenre)
                        // When the last visible row is a smart genre, the loop steps over the
                        // children that follow it so the block lands after them. Example: unmarked
                        // [X, S, s1, s2] with S last visible; index starts at 1, moves to 3 over
                        // s1 and s2, and the block goes in at 4.
                        if (nextGenre.isSmartGenre) {
                            // Step over the smart genre's children that follow it
                            var selectIndex = 0
                            for (each in unselectGenres) {
                                if (index + 1 == selectIndex) {
                                    if (!each.isSmartGenreChild) {
                                        break
                                    }
                                    index++
                                }
                                selectIndex++
                            }
                            index++
                        } else {
                            index++
                        }
                        insertIndex = index
                    } else {
                        insertIndex = 0
                    }
                }
                unselectGenres.addAll(insertIndex, selectedGenres)
            }

            // Positions count from 1 in the final order.
            var pos = 0
            for (each in unselectGenres) {
                pos++
                each.smartGenrePosition = pos
                each.timestamp = source.lastUpdate
            }

            val newPositionList = ArrayList<GenreSelection>()
            for (each in unselectGenres) {
                if (!each.isHidden && !each.isSmartGenreChild) {
                    if (!hiddenSmartGenreIds.contains(each.genreName)) {
                        newPositionList.add(each)
                    }
                }
            }
            // first() requires at least one marked genre; the result is that genre's row among the
            // visible rows.
            newPosition = newPositionList.indexOf(selectedGenres.first())
            val selectedPos = selectedGenres.first().smartGenrePosition
            source.genres = unselectGenres
        } else {
            val selectedGenres: MutableList<GenreSelection> = mutableListOf()
            val unselectGenres = ArrayList<GenreSelection>()
            var currentLiveGenreIndex = -1
            var currentIndex = 0
            for (genre in source.genres) {
                currentIndex++
                if (genre.isLive) {
                    selectedGenres.add(genre)
                    if (currentLiveGenreIndex == -1) currentLiveGenreIndex = currentIndex - 1
                } else {
                    unselectGenres.add(genre)
                }
            }
            if (position == -1) {
                unselectGenres.addAll(currentLiveGenreIndex, selectedGenres)
            } else {
                val newRemoveList: MutableList<GenreSelection> = ArrayList()
                for (genre in unselectGenres) {
                    if (!genre.isHidden && !genre.isSmartGenre) {
                        newRemoveList.add(genre)
                    }
                }

                var insertIndex: Int
                if (newRemoveList.isEmpty()) {
                    insertIndex = 0
                } else {
                    // Example: unmarked [A, B, D], all visible, with C marked. The up key from row
                    // 2 passes 1, so C goes before B, giving [A, C, B, D] and returning 1. From
                    // row 0 the up key passes 3, past the visible rows; deleteType -1 puts C after
                    // D, giving [A, B, D, C] and returning 3.
                    if (position in newRemoveList.indices) {
                        insertIndex = unselectGenres.indexOf(newRemoveList[position])
                    } else if (deleteType < 0) {
                        val nextGenre = newRemoveList.last()
                        var index = unselectGenres.indexOf(nextGenre)
                        if (nextGenre.isSmartGenre) {
                            // Step over the smart genre's children that follow it
                            var selectIndex = 0
                            for (each in unselectGenres) {
                                if (index + 1 == selectIndex) {
                                    if (!each.isSmartGenreChild) {
                                        index++
                                        break
                                    }
                                    index++
                                }
                                selectIndex++
                            }
                        } else {
                            index++
                        }
                        insertIndex = index
                    } else {
                        insertIndex = 0
                    }
                }
                unselectGenres.addAll(insertIndex, selectedGenres)
            }

            var pos = 0
            for (each in unselectGenres) {
                pos++
                each.sortOrder = pos
                each.timestamp = source.lastUpdate
            }
            // The new row is only computed when something is marked; otherwise the incoming
            // position is returned.
            if (selectedGenres.isNotEmpty()) {
                val newPositionList = ArrayList<GenreSelection>()
                for (each in unselectGenres) {
                    if (!each.isHidden && !each.isSmartGenre) {
                        newPositionList.add(each)
                    }
                }
                newPosition = newPositionList.indexOf(selectedGenres.first())
            }
            source.genres = unselectGenres
        }

        // A found row makes applySelection re-resolve the status and reload the data source when
        // edit mode ends.
        if (newPosition != -1) {
            needsRefresh = true
            this.hasPendingSwitch = true
        }
        return newPosition
    }

    fun markCurrentGenreSelected() {
        // Genre counterpart of markChannelFavorite: when countRecordingItems() is 0, the genre row
        // under the cursor gets isLive, so actions without marks still act on that row.
        if (viewModel.countRecordingItems() == 0) {
            val adapterSelected = genresAdapter.getItemAt(genreView.selectedPosition)
            adapterSelected?.isLive = true
        }
    }

    fun getFilteredChannels(smartGenreId: String): List<GenreSelection> {
        // Builds the genre rows. With the smart-genre switch off, every non-smart genre is
        // returned in list order. With it on, a child shows only when its parent is smartGenreId;
        // a smart genre without children is dropped, one with a single child is replaced by that
        // child, and one with two or more stays as a header. Example: S with [a, b] gives [S]
        // collapsed and [S, a, b] expanded; T with [t] gives [t].
        val genres = viewModel.getLiveGenres(true) ?: return emptyList()
        if (!viewModel.repository.settingDataSource.liveSmartGenreSwitch.value()) {
            return genres.filter { !it.isSmartGenre }
        }

        val tmpChannels: MutableList<GenreSelection> = java.util.ArrayList()
        val filterChannels: MutableList<GenreSelection> = java.util.ArrayList()
        for (la in genres) {
            if (la.isSmartGenreChild && !la.isSmartGenre) {
                val favId = la.smartGenreId
                if (smartGenreId != favId) {
                    continue
                }
            }
            filterChannels.add(la)
        }
        tmpChannels.addAll(filterChannels)
        val smartChannels: MutableList<GenreSelection> = java.util.ArrayList()
        for (la in tmpChannels) {
            if (la.isSmartGenre) {
                smartChannels.add(la)
            }
        }
        for (smart in smartChannels) {
            val countChannels: MutableList<GenreSelection> = java.util.ArrayList()
            for (la in genres) {
                if (la.smartGenreId == smart.genreName) {
                    countChannels.add(la)
                }
            }
            // The child count comes from the full genre list, not from the filtered one.
            if (countChannels.size == 0 || countChannels.size == 1 && smart.genreName != smartGenreId) {
                val pos = tmpChannels.indexOf(smart)
                tmpChannels.remove(smart)
                if (countChannels.size == 1) {
                    tmpChannels.add(pos, countChannels[0])
                }
            } else if (countChannels.size == 1) {
                tmpChannels.remove(smart)
            }
        }

        tmpChannels.size
        return tmpChannels
    }

    override fun isLiveAvailable(): Boolean {
        return false
    }

    fun buildMenuItems(): java.util.ArrayList<EditBoxAdapter.ItemData> {
        val listItems: java.util.ArrayList<EditBoxAdapter.ItemData> =
            java.util.ArrayList<EditBoxAdapter.ItemData>()

        // type is 0 or 1 for the genre list and 2 or 3 for the channel list, the odd value meaning
        // the current genre is a favourite, and -1 when focus is elsewhere or there is no current
        // genre.
        // In genre edit mode the genre is the focused row's: the view model's follows it 200 ms later.
        val currentGenre = if (focusedViewId == R.id.genre_view) genresAdapter.getItemAt(genreView.selectedPosition) else genresAdapter.findGenreById(viewModel.getCurrentGenreId())
        var type: Int
        if (currentGenre != null) {
            if (currentGenre.isFavorite) {
                type = if (focusedViewId == R.id.genre_view) {
                    1
                } else if (focusedViewId == R.id.channels_view) {
                    3
                } else {
                    -1
                }
            } else {
                type = if (focusedViewId == R.id.genre_view) {
                    0
                } else if (focusedViewId == R.id.channels_view) {
                    2
                } else {
                    -1
                }
            }
        } else {
            type = -1
        }
        // The order is 8, 9, 1, 2, 3, 5, 4, 6, 7, 0, and setEditBoxVisible's onChange dispatches
        // on these ids. The flag computed from type limits Add and Hidden to the genre list,
        // Rename to a favourite genre, Delete to favourites, Fav to a non-favourite channel list,
        // and Move to genres or a favourite channel list; select all, invert, lock and exit always
        // apply.
        listItems.add(
            EditBoxAdapter.ItemData(
                "8",
                getString(R.string.SelectAll),
                R.drawable.ic_selected,
                R.drawable.ic_selected_disable,
                true, false, false, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "9",
                getString(R.string.InvertSelect),
                R.drawable.ic_selected,
                R.drawable.ic_selected_disable,
                true, false, false, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "1",
                getString(R.string.Add),
                R.drawable.ic_add,
                R.drawable.ic_add_disable,
                (type == 0 || type == 1), false, false, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "2",
                getString(R.string.Rename),
                R.drawable.ic_rename,
                R.drawable.ic_rename_disable,
                (type == 1), false, false, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "3",
                getString(R.string.Delete),
                R.drawable.ic_delete,
                R.drawable.ic_delete_disable,
                (type == 1 || type == 3), false, false, 0
            )
        )
        // Fav and Hidden are the only rows with true in the seventh argument, and they are the
        // rows whose onBind opens a submenu.
        listItems.add(
            EditBoxAdapter.ItemData(
                "5",
                getString(R.string.Fav),
                R.drawable.ic_fav,
                R.drawable.ic_fav_disable, (type == 2), false, true, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "4",
                getString(R.string.Move),
                R.drawable.ic_move,
                R.drawable.ic_move_disable,
                (type == 0 || type == 1 || type == 3), false, false, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "6",
                getString(R.string.Lock),
                R.drawable.ic_locked,
                R.drawable.ic_locked_disable,
                true, false, false, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "7",
                getString(R.string.Hidden),
                R.drawable.ic_hidden,
                R.drawable.ic_hidden_disable,
                (type == 0 || type == 1), false, true, 0
            )
        )
        listItems.add(
            EditBoxAdapter.ItemData(
                "0",
                getString(R.string.Exit),
                R.drawable.ic_exit,
                EditBoxAdapter.ItemData.DEFAULT, true, false, false, 0
            )
        )
        return listItems
    }

    override fun getKeyAction(keyCode: Int): FastKeyFunc {
        // Maps a key code to its group-1 fast-key function, or to FAST_KEY_UNDEFINE when the
        // mapped function is not in that group. Outside edit mode, onKey dismisses the dialog for
        // an F key that maps to FAST_KEY_UNDEFINE.
        val funcGroup = settingViewModel.getFastKeyGroup(1)
        val fastKey = settingViewModel.getFastKeyType(keyCode, 1)
        val keyString = fastKey.toString()
        if (funcGroup.contains(fastKey)) {
            return fastKey
        }

        return FastKeyFunc.FAST_KEY_UNDEFINE
    }

    fun buildGroupMenuItems(): MutableList<EditBoxAdapter.ItemData> {
        // Rows for the favourite-group submenu: an Add row with id "1", then one row per favourite
        // genre with the genre name as id and deepId as title; the !! throws for a favourite genre
        // without deepId. showEditBox2 and setEditBox2Visible both fill editBox2 from it.
        val listItems = mutableListOf<EditBoxAdapter.ItemData>()

        listItems.add(
            EditBoxAdapter.ItemData(
                "1",
                getString(R.string.Add),
                R.drawable.ic_add,
                R.drawable.ic_add_disable,
                true, false, false, 0
            )
        )
        val source = viewModel.repository.liveDataSource
        for (genre: GenreSelection in source.getFavoriteGenres()) {
            listItems.add(
                EditBoxAdapter.ItemData(
                    genre.genreName,
                    genre.deepId!!,
                    R.drawable.ic_fav,
                    -1,
                    true, false, false, 0
                )
            )
        }
        return listItems
    }



    fun buildOptionItems(): List<MenuItemData> {
        // Builds the options menu: Search (id 0), then the sort header (id 1) holding Number (101)
        // and Name (102) as sub-items, which are also appended after it as plain rows. Picking the
        // active sort returns false. Picking the other one saves it, passes it through
        // setPlaybackUrl, re-marks both sub-items and retitles the header.
        val menuItems: ArrayList<MenuItemData> = ArrayList<MenuItemData>()
        val searchTitle: String = getString(R.string.Search)
        menuItems.add(
            MenuItemData(
                0, searchTitle, R.drawable.ic_search, 0, true, 1, null,
                { item: MenuItemData? ->
                    openSearchMenu()
                    // Search runs openSearchMenu and returns false.
                    false
                }, 128
            )
        )
        // market 4 marks the active sort option, 5 an inactive one
        val by = settingViewModel.settings.channelSortBy
        val m: Int
        if ("number" == by) {
            m = 4
        } else {
            m = 5
        }
        val sortItems: ArrayList<MenuItemData> = ArrayList<MenuItemData>()
        val numberTitle: String = getString(R.string.number)
        sortItems.add(
            MenuItemData(
                101, numberTitle, R.drawable.icon_order_by_number, 1, true, m, null,
                select@{ item: MenuItemData? ->
                    if (item?.market == 4) {
                        return@select false
                    }
                    if ("number" != settingViewModel.settings.channelSortBy) {
                        settingViewModel.saveChannelSortBy("number")
                        viewModel.setPlaybackUrl("number")
                    }
                    var `when`: MenuItemData? = null
                    // The header is found by searching menuItems for the list that contains this
                    // item; the lambda captures menuItems, which is complete by the time a row is
                    // picked.
                    for (m2 in menuItems) {
                        if (m2.subItems != null && m2.subItems!!.contains(item)) {
                            `when` = m2
                            break
                        }
                    }
                    if (`when` != null) {
                        if (`when`.subItems != null) {
                            for (m3 in `when`.subItems!!) {
                                if (item == m3) {
                                    m3.market = 4
                                } else {
                                    m3.market = 5
                                }
                            }
                        }
                        `when`.title = getString(
                            R.string.Sort_By, if ("number" == settingViewModel.settings.channelSortBy) getString(
                                R.string.number
                            ) else getString(R.string.name)
                        )
                    }
                    true
                }, 128
            )
        )
        val m2: Int
        if ("name" == by) {
            m2 = 4
        } else {
            m2 = 5
        }
        val nameTitle: String = getString(R.string.name)
        sortItems.add(
            MenuItemData(
                102, nameTitle, R.drawable.icon_order_by_name, 1, true, m2, null,
                select@{ item: MenuItemData? ->
                    if (item?.market == 4) {
                        return@select false
                    }
                    if ("name" != settingViewModel.settings.channelSortBy) {
                        settingViewModel.saveChannelSortBy("name")
                        viewModel.setPlaybackUrl("name")
                    }
                    var `when`: MenuItemData? = null
                    for (m3 in menuItems) {
                        if (m3.subItems != null && m3.subItems!!.contains(item)) {
                            `when` = m3
                            break
                        }
                    }
                    if (`when` != null) {
                        if (`when`.subItems != null) {
                            for (m3 in `when`.subItems!!) {
                                if (item == m3) {
                                    m3.market = 4
                                } else {
                                    m3.market = 5
                                }
                            }
                        }
                        `when`.title = getString(
                            R.string.Sort_By, if ("number" == settingViewModel.settings.channelSortBy) getString(
                                R.string.number
                            ) else getString(R.string.name)
                        )
                    }
                    true
                }, 128
            )
        )
        // The header title is Sort_By filled with the current order's label.
        val sortTitle: String = getString(
            R.string.Sort_By, if ("number" == settingViewModel.settings.channelSortBy) getString(R.string.number) else getString(R.string.name)
        )
        menuItems.add(
            MenuItemData(
                1, sortTitle, R.drawable.icon_sort, 0, true, 3, sortItems,
                { _: MenuItemData? -> false }, 128
            )
        )
        menuItems.addAll(sortItems)
        return menuItems
    }

    fun setInputBoxVisible(viewId: Int, visible: Boolean) {
        // Shows the text input over the focused view, or hides it along with its soft keyboard.
        // viewId chooses the prefill (channel name, genre deepId, or empty for the edit-box
        // callers) and is handed to SearchEditorActionListener.
        if (visible) {
            // Place the input box over the focused row
            if (inputBox.visibility != View.VISIBLE) {
                // Position, size and listeners are set only when the box appears. A later call
                // while it is visible keeps the first caller's viewId in the listener, but still
                // refocuses and refills the box.
                val focusedChild = rootView.findFocus()
                val location = IntArray(2)
                focusedChild.getLocationInWindow(location)
                inputBox.x = location[0].toFloat()
                inputBox.y = location[1].toFloat()
                @Suppress("UNUSED_VARIABLE")
                val x = inputBox.x
                @Suppress("UNUSED_VARIABLE")
                val y = inputBox.y
                inputBox.setWidth(focusedChild.width)
                inputBox.setHeight(focusedChild.height)
                inputBox.visibility = View.VISIBLE
                inputBox.setOnEditorActionListener(SearchEditorActionListener(this, viewId, 0))
                inputBox.setOnClickListener(ClickHandler(3, this))
            }
            // The soft keyboard is requested explicitly for the input box once it has focus.
            inputBox.requestFocus()
            (inputBox.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                inputBox,
                0
            )
            // Prefill with the value of the selected row
            val currentText: String
            if (viewId == R.id.channels_view) {
                val genreId = viewModel.getCurrentGenreId()
                val channelInfo =
                    viewModel.getChannelAt(channelsView.selectedPosition, genreId)
                currentText = channelInfo?.name ?: ""
            } else if (viewId == R.id.genre_view) {
                val selectedGenre = genresAdapter.getItemAt(genreView.selectedPosition)
                currentText = selectedGenre?.deepId ?: ""
            } else {
                currentText = ""
            }
            inputBox.setText(currentText.toCharArray(), 0, currentText.length)
            // The cursor goes to the end of the prefilled text.
            inputBox.setSelection(currentText.length)
        } else {
            val imm =
                inputBox.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(inputBox.windowToken, 0)
            }
            inputBox.visibility = View.GONE
        }
    }

    fun markVisibleGenres() {
        // Sets isSelected on the adapter items behind the laid-out rows, stopping at the item
        // count. Example: a first laid-out row at 12 with 8 rows flags items 12 to 19.
        // refreshGenres and handleFocusMove call it just before setGenres replaces the list.
        val lm = genreView.layoutManager
        val visibleCount = lm?.childCount ?: 0
        if (visibleCount <= 0) return

        val firstChild = genreView.getChildAt(0)
        var pos = genreView.getChildViewHolder(firstChild).layoutPosition
        val items = genresAdapter.items
        val end = min(pos + visibleCount, items.size)
        while (pos < end) {
            items[pos].isSelected = true
            pos++
        }
    }

    fun focusView(viewId: Int) {
        // With -1 it restores a pending focus target, from focusedViewId2 first and otherwise from
        // pendingState's action, arranging the columns for that target. For pendingState only the
        // target is stored in focusedViewId2 and focus goes to channelsView for now; the next
        // layout pass's focusView(-1) moves it on, and onGlobalFocusChanged clears focusedViewId2
        // once the target holds focus. With nothing pending, channelsView gets focus.
        var viewId = viewId
        var fallbackView: View?
        if (viewId == -1) {
            if (focusedViewId2 != -1) {
                viewId = focusedViewId2
                // EPG focus, or channel focus in the viewMode 0 / pageIndex 1 layout, shows the
                // day and EPG columns and hides genres; plain channel focus shows the genre column
                // instead.
                if (viewId == R.id.epg_view || (viewId == R.id.channels_view && viewMode == 0 && pageIndex == 1)) {
                    genreView.setVisibility(View.INVISIBLE)
                    leftMoreView.setVisibility(View.VISIBLE)
                    rightMoreView.setVisibility(View.VISIBLE)
                    dayView.setVisibility(View.VISIBLE)
                    epgView.setVisibility(View.VISIBLE)
                    epgDetail.setVisibility(View.GONE)
                } else if (viewId == R.id.channels_view) {
                    genreView.setVisibility(View.VISIBLE)
                    leftMoreView.setVisibility(View.VISIBLE)
                    rightMoreView.setVisibility(View.VISIBLE)
                    dayView.setVisibility(View.GONE)
                    epgView.setVisibility(View.GONE)
                    epgDetail.setVisibility(View.GONE)
                }
                viewId = focusedViewId2
            } else if (pendingState != null) {
                val action = pendingState!!.action
                val isAction = "epg" == action
                // "epg" also shows the EPG detail when the view mode is not 0.
                if (isAction) {
                    genreView.setVisibility(View.INVISIBLE)
                    leftMoreView.setVisibility(View.VISIBLE)
                    rightMoreView.setVisibility(View.VISIBLE)
                    dayView.setVisibility(View.VISIBLE)
                    epgView.setVisibility(View.VISIBLE)
                    if (viewMode != 0) {
                        epgDetail.setVisibility(View.VISIBLE)
                    } else {
                        epgDetail.setVisibility(View.GONE)
                    }
                    focusedViewId2 = R.id.epg_view
                } else if ("group" == action) {
                    genreView.setVisibility(View.VISIBLE)
                    leftMoreView.setVisibility(View.VISIBLE)
                    rightMoreView.setVisibility(View.VISIBLE)
                    dayView.setVisibility(View.GONE)
                    epgView.setVisibility(View.GONE)
                    epgDetail.setVisibility(View.GONE)
                    focusedViewId2 = R.id.genre_view
                } else if ("channel" == action) {
                    if (viewMode == 0 && pageIndex == 1) {
                        genreView.setVisibility(View.INVISIBLE)
                        dayView.setVisibility(View.VISIBLE)
                        epgView.setVisibility(View.VISIBLE)
                    } else {
                        genreView.setVisibility(View.VISIBLE)
                        dayView.setVisibility(View.GONE)
                        epgView.setVisibility(View.GONE)
                    }
                    leftMoreView.setVisibility(View.VISIBLE)
                    rightMoreView.setVisibility(View.VISIBLE)
                    epgDetail.setVisibility(View.GONE)
                    focusedViewId2 = R.id.channels_view
                } else if ("fav" == action) {
                    genreView.setVisibility(View.VISIBLE)
                    leftMoreView.setVisibility(View.VISIBLE)
                    rightMoreView.setVisibility(View.VISIBLE)
                    dayView.setVisibility(View.GONE)
                    epgView.setVisibility(View.GONE)
                    epgDetail.setVisibility(View.GONE)
                    focusedViewId2 = R.id.channels_view
                }
                pendingState = null
            }
        }
        when (viewId) {
            R.id.channels_view -> fallbackView = channelsView
            R.id.day_view -> fallbackView = dayView
            R.id.epg_view -> fallbackView = epgView
            R.id.genre_view -> {
                genreView.requestFocus()
                return
            }

            else -> fallbackView = channelsView
        }
        fallbackView.requestFocus()
    }

    fun postDelayedTask(what: Int, delayMillis: Long, task: () -> Unit): Boolean {
        // Queues the task as a message with the given what, first removing any queued message with
        // the same what, so only the latest task per what runs. Always returns true.
        val msg = Message.obtain()
        msg.what = what
        msg.obj = task
        handler.removeMessages(what)
        handler.sendMessageDelayed(msg, delayMillis)
        return true
    }

    override fun isMenuAvailable(): Boolean {
        return false
    }

    fun bumpCounter() {
        // Raises selectedIndex by one 300 ms later. Earlier queued increments are not removed, so
        // three quick calls raise it by three.
        val msg = Message.obtain()
        msg.what = 7
        msg.obj = {
            selectedIndex.value = (selectedIndex.value ?: 0) + 1
        }
        handler.sendMessageDelayed(msg, 300)
    }

    override fun openSection(sectionId: String): Boolean {
        // For portal, series, vod and radio, calls this fragment's onDismiss on the dialog and
        // then the activity callback's matching method; other ids do nothing. Every id returns
        // true.
        when (sectionId) {
            "portal" -> {
                onDismiss(dialog!!)
                val callback = callback
                callback?.isPortalAvailable()
            }

            "series" -> {
                onDismiss(dialog!!)
                val callback = callback
                callback?.isSeriesAvailable()
            }

            "vod" -> {
                onDismiss(dialog!!)
                val callback = callback
                callback?.isVodAvailable()
            }

            "radio" -> {
                onDismiss(dialog!!)
                val callback = callback
                callback?.isRadioAvailable()
            }
        }

        return true
    }

    override fun isGuideAvailable(): Boolean {
        return false
    }

    fun showOptions() {
        // On a locked device the option builder is handed to appCallbacks.setApps as a lambda;
        // otherwise optionView is centred, filled and focused. The cast works because
        // buildOptionItems returns an ArrayList.
        if (settingViewModel.isDeviceLocked()) {
            val callbacks = appCallbacks
            callbacks?.setApps { this.buildOptionItems() }
        } else {
            optionView.setWindowAlignmentOffsetPercent(50f)
            optionView.setWindowAlignment(0)
            optionView.adapter = PortalMenuAdapter(buildOptionItems() as ArrayList<MenuItemData>)
            optionView.visibility = View.VISIBLE
            optionView.requestFocus()
        }
    }

    fun loadChannelList(action: () -> Unit) {
        // When isUnlocked() is true, the action runs at once and no password dialog is shown.
        if (viewModel.isUnlocked()) {
            action.invoke()
            return
        }

        // One password dialog is shared under the "ch_list_tag" tag. A new one is created and
        // shown only when none is attached; an existing one is re-armed with the new action and
        // shown again.
        val existingDialog = requireActivity().supportFragmentManager
            .findFragmentByTag("ch_list_tag") as? PasswordDialogFragment

        if (existingDialog == null) {
            val dialog = if (viewMode == 0) PasswordDialogFragment(400, 0)
            else PasswordDialogFragment(600, -200)

            // The action is wrapped in SelectListener for a new dialog and in DelayedLoadTask for
            // a reused one; both only invoke it.
            dialog.onDismissListener = DismissListener(this, dialog)
            dialog.listener = ChannelNavKeyListener(this, dialog)
            dialog.dismissed = false
            dialog.callback = SelectListener(action)
            dialog.show(requireActivity().supportFragmentManager, "ch_list_tag")
        } else {
            existingDialog.dismissed = false
            existingDialog.callback = DelayedLoadTask(action)
            existingDialog.showDialog()
        }
    }

    // On dismissal it also closes the dialog attached under "ch_list_tag" and sends focus back to the section
    // that was focused before.
    private class DismissListener(
        private val parent: LiveTvFragment,
        private val pwdDialog: PasswordDialogFragment
    ) : DialogInterface.OnDismissListener {
        /**
         * Copying focusedViewId into focusedViewId2 makes the next layout pass refocus the list
         * that was being edited; outside edit mode the copied value is -1, which requests nothing.
         */
        override fun onDismiss(dialog: DialogInterface) {
            val manager = parent.requireActivity().supportFragmentManager
            val fragment = manager.findFragmentByTag("ch_list_tag")

            if (fragment is PasswordDialogFragment && fragment.isAdded) {
                fragment.dismiss()
            }

            pwdDialog.onDismissListener = null
            pwdDialog.dismiss()
            parent.focusedViewId2 = parent.focusedViewId
        }
    }

    /**
     * Both wrappers are used as the password dialog's callback and only invoke the stored action.
     */
    private class DelayedLoadTask(private val action: () -> Unit) : () -> Unit {
        override fun invoke() {
            action.invoke()
        }
    }

    private class SelectListener(private val action: () -> Unit) : () -> Unit {
        override fun invoke() {
            action.invoke()
        }
    }

    override fun onAttach(context: Context) {
        // callback is the activity, when it implements KeyRouterListener. channelHost and
        // appCallbacks come from the attached context when it implements their interfaces, and
        // stay null otherwise.
        super.onAttach(context)
        callback = requireActivity() as? KeyRouter.KeyRouterListener
        if (context is OverlayController) {
            channelHost = context as OverlayController
        }
        if (context is AppFragment.Listener) {
            appCallbacks = context as AppFragment.Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The settings are read before setStyle, which has to run before the dialog is created.
        // The view models come from the activity, so the state they hold is shared with it and
        // outlives this dialog.
        lastActionTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get<LiveViewModel>(
            LiveViewModel::class.java
        )
        settingViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get<SettingsViewModel>(SettingsViewModel::class.java)

        viewMode = settingViewModel.pageNumber

        autoRefresh = settingViewModel.settings.chListGraphicHiddenGrp.value()
        pageIndex = settingViewModel.settings.channelListFocusEpgAction.value()

        setStyle(
            STYLE_NORMAL,
            if (viewMode == 0) R.style.Theme_Stalker_FullScreenDialog else R.style.Theme_Stalker_FullScreenDialog_SmallSurfaceView
        )

        val currentTimeMillis = System.currentTimeMillis()
        // focusParams is consumed: it is copied to pendingState and cleared. Its data, when
        // present, is a genre id applied at once, so onViewCreated builds the lists around it.
        pendingState = viewModel.focusParams
        if (pendingState != null && pendingState!!.data != null) {
            viewModel.setGenre(pendingState!!.data as String)
        }

        focusedViewId2 = -1
        viewModel.focusParams = null
        val chIdCache = viewModel.repository.epgDataSource
        // The EPG data source's update value is reset to null.
        chIdCache.epgUpdates.setValue(null)
    }



    override fun onDismiss(dialog: DialogInterface) {
        // Writes the final position back before the dialog goes. The password dialog is closed,
        // the preview turned off, the list adapters detached and liveData observers owned by this
        // fragment removed; then playMode decides between committing the chosen channel and
        // restoring the previous one.
        channelHost?.setPosition(0)
        requireActivity().supportFragmentManager.findFragmentByTag("ch_list_tag")?.let {
            (it as PasswordDialogFragment).dismiss()
        }
        setChannelInfoMode(false)

        channelsView.adapter = null
        genreView.adapter = null
        epgView.adapter = null
        dayView.adapter = null
        viewModel.liveData.removeObservers(this)

        val repo = viewModel.repository
        // playMode 1 commits the channel chosen in the list.
        if (viewModel.playMode == 1) {
            viewModel.setLastStatus(null)
            viewModel.currentProgram = null
            viewModel.selectedDay = viewModel.playDay

            // Re-resolve the channel index of the requested position against the current list
            val desired = viewModel.statusLiveData.value as GenreChannelPosition?
            Objects.toString(desired)
            Objects.toString(repo.getSavedStatus())

            val desiredGid = desired?.genreId
            val desiredCid = desired?.chnId
            val fixed = if (desired != null && !desiredGid.isNullOrEmpty() && !desiredCid.isNullOrEmpty()) {
                viewModel.getChannelIndex(desiredGid, desiredCid)
            } else -1

            // A status that still resolves is published through setStatus and incrementRefresh,
            // and is saved only when its stored chPos was stale. Example: chPos 4 with the channel
            // now at index 6 sets chPos to 6, publishes and saves.
            if (fixed >= 0) {
                if (desired!!.chPos == fixed) {
                    repo.setStatus(desired)
                    viewModel.incrementRefresh()
                } else {
                    desired.chPos = fixed
                    repo.setStatus(desired)
                    viewModel.incrementRefresh()
                    repo.saveStatus(desired)
                }
            } else {
                // Otherwise the repository's current status is tried in the same way.
                val newPos = repo.getStatus()
                newPos.toString()

                val gidNew = newPos.genreId
                val cidNew = newPos.chnId
                var idx = if (!gidNew.isNullOrEmpty() && !cidNew.isNullOrEmpty()) {
                    val list = viewModel.getChannelList(gidNew)
                    val index = viewModel.getChannelIndex(gidNew, cidNew)
                    list?.size
                    index
                } else -1

                if (idx >= 0) {
                    if (newPos.chPos == idx) {
                        repo.setStatus(newPos)
                        viewModel.incrementRefresh()
                    } else {
                        newPos.chPos = idx
                        repo.setStatus(newPos)
                        viewModel.incrementRefresh()
                        repo.saveStatus(newPos)
                    }
                } else {
                    // Fall back to the stored position, filling in a missing channel id
                    val pos = repo.getSavedStatus()
                    if (pos.chnId.isEmpty()) {
                        val ch = viewModel.getChannelAt(pos.chPos, pos.genreId)
                        pos.chnId = ch?.channelId ?: ""
                    }
                    pos.toString()
                    viewModel.saveAndPublish(pos)
                }
            }
        } else {
            // Restore the position that was active before the dialog opened
            val lastStatus = viewModel.previousStatus
            Objects.toString(lastStatus)
            viewModel.selectedDay = viewModel.playDay

            // previousStatus becomes both the saved and the current status and is copied field by
            // field into statusLive's value, while liveDataSource's statusLive value is blanked to
            // genre "", channel "" and position 0.
            repo.setSavedStatus(lastStatus)
            repo.setStatus(lastStatus)

            val status = viewModel.statusLive.value
            Objects.toString(status)
            status?.let {
                it.genreId = lastStatus.genreId
                it.chnId = lastStatus.chnId
                it.chPos = lastStatus.chPos
            }

            repo.liveDataSource.statusLive.value?.let {
                it.genreId = ""
                it.chnId = ""
                it.chPos = 0
            }
        }

        // super.onDismiss runs before the follow-up, so search opens only after this dialog is
        // gone.
        super.onDismiss(dialog)
        if (currentGenre == "searchMenu") {
            (requireActivity() as? LiveActivity)?.openSearch()
        } else {
            dismissListener?.onDismiss(dialog)
        }
    }

    // ===== Focus handling =====

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // Focus has left the root view: if the fragment is resumed and a column was laid out
        // before, focus is taken back to it.
        if (!rootView.hasFocus()) {
            if (isResumed && lastFocusId != View.NO_ID) focusView(lastFocusId)
            return
        }
        val focused: View = when {
            genreView.hasFocus() -> {
                // Reaching the pending target ends the retries that onGlobalLayout makes.
                if (focusedViewId2 == R.id.genre_view) focusedViewId2 = View.NO_ID
                genreView
            }

            channelsView.hasFocus() -> {
                if (focusedViewId2 == R.id.channels_view) focusedViewId2 = View.NO_ID
                genreView.id
                // Focus coming back from the EPG list is not reported
                if (lastFocusId == epgView.id) return
                channelsView
            }

            dayView.hasFocus() -> {
                if (focusedViewId2 == R.id.day_view) focusedViewId2 = View.NO_ID
                dayView
            }

            epgView.hasFocus() -> {
                if (focusedViewId2 == R.id.epg_view) focusedViewId2 = View.NO_ID
                epgView
            }

            // The detail, the edit boxes and the input box are reported without touching
            // focusedViewId2; focus anywhere else is ignored.
            epgDetail.hasFocus() -> epgDetail
            editBox.hasFocus() -> editBox
            editBox2.hasFocus() -> editBox2
            inputBox.hasFocus() -> inputBox
            else -> return
        }
        onViewFocused(focused)
    }

    override fun onGlobalLayout() {
        // Runs on every layout pass and repeats focusView(-1) until pendingState has been consumed
        // and the target has focus, which clears focusedViewId2.
        if (focusedViewId2 != View.NO_ID || pendingState != null) focusView(View.NO_ID)
    }

    override fun onKey(dialog: DialogInterface?,keyCode:Int,event: KeyEvent?):Boolean{
        // Key handling for the dialog window. Released keys go to keyDispatcher first, and a
        // routed key stops here. Navigation happens on key-down, so most branches ignore other
        // actions; the left and right keys also consume their release.
        if(event==null){
            return false
        }
        if(event.action==KeyEvent.ACTION_UP && keyDispatcher.route(keyCode)) {
            return true
        }
        // Any key that gets this far cancels a pending focus restore.
        focusedViewId2 = -1
        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if(event.action!=KeyEvent.ACTION_DOWN){
                    return false
                }
                // BACK in edit mode leaves it, and with the options open it closes them; otherwise
                // false lets the dialog handle BACK.
                if(focusedViewId!=-1){
                    applySelection()
                    return true
                }
                if(optionView.visibility !=View.VISIBLE){
                    return false
                }
                genreView.requestFocus()
                optionView.visibility=View.GONE
                return true
            }
            KeyEvent.KEYCODE_BOOKMARK->{
                // BOOKMARK consumes both press and release; the release runs handleChannelSelect.
                if(event.action==KeyEvent.ACTION_UP) {
                    handleChannelSelect()
                }
                return true
            }
            // F1..F12 are fast keys
            in KeyEvent.KEYCODE_F1..KeyEvent.KEYCODE_F12->{
                // Ignored while the group picker is open. Outside edit mode, an F key without a
                // group-1 function closes the dialog, and false is returned either way; in edit
                // mode the key leaves edit mode.
                if (event.action != KeyEvent.ACTION_DOWN||channelsLoading) {
                    return false
                }
                if(focusedViewId==-1){
                    if (getKeyAction(keyCode) == SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE) {
                        onDismiss(dialog!!)
                    }
                    return false
                }else{
                    applySelection()
                }
                return true
            }
            KeyEvent.KEYCODE_MENU->{
                if (event.action != KeyEvent.ACTION_DOWN||channelsLoading) {
                    return false
                }
                // MENU opens the options outside edit mode and leaves edit mode inside it.
                if(focusedViewId==-1)
                    showOptions()
                else{
                    applySelection()
                }
                return true
            }
            KeyEvent.KEYCODE_INFO->{
                if(event.action!=KeyEvent.ACTION_DOWN){
                    return false
                }
                // INFO toggles the help menu; in view mode 1 it always shows and refreshes it.
                updateHelpMenu()
                return true
            }



            KeyEvent.KEYCODE_DPAD_UP->{
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return false
                }
                if (genreView.hasFocus()) {
                    // Outside move mode the first of several rows wraps to the last, but only on a
                    // fresh press.
                    if (focusedViewId==-1||currentTab != "4") {
                        val genreCount = (genreView.adapter as GenreListAdapter).itemCount
                        if (genreView.selectedPosition == 0 && genreCount > 1) {
                            if (event.repeatCount != 0) return true // suppress long-press bounce across boundary
                            genreView.selectedPosition = genreCount - 1
                            return true
                        }
                    } else {
                        // Move mode on genres: the target is the visible row above, or the last
                        // row when at the top, and deleteType -1 lets the block land after the
                        // last visible row. The new row is selected in a posted step after
                        // refreshGenres has rebuilt the list.
                        genreSelected = true
                        val genreCount = (genreView.adapter as GenreListAdapter).itemCount
                        var position = if (genreView.selectedPosition == 0 && genreCount > 1)
                            genreCount else genreView.selectedPosition
                        position--
                        position = placeSelectedItems(position, -1)
                        refreshGenres()
                        if (position == -1) {
                            return true
                        }
                        handler.post { genreView.selectedPosition = position }
                        return true
                    }
                } else if (channelsView.hasFocus()) {
                    if (focusedViewId==-1||currentTab != "4") {
                        val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                        if (channelsView.selectedPosition == 0 && channelCount > 1) {
                            if (event.repeatCount != 0) return true // suppress long-press bounce across boundary
                            channelsView.selectedPosition = channelCount - 1
                            return true
                        }
                    } else {
                        // Move mode on channels: the target is the row above, or count - 1 when at
                        // the top, which puts a single marked channel at the end.
                        var tempPosition =
                            (channelsView.adapter as LiveChannelsAdapter).itemCount.let {
                                if (channelsView.selectedPosition == 0 && it > 1) it else channelsView.selectedPosition
                            } - 1
                        tempPosition = moveFavoritesTo(tempPosition)
                        if (tempPosition != -1) {
                            channelsView.selectedPosition = tempPosition
                        }
                        postLayoutUpdate()
                        return true
                    }
                } else if(editBox3.hasFocus()){
                    // editBox3 wraps from its first row to its last, like the lists.
                    var count = (editBox3.adapter as EditBoxAdapter).itemCount
                    if( editBox3.selectedPosition == 0 && count > 1){
                        if(event.repeatCount!=0)return true
                        editBox3.selectedPosition=count-1
                        return true
                    }
                }
                return false
            }

            KeyEvent.KEYCODE_DPAD_DOWN-> {
                if (event.action != KeyEvent.ACTION_DOWN){
                    return false
                }

                if (genreView.hasFocus()) {
                    // Down on the last of several rows wraps to row 0, only on a fresh press.
                    if (focusedViewId==-1||currentTab != "4") {
                        val genreCount = (genreView.adapter as GenreListAdapter).itemCount
                        if (genreView.selectedPosition + 1 >= genreCount && genreView.selectedPosition > 0) {
                            if (event.repeatCount != 0) return true
                            genreView.selectedPosition = 0
                            return true
                        }
                    } else {
                        // Move mode on genres: the target is the row below, or 0 from the last
                        // row, with deleteType 1.
                        genreSelected = true
                        val
                        genreCount = (genreView.adapter as GenreListAdapter).itemCount
                        var position = if (genreView.selectedPosition + 1 >= genreCount && genreView.selectedPosition > 0)
                            0 else genreView.selectedPosition + 1

                        position = placeSelectedItems(position, 1)
                        refreshGenres()
                        if (position == -1) {
                            return true
                        }
                        handler.post { genreView.selectedPosition = position }
                        return true
                    }
                } else if (channelsView.hasFocus()) {
                    if (focusedViewId==-1||currentTab != "4") {
                        val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                        if (channelsView.selectedPosition + 1 >= channelCount && channelsView.selectedPosition > 0) {
                            if (event.repeatCount != 0) return true
                            channelsView.selectedPosition = 0
                            return true
                        }
                    } else {
                        val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                        // Move mode on channels: from the last row the target is 0, so the block
                        // moves to the top.
                        var tempPosition = if (channelsView.selectedPosition + 1 >= channelCount && channelsView.selectedPosition > 0) 0
                            else channelsView.selectedPosition + 1
                        tempPosition = moveFavoritesTo(tempPosition)
                        if (tempPosition != -1) {
                            channelsView.selectedPosition = tempPosition
                        }
                        postLayoutUpdate()
                        return true
                    }
                }else if(editBox3.hasFocus()){
                    var count = (editBox3.adapter as EditBoxAdapter).itemCount
                    // In editBox3 the list handles down itself, except on the last row, which
                    // wraps to the top.
                    if(editBox3.selectedPosition+1<count){
                        return false
                    }
                    if( editBox3.selectedPosition > 0){
                        if(event.repeatCount!=0)return true
                        editBox3.selectedPosition=0
                        return true
                    }
                }
                return false
            }
            KeyEvent.KEYCODE_PAGE_UP->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    return false
                }
                // Page up moves 9 rows and stops at row 0, then returns false, so the key is not
                // reported as handled; move mode is excluded. Example: row 5 goes to 0 and row 14
                // to 5.
                if(genreView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val genreCount = (genreView.adapter as GenreListAdapter).itemCount
                    if (genreCount <= 0) {
                        return false
                    }
                    if (genreView.selectedPosition < 9) {
                        genreView.selectedPosition = 0
                    } else {
                        genreView.selectedPosition -= 9
                    }
                    return false
                }
                else if(channelsView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val channelCount = channelsView.adapter!!.itemCount
                    if (channelCount <= 0) {
                        return false
                    }
                    if (channelsView.selectedPosition < 9) {
                        channelsView.selectedPosition = 0
                    } else {
                        channelsView.selectedPosition -= 9
                    }
                    return false
                }else if(editBox3.hasFocus()){
                    // editBox3's page step is the adapter's selectedPosition (15 after
                    // showEditBox3), or the laid-out child count when that is null.
                    var itemCount = editBox3.adapter!!.itemCount
                    val selectedCount = (editBox3.adapter as EditBoxAdapter).selectedPosition
                    val pageSize = selectedCount ?: editBox3.childCount

                    if (itemCount <= 0) {
                        return false
                    }
                    if (editBox3.selectedPosition < pageSize) {
                        editBox3.selectedPosition = 0
                    } else {
                        editBox3.selectedPosition -= pageSize
                    }
                    return false
                }
            }
            KeyEvent.KEYCODE_PAGE_DOWN->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    return false
                }
                if(genreView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val genreCount = (genreView.adapter as GenreListAdapter).itemCount
                    if (genreCount <= 0) {
                        return false
                    }
                    // Page down moves 9 rows and stops at the last row. Example: with 20 rows, row
                    // 15 goes to 19.
                    if (genreView.selectedPosition + 9 >= genreCount ) {
                        genreView.selectedPosition = genreCount-1
                    } else {
                        genreView.selectedPosition += 9
                    }
                    return false
                }
                else if(channelsView.hasFocus()&&(focusedViewId==-1||currentTab != "4")){
                    val channelCount = (channelsView.adapter as LiveChannelsAdapter).itemCount
                    if (channelCount <= 0) {
                        return false
                    }
                    if (channelsView.selectedPosition + 9 >= channelCount) {
                        channelsView.selectedPosition = channelCount - 1
                    } else {
                        channelsView.selectedPosition += 9
                    }
                    return false
                }else if(editBox3.hasFocus()){
                    var itemCount = editBox3.adapter!!.itemCount
                    val selectedCount = (editBox3.adapter as EditBoxAdapter).selectedPosition
                    val pageSize = selectedCount ?: editBox3.childCount
                    if (itemCount <= 0) {
                        return false
                    }
                    if (editBox3.selectedPosition+pageSize >= itemCount) {
                        editBox3.selectedPosition = itemCount - 1
                    } else {
                        editBox3.selectedPosition += pageSize
                    }
                    return false

                }

            }
            KeyEvent.KEYCODE_DPAD_LEFT->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    return true
                }
                // In edit mode, left steps back one layer: from the menu to the edited list, from
                // the group submenu to the menu, and from the checklist to the menu after its
                // checks are saved.
                if (focusedViewId!=-1){
                    if (editBox.hasFocus()) {
                        val v = if(focusedViewId == R.id.genre_view) genreView else channelsView
                        v.requestFocus()
                    } else if (editBox2.hasFocus()) {
                        editBoxActive = false
                        editBox.requestFocus()
                    } else if (editBox3.hasFocus()) {
                        editBoxActive = false

                        saveEditBoxChecks()
                        editBox.requestFocus()
                        }
                    return true
                }


                when {
                    // Outside edit mode, left moves one column back and makes that column visible
                    // first.
                    channelsView.hasFocus() -> {
                        if(genreView.visibility!=View.VISIBLE)genreView.visibility = View.VISIBLE
                        genreView.requestFocus()
                        return true
                    }

                    dayView.hasFocus() -> {
                        if(channelsView.visibility!=View.VISIBLE)channelsView.visibility = View.VISIBLE
                        channelsView.requestFocus()
                        return true
                    }

                    epgView.hasFocus() -> {
                        if(dayView.visibility!=View.VISIBLE)dayView.visibility = View.VISIBLE
                        dayView.requestFocus()
                        return true
                    }

                    epgDetail.hasFocus() -> {
                        if(epgView.visibility!=View.VISIBLE)epgView.visibility = View.VISIBLE
                        epgView.requestFocus()
                        return true
                    }

                    // From the genre column, left opens the options, unless playMode is odd, in
                    // which case a toast refuses it.
                    genreView.hasFocus() -> {
                        if((viewModel.playMode and 1)>0){
                            Toast.makeText(requireContext(),getString(R.string.dont_support_operate),Toast.LENGTH_SHORT).show()
                            return true
                        }
                        showOptions()
                        return true
                    }
                    // Focus anywhere else consumes the key; only a focused options menu falls
                    // through and is closed.
                    !optionView.hasFocus()-> return true
                }

                genreView.requestFocus()
                optionView.visibility=View.GONE
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT->{
                if (event.action != KeyEvent.ACTION_DOWN){
                    return true
                }
                // In edit mode, right goes from the menu into an open submenu (setting
                // editBoxActive) or from the edited list to the menu; a list in move mode first
                // returns to marking ("4" back to "8").
                if (focusedViewId!=-1){
                    if (editBox.hasFocus()) {
                        when {
                            editBox2.visibility == View.VISIBLE -> {
                                editBoxActive = true
                                editBox2.requestFocus()
                            }
                            editBox3.visibility == View.VISIBLE -> {
                                editBoxActive = true
                                editBox3.requestFocus()
                            }
                        }
                    } else if (genreView.hasFocus()) {
                        if(currentTab == "4") {
                            currentTab = "8"
                            (genreView.adapter as GenreListAdapter).reorderMode =
                                true
                            refreshGenres()
                        }
                        editBox.requestFocus()
                    }else if(channelsView.hasFocus()){
                        if(currentTab == "4") {
                            currentTab = "8"
                            (channelsView.adapter as LiveChannelsAdapter).canSelect=true
                            restoreChannelScroll()
                        }
                        editBox.requestFocus()
                    }
                    return true
                }

                when {
                    genreView.hasFocus()->{
                        // Moving from genres to channels needs laid-out channel rows;
                        // toggleFavorite applies a smart genre's match before focus moves.
                        if (channelsView.childCount <= 0){
                            return true
                        }
                        toggleFavorite()
                        if (viewMode == 0 && pageIndex == 1) {
                            genreView.visibility=View.INVISIBLE
                            dayView.visibility = View.VISIBLE
                            epgView.visibility = View.VISIBLE
                        }
                        channelsView.requestFocus()
                    }

                    channelsView.hasFocus() -> {
                        // Moving from channels to days shows the day and EPG columns; focus moves
                        // only when the day adapter has items.
                        if(dayView.visibility!=View.VISIBLE){
                            dayView.visibility = View.VISIBLE
                            epgView.visibility = View.VISIBLE
                        }
                        if((dayView.adapter?.itemCount?:0)<=0){
                            return true
                        }
                        dayView.requestFocus()
                    }

                    dayView.hasFocus() -> {
                        if(epgView.visibility!=View.VISIBLE){
                            epgView.visibility = View.VISIBLE
                        }
                        if(epgView.childCount<=0){
                            return true
                        }
                        epgView.requestFocus()
                    }

                    epgView.hasFocus() -> {
                        // Moving from EPG to the detail hides the channel column.
                        if(epgDetail.visibility!=View.VISIBLE) {
                            epgDetail.visibility = View.VISIBLE
                        }
                        channelsView.visibility=View.INVISIBLE
                        epgDetail.requestFocus()
                    }

                    optionView.hasFocus() -> {
                        genreView.requestFocus()
                        optionView.visibility=View.GONE
                    }
                }
                return true
            }

        }
        return false
    }


    override fun onPause() {
        // Undoes onResume: the time-tick receiver is unregistered and the overlay moved back to 0.
        val hostActivity: Context? = activity
        if (hostActivity != null) {
            hostActivity.unregisterReceiver(keyHandler)
        }
        channelHost?.setPosition(0)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // With no pending focus target, focusView(-1) falls through and gives channelsView focus.
        if (this.focusedViewId2 == -1 && pendingState == null) {
            focusView(-1)
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        activity?.registerReceiver(keyHandler, intentFilter)
        // Updated at once so the clock does not wait up to a minute for the first tick.
        this.updateDateTime()
        setChannelInfoMode(true)
        System.currentTimeMillis()
        // Example: a density of 2.0 shifts the overlay by 480 pixels.
        if (this.viewMode == 0) {
            // Shift the overlay by 240dp in the default view mode
            this.channelHost?.setPosition((resources.displayMetrics.density * 240f).toInt())
        }
    }

    override fun onStop() {
        // Drops pending callbacks, including the delayed PositionRunnable posted in onViewCreated, so
        // none of them run after the fragment stops.
        this.handler.removeCallbacksAndMessages(null as Any?)
        selectedIndex.removeObservers(this)
        super.onStop()
        // -1 makes the next focus event lay out again, whatever column it lands on.
        this.lastFocusId = -1
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Builds the four lists around the current genre and channel. The genre list is expanded
        // at the current smart group, the channel list placed on the saved channel, the day list
        // on the selected day and the EPG list on the current programme; observers tie each list
        // to view model updates for the view's lifetime.
        super.onViewCreated(view, bundle)
        System.currentTimeMillis()
        val genre = this.viewModel.getGenre(this.viewModel.getCurrentGenreId())
        // The smart group to expand: the genre itself when it is smart, its parent when it is a
        // child, otherwise "", so the current genre's row is in the list.
        val selectedGenreName: String = if (genre != null) {
            when {
                genre.isSmartGenre -> genre.genreName
                genre.isSmartGenreChild -> genre.smartGenreId
                else -> ""
            }.orEmpty()
        } else {
            ""
        }
        genreView.addOnScrollListener(
            ChannelScrollListener(this)
        )
        // Mutable holder passed to LiveChannelListener.
        val selectedGenreRef = Ref.ObjectRef<String?>()
        GenreListAdapter(GenreSelectionCallback(this)).apply {
            setHasStableIds(true)
            groupsEnabled = viewModel.repository.settingDataSource.liveSmartGenreSwitch.value()
            expandedId = selectedGenreName
            items.addAll(getFilteredChannels(selectedGenreName))
            focusedView = null
            selectedId = ""
            itemListener = LiveChannelListener(this@LiveTvFragment, this, this, selectedGenreRef)
            genresAdapter = this
        }
        viewModel.categoryLiveData.observe(
            viewLifecycleOwner,
            OnLiveStateChanged(this, 2)
        )
        val currentGenreId = this.viewModel.getCurrentGenreId()
        // An unknown current genre starts the cursor at row 0 with no selected id.
        var genreIndex = genresAdapter.indexOfGenre(currentGenreId)
        if (genreIndex == -1) {
            genreIndex = 0
        } else {
            genresAdapter.selectedId = currentGenreId
        }
        genreView.setHasFixedSize(true)
        genreView.adapter = genresAdapter
        genreView.setSelectedPosition(genreIndex)

        LiveChannelsAdapter(GenreChannelsProvider(this)).apply {
            val mode = viewMode
            val dimmed = viewModel.playMode
            lastUpdate = lastActionTime
            // Row layout: 0 in view mode 0; in view mode 1, 1 with autoRefresh and 2 without.
            // applyFocusLayout switches it later.
            viewType = when (mode) {
                1 -> if (autoRefresh) 1 else 2
                else -> 0
            }
            // Rows are dimmed when playMode is 2; handleFocusMove undims them on entering edit
            // mode.
            this.dimmed = dimmed == 2
            logoEncrypted = settingViewModel.isRecordingEnabled()
            selectionOwner = ChannelListListener(this@LiveTvFragment, this, this)
            channelsView.setColumnWidth(-2)
            channelsView.addOnScrollListener(EpgScrollListener(this@LiveTvFragment))
            channelsView.setFocusOutAllowed(false, false)
            channelsView.setHasFixedSize(true)
            channelsView.adapter = this
        }
        this.viewModel.genreLiveData.observe(viewLifecycleOwner, TaggedObserver(1, this))
        this.updateChannelTitle()
        val selectedGenreId = this.viewModel.getCurrentGenreId()
        if (selectedGenreId.isNotEmpty()) {
            // The saved status's channel id wins; without one the view model's current index is
            // used. A result of -1 falls back to row 0 without selecting any channel id.
            val savedGroupId = viewModel.repository.getSavedStatus().chnId
            val focusTarget = Ref.IntRef()
            var indexResult = -1
            if (savedGroupId.isNotEmpty()) {
                indexResult = viewModel.getChannelIndex(selectedGenreId, savedGroupId)
            } else {
                indexResult = viewModel.getCurrentIndex()
            }
            focusTarget.element = indexResult
            viewModel.getStatus().toString()
            if (focusTarget.element == -1) {
                focusTarget.element = 0
            } else {
                val channel = viewModel.getChannelAt(focusTarget.element, selectedGenreId)
                channel?.let {
                    (channelsView.adapter as LiveChannelsAdapter).setSelectedId(it.channelId)
                }
            }
            val channelsAdapter = channelsView.adapter as LiveChannelsAdapter
            channelsAdapter.selectedCategory = selectedGenreId
            channelsAdapter.notifyDataSetChanged()
            channelsView.setSelectedPosition(focusTarget.element)
            // PositionRunnable runs 10 ms later with the focusTarget holder, once the new adapter
            // has had a chance to lay out.
            handler.postDelayed(
                PositionRunnable(
                    this,
                    focusTarget,
                    1
                ), 10
            )
            viewModel.getChannelCount(selectedGenreId)
            viewModel.getStatus().chPos
        }
        dayView.windowAlignment = 0
        if (viewMode != 0) {
            dayViewTitle.text = "| ${getString(R.string.single_epg)}"
        }
        dayView.adapter = LiveDayAdapter()
        (dayView.adapter as LiveDayAdapter).apply {
            itemLayoutType = if (viewMode == 0) 0 else 1
            selectionListener =
                EpgEventHandler(this@LiveTvFragment)
            dayView.setWillNotDraw(false)
            dayView.setColumnWidth(-2)
            this@LiveTvFragment.viewModel.sourceLiveData.observe(viewLifecycleOwner, OnLiveStateChanged(this@LiveTvFragment, 1))
            // A pending UPDATE_EPG_DAY status gets the selected day as its data before the week is
            // loaded.
            val dataStatus = viewModel.sourceLiveData.value as DataStatus?
            val currentDay = viewModel.selectedDay
            if (dataStatus != null &&
                dataStatus.type === DataStatus.Type.UPDATE_EPG_DAY
            ) {
                dataStatus.data = currentDay
            }
            val focusIndex = viewModel.getDayIndex(currentDay)
            val dayList = viewModel.repository.getWeek()
            if (dayList != null) {
                this.items.clear()
                this.items.addAll(dayList)
                notifyDataSetChanged()
            }
            // The day is selected on both the list and the adapter; an unknown day leaves both as
            // they are.
            if (focusIndex >= 0) {
                dayView.setSelectedPosition(focusIndex)
                setSelectedPosition(focusIndex)
            }
        }
        val epgUpdateRef = Ref.BooleanRef()

        LiveEpgAdapter().apply {
            val overlayController = channelHost
            focusCheck =
                overlayController?.let { PlayerDelegateAction(it) }
            val mode = viewMode
            layoutType = if (mode != 0) mode else 0
            // In playMode 1 the current programme only becomes pendingId; otherwise it is selected
            // at once.
            if (viewModel.playMode == 1) {
                pendingId = viewModel.currentProgram?.programId
            } else {
                setSelectedId(viewModel.currentProgram?.programId)
            }
            selectionListener = EpgListener(
                this@LiveTvFragment,
                this,
                this
            )
            this@LiveTvFragment.epgView.setOnKeyListener(
                DpadEditKeyListener(
                    2
                )
            )
            this@LiveTvFragment.epgView.setAdapter(this)
            this@LiveTvFragment.epgView.setColumnWidth(-2)
            // epgUpdateRef is shared with EpgDataObserver across updates.
            viewModel.playLiveData.observe(
                viewLifecycleOwner, EpgDataObserver(
                    this@LiveTvFragment,
                    epgUpdateRef
                )
            )
        }
        epgDetailInfo.movementMethod = ScrollingMovementMethod.getInstance()
        channelHost?.visibilityState?.observe(viewLifecycleOwner, EpgStatusObserver(this))
        horScroll.setOnScrollChangeListener(
            NoOpScrollChangeListener()
        )
        System.currentTimeMillis()
    }

    override fun isAudioAvailable() : Boolean {
        return handleFocusMove()
    }

    override fun isRadioAvailable() : Boolean {
        return false
    }

    override fun isInfoAvailable() : Boolean {
        return false
    }


    private fun updateHelpMenu() {
        // Toggle: a hidden menu shows and a visible one hides, except in view mode 1, where it
        // always shows and refreshes.
        val mode = viewMode
        val menu = if (mode == 1) helpMenu2 else helpMenu

        val show = mode == 1 || menu.visibility != View.VISIBLE
        updateHelpMenu(show)
    }


    override fun isBackAvailable(): Boolean {
        return false
    }

    // Shows or hides the columns around the focused view and scrolls the horizontal container to it.
    fun applyFocusLayout(viewId: Int, instant: Int) {
        // visibleX is the horizontal scroll target. 0 shows from the genre column; otherwise it is
        // a column's x minus the left arrow's width, so that column sits just right of the arrow.
        // Example: channelsView at x 400 with a 40 px arrow scrolls to 360.
        var visibleX = 0
        var rightMoreVisible = false
        when (viewId) {

            R.id.genre_view -> {
                genreView.isVisible = true
                rightMoreView.isVisible = true

                if (dayView.isVisible) {
                    dayView.visibility = View.GONE
                    epgView.visibility = View.GONE
                }
                // View mode 1 with autoRefresh uses row layout 2 while genres have focus and 1
                // while channels do; the adapter is redrawn only when the layout changes.
                if (viewMode == 1 && autoRefresh) {
                    val adp = channelsView.adapter as LiveChannelsAdapter
                    if (adp.viewType != 2) {
                        adp.viewType = 2
                        adp.notifyDataSetChanged()
                    }
                }

                rightMoreVisible = true
                visibleX = 0
            }
            R.id.channels_view -> {
                if (viewMode == 1 && autoRefresh) {
                    val adp = channelsView.adapter as LiveChannelsAdapter
                    if (adp.viewType != 1) {
                        adp.viewType = 1
                        adp.notifyDataSetChanged()
                    }
                }

                epgDetail.isVisible = false
                // Columns for channel focus: view mode 1 hides the day and EPG columns, and hides
                // genres only with autoRefresh. View mode 0 with pageIndex 1 shows day and EPG
                // beside the channels. Otherwise a visible day column either gives way to genres
                // (instant call) or stays with genres hidden (smooth call).
                if (viewMode == 1) {
                    genreView.visibility = if (!autoRefresh) View.VISIBLE else View.INVISIBLE
                    rightMoreView.isVisible = true
                    dayView.visibility = View.GONE
                    epgView.visibility = View.GONE
                    updateEpgTitle()

                } else if (viewMode == 0 && pageIndex == 1) {
                    rightMoreView.isVisible = true
                    genreView.visibility = View.INVISIBLE
                    dayView.visibility = View.VISIBLE
                    epgView.visibility = View.VISIBLE
                } else {
                    if (dayView.isVisible ) {
                        if (instant != 0){
                            rightMoreView.isVisible = true
                            genreView.visibility = View.VISIBLE
                            dayView.visibility = View.GONE
                            epgView.visibility = View.GONE
                        } else
                            genreView.visibility = View.INVISIBLE
                    } else {
                        genreView.visibility = View.VISIBLE
                    }

                }
                rightMoreVisible = true

                // Scroll to 0 when genres are showing, otherwise to the channel column.
                visibleX = if (genreView.isVisible) {
                    0
                } else {
                    channelsView.x.toInt() - leftMoreView.measuredWidth
                }
            }

            R.id.epg_detial -> {
                genreView.visibility = View.INVISIBLE
                visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                rightMoreVisible = false
            }

            R.id.day_view -> {
                epgView.isVisible = true
                if (viewMode == 1) epgDetail.isVisible = true
                // Day focus with the detail shown: when the day column is at x 0, the scroll puts
                // the column after the channel info (view mode 1) or after the channels next to
                // the arrow; otherwise it targets the day column itself. Without the detail, the
                // scroll goes to the channel column and genres are hidden.
                if (epgDetail.isVisible) {
                    if (dayView.x.toInt() == 0) {
                        if (viewMode == 1) {
                            rightMoreVisible = false
                            visibleX = channelInfoView.x.toInt() + channelInfoView.measuredWidth - leftMoreView.measuredWidth
                        } else visibleX = channelsView.x.toInt() + channelsView.measuredWidth - leftMoreView.measuredWidth
                    } else {
                        rightMoreVisible = false
                        visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                    }
                } else {
                    rightMoreVisible = true
                    genreView.visibility = View.INVISIBLE
                    visibleX = channelsView.x.toInt() - leftMoreView.measuredWidth
                }
            }

            R.id.epg_view -> {
                if (genreView.visibility == View.VISIBLE) {
                    genreView.visibility = View.INVISIBLE
                }

                if (viewMode == 1) {
                    rightMoreVisible = false
                    epgDetail.isVisible = true
                    visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                }else if (epgDetail.isVisible) {
                    rightMoreVisible = false
                    visibleX = dayView.x.toInt() - leftMoreView.measuredWidth
                } else {
                    rightMoreVisible = true
                    visibleX = channelsView.x.toInt() - leftMoreView.measuredWidth
                }
                genreView.width
                channelsView.width

            }

            // Edit boxes record themselves and close the input box without scrolling.
            R.id.edit_box, R.id.edit_box2 -> {
                lastFocusId = viewId
                setInputBoxVisible(-1,false)
                return
            }

            else -> {
                lastFocusId = viewId
                return
            }


        }
        horScroll.scrollX
        // The left arrow shows when the scroll target is not 0, or in playMode 1 at any position.
        val leftMoreViewVisible:Boolean= if(visibleX != 0)true
                                            else viewModel.playMode==1
        leftMoreView.visibility =
            if (leftMoreViewVisible) View.VISIBLE else View.INVISIBLE
        rightMoreView.visibility = if (rightMoreVisible) View.VISIBLE else View.INVISIBLE
        // instant 1 jumps and bumps the counter; any other value scrolls smoothly.
        if (instant == 1) {
            horScroll.scrollTo(visibleX, 0)
            bumpCounter()
        } else horScroll.smoothScrollTo(visibleX, 0)
        lastFocusId = viewId
        // A visible help menu is refreshed for the new column.
        updateHelpMenu(null)
    }

    fun setChannelInfoMode(enable: Boolean) {
        // Sets up the preview layout; onResume enables it and onDismiss disables it. In view mode
        // 1 it toggles the channel info and the translucent preview surface drawn on top, and
        // hands the surface's layout params to channelHost 50 ms later; disabling cancels that
        // pending task and detaches them. Paddings are given in dp and scaled by density in both
        // modes.
        if (viewMode == 1) {
            channelListBackground.visibility = View.INVISIBLE
            if (enable) {
                channelInfoView.visibility = VISIBLE
                channelInfo.visibility = VISIBLE
                channelSurfaceView.visibility = VISIBLE
                channelSurfaceView.setZOrderOnTop(true)
                channelSurfaceView.holder.setFormat(PixelFormat.TRANSLUCENT)
                channelSurfaceView.setZOrderMediaOverlay(true)
                // postDelayedTask with what 5 replaces any earlier hand-over still queued, and
                // disabling removes it by the same what.
                postDelayedTask(5, 50L) {
                    channelHost?.addLayoutListener(channelSurfaceView.layoutParams as ConstraintLayout.LayoutParams)
                }
            } else {
                channelInfo.visibility = GONE
                channelSurfaceView.visibility = INVISIBLE
                handler.removeMessages(5)
                channelHost?.addLayoutListener(null)
                channelInfoView.visibility = GONE
            }
            dayView.background = null
            // Example: a density of 1.5 turns the 40dp top padding into 60 px.
            dayView.setPadding(
                (5 * resources.displayMetrics.density).toInt(),
                (40 * resources.displayMetrics.density).toInt(),
                (5 * resources.displayMetrics.density).toInt(),
                (40 * resources.displayMetrics.density).toInt()
            )
            epgDetail.setPadding(
                (26 * resources.displayMetrics.density).toInt(),
                (260 * resources.displayMetrics.density).toInt(),
                (10 * resources.displayMetrics.density).toInt(),
                (20 * resources.displayMetrics.density).toInt()
            )
            epgDetail.layoutParams.width = (352 * resources.displayMetrics.density).toInt()
            epgDetailInfo.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            helpMenu2.visibility = View.VISIBLE
            helpInfo.visibility = View.INVISIBLE
            helpInfoIv.visibility = View.INVISIBLE
		} else {
            rootView.background = null
            channelInfo.visibility = GONE
            channelInfoView.visibility = GONE
            channelListBackground.visibility = VISIBLE
			
			dayView.background = resources.getDrawable(R.drawable.dialog_background_dayview,requireContext().theme)

			dayView.setPadding(
                (5 * resources.displayMetrics.density).toInt(),
                (120 * resources.displayMetrics.density).toInt(),
                (5 * resources.displayMetrics.density).toInt(),
                (120 * resources.displayMetrics.density).toInt()
            )
            epgDetail.layoutParams.width = (300 * resources.displayMetrics.density).toInt()
            epgDetail.setPadding(
                0,
                (85 * resources.displayMetrics.density).toInt(),
                0,
                (85 * resources.displayMetrics.density).toInt()
            )
            epgDetailInfo.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            helpMenu2.visibility = View.INVISIBLE
            helpInfo.visibility = View.VISIBLE
            helpInfoIv.visibility = View.VISIBLE
        }
    }
    fun postLayoutUpdate() {
        // ChannelAdapterRefreshRunnable with code 1 is posted first.
        handler.post(ChannelAdapterRefreshRunnable(this, 1))
        // The channel rows too: a delete or a move changes them (and their count).
        handler.post(ChannelAdapterRefreshRunnable(this, 0))
    }
    fun updateChannelTitle() {
        // View mode 1 only: the title shows the group label, the current genre's deepId and its
        // pageIndex in parentheses; the add and remove helpers change pageIndex by the number of
        // channels moved.
        if (viewMode == 0) return
        val group = viewModel.getGenre(viewModel.getCurrentGenreId())
        channelViewTitle.text =
            "${getString(R.string.group)} | ${group?.deepId} (${group?.pageIndex ?: ""})"
    }
    fun updateEpgTitle() {
        // View mode 1 only: the EPG column's title and logo follow the current channel while the
        // EPG column is visible and are hidden otherwise. A missing channel leaves the visible
        // title unchanged.
        if (viewMode == 0) return
        if (epgView.visibility != VISIBLE) {
            epgViewTitleImg.visibility = GONE
            epgViewTitle.visibility = GONE
        } else {
            epgViewTitleImg.visibility = VISIBLE
            epgViewTitle.visibility = VISIBLE
            val channel = viewModel.getChannelById(viewModel.getCurrentChannelId())
            if (channel == null) return
            epgViewTitle.text = channel.name
            val logo = channel.rating
            if (logo == null) {
                epgViewTitleImg.setImageResource(R.drawable.icon_app_tv)
                epgViewTitleImg.tag = null
            } else {
                // A logo that contains "://" is used as it is; otherwise it is joined to the
                // server base URL with one slash. Example: "img/a.png" and "/img/a.png" both give
                // base + "/img/a.png".
                val strUrl = if (logo.contains("://")) {
                    logo
                } else {
                    val host = ProtocolUtils.getServerBaseUrl()
                    if (logo.startsWith("/")) {
                        host + logo
                    } else {
                        host + "/"+logo
                    }
                }
                // The tag keeps the URL hash so an unchanged logo is not loaded again
                if (epgViewTitleImg.tag != strUrl.hashCode().toString()) {
                    epgViewTitleImg.tag = strUrl.hashCode().toString()
					if(strUrl.isNotEmpty()){
                    // Glide gives up after 5000 ms and shows the default icon on error.
                    Glide.with(epgViewTitleImg.context).load(strUrl).timeout(5000)
						.error(R.drawable.icon_app_tv)
						.into(epgViewTitleImg)
					}
                }
            }
        }
    }
    /**
     * Always returns true. When playMode has bit 1 set, a toast is shown instead
     * of opening the search menu.
     */
    override fun isExitAvailable(): Boolean {
        if ((viewModel.playMode and 1) > 0) {
            Toast.makeText(requireContext(),  getString(R.string.dont_support_operate), Toast.LENGTH_SHORT).show()
        } else {
            openSearchMenu()
        }
        return true
    }
    override fun isHomeAvailable(): Boolean {
        return false
    }
    override fun isPlaybackAvailable(): Boolean {
        return false
    }
    override fun isPortalAvailable(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the layout, registers this fragment as the tree's focus and layout listener and
        // as the dialog's key listener, re-reads viewMode and binds every view field; the info
        // help icon is chosen last.
        rootView = inflater.inflate(R.layout.fragment_live, container, false)
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        dialog?.setOnKeyListener(this)
        rootView.clearAnimation()
        viewMode = settingViewModel.getPageNumber()
        genreView = rootView.findViewById(R.id.genre_view)
        channelsView = rootView.findViewById(R.id.channels_view)
        editBox = rootView.findViewById(R.id.edit_box)
        editBox2 = rootView.findViewById(R.id.edit_box2)
        editBox3 = rootView.findViewById(R.id.edit_box3)
        epgView = rootView.findViewById(R.id.epg_view)
        dayView = rootView.findViewById(R.id.day_view)
        optionView = rootView.findViewById(R.id.option_view)
        epgDetail = rootView.findViewById(R.id.epg_detial)
        leftMoreView = rootView.findViewById(R.id.left_more_view)
        rightMoreView = rootView.findViewById(R.id.right_more_view)
        inputBox = rootView.findViewById(R.id.input_box)
        epgViewTitle = rootView.findViewById(R.id.epg_view_title)
        epgViewTitleImg = rootView.findViewById(R.id.epg_view_title_img)
        dayViewTitle = rootView.findViewById(R.id.day_view_title)
        clockView = rootView.findViewById(R.id.live_date)
        hintText = rootView.findViewById(R.id.live_time)
        channelSurfaceView = rootView.findViewById(R.id.channel_surfaceView)
        channelInfo = rootView.findViewById(R.id.channel_info)
        channelInfoView = rootView.findViewById(R.id.channel_info_view)
        channelViewTitle = rootView.findViewById(R.id.channel_view_title)
        channelListBackground = rootView.findViewById(R.id.channel_list_background)
        currentEpgTime = rootView.findViewById(R.id.current_epg_time)
        currentEpgName = rootView.findViewById(R.id.current_epg_name)
        currentEpgProgress = rootView.findViewById(R.id.current_epg_progress)
        currentEpgDesc = rootView.findViewById(R.id.current_epg_desc)
        nextEpgInfo = rootView.findViewById(R.id.next_epg_info)
        channelTitle = rootView.findViewById(R.id.channel_title)
        epgDetailInfo = rootView.findViewById(R.id.epg_detail_info)
        helpMenu = rootView.findViewById(R.id.help_menu)
        helpMenu2 = rootView.findViewById(R.id.help_menu2)
        epgSplit = rootView.findViewById(R.id.epg_split)
        horScroll = rootView.findViewById(R.id.hor_scroll)
        helpInfo = rootView.findViewById(R.id.help_info)
        helpInfoIv = rootView.findViewById(R.id.help_info_iv)

        // When RequestBuild.checkIsOemApp() is true, the OK icon is shown with the long-press edit
        // hint.
        if (RequestBuild.checkIsOemApp()) {
            helpInfoIv.setImageResource(R.drawable.ic_ok)
            helpInfo.text = requireActivity().getString(R.string.long_press_edit)
        } else {
            // Use the remote's info key icon if one is stored, else the default info icon
            var drawable: Drawable? = settingViewModel.getRemoteKeyItems().firstOrNull { it.key == "KEY_INFO" }?.iconPath.let {
                val path = it ?: ""
                if (path.isNotEmpty()) {
                    try {
                        // use closes the stream after decoding. Only a missing file is caught, and
                        // then the default info icon is used.
                        val bitmap = FileInputStream(path).use { stream -> BitmapFactory.decodeStream(stream) }
                        val drawableRemote = BitmapDrawable(helpInfo.context.resources, bitmap)
                        drawableRemote
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
            }
            if (drawable == null) drawable = requireActivity().getDrawable(R.drawable.ic_info)

            helpInfoIv.setImageDrawable(drawable!!)
        }



        System.currentTimeMillis()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The helpers below take the fragment as an argument and read and write its fields
         * directly.
         */
        const val DEFAULT_VIEW_MODE = 0
        @JvmStatic
        fun removeSelectedChannels(fragment: LiveTvFragment) {
            // Removes the marked channels from the current genre's list, first marking the channel
            // under the cursor when none is marked, and lowers the genre's pageIndex by the number
            // removed. Example: 2 of 5 marked leaves 3 channels and pageIndex 2 lower.
            val viewModel = fragment.viewModel
            val currentGenreId = viewModel.getCurrentGenreId()
            fragment.markChannelFavorite(currentGenreId)
            val source: DataRepository = viewModel.repository
            val liveSource: LiveDataSource = source.liveDataSource
            val itemList: MutableList<ChannelInfo?>? = liveSource.channelsByGenre.get(currentGenreId)
            val genreInfo: GenreSelection? = liveSource.findGenre(currentGenreId)
            var removedCount = 0
            val isFavorite = genreInfo?.isFavorite ?: false
            val isPinned = genreInfo?.isPinned ?: false

            itemList?.size

            val it = itemList?.iterator()

            if (it != null) {
                while (it.hasNext()) {
                    val id: ChannelInfo = it.next()!!
                    if (id.isLive) {
                        // A channel's position is lowered only for a favourite genre, and type only
                        // for a pinned one; neither goes below zero.
                        if (isFavorite && id.position > 0) {
                            id.position--
                        }
                        if (isPinned && id.type > 0) {
                            id.type--
                        }
                        removedCount++
                        it.remove()
                        // Its mark goes with it, so it isn't still marked in its other genres.
                        id.isLive = false
                    }
                }
                // pageIndex is only changed when the genre is found.
                if (genreInfo != null) {
                    genreInfo.pageIndex -= removedCount
                }
            }
            itemList?.size

            fragment.needsRefresh = true
        }

        @JvmStatic
        fun addSelectedChannels(fragment: LiveTvFragment, genre: String) {
            // Copies the marked channels of the current genre to the end of the target genre's
            // list, creating that list when it is absent and skipping channels already in it. The
            // same objects are added, so their counters change in one place: position goes up for
            // a favourite target and type for a pinned one. The marks are left as they are.
            val viewModel = fragment.viewModel
            val currentGenreId = viewModel.getCurrentGenreId()
            fragment.markChannelFavorite(currentGenreId)
            // The !! requires the current genre to have a channel list.
            val favoriteList: List<ChannelInfo?> = viewModel.getChannelList(currentGenreId)!!
            val source: DataRepository = viewModel.repository
            val liveSource: LiveDataSource = source.liveDataSource
            val channelsByGenre = liveSource.channelsByGenre
            val genreList = channelsByGenre.get(genre)
            val genre2: GenreSelection? = liveSource.findGenre(genre)
            val topItems: MutableList<ChannelInfo> = ArrayList<ChannelInfo>()


            for (channel in favoriteList) {
                if (channel == null || !channel.isLive) continue
                var exists = false
                if (genreList != null) {
                    for (item in genreList) {
                        // Presence is tested with ==, which uses the channels' equals.
                        if (item == channel) {
                            exists = true
                            break
                        }
                    }
                }
                if (!exists) {
                    topItems.add(channel)
                }
            }

            var mutableList = genreList
            if (mutableList == null) {
                mutableList = ArrayList<ChannelInfo?>()
                channelsByGenre.put(genre, mutableList)
            }
            mutableList.addAll(topItems)

            val isFavorite2 = genre2?.isFavorite ?: false
            val isPinned2 = genre2?.isPinned ?: false

            for (channel in topItems) {
                if (isFavorite2) {
                    channel.position++
                }
                if (isPinned2) {
                    channel.type++
                }
            }
            // pageIndex grows by the number of channels appended. Example: a group of 4 receiving
            // 5 marked channels, 2 already present, gets 3 new ones and reaches 7.
            genre2?.pageIndex = (genre2?.pageIndex ?: 0) + topItems.size
            // A favourite group is made with totalCount 0; filled, its row shows the count of its
            // list (pageIndex), as a loaded genre's row does.
            genre2?.totalCount = 1
            fragment.needsRefresh = true
        }


        @JvmStatic
        fun setEditBox2Visible(fragment: LiveTvFragment, visibleLog: Boolean) {
            // Opens the favourite-group picker next to the focused row, or closes it;
            // channelsLoading stays true while it is open.
            if (visibleLog) {
                fragment.channelsLoading = true
                fragment.editBox2.adapter = EditBoxAdapter()
                (fragment.editBox2.adapter as EditBoxAdapter).selectionListener = ChannelSelectListener(fragment)
                (fragment.editBox2.adapter as EditBoxAdapter).updateItems(fragment.buildGroupMenuItems())
                if (fragment.editBox2.visibility != View.VISIBLE) {
                    val location = IntArray(2)

                    // The picker is placed at the focused row's right edge and top, and moved up
                    // when it would reach within 80 px of the screen bottom. Example: a 1080 px
                    // screen gives a limit of 1000; a 400 px box at row top 800 would end at 1200,
                    // so y becomes 600.
                    val currentFocus = fragment.rootView.findFocus()
                    currentFocus?.getLocationInWindow(location)
                    val rightEdge = location[0] + currentFocus.width
                    val verticalTopPos = location[1]

                    val screenHeight = fragment.resources.displayMetrics.heightPixels - 80

                    fragment.editBox2.x = rightEdge.toFloat()
                    val verticalY = if (verticalTopPos + fragment.editBox2.height < screenHeight) {
                        verticalTopPos.toFloat()
                    } else {
                        (screenHeight - fragment.editBox2.height).toFloat()
                    }
                    fragment.editBox2.y = verticalY

                    fragment.editBox2.visibility = View.VISIBLE
                    fragment.editBox2.requestFocus()
                }
            } else {
                fragment.channelsLoading = false
                fragment.editBox2.visibility = View.GONE
            }
        }

        @JvmStatic
        fun updateEpgPanel(
            fragment: LiveTvFragment,
            channel: ChannelInfo?,
            channelResult: List<EpgEntry?>?
        ) {
            // The channel title is set in every mode; the now/next panel only in view mode 1 while
            // the EPG detail is hidden. Entry 0 is treated as the current programme and entry 1 as
            // the next.
            fragment.channelTitle.text = channel?.name ?: null
            if (fragment.viewMode != 1) return
            if (fragment.epgDetail.visibility == View.VISIBLE) return

            fragment.epgDetailInfo.text = null

            var currentEntry: EpgEntry? = null
            if (!channelResult.isNullOrEmpty()) currentEntry = channelResult[0]


            try {
                if (currentEntry != null) {
                    fragment.channelTitle.visibility = View.VISIBLE
                    fragment.currentEpgTime.visibility = View.VISIBLE
                    fragment.currentEpgName.visibility = View.VISIBLE
                    fragment.currentEpgDesc.visibility = View.VISIBLE
                    fragment.currentEpgProgress.visibility = View.VISIBLE

                    val currentTimeRange: String =
                        EpgEntry.TimeRangeFormatter.format2(fragment.requireContext(), currentEntry)

                    fragment.currentEpgTime.text = currentTimeRange
                    fragment.currentEpgName.text = currentEntry.title
                    fragment.currentEpgDesc.text = currentEntry.description

                    val duration = currentEntry.endTime!! - currentEntry.startTime!!
                    val now = System.currentTimeMillis()
                    val elapsed = now - currentEntry.startTime!!
                    // Progress is the percentage of the programme that has elapsed. Example: 10:00
                    // to 11:00 at 10:15 is 15 of 60 minutes, so 25. A missing start or end time
                    // throws, and the catch below logs it.
                    val percentage = (elapsed * 100 / duration).toInt()

                    fragment.currentEpgProgress.progress = percentage
                } else {
                    fragment.currentEpgTime.visibility = View.INVISIBLE
                    fragment.currentEpgName.visibility = View.INVISIBLE
                    fragment.currentEpgDesc.visibility = View.INVISIBLE
                    fragment.currentEpgProgress.visibility = View.INVISIBLE
                }

                var nextEntry: EpgEntry? = null
                if ((channelResult?.size ?: 0) > 1) nextEntry = channelResult?.get(1)

                if (nextEntry != null) {
                    fragment.epgSplit.visibility = View.VISIBLE
                    fragment.nextEpgInfo.visibility = View.VISIBLE
                    val nextTimeRange =
                        EpgEntry.TimeRangeFormatter.format2(fragment.requireContext(), nextEntry)

                    // The next programme's title is wrapped in a coloured span and rendered with
                    // Html.fromHtml.
                    val nextDisplay: String =
                        nextTimeRange + "    <span><font color='#105FFD'>" + nextEntry.title + "</font></span>"

                    fragment.nextEpgInfo.text = Html.fromHtml(nextDisplay, 63)
                } else {
                    fragment.epgSplit.visibility = View.INVISIBLE
                    fragment.nextEpgInfo.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                Log.e("LiveFragment", e.toString())
            }
        }

        @JvmStatic
        fun showEpgDetail(fragment: LiveTvFragment, info: EpgEntry?) {
            // In view mode 1 an open detail hides the now/next fields. The detail text is built
            // only while the detail is visible, from the title, time range and description; a null
            // entry shows empty text, and a hidden detail gets null.
            if (fragment.viewMode == 1) {
                if (fragment.epgDetail.visibility == View.VISIBLE) {
                    fragment.currentEpgTime.visibility = View.INVISIBLE
                    fragment.currentEpgName.visibility = View.INVISIBLE
                    fragment.currentEpgDesc.visibility = View.INVISIBLE
                    fragment.currentEpgProgress.visibility = View.INVISIBLE
                    fragment.epgSplit.visibility = View.INVISIBLE
                    fragment.nextEpgInfo.visibility = View.INVISIBLE
                    fragment.channelTitle.visibility = View.INVISIBLE
                }
            }
            val view = fragment.epgDetailInfo
            var htmlText: CharSequence? = null
            if (fragment.epgDetail.visibility == View.VISIBLE) {
                if (info != null) {
                    val timeRange: String =
                        EpgEntry.TimeRangeFormatter.format2(fragment.requireContext(), info)

                    htmlText = Html.fromHtml(
                        "<span><font color='#FFFF66'><big><strong>" + info.title + "</strong></big></font></span>" + "<br>" + "<span>" + timeRange + "</span>" + "<br>" + "<br>" + "<p>&emsp;" + info.description + "</p>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                }
                if (htmlText == null) htmlText = ""
            }
            view.text = htmlText
        }
    }

}
