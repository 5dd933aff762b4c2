package app.livetv

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import app.adapter.EditBoxAdapter
import app.base.BaseDialogFragment
import app.datasource.LiveDataSource
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.TimeTickReceiver
import app.player.PlayerRunnable
import app.programs.ChannelInfo
import app.programs.EpgEntry
import app.programs.GenreInfo
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import app.ui.FocusHelper
import app.ui.HelpMenuItemAdapter
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.room.data.DataRepository
import com.calritor.tvrecyclerview.VerticalGridView
import java.util.ArrayList

class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    var currentGenre: String? = null
    var viewMode = 0
    var currentPosition = 0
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
    lateinit var detailGrid: androidx.leanback.widget.VerticalGridView
    lateinit var epgDetail: ConstraintLayout
    lateinit var leftMoreView: ImageView
    lateinit var rightMoreView: ImageView
    lateinit var clockView: TextView
    lateinit var hintText: TextView
    lateinit var channelSurfaceView: SurfaceView
    lateinit var channelInfo: ConstraintLayout
    lateinit var channelPreviewMask: View
    lateinit var channelViewTitle: TextView
    lateinit var channelListBackground: View
    lateinit var currentEpgTime: TextView
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var currentEpgName: TextView
    lateinit var viewModel: LiveViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var currentEpgProgress: ProgressBar
    lateinit var currentEpgDesc: TextView
    lateinit var nextEpgInfo: TextView
    lateinit var rootView: View
    lateinit var channelTitle: TextView
    var dismissListener: DialogInterface.OnDismissListener? = null
    lateinit var epgDetailInfo: TextView
    lateinit var channelHost: OverlayController
    lateinit var pendingState: AppFragment.Listener
    lateinit var helpMenu: androidx.leanback.widget.VerticalGridView
    lateinit var helpMenu2: HorizontalGridView
    lateinit var epgSplit: View
    lateinit var horScroll: HorizontalScrollView
    var channelsLoading = false
    var helpInfo: TextView? = null

    var genreSelected = false
    var helpInfoIv: ImageView? = null
    var editBoxActive = false
    lateinit var callback: KeyRouter.KeyRouterListener
    var needsRefresh = false
    var hasPendingSwitch = false
    var genreChanged = false
    var lastActionTime: Long = 0
    var helpMenuItemAdapter: HelpMenuItemAdapter? = null
    var edgeReached = false
    var isAdapterReady = false
    var channelResult: LiveViewModel.ChannelResult? = null
    var lastFocusId = -1
    var focusedViewId = -1
    var currentTab = "0"
    val selectedIndex = MutableLiveData(0)
    var focusedViewId2 = -1
    var autoRefresh = true
    val keyHandler = TimeTickReceiver(::updateDateTime)
    var focusState = FocusHelper.FocusState.FOCUS_CURRENT
    val handler = Handler(Looper.getMainLooper(), ActionMessageHandler())
    val keyDispatcher = KeyRouter(this)

    fun onViewFocused(focusedView: View) {
        // Layout is reapplied only when focus moves to a view with a different id.
        if (lastFocusId != focusedView.id) {
            when (focusedView.id) {
                genreView.id, channelsView.id -> applyFocusLayout(focusedView.id, 0)
                else->applyFocusLayout(focusedView.id, 0)
            }
        }
    }

    /**
     * An empty list posts nothing. Other lists are handled later on the main thread.
     */
    fun postPositions(tabList: List<Int>) {
        if (tabList.isEmpty())
            return
        handler.post(PlayerRunnable(2, tabList, this))
    }

    override val isVodAvailable: Boolean
        get() = false

    companion object {
        const val DEFAULT_VIEW_MODE = 0
        /**
         * Marks favourites for the current genre first, then removes every live channel from that
         * genre's list and marks the fragment for refresh.
         */
        fun removeSelectedChannels(fragment: LiveTvFragment) {
            val viewModel = fragment.viewModel
            val currentGenreId = viewModel.getCurrentGenreId()
            fragment.markChannelFavorite(currentGenreId)
            val source: DataRepository = viewModel.repository
            val liveSource: LiveDataSource = source.liveDataSource
            val itemList: MutableList<ChannelInfo?>? = liveSource.channelsByGenre.get(currentGenreId)
            val genreInfo: GenreInfo? = liveSource.findGenre(currentGenreId)
            var removedCount = 0
            val isHidden = genreInfo?.isHidden ?: false
            val isPinned = genreInfo?.isPinned ?: false

            itemList?.size

            val it = itemList?.iterator()

            // A missing genre list leaves everything unchanged, including pageIndex.
            if (it != null) {
                while (it.hasNext()) {
                    // A null entry in the list throws here.
                    val id: ChannelInfo = it.next()!!
                    // Removal goes through the iterator so the list can shrink while it is walked
                    // without a ConcurrentModificationException.
                    if (id.isLive) {
                        // A channel's position is lowered only for a hidden genre, and type only
                        // for a pinned one; neither goes below zero.
                        if (isHidden && id.position > 0) {
                            id.position--
                        }
                        if (isPinned && id.type > 0) {
                            id.type--
                        }
                        removedCount++
                        it.remove()
                    }
                }
                if (genreInfo != null) {
                    // pageIndex drops by the number of channels removed, e.g. 5 with 3 removed
                    // becomes 2.
                    genreInfo.pageIndex -= removedCount
                }
            }
            itemList?.size

            fragment.needsRefresh = true
        }

        /**
         * Copies the live channels of the current genre into the target genre, skipping any
         * already there.
         */
        fun addSelectedChannels(fragment: LiveTvFragment, genre: String) {
            val viewModel = fragment.viewModel
            val currentGenreId = viewModel.getCurrentGenreId()
            fragment.markChannelFavorite(currentGenreId)
            // Throws if the current genre has no channel list.
            val favoriteList: MutableList<ChannelInfo?> = viewModel.getChannelList(currentGenreId)!!
            val source: DataRepository = viewModel.repository
            val liveSource: LiveDataSource = source.liveDataSource
            val channelsByGenre = liveSource.channelsByGenre
            val genreList = channelsByGenre.get(genre)
            val genre2: GenreInfo? = liveSource.findGenre(genre)
            val topItems: MutableList<ChannelInfo> = ArrayList<ChannelInfo>()


            for (channel in favoriteList) {
                if (channel == null || !channel.isLive) continue
                var exists = false
                if (genreList != null) {
                    for (item in genreList) {
                        // Duplicates are found with equals, so each candidate scans the whole
                        // target list.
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
            // A genre with no list yet gets a new one stored in the map, so the added channels
            // stay reachable.
            if (mutableList == null) {
                mutableList = ArrayList<ChannelInfo?>()
                channelsByGenre.put(genre, mutableList)
            }
            mutableList.addAll(topItems)

            val isHidden2 = genre2?.isHidden ?: false
            val isPinned2 = genre2?.isPinned ?: false

            // Only newly added channels are shifted; channels already in the target genre keep
            // their position and type.
            for (channel in topItems) {
                if (isHidden2) {
                    channel.position++
                }
                if (isPinned2) {
                    channel.type++
                }
            }
            // With no GenreInfo for the target, nothing records the new count.
            genre2?.pageIndex = (genre2?.pageIndex ?: 0) + topItems.size
            fragment.needsRefresh = true
        }


        fun setEditBox2Visible(fragment: LiveTvFragment, visibleLog: Boolean) {
            if (visibleLog) {
                fragment.channelsLoading = true
                // The adapter and its items are rebuilt on every show, even when the box is
                // already visible.
                fragment.editBox2.adapter = EditBoxAdapter()
                (fragment.editBox2.adapter as EditBoxAdapter).selectionListener = ChannelSelectListener(fragment)
                (fragment.editBox2.adapter as EditBoxAdapter).updateItems(fragment.buildGroupMenuItems())
                // Placement happens only when the box first appears, so an open box keeps its
                // position.
                if (fragment.editBox2.visibility != View.VISIBLE) {
                    val location = IntArray(2)

                    val currentFocus = fragment.rootView.findFocus()
                    currentFocus?.getLocationInWindow(location)
                    val rightEdge = location[0] + currentFocus.width
                    val verticalTopPos = location[1]

                    // 80 px at the bottom is kept clear. With 1080 px that limit is 1000, so a 300
                    // px box whose top would be 800 px is moved up to 700 px.
                    val screenHeight = fragment.resources.displayMetrics.heightPixels - 80

                    // The box opens beside the right edge of the focused view.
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

        fun updateEpgPanel(
            fragment: LiveTvFragment,
            channel: ChannelInfo?,
            channelResult: List<EpgEntry?>?
        ) {
            // The channel title updates before the mode check, so it changes in every view mode.
            fragment.channelTitle.text = channel?.playUrl ?: null
            // The current and next summary is drawn only in view mode 1, and only while the detail
            // panel is hidden.
            if (fragment.viewMode != 1) return
            if (fragment.epgDetail.visibility == View.VISIBLE) return

            fragment.epgDetailInfo.text = null

            var currentEntry: EpgEntry? = null
            // Entry 0 is the running programme and entry 1 is the next one.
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

                    // Null times or a zero duration throw. The catch below logs this and leaves
                    // the views as they were set so far.
                    val duration = currentEntry.endTime!! - currentEntry.startTime!!
                    val now = System.currentTimeMillis()
                    val elapsed = now - currentEntry.startTime!!
                    // Example: a 10:00–11:00 slot at 10:15 gives 900,000 ms of 3,600,000 ms, which
                    // is 25. The value is not clamped, so a clock outside the slot gives a value
                    // below 0 or above 100.
                    val percentage = (elapsed * 100 / duration).toInt()

                    fragment.currentEpgProgress.progress = percentage
                } else {
                    fragment.currentEpgTime.visibility = View.INVISIBLE
                    fragment.currentEpgName.visibility = View.INVISIBLE
                    fragment.currentEpgDesc.visibility = View.INVISIBLE
                    fragment.currentEpgProgress.visibility = View.INVISIBLE
                }

                var nextEntry: EpgEntry? = null
                // With only one entry, the split line and the next line are hidden.
                if ((channelResult?.size ?: 0) > 1) nextEntry = channelResult?.get(1)

                if (nextEntry != null) {
                    fragment.epgSplit.visibility = View.VISIBLE
                    fragment.nextEpgInfo.visibility = View.VISIBLE
                    val nextTimeRange =
                        EpgEntry.TimeRangeFormatter.format2(fragment.requireContext(), nextEntry)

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

        /**
         * In view mode 1 with the detail panel open, the summary fields are hidden so they do not
         * show together with the detail text.
         */
        fun showEpgDetail(fragment: LiveTvFragment, info: EpgEntry?) {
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
            // A hidden panel gets null text. An open panel with no entry gets an empty string.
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
