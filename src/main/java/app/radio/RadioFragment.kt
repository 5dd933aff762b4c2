package app.radio

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.adapter.EditBoxAdapter
import app.base.BaseDialogFragment
import app.channels.ChannelListAdapter
import app.channels.GenreAdapter
import app.dialog.PasswordDialogFragment
import app.dialog.ViewCallback
import app.livetv.PlaybackMessageHandler
import app.livetv.SearchEditorActionListener
import app.main.listeners.ScreenEventObserver
import app.programs.EpgEntry
import app.programs.PlaybackState
import app.settings2.RadioViewModel
import app.widget.SelectableGridView
import com.calritor.onlinetv1.R

/**
 * The radio list over the player: the genres and the selected genre's stations. Picking a station
 * plays it; locked genres and stations ask for the parental password first. MENU opens the edit
 * box on the list that has focus (tick, move, add or rename a genre).
 */
class RadioFragment : BaseDialogFragment(), ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener {
    /**
     * The lambda reads emptyList() each time it runs, not once at construction.
     */
    private val defaultValueProvider = { emptyList<PlaybackState>() }

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: RadioViewModel
    lateinit var mRootView: View
    lateinit var genreView: SelectableGridView
    lateinit var channelsView: SelectableGridView
    lateinit var editBox: VerticalGridView
    lateinit var editBox2: VerticalGridView
    lateinit var editBox3: VerticalGridView
    lateinit var inputBox: EditText
    var dismissListener: DialogInterface.OnDismissListener? = null

    /** Message 1 selects a genre (its id in obj); 2 and 3 run the () -> Unit in obj. */
    @JvmField val handler = Handler(Looper.getMainLooper(), PlaybackMessageHandler(3, this))

    /** The list (genre_view or channels_view) that had focus last. */
    var lastFocusId = -1

    /** The list the edit box works on, -1 while it is closed. */
    @JvmField var activeFocusId = -1

    /** The edit box entry in force: "8" ticks rows, "4" moves them, "0" none. */
    @JvmField var currentSection = "0"
    var moveMode = false

    /** Set while a locked genre is selected but not unlocked: its station list then shows empty. */
    @JvmField var routeChanged = false

    /** Set when the channel list was opened through the password of a locked genre. */
    @JvmField var unusedFlag = false

    /** Set once a genre was added or renamed in the edit box. */
    var dataChanged = false

    private val refreshCounter = MutableLiveData(0)

    fun bumpRefreshCounter() {
        refreshCounter.value = (refreshCounter.value ?: 0) + 1
    }

    /** Whether the genre is locked (pinned or rated), so it opens only with the password. */
    fun isAddable(state: PlaybackState?): Boolean = state != null && (state.isPinned || state.rank != 0)

    /** Runs action now while the parental lock is open, else once the password is typed. */
    fun showChannelListDialog(action: () -> Unit) {
        if (viewModel.isUnlocked()) {
            action()
            return
        }
        PasswordDialogFragment().apply {
            listener = RadioKeyListener(this@RadioFragment, this)
            callback = action
            show(this@RadioFragment.parentFragmentManager, "Radio_Psw")
        }
    }

    fun refreshChannelItems() {
        channelsView.adapter?.notifyDataSetChanged()
    }

    fun refreshGenreItems() {
        genreView.adapter?.notifyDataSetChanged()
    }

    /** The entries of the edit box for the list it works on. */
    fun buildMenuItems(): ArrayList<EditBoxAdapter.ItemData> {
        val onGenres = activeFocusId == R.id.genre_view
        return arrayListOf(
            EditBoxAdapter.ItemData("8", getString(R.string.Edit), -1, -1, true, currentSection == "8", false, 0),
            EditBoxAdapter.ItemData("4", getString(R.string.Move), -1, -1, true, currentSection == "4", false, 0),
            EditBoxAdapter.ItemData("1", getString(R.string.Add), -1, -1, onGenres, false, false, 0),
            EditBoxAdapter.ItemData("2", getString(R.string.Rename), -1, -1, onGenres, false, false, 0),
            EditBoxAdapter.ItemData("0", getString(R.string.Exit), -1, -1, true, false, false, 0)
        )
    }

    /** The favourite genres (isFavorite holds the fav column), for the second edit box. */
    fun buildEditBoxItems(): ArrayList<EditBoxAdapter.ItemData> {
        val items = ArrayList<EditBoxAdapter.ItemData>()
        for (genre in viewModel.dataRepository.radioDataSource.favoriteCategories.filterNotNull()) {
            items.add(EditBoxAdapter.ItemData(genre.genreName, genre.deepId ?: genre.genreName, -1, -1, true, false, false, 0))
        }
        return items
    }

    private fun openEditBox() {
        activeFocusId = lastFocusId
        currentSection = "0"
        (editBox.adapter as EditBoxAdapter).updateItems(buildMenuItems())
        editBox.visibility = View.VISIBLE
        editBox.requestFocus()
        bumpRefreshCounter()
    }

    private fun closeEditBox() {
        activeFocusId = -1
        currentSection = "0"
        moveMode = false
        editBox.visibility = View.GONE
        editBox2.visibility = View.GONE
        inputBox.visibility = View.GONE
        (genreView.adapter as GenreAdapter).showSelection = false
        (channelsView.adapter as ChannelListAdapter).editable = false
        refreshGenreItems()
        refreshChannelItems()
        (if (lastFocusId == R.id.channels_view) channelsView else genreView).requestFocus()
    }

    /** The edit box entries: the chosen one applies to the list the box works on. */
    private inner class MenuCallback : ViewCallback<EditBoxAdapter.ItemData> {
        override fun onChange(position: Int, item: Any?) {
            val id = (item as EditBoxAdapter.ItemData?)?.id ?: return
            when (id) {
                "0" -> closeEditBox()
                "1", "2" -> {
                    val target = if (id == "1") R.id.edit_box else R.id.genre_view
                    inputBox.setOnEditorActionListener(SearchEditorActionListener(this@RadioFragment, target, 1))
                    inputBox.setText("")
                    inputBox.visibility = View.VISIBLE
                    inputBox.requestFocus()
                }
                else -> {
                    currentSection = id
                    moveMode = id == "4"
                    (genreView.adapter as GenreAdapter).apply { showSelection = true; locked = false }
                    (channelsView.adapter as ChannelListAdapter).editable = true
                    (editBox.adapter as EditBoxAdapter).updateItems(buildMenuItems())
                    refreshGenreItems()
                    refreshChannelItems()
                    (if (activeFocusId == R.id.channels_view) channelsView else genreView).requestFocus()
                }
            }
        }

        override fun onBind(t: EditBoxAdapter.ItemData?, position: Int, payload: Boolean) {}
        override fun onClear() {}
        override fun onDispatch(epgEntry: EpgEntry?, direction: ViewCallback.Direction?) {}
        override fun onInvoke(action: () -> Unit): Boolean = false
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false
        override fun onSelect(item: Any?): Boolean = false
        override fun onUpdate(position: Int, item: Any?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[RadioViewModel::class.java]
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(R.layout.fragment_radio, container, false)
        mRootView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        genreView = mRootView.findViewById(R.id.genre_view)
        channelsView = mRootView.findViewById(R.id.channels_view)
        editBox = mRootView.findViewById(R.id.edit_box)
        editBox2 = mRootView.findViewById(R.id.edit_box2)
        editBox3 = mRootView.findViewById(R.id.edit_box3)
        inputBox = mRootView.findViewById(R.id.input_box)
        dialog?.setOnKeyListener(this)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val genreAdapter = GenreAdapter(GenreDataSource(this))
        genreAdapter.viewCallback = RadioListCallbacks(this, genreAdapter, genreAdapter)
        genreView.adapter = genreAdapter
        genreView.addOnScrollListener(ScrollPositionListener(this))
        val channelAdapter = ChannelListAdapter(ChannelDataSource(this))
        channelAdapter.selectionListener = ChannelListListener(this, channelAdapter)
        channelsView.adapter = channelAdapter
        channelsView.addOnScrollListener(ChannelScrollListener(this))
        editBox.adapter = EditBoxAdapter().also { it.selectionListener = MenuCallback() }
        editBox2.adapter = EditBoxAdapter()

        viewModel.radioEvents.observe(viewLifecycleOwner, RadioStateObserver(this, 0))
        viewModel.radioMessages.observe(viewLifecycleOwner, RadioStateObserver(this, 1))
        refreshCounter.observe(viewLifecycleOwner, RadioStateObserver(this, 2))
        viewModel.playCounter.observe(viewLifecycleOwner, ScreenEventObserver(18, LogoImageUpdater(this)))

        // The lists open on the station being played, or where the favourite group list points.
        val focus = viewModel.focusParams
        viewModel.focusParams = null
        if (focus?.action == "fav" && focus.data is String) {
            viewModel.selectGenre(focus.data)
        }
        val status = viewModel.getCurrentStatus()
        genreAdapter.selectedCode = status.genreId
        genreView.selectedPosition = maxOf(viewModel.indexOfVisibleGenre(status.genreId), 0)
        channelAdapter.query = status.genreId
        channelAdapter.selectedId = viewModel.dataRepository.getPlayStatus().chnId
        channelsView.selectedPosition = status.chPos
        if (focus?.action == "group") genreView.requestFocus() else channelsView.requestFocus()
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (genreView.hasFocus()) {
            lastFocusId = R.id.genre_view
        } else if (channelsView.hasFocus()) {
            lastFocusId = R.id.channels_view
        }
    }

    /** MENU opens or closes the edit box; BACK closes it before it closes the list. */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action != KeyEvent.ACTION_UP) return false
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (activeFocusId == -1) openEditBox() else closeEditBox()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && activeFocusId != -1) {
            closeEditBox()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        mRootView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    companion object {
        /** Read by the screen observer (kind 18) that serves this fragment. */
        @JvmField val propertyRefs = 0
    }
}
