package com.calritor.tv.presenters.live

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import app.adapter.FocusChangeDispatcher
import app.base.BaseDialogFragment
import app.datasource.GenreChannelPosition
import app.dialog.PasswordDialogFragment
import app.dialog.ViewCallback
import app.dialog.ViewMessageHandler
import app.livetv.ChannelListSource
import app.livetv.ChannelUpdateAction
import app.livetv.DelegateCallbackOne
import app.livetv.DelegateCallbackThree
import app.livetv.SearchChannelsKeyListener
import app.livetv.SearchTextWatcher
import app.programs.ChannelInfo
import app.programs.EpgEntry
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import app.tv.guide.LiveChannelsAdapter
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView

/** The search screen is also named by these callers. */
typealias LiveChannelsFragment = SearchFragment
typealias LiveSearchHost = SearchFragment

/**
 * Live channel search: what is typed into the search box is matched against every channel's name
 * (the handler runs the query 200 ms after the last edit, see SearchTextWatcher), the matches are
 * listed, and choosing one plays it, behind the PIN when the channel is locked.
 */
class SearchFragment : BaseDialogFragment(), ViewCallback<ChannelInfo> {
    /** The activity that plays the chosen channel; told once the search closes. */
    interface Refreshable {
        fun refreshChannelState()
    }

    lateinit var viewModel: LiveViewModel
    lateinit var settingViewModel: SettingsViewModel
    lateinit var searchBox: EditText
    lateinit var searchChannels: VerticalGridView
    lateinit var searchResult: TextView
    @JvmField
    val handler = Handler(Looper.getMainLooper(), ViewMessageHandler(this, 3))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The search works on the activity's own view models, so its results and choices are
        // the ones the player uses.
        val activity = requireActivity() as LiveActivity
        viewModel = activity.viewModel
        settingViewModel = activity.settingViewModel
        setStyle(STYLE_NORMAL, R.style.Theme_Stalker_FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_live_search, container, false)
        searchBox = root.findViewById(R.id.search_box)
        searchChannels = root.findViewById(R.id.search_channels)
        searchResult = root.findViewById(R.id.search_result)
        searchBox.addTextChangedListener(SearchTextWatcher(this))
        searchBox.onFocusChangeListener = FocusChangeDispatcher(2, this)
        val adapter = LiveChannelsAdapter(ChannelListSource(this))
        adapter.selectionOwner = this
        searchChannels.adapter = adapter
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.searchResultsVersion.observe(viewLifecycleOwner, Observer<Int?> {
            searchChannels.adapter?.notifyDataSetChanged()
            searchResult.text = getString(R.string.total_) + viewModel.tempList.size
        })
        searchBox.requestFocus()
    }

    override fun onDismiss(dialog: DialogInterface) {
        handler.removeCallbacksAndMessages(null)
        super.onDismiss(dialog)
        (activity as? Refreshable)?.refreshChannelState()
    }

    /** A chosen result becomes the playing status; a locked one asks for the PIN first. */
    override fun onChange(position: Int, item: Any?) {
        val channel = item as ChannelInfo? ?: return
        val genreId = channel.genreId ?: return
        val status = GenreChannelPosition(viewModel.getChannelIndex(genreId, channel.channelId), genreId, channel.channelId)
        val action = ChannelUpdateAction(searchChannels.adapter as LiveChannelsAdapter, status, position, this, status)
        if (viewModel.canPlay(status)) {
            action.invoke()
            return
        }
        val manager = requireActivity().supportFragmentManager
        val shown = manager.findFragmentByTag("Search_Psw") as? PasswordDialogFragment
        if (shown == null) {
            val dialog = PasswordDialogFragment(0, 0)
            dialog.listener = SearchChannelsKeyListener(this, dialog)
            dialog.dismissed = false
            dialog.callback = DelegateCallbackOne(action)
            dialog.show(manager, "Search_Psw")
        } else {
            shown.dismissed = false
            shown.callback = DelegateCallbackThree(action)
            shown.showDialog()
        }
    }

    override fun onBind(item: ChannelInfo?, position: Int, hasFocus: Boolean) {}

    override fun onClear() {}

    override fun onDispatch(entry: EpgEntry?, direction: ViewCallback.Direction?) {}

    override fun onInvoke(action: () -> Unit): Boolean = false

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onSelect(item: Any?): Boolean = false

    override fun onUpdate(position: Int, item: Any?) {}
}
