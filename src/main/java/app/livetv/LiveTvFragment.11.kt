package app.livetv

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.MutableLiveData
import app.adapter.DpadEditKeyListener
import app.base.BaseDialogFragment
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.TimeTickReceiver
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import timeshift.DataStatus
import app.tv.guide.GenreListAdapter
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.LiveDayAdapter
import app.tv.guide.LiveEpgAdapter
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView
import kotlin.jvm.internal.Ref

@Suppress("DEPRECATION")
class LiveTvFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener, DialogInterface.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, KeyRouter.KeyRouterListener {
    private var pendingState: LiveViewModel.TvFocusParams? = null
    private lateinit var viewModel: LiveViewModel
    private lateinit var settingViewModel: SettingsViewModel
    private lateinit var helpMenu: androidx.leanback.widget.VerticalGridView
    private lateinit var helpMenu2: HorizontalGridView
    private lateinit var horScroll: HorizontalScrollView
    var callback: KeyRouter.KeyRouterListener? = null
    var viewMode: Int = 0
    private lateinit var currentEpgTime: TextView
    private lateinit var genreView: VerticalGridView
    private lateinit var channelsView: VerticalGridView
    private lateinit var epgView: VerticalGridView
    private lateinit var dayView: VerticalGridView
    private lateinit var dayViewTitle: TextView
    private lateinit var epgDetailInfo: TextView
    var channelHost: OverlayController? = null
    private var channelSurfaceView: SurfaceView? = null
    private var lastActionTime: Long = 0
    private var epgCallback: LiveEpgAdapter.EpgFocusState? = null
    private lateinit var genresAdapter: GenreListAdapter
    val selectedIndex: MutableLiveData<Int> = MutableLiveData(0)
    private val handler = Handler(Looper.getMainLooper())
    var focusedViewId2: Int = -1
    var autoRefresh: Boolean = true
    val keyDispatcher: KeyRouter = KeyRouter(this)
    private var lastFocusId: Int = -1
    private val keyHandler: TimeTickReceiver =
        TimeTickReceiver { intent: Intent? ->
            updateDateTime()
        }

    /**
     * Unregisters the time-tick receiver that onResume registers, so each resume/pause pair adds
     * and removes it exactly once.
     */
    override fun onPause() {
        val hostActivity: Context? = activity
        if (hostActivity != null) {
            hostActivity.unregisterReceiver(keyHandler)
        }
        // Undoes the 240dp overlay shift applied in onResume, so the overlay is at position 0
        // while this screen is paused.
        channelHost?.setPosition(0)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Moves focus to a default only when nothing has been focused yet and no saved focus state
        // is waiting to be restored.
        if (this.focusedViewId2 == -1 && pendingState == null) {
            focusView(-1)
        }
        val intentFilter = IntentFilter()
        // ACTION_TIME_TICK fires once a minute and only reaches receivers registered at runtime,
        // which is why it is registered here rather than declared statically.
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        activity?.registerReceiver(keyHandler, intentFilter)
        // Refreshes the clock right away, because the next tick can be up to a minute away.
        this.updateDateTime()
        setChannelInfoMode(true)
        System.currentTimeMillis()
        if (this.viewMode == 0) {
            // Shift the overlay by 240dp in the default view mode
            this.channelHost?.setPosition((resources.displayMetrics.density * 240f).toInt())
        }
    }

    override fun onStop() {
        // Drops pending callbacks, including the delayed FocusMoveTask posted in onViewCreated, so
        // none of them run after the fragment stops.
        this.handler.removeCallbacksAndMessages(null as Any?)
        selectedIndex.removeObservers(this)
        super.onStop()
        this.lastFocusId = -1
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        System.currentTimeMillis()
        val genre = this.viewModel.getGenre(this.viewModel.getCurrentGenreId())
        // Smart genres are keyed by their name and smart-genre children by smartGenreId; any other
        // genre, a missing genre or a null value gives "", so nothing is expanded.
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
        val selectedGenreRef = Ref.ObjectRef<String>()
        GenreListAdapter(GenreSelectionCallback(this)).apply {
            setHasStableIds(true)
            groupsEnabled = viewModel.repository.settings.genreGroups.get()
            expandedId = selectedGenreName
            items.addAll(getFilteredChannels(selectedGenreName))
            focusedView = null
            selectedId = ""
            listener = LiveChannelListener(this@LiveTvFragment, this, this, selectedGenreRef)
            genresAdapter = this
        }
        viewModel.pendingFocusRequest.observe(
            viewLifecycleOwner,
            OnLiveStateChanged(this, 2)
        )
        val currentGenreId = this.viewModel.getCurrentGenreId()
        var genreIndex = genresAdapter.indexOfGenre(currentGenreId)
        // If the current genre is not in the list, focus falls back to the first row without
        // marking any genre as selected.
        if (genreIndex == -1) {
            genreIndex = 0
        } else {
            genresAdapter.selectedId = currentGenreId
        }
        genreView.setHasFixedSize(true)
        genreView.adapter = genresAdapter
        genreView.setSelectedPosition(genreIndex)

        LiveChannelsAdapter(LiveStalkerDataSource(this)).apply {
            val mode = viewMode
            val dimmed = viewModel.playMode
            lastUpdate = lastActionTime
            viewType = when (mode) {
                // Mode 1 uses view type 1 with auto-refresh and 2 without it; every other mode
                // uses 0.
                1 -> if (autoRefresh) 1 else 2
                else -> 0
            }
            isDimmed = dimmed == 2
            isLogoEncrypted = settingViewModel.isRecordingEnabled()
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
            val savedGroupId = viewModel.repository.getLastSelection().id
            val focusTarget = Ref.IntRef()
            var indexResult = -1
            // A saved last selection takes priority over the view model's current index when
            // choosing which channel to focus.
            if (savedGroupId.isNotEmpty()) {
                indexResult = viewModel.indexOfChannel(selectedGenreId, savedGroupId)
            } else {
                indexResult = viewModel.getCurrentIndex()
            }
            focusTarget.element = indexResult
            viewModel.getCurrentStatus().toString()
            // A channel that is not found falls back to row 0 without setting a selected id, so no
            // row is highlighted as current.
            if (focusTarget.element == -1) {
                focusTarget.element = 0
            } else {
                val channel = viewModel.getChannelAt(focusTarget.element, selectedGenreId)
                channel?.let {
                    (channelsView.adapter as LiveChannelsAdapter).setSelectedId(it.genreName)
                }
            }
            val channelsAdapter = channelsView.adapter as LiveChannelsAdapter
            // The group id must be set before notifyDataSetChanged so the rebind shows the
            // selected genre's channels.
            channelsAdapter.groupId = selectedGenreId
            channelsAdapter.notifyDataSetChanged()
            channelsView.setSelectedPosition(focusTarget.element)
            // Posted 10 ms later so the focus move runs on a later main-loop turn than the
            // data-set change and position update above.
            handler.postDelayed(
                FocusMoveTask(
                    this,
                    focusTarget,
                    1
                ), 10
            )
            viewModel.getGenreCount(selectedGenreId)
            viewModel.getCurrentStatus().position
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
            val dataStatus = viewModel.sourceLiveData.value as DataStatus?
            val currentDay = viewModel.getSelectedDay()
            // A pending UPDATE_EPG_DAY status is pointed at the currently selected day before its
            // observer processes it.
            if (dataStatus != null &&
                dataStatus.type === DataStatus.DataStatusType.UPDATE_EPG_DAY
            ) {
                dataStatus.data = currentDay
            }
            val focusIndex = viewModel.findDayIndex(currentDay)
            val dayList = viewModel.repository.getEpgDays()
            if (dayList != null) {
                this.items.clear()
                this.items.addAll(dayList)
                notifyDataSetChanged()
            }
            // findDayIndex returns a negative value when the day is absent; in that case the
            // default selection is kept, otherwise the view and the adapter are kept on the same
            // row.
            if (focusIndex >= 0) {
                dayView.setSelectedPosition(focusIndex)
                setSelectedPosition(focusIndex)
            }
        }
        val epgUpdateRef = j4.p_2()

        LiveEpgAdapter().apply {
            val overlayController = channelHost
            focusCheck =
                overlayController?.let { PlayerDelegateAction(it) }
            val mode = viewMode
            layoutType = if (mode != 0) mode else 0
            // In play mode 1 the current EPG entry is marked as pending rather than selected.
            if (viewModel.playMode == 1) {
                setPendingId(viewModel.getCurrentEpg()?.channelName)
            } else {
                setSelectedId(viewModel.getCurrentEpg()?.channelName)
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
            EpgScrollListener2()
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
        val mode = viewMode
        val menu = if (mode == 1) helpMenu2 else helpMenu

        // Mode 1 always shows helpMenu2; other modes toggle helpMenu, hiding it when it is visible
        // and showing it otherwise.
        val show = mode == 1 || menu.visibility != View.VISIBLE
        updateHelpMenu(show)
    }
}
