package app.livetv

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.base.BaseDialogFragment
import app.dialog.KeyRouter
import app.dialog.OverlayController
import app.dialog.PasswordDialogFragment
import app.settings2.LiveViewModel
import app.settings2.SettingsViewModel
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tvrecyclerview.VerticalGridView

class LiveTvFragment :
    BaseDialogFragment(),
    ViewTreeObserver.OnGlobalFocusChangeListener,
    DialogInterface.OnKeyListener,
    ViewTreeObserver.OnGlobalLayoutListener,
    KeyRouter.KeyRouterListener

{

        @JvmField
        var viewMode = 0

    @JvmField
        var pageIndex = 0

        lateinit var genreView: VerticalGridView
    lateinit var channelsView: VerticalGridView
    lateinit var epgView: VerticalGridView
    lateinit var dayView: VerticalGridView
    lateinit var optionView: androidx.leanback.widget.VerticalGridView
    lateinit var epgDetail: ConstraintLayout
    lateinit var leftMoreView: ImageView
    lateinit var rightMoreView: ImageView
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: LiveViewModel
    lateinit var settingViewModel: SettingsViewModel
        lateinit var nextEpgInfo: TextView
    @JvmField
    var channelHost: OverlayController? = null
        lateinit var helpMenu: androidx.leanback.widget.VerticalGridView
        lateinit var helpMenu2: HorizontalGridView
    @JvmField
    var appCallbacks: AppFragment.Listener? = null
        lateinit var epgSplit: View
        lateinit var horScroll: HorizontalScrollView
    @JvmField
    var channelsLoading = false
        lateinit var helpInfo: TextView
        lateinit var helpInfoIv: ImageView
    @JvmField
    var callback: KeyRouter.KeyRouterListener? = null
    @JvmField
    var lastActionTime: Long = 0
    @JvmField
    var pendingState: LiveViewModel.TvFocusParams? = null
    @JvmField
    var focusedViewId = -1
    @JvmField
    var currentTab: String = "0"
    @JvmField
        val selectedIndex: MutableLiveData<Int?> = MutableLiveData<Int?>(0)
    @JvmField
    var focusedViewId2 = -1
    @JvmField
    var autoRefresh = true
    lateinit var handler: Handler

    // -1 restores the last focused section, or applies a pending focus request from the view model
    fun focusView(viewId: Int) {
        var viewId = viewId
        var fallbackView: View?
        if (viewId == -1) {
            if (focusedViewId2 != -1) {
                viewId = focusedViewId2
                // The EPG layout is used for the EPG grid, and also for the channel list when
                // viewMode is 0 and pageIndex is 1. genreView is INVISIBLE rather than GONE, so it
                // keeps its layout space.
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
                    // Recording the section here lets a later focusView(-1) restore it after
                    // pendingState is cleared.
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
                // Cleared so the request is applied only once, even when the action matched no
                // branch.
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

    // Any message already queued with the same code is removed first, so only the latest task per
    // code stays pending. This always returns true.
    fun postDelayedTask(what: Int, delayMillis: Long, task: () -> Unit): Boolean {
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

    // This does not remove earlier messages, so quick repeated calls queue one increment each, 300
    // ms later. A null value counts as 0. A postDelayedTask call with code 7 also cancels
    // increments that are still queued.
    fun bumpCounter() {
        val msg = Message.obtain()
        msg.what = 7
        msg.obj = {
            selectedIndex.value = (selectedIndex.value ?: 0) + 1
        }
        handler.sendMessageDelayed(msg, 300)
    }

    // Every known section first dismisses this dialog and then notifies the activity listener.
    // dialog!! throws if no dialog exists. Unknown ids do nothing but still return true.
    override fun openSection(sectionId: String): Boolean {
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
        // On a locked device, the option items go to the activity's app callbacks instead of the
        // local option list.
        if (settingViewModel.isDeviceLocked()) {
            val callbacks = appCallbacks
            callbacks?.setApps { this.buildOptionItems() }
        } else {
            // An offset of 50 percent keeps the focused option centred.
            optionView.setWindowAlignmentOffsetPercent(50f)
            optionView.setWindowAlignment(0)
            optionView.adapter = PortalMenuAdapter(buildOptionItems() as ArrayList<PortalMenuAdapter.MenuItem>)
            optionView.visibility = View.VISIBLE
            optionView.requestFocus()
        }
    }

    fun loadChannelList(action: () -> Unit) {
        // When isLocked is true, the action runs at once and no password dialog is shown.
        if (viewModel.isLocked) {
            action.invoke()
            return
        }

        // An existing dialog found by tag is reused, so repeated requests never stack a second
        // password dialog.
        val existingDialog = requireActivity().supportFragmentManager
            .findFragmentByTag("ch_list_tag") as? PasswordDialogFragment

        if (existingDialog == null) {
            // Dialog geometry depends on viewMode: full-screen (0) or the small-surface layout.
            val dialog = if (viewMode == 0) PasswordDialogFragment(400, 0, 24)
            else PasswordDialogFragment(600, -200, 24)

            dialog.onDismissListener = DismissListener(this, dialog)
            dialog.dismissed = false
            dialog.callback = SelectListener(action)
            dialog.show(requireActivity().supportFragmentManager, "ch_list_tag")
        } else {
            existingDialog.dismissed = false
            // A reused dialog gets the new action, replacing the callback from its earlier
            // request.
            existingDialog.callback = DelayedLoadTask(action)
            existingDialog.showDialog()
        }
    }

    // On dismissal it also closes an attached ChannelsFragment and sends focus back to the section
    // that was focused before.
    private class DismissListener(
        private val parent: LiveTvFragment,
        private val pwdDialog: PasswordDialogFragment
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            val manager = parent.requireActivity().supportFragmentManager
            val fragment = manager.findFragmentByTag(ChannelsFragment.CHANNEL_LIST_TAG)

            if (fragment is ChannelsFragment && fragment.isAdded) {
                fragment.dismiss()
            }

            // The listener is detached before dismiss() so the dismissal cannot call back into
            // this handler.
            pwdDialog.onDismissListener = null
            pwdDialog.dismiss()
            // Copying focusedViewId here makes the next focusView(-1) return to that section.
            parent.focusedViewId2 = parent.focusedViewId
        }
    }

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
        super.onAttach(context)
        // The key listener comes from the activity, while the overlay and app callbacks are taken
        // only if the context implements them.
        callback = requireActivity() as? KeyRouter.KeyRouterListener
        if (context is OverlayController) {
            channelHost = context as OverlayController
        }
        if (context is AppFragment.Listener) {
            appCallbacks = context as AppFragment.Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before super.onCreate so the timestamp exists before any restore work.
        lastActionTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        // viewModelFactory must be assigned before onCreate, or the lateinit access throws. Both
        // view models are scoped to the activity, so their state is shared with its other
        // fragments.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get<LiveViewModel>(
            LiveViewModel::class.java
        )
        settingViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get<SettingsViewModel>(SettingsViewModel::class.java)

        viewMode = settingViewModel.pageNumber

        autoRefresh = settingViewModel.settings.autoRefreshPref.get()
        pageIndex = settingViewModel.settings.pageIndexPref.get().toInt()

        // setStyle has to run before the dialog is created, so the theme is picked here from
        // viewMode.
        setStyle(
            STYLE_NORMAL,
            if (viewMode == 0) R.style.Theme_Stalker_FullScreenDialog else R.style.Theme_Stalker_FullScreenDialog_SmallSurfaceView
        )

        val currentTimeMillis = System.currentTimeMillis()
        // The focus request is taken out of the view model and cleared, so it is applied only
        // once. Its data must be a String genre, or the cast throws.
        pendingState = viewModel.focusParams
        if (pendingState != null && pendingState!!.data != null) {
            viewModel.setGenre(pendingState!!.data as String)
        }

        focusedViewId2 = -1
        viewModel.focusParams = null
        val chIdCache = viewModel.repository.epgChIdCache
        // Clearing pending EPG updates stops stale values from reaching observers when the
        // fragment starts.
        chIdCache.epgUpdates.setValue(null)
    }

}
