/*
 * Runs the radio playback screen: it waits for login, starts the radio view model, plays streams
 * on an IjkVideoView and turns remote-control keys into channel changes, overlays and section
 * switches. Login progress reaches onLoginStatus and showLoading through LiveData observers
 * registered once in onCreate, and radioState changes go to a StatusChangeHandler. Many key
 * actions first check that radioState is READY. Delayed work shares one main-looper handler keyed
 * by message id: 1 for reconnects, 6 for a typed channel number and 8 for the idle check. Posting
 * an id first removes any pending message with that id. The player field is assigned only in
 * onStart, so code that touches it must run after onStart, and onStop and onPause reset or save
 * play state that onStart and onResume read back.
 */
package com.calritor.tv.presenters.radio

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.format.DateFormat
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.main.listeners.ScreenEventObserver
import app.dialog.FullScreenDialog
import app.dialog.KeyRouter
import app.dialog.ActionFragment
import app.dialog.OverlayController
import app.dialog.PasswordDialogFragment
import app.dialog.PopListFragment
import app.dialog.TimeTickReceiver
import app.dialog.ViewMessageHandler
import app.activity.BaseActivity
import app.adapter.EditBoxAdapter
import app.adapter.DpadEditKeyListener
import com.calritor.onlinetv1.R
import com.calritor.scanview.library.ScanningLinearLayout
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.presenters.app.AppFragment
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.di.androidinjector.App
import com.calritor.tv.room.network.HttpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.player.PlayerHost
import app.glide.ProtocolUtils
import app.menu.AppMenuViewModel
import app.livetv.ActivityUpdateObserver
import app.livetv.TaggedObserver
import pvr.listeners.PlayerInfoListener
import app.portal.DismissListener
import app.radio.FavGroupSelectListener
import app.radio.IdleCheckTask
import app.radio.LoginSubmitLambda
import app.radio.PinPromptLambda
import app.radio.RadioFinishCallback
import app.radio.RadioRestartAction
import app.radio.RadioRetryAction
import app.radio.PlaybackListener
import app.radio.RadioFragment
import app.radio.RadioInfoFragment
import app.radio.StatusChangeHandler
import app.settings2.LoginViewModel
import app.settings2.RadioViewModel
import app.settings2.SettingsViewModel
import app.listeners.PlayerEventListener
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import app.datasource.LoadState
import app.datasource.LoginStatus
import app.datasource.GenreChannelPosition
import timeshift.ChannelListState
import scanview.ScanStartRunnable
import java.net.URLDecoder
import java.util.Calendar

/**
 * Besides driving playback, the class answers the overlay menu through OverlayController: several
 * isXxxAvailable methods perform the action as a side effect and return true to mark the request
 * handled, while the others return false to decline it.
 */
class RadioActivity : BaseActivity(), OverlayController, KeyRouter.KeyRouterListener, PlayerHost,
    AppFragment.Listener {

    /**
     * Shared delayed-work queue on the main thread; onPause removes ids 1, 3, 4, 6 and 8 so none
     * of them fires while the screen is paused.
     */
    @JvmField val handler =
        Handler(Looper.getMainLooper(), ViewMessageHandler(this, 5))

    /**
     * Gets the first look at every key-up in onKeyUp; when its route call returns true, the local
     * key handling is skipped.
     */
    private val keyHandler = KeyRouter(this)

    /**
     * Refreshed on every ACTION_DOWN in dispatchKeyEvent, so it holds the time of the latest key
     * press.
     */
    var lastKeyTime = System.currentTimeMillis()

    /**
     * Must be assigned before onCreate runs, because onCreate builds all four view models from it;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: RadioViewModel
    lateinit var loginViewModel: LoginViewModel
    lateinit var settingViewModel: SettingsViewModel
    private lateinit var appViewModel: AppMenuViewModel
    /**
     * When true, onPause saves the current play status through the repository and then clears this
     * flag, so one save happens per time it is set.
     */
    var needsRelease = false
    /**
     * These two flags make sure the login and radioState observers are registered only once, even
     * if the registration code runs again.
     */
    var loginObserved = false
    var viewModelObserved = false
    private lateinit var chNumberView: TextView
    private lateinit var liveLoadingView: ProgressBar

    private lateinit var loadingHelpView: TextView
    private lateinit var scanningProgress: ScanningLinearLayout

    var isLiveMode = false
    /**
     * Compared with 5 in scheduleReconnect and reset to 0 there, either after a 3000 ms request or
     * once retries give up.
     */
    var playFailCount: Int = 0
    private var reconnectDelay = 0

    /**
     * Counts the stream opens that get past playLink's stale-request check; it is only written to
     * the log.
     */
    private var playCount = 0


    @JvmField var retryLimit = 3

    /**
     * Dismissed in onDestroy if it was set.
     */
    @JvmField var loadingDialog: Dialog? = null
    /**
     * Assigned from videoView in onStart, so after onStart both fields point to the same view.
     */
    private lateinit var player: IjkVideoView


    private lateinit var videoView: IjkVideoView
    /**
     * Screen-saver overlay; showRadioInfo only opens its panel while this view is INVISIBLE, and
     * any key press sets it INVISIBLE.
     */
    lateinit var screenSaveView: View
    private lateinit var radioView: View

    private lateinit var radioTimeView: TextView

    private var touchStartX = 0f
    private var touchStartY = 0f

    /**
     * Holds the running rotation animator so stopRadioAnimation can cancel it; it is null while
     * nothing spins.
     */
    private var radioAnimator: ValueAnimator? = null

    /**
     * Refreshes the clock on each TIME_TICK broadcast; it is registered in onResume and
     * unregistered in onStop.
     */
    private val timeTickReceiver = TimeTickReceiver { updateClock() }


    /**
     * Opens the info panel only when the screen saver is hidden and no RadioInfoFragment,
     * AppFragment or RadioFragment is already shown.
     */
    fun showRadioInfo(ignoreTag: String = "") {
        if (screenSaveView.visibility == View.INVISIBLE) {
            // Passing "AppFragment" skips both the RadioInfoFragment and AppFragment checks, while
            // "RadioFragment" skips only its own check; for example,
            // showRadioInfo("RadioFragment") still opens the panel with a RadioFragment on screen.
            if (ignoreTag != "AppFragment") {
                if (supportFragmentManager.findFragmentByTag("RadioInfoFragment") != null) {
                    return
                }
            }
            if (ignoreTag != "AppFragment") {
                if (supportFragmentManager.findFragmentByTag("AppFragment") != null) {
                    return
                }
            }
            if (ignoreTag != "RadioFragment") {
                if (supportFragmentManager.findFragmentByTag("RadioFragment") != null) {
                    return
                }
            }


            RadioInfoFragment().show(supportFragmentManager, "RadioInfoFragment")
        }
    }

    /**
     * Hands out the player's playFailState LiveData; like isShowing, it needs onStart to have
     * assigned player.
     */
    override fun getVisibilityState(): LiveData<Int> {
        val playFailState = player.playFailState
        return playFailState
    }

    override fun isShowing(): Boolean {
        val isMessageShowing = player.isMessageShowing()
        return isMessageShowing
    }

    /**
     * VOD opens only once loading has ended, as READY or ERROR; the method returns true in every
     * case, so the caller treats the request as handled even when nothing opened.
     */
    override fun isVodAvailable(): Boolean {
        if (viewModel.radioState.value == LoadState.READY || viewModel.radioState.value == LoadState.ERROR) {
            appViewModel.openVod(this)
        }
        return true
    }

    override fun addLayoutListener(tvContainerParams: ConstraintLayout.LayoutParams?) {

    }

    override fun isEpgAvailable(): Boolean {
        return false
    }

    override fun isRecordingAvailable(): Boolean {
        return false
    }

    override fun isFavoriteAvailable(): Boolean {
        return false
    }

    override fun isSeriesAvailable(): Boolean {
        // Same rule as isVodAvailable, here for the series section.
        if (viewModel.radioState.value == LoadState.READY || viewModel.radioState.value == LoadState.ERROR) {
            appViewModel.openSeries(this)
        }
        return true
    }

    /**
     * The apps overlay opens only when the radio is READY and the settings page number is 0; in
     * every other case a toast says the operation isn't supported.
     */
    override fun setApps(apps: (() -> List<PortalMenuAdapter.MenuItemData>)?) {
        if (viewModel.radioState.value == LoadState.READY && settingViewModel.getPageNumber() == 0) {
            val newInstance =
                AppFragment.Factory.newInstance(apps)
            newInstance.show(supportFragmentManager, "AppFragment")
        } else {
            Toast.makeText(this, getString(R.string.dont_support_operate), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Any running animator is cancelled first, so only one spins at a time; the value runs from 0
     * to 500 every 1000 ms and repeats forever.
     */
    fun startRadioAnimation() {
        stopRadioAnimation()
        val animator = ValueAnimator.ofFloat(0f, 500f).apply {
            setTarget(radioView)
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
        }
        animator.start()
        // View rotation is in degrees, so each cycle turns the view 500 degrees and then snaps
        // back to 0 when the next cycle starts.
        animator.addUpdateListener { radioView.rotation = it.animatedValue as Float }
        radioAnimator = animator
    }

    /**
     * This removes the callback that setCallback registered.
     */
    override fun removeCallback(callback: OverlayController.OverlayCallback) {
        listeners.remove(callback)
    }

    override fun isSearchAvailable(): Boolean {
        return false
    }

    override fun isRadioAvailable(): Boolean {
        return true
    }

    override fun isSubtitleAvailable(): Boolean {
        return false
    }

    /**
     * DateFormat.getTimeFormat follows the device's 12 or 24 hour setting.
     */
    private fun updateClock() {
        val format = DateFormat.getTimeFormat(this).format(Calendar.getInstance().time)
        radioTimeView.text = format
    }

    /**
     * Releases the native player before clearing its source; ReconnectListener calls this before
     * logging out.
     */
    fun resetPlayer() {
        player.releasePlayer()
        player.clearSource()
    }

    /**
     * Tunes to the number typed through onDigitKey; the text must be numeric, otherwise toInt
     * throws, which onDigitKey's five-digit text never causes.
     */
    private fun confirmChannel() {
        val obj = chNumberView.text.toString()
        val parseInt = obj.toInt()
        chNumberView.visibility = View.INVISIBLE
        // A number of 0 only hides the entry view; a positive number shows an info dialog instead
        // of tuning when LCN numbering is on.
        if (parseInt > 0) {
            if (settingViewModel.isLcnSupported()) {
                FullScreenDialog.factory.showInfo(this, getString(R.string.Info))
                return
            }
            System.currentTimeMillis()
            val position = if (parseInt <= 0) {
                null
            } else {
                // Typed numbers are 1-based positions in the current genre: "00012" becomes index
                // 11, which is tuned only if that genre holds more than 11 channels.
                val obj2 = parseInt - 1
                val s = viewModel.getCurrentStatus()
                if (obj2 < viewModel.getGenreSize(s.genreId)) {
                    val genreItem = viewModel.getChannel(obj2, s.genreId)
                    // A missing channel leaves an empty channel id, which later stops the status
                    // LiveData from being updated.
                    GenreChannelPosition(obj2, s.genreId, genreItem?.channelId ?: "")
                } else {
                    null
                }
            }

            // Updates the current status, the play counter and the play status in that order; an
            // out-of-range number changes nothing but still opens the info panel below.
            if (position != null) {
                val repository = viewModel.dataRepository
                repository.setCurrentStatus(position)
                viewModel.incrementPlayCounter()
                repository.setPlayStatus(position)
                // Only a position with a real channel id is published to the radio status
                // LiveData.
                if (position.chnId.isNotEmpty()) {
                    repository.radioDataSource.status.value = position
                }
            }
            showRadioInfo()
        }
    }

    /**
     * Builds one entry per non-null favorite category and shows them as a favorite-group list;
     * every category must have a deepId, otherwise the !! throws.
     */
    override fun isTimeshiftAvailable(): Boolean {
        val dataList = ArrayList<EditBoxAdapter.ItemData>()
        viewModel.dataRepository.radioDataSource.let { radioDataSource ->
            val favoriteCategories = radioDataSource.favoriteCategories
            for (state in favoriteCategories.filterNotNull()) {
                val genreName = state.genreName
                val str2 = state.deepId!!
                val icon = R.drawable.ic_fav
                dataList.add(EditBoxAdapter.ItemData(genreName, str2, icon, -1, true, false, false, 0))
            }
        }
        // Both branches end in showFavoriteList, which returns true, so the overlay always treats
        // this request as handled.
        return if (dataList.size > 0) {
            showFavoriteList(dataList)
        } else {
            showFavoriteList(null)
        }
    }

    /**
     * The popup opens only with a non-null list while playMode is 0; a null list, or any other
     * play mode, shows the "no favorite group" toast instead.
     */
    private fun showFavoriteList(list: ArrayList<EditBoxAdapter.ItemData>?): Boolean {
        if (list != null) {
            if (viewModel.playMode == 0) {
                PopListFragment(
                    getString(R.string.fav_group),
                    list,
                    Rect(30, 50, 320, 480),
                    FavGroupSelectListener(this)
                ).show(this.supportFragmentManager, "PopListFragment")

                return true
            }
        }
        Toast.makeText(this, getString(R.string.no_fav_group), Toast.LENGTH_SHORT).show()
        return true
    }

    /**
     * Looks up the channel at the play status position in the current genre and returns silently
     * if there is none; the toast appears only in playMode 0.
     */
    fun showTimeShiftUnsupported() {
        val currentGenreId = viewModel.getCurrentGenreId()

        val b3 =
            viewModel.getChannel(viewModel.dataRepository.getPlayStatus().chPos, currentGenreId) ?: return
        if (viewModel.playMode == 0) {
            Toast.makeText(
                this,
                b3.title + " 's timeShift isn't supported !",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Builds the request headers, strips header data from the URL and opens the stream; a null or
     * empty URL does nothing.
     */
    fun playLink(channel: ChannelListState) {
        val urlRaw = channel.url
        if (urlRaw.isNullOrEmpty()) {
            return
        }
        // Answers with a non-negative status (the request id) are dropped when it no longer
        // equals the view model's playRequestId. In that case nothing is counted or played.
        if (channel.status >= 0) {
            val dayDiff = channel.status
            if (dayDiff != viewModel.playRequestId) {
                Log.e("RadioActivity", "skip livePlayLink: time=${System.currentTimeMillis()}")
                return
            }
        }
        // Only requests that pass the check above are counted.
        playCount++
        Log.i(
            "RadioActivity",
            "Play now [$channel]  count=$playCount isReconnect=${viewModel.playRequested}"
        )
        // Mirrors playRequested, which onStop sets for locked or age-rated channels, so the player
        // knows this open reconnects an interrupted stream.
        player.reconnectFlag = viewModel.playRequested

        val headerMap = HashMap<String, String>().apply {
            channel.headers?.let { putAll(it) }
        }

        // 没有 User-Agent（忽略大小写）时使用默认值
        val userAgents = headerMap.filter { it.key.equals("user-agent", ignoreCase = true) }

        // A user-agent key in any letter case counts, so "user-agent" from the channel headers is
        // kept and no default is added.
        if (userAgents.isEmpty()) {
            headerMap["User-Agent"] = ProtocolUtils.defaultUserAgent
        }

        // A seek offset is sent only outside live mode and only when epgPosition is not zero.
        if (viewModel.playMode > 0) {
            val seekPos = viewModel.epgPosition
            if (seekPos != 0L) {
                headerMap["seek_to"] = seekPos.toString()
            }
        }

        // 处理 subtitles 字段
        channel.subtitles?.let { subs ->
            if (subs.isNotEmpty()) {
                // Subtitles are joined as key=value pairs, for example {en=a.srt, fr=b.srt}
                // becomes "en=a.srt,fr=b.srt".
                val subtitleStr = subs.entries.joinToString(",") { "${it.key}=${it.value}" }
                headerMap["subtitle"] = subtitleStr
            }
        }

        // --- 处理 URL 中的 header="..." 内容 ---
        val headerPattern = Regex("header=\\\"(\\S*)\\\"")
        val headerMatch = headerPattern.find(urlRaw)
        headerMatch?.groupValues?.getOrNull(1)?.let { encodedHeaderJson ->
            if (encodedHeaderJson.isNotEmpty()) {
                try {
                    // URL-decoding comes first, so percent-encoded JSON works, and a '+' in it
                    // becomes a space.
                    val jsonString = URLDecoder.decode(encodedHeaderJson, "UTF-8")
                    val type = object : TypeToken<HashMap<String, String>>() {}.type
                    // Headers from the URL are merged last, so they override channel headers, the
                    // default User-Agent, seek_to and subtitle with the same key; null values are
                    // skipped.
                    val urlHeaders: HashMap<String, String?> = Gson().fromJson(jsonString, type)
                    urlHeaders.forEach { (k, v) ->
                        v?.let { headerMap[k] = it }
                    }
                } catch (e: Exception) {
                    // Bad encoding or JSON is caught here, which drops only the URL headers;
                    // playback still goes ahead.
                    e.toString()
                }
            }
        }

        // 移除原始 URL 中的 header="..." 字段
        val cleanUrl = urlRaw.replace(headerPattern, "").trim()

        // --- 播放逻辑入口 ---
        player.playerIsLive = viewModel.playMode == 0
        player.setLoading(true)
        // 只取 URL 部分（如果有其他空格字段）
        val urlOnly = cleanUrl.split(" ")[0].trim()
        // After the header part is removed, only the first space-separated token is used as the
        // stream URI.
        val videoUri = Uri.parse(urlOnly)
        player.openVideo(videoUri, headerMap, null)

        player.startPlayback()

        // The same PlaybackListener class serves both the prepared and the completion events, each
        // set as a separate instance.
        player.onPreparedListener = PlaybackListener(this)

        // 设置播放错误监听
        player.onErrorListener = PlayerEventListener(3, this)
        player.setOnKeyListener(DpadEditKeyListener(3))

        player.onInfoListener = PlayerInfoListener(1)

        // 设置播放完成监听
        player.onCompletionListener = PlaybackListener(this)
    }


    /**
     * Posts reconnect message 1 after delayMillis; this method never increments playFailCount, so
     * the counter is expected to rise elsewhere.
     */
    fun scheduleReconnect(delayMillis: Int) {
        // A 3000 ms request counts as a fresh start and clears the failure count before the limit
        // check.
        if (delayMillis == 3000) {
            playFailCount = 0
        }
        // At 5 failures the retry stops: the player shows the failure message and the count starts
        // over.
        if (playFailCount >= 5) {
            player.showMessage(getString(R.string.sorry_play_video_fail))
            playFailCount = 0
            return
        }

        // Removing first keeps a single pending reconnect, so repeated errors push the retry back
        // instead of queuing several.
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, delayMillis.toLong())

        player.setLoading(true)


        // Short retries stay silent; longer ones show a toast with seconds and attempt number, for
        // example 2000 ms with 2 failures shows 2 and 3.
        if (delayMillis > 1000) {


            Toast.makeText(
                this, getString(R.string.playback_error_reconnects_in_3s_1_5,
                    delayMillis / 1000, playFailCount + 1
                ), Toast.LENGTH_LONG
            ).show()
        }
    }


    override fun getVideoView(): IjkVideoView {
        return player
    }

    /**
     * Does nothing when no animator is running; listeners are removed before cancel so no late
     * update sets the rotation.
     */
    private fun stopRadioAnimation() {
        radioAnimator?.let {
            radioView.clearAnimation()
            it.removeAllUpdateListeners()
            it.cancel()
            radioAnimator = null
        }
    }

    /**
     * The lambda travels in Message.obj for the handler to run, and the earlier removal means that
     * only the latest action per id stays pending.
     */
    fun postDelayedAction(msgId: Int, delay: Long, action: () -> Unit) {
        val msg = Message.obtain().apply {
            what = msgId
            obj = action
        }
        handler.removeMessages(msgId)
        handler.sendMessageDelayed(msg, delay)
    }

    override fun isLiveAvailable(): Boolean {
        if ((viewModel.radioState.value == LoadState.READY || viewModel.radioState.value == LoadState.ERROR)) {
            appViewModel.openLiveTv(this)
        }
        return true
    }

    /**
     * Digit entry works only in playMode 0 and keeps a five-digit number; it confirms after 2 s of
     * silence, or after 0.5 s once five digits are in.
     */
    fun onDigitKey(digit: Int) {
        if (viewModel.playMode == 0) {
            // When the entry view is hidden, or its text doesn't parse, the new number starts from
            // 0.
            val currentTextStr = if (chNumberView.visibility == View.VISIBLE) {
                try {
                    chNumberView.text.toString().toInt()
                } catch (e: Exception) {
                    0
                }
            } else {
                0
            }
            // Example: digits 1,2,3,4,5 give 1, 12, 123, 1234, 12345; a sixth digit 6 restarts the
            // number, since 12345 is at least 10000, giving "00006".
            val newValue = currentTextStr.run { if (this >= 10000) 0 else this } * 10 + digit
            val formattedString = "%05d".format(newValue)

            chNumberView.text = formattedString
            chNumberView.visibility = View.VISIBLE
            // Each digit reposts message 6, which restarts the wait before confirmChannel.
            postDelayedAction(6, if (newValue >= 10000) 500L else 2000L) {
                confirmChannel()
            }
        }
    }

    /**
     * Hiding the screen saver on key down, before normal dispatch, lets showRadioInfo run for that
     * same key, since it needs the saver INVISIBLE.
     */
    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            lastKeyTime = System.currentTimeMillis()
            screenSaveView.visibility = View.INVISIBLE
        }
        val dispatchKeyEvent = super.dispatchKeyEvent(event)
        return dispatchKeyEvent
    }


    /**
     * The callback decides: returning true closes the dialog, while false clears the input for
     * another try.
     */
    fun showPasswordDialog(title: String, callback: (String) -> Boolean) {
        PasswordDialogFragment(0, 0, false, title).apply {
            listener = PasswordDialogListener(callback, this)
            clearInput()
            show(supportFragmentManager, "CustomPasswordDialog")
        }
    }

    /**
     * Only the fast-key functions with ordinals 1, 2, 3 and 5 pass; any other becomes
     * FAST_KEY_UNDEFINE.
     */
    override fun getKeyAction(keyCode: Int): SettingDataSource.FastKeyFunc {
        val fastKeyType = settingViewModel.getFastKeyType(keyCode, 0)
        val ordinal = fastKeyType.ordinal
        // Comparing ordinals ties this filter to the enum's declaration order, so reordering
        // FastKeyFunc changes which functions are allowed.
        return if (ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 5) {
            SettingDataSource.FastKeyFunc.FAST_KEY_UNDEFINE
        } else {
            fastKeyType
        }
    }

    override fun openSection(section: String): Boolean {
        return false
    }

    /**
     * The menu key opens the action list in its "Audio_List" mode and reports the request as
     * handled.
     */
    override fun isMenuAvailable(): Boolean {
        ActionFragment("Audio_List").show(supportFragmentManager, "LiveActionFragmentTag")
        return true
    }

    override fun isRecentAvailable(): Boolean {
        return false
    }

    override fun isBackAvailable(): Boolean {
        return false
    }

    override fun isInfoAvailable(): Boolean {
        return false
    }

    /**
     * Focus params must be set before the fragment opens, so the channel list opens with the group
     * column focused.
     */
    override fun isGuideAvailable(): Boolean {
        viewModel.focusParams = RadioViewModel.TvFocusParams(null, "group")
        showRadioFragment()
        return true
    }

    override fun isPlaybackAvailable(): Boolean {
        return false
    }

    override fun setCallback(callback: OverlayController.OverlayCallback) {
        listeners.add(callback)
    }

    override fun isExitAvailable(): Boolean {
        return false
    }

    override fun isAudioAvailable(): Boolean {
        return false
    }

    override fun isPortalAvailable(): Boolean {
        val intent = Intent(this, PortalsActivity::class.java)
        startActivity(intent)
        return true
    }

    override fun isHomeAvailable(): Boolean {
        return false
    }

    override fun setPosition(x: Int) {

    }

    /**
     * Callbacks added through setCallback; as an ArrayList it keeps duplicates, and remove deletes
     * only the first matching entry.
     */
    val listeners: MutableList<OverlayController.OverlayCallback> = ArrayList()
    /**
     * DismissListener(1, this) is told when this channel-list dialog closes.
     */
    fun showRadioFragment() {
        val newInstance = RadioFragment()
        newInstance.show(supportFragmentManager, "RadioFragment")
        newInstance.dismissListener = DismissListener(1, this)
    }

    /**
     * Returns false only when READY on settings page 0; READY on another page switches to live TV
     * and returns true, and a radio that isn't READY returns true without doing anything.
     */
    override fun isPortalEnabled(): Boolean {
        if (viewModel.radioState.value == LoadState.READY) {
            if (settingViewModel.getPageNumber() == 0) {
                return false
            }
            isLiveAvailable()
        }
        return true
    }

    override fun onEvent(event: Any?) {

    }

    /**
     * Registers profile and loading observers once; later calls return at the flag check.
     */
    private fun observeLogin() {
        if (loginObserved) return
        loginObserved = true
        loginViewModel.profileLiveData.observe(this, TaggedObserver(4, this))

        loginViewModel.loadingLiveData.observe(this, ActivityUpdateObserver(2, this))
    }

    /**
     * What the login reports (profileLiveData): steps 0 and 1 carry their loading step in subType,
     * 2 is a finished login (the radio starts), 6 asks to set (4) or type (5) the portal's PIN, and
     * every other type but 4 (the account's expiry date read) is a failure.
     */
    fun onLoginStatus(status: LoginStatus?) {
        // A null status is ignored.
        when (status?.type ?: return) {
            0, 1 -> showLoading(status.subType)
            2 -> {
                // A finished login moves the bar to 80 percent before the radio view model starts
                // loading.
                showLoading(4)
                viewModel.start()
            }
            4 -> {}
            6 -> when (status.subType) {
                4 -> showPasswordDialog(getString(R.string.please_set_pin), PinPromptLambda(this))
                5 -> showPasswordDialog(getString(R.string.please_input_pin), LoginSubmitLambda(this))
                else -> showLoginFailure(status)
            }
            else -> showLoginFailure(status)
        }
    }

    /** An unreachable server offers to exit, any other failure to restart; both can go back to the portals. */
    private fun showLoginFailure(status: LoginStatus) {
        showLoading(-1)
        // Type 5 picks the exit label with RadioRestartAction; every other failure picks OK with
        // RadioRetryAction, and the second button goes to the portals.
        val exit = status.type == 5
        FullScreenDialog.factory.show(
            this, getString(R.string.Info), status.toMessage(this),
            getString(if (exit) R.string.exit else R.string.ok), getString(R.string.portal),
            if (exit) RadioRestartAction(this) else RadioRetryAction(this), RadioFinishCallback(this), null, 0
        )
    }

    /**
     * Drives the loading bar: -1 hides everything, 0 to 4 set 0, 20, 40, 60 or 80 percent, 5 sets
     * 100 percent, and any other value keeps the current progress.
     */
    fun showLoading(param: Int) {
        liveLoadingView.visibility
        loadingHelpView.visibility
        // Hiding also resets the scanning animation, so the next show starts it from the
        // beginning.
        if (param == -1) {
            liveLoadingView.visibility = View.INVISIBLE
            loadingHelpView.visibility = View.INVISIBLE
            scanningProgress.visibility = View.INVISIBLE
            scanningProgress.resetAnimation()
            return
        }
        // Views are shown and raised only when the bar is hidden, so repeated calls just update
        // progress and repost the scan start.
        if (liveLoadingView.visibility != View.VISIBLE) {
            liveLoadingView.visibility = View.VISIBLE
            loadingHelpView.visibility = View.VISIBLE
            liveLoadingView.bringToFront()
            loadingHelpView.bringToFront()
            scanningProgress.visibility = View.VISIBLE
            scanningProgress.bringToFront()
        }
        scanningProgress.post(ScanStartRunnable(scanningProgress))
        liveLoadingView.visibility
        liveLoadingView.z
        liveLoadingView.x
        liveLoadingView.y
        liveLoadingView.measuredWidth
        liveLoadingView.measuredHeight
        loadingHelpView.visibility
        // Step 5 also starts the dial animation and makes the player visible, which finishes the
        // loading sequence.
        val progress = when (param) {
            0 -> 0
            1 -> 20
            2 -> 40
            3 -> 60
            4 -> 80
            5 -> {
                startRadioAnimation()
                player.visibility = View.VISIBLE
                100
            }

            else -> liveLoadingView.progress
        }
        liveLoadingView.progress = progress
    }

    /**
     * Opens the portal content screen when ProtocolUtils is enabled, otherwise the portal list; it
     * never finishes this activity, so callers finish it themselves.
     */
    fun openPortal() {
        if (ProtocolUtils.enabled) {
            startActivity(Intent(this, PortalContentActivity::class.java))
        } else {
            startActivity(Intent(this, PortalsActivity::class.java))
        }
        viewModel.setStopped(true)
    }

    /**
     * Stopping the view model before super.finish ends radio work even when finish is called from
     * a dialog callback.
     */
    override fun finish() {
        viewModel.stop()
        super.finish()
    }

    /**
     * super.onBackPressed is never called, so Back never closes the screen through the default
     * path.
     */
    override fun onBackPressed() {
        // When READY, Back acts only in playMode 0: on page 0 it asks to exit the app, on other
        // pages it switches to live TV; other play modes ignore Back.
        if (viewModel.radioState.value == LoadState.READY) {
            if (viewModel.playMode == 0) {
                if (settingViewModel.getPageNumber() == 0) {
                    FullScreenDialog.factory.showExitConfirm(this, ExitAppListener(this))
                } else {
                    isLiveAvailable()
                }
            }
        } else {
            // Before loading has finished, Back drops the session and goes to the portals: finish,
            // stop, logout, clear the login-finished flag, then open the portal.
            finish()
            viewModel.stop()
            loginViewModel.logout()
            LoginViewModel.resetLoginFinish()
            openPortal()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_radio)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // All four view models come from viewModelFactory, so it must be set before this point.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(RadioViewModel::class.java)
        loginViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory).get(LoginViewModel::class.java)
        settingViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory).get(SettingsViewModel::class.java)
        appViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory).get(AppMenuViewModel::class.java)
        chNumberView = findViewById(R.id.ch_number)
        liveLoadingView = findViewById(R.id.live_loading)
        loadingHelpView = findViewById(R.id.loading_help)
        scanningProgress = findViewById(R.id.scanning_progress)
        // The view is switched into radio mode here, but player only points to it after onStart.
        videoView = findViewById<IjkVideoView>(R.id.video_view).apply {
            radioMode = true
        }
        screenSaveView = findViewById(R.id.screen_save)
        radioView = findViewById(R.id.radio_view)
        radioTimeView = findViewById(R.id.radio_time)
        // Only an explicit false triggers the user lookup; a null parameter does not.
        if (RequestBuild.getParamBoolean("isLoginFinish") == false) {
            loginViewModel.findCurrentUser()
        }
        observeLogin()
        // radioState goes through ScreenEventObserver kind 15 to a StatusChangeHandler bound to
        // this activity.
        if (!viewModelObserved) {
            viewModelObserved = true
            val statusChange = StatusChangeHandler(this)
            viewModel.radioState
                .observe(this, ScreenEventObserver(15, statusChange))
        }
    }

    /**
     * The animator is cancelled and the dialog dismissed before the view model stops and the
     * activity is destroyed.
     */
    override fun onDestroy() {
        stopRadioAnimation()
        loadingDialog?.dismiss()
        viewModel.stop()
        super.onDestroy()
    }

    /**
     * Up and down keys change channel only when READY and in playMode 0, yet still open the info
     * panel; returning false leaves the event unconsumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isUp = keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_DPAD_UP
        if (isUp) {
            if (viewModel.radioState.value != LoadState.READY) return false

            if (viewModel.playMode == 0) {
                viewModel.previousChannel()
            }
            showRadioInfo()
        } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (viewModel.radioState.value != LoadState.READY) return false

            if (viewModel.playMode == 0) {
                viewModel.nextChannel()
            }
            showRadioInfo()
        } else if (keyCode in 7..16) {
            if (viewModel.playMode == 0) {
                onDigitKey(keyCode - 7)
            } else {
                Toast.makeText(this, "Unsupport Input !", Toast.LENGTH_SHORT).show()
            }
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
        return false
    }

    /**
     * KeyRouter sees each key-up first; what it doesn't handle falls through to the local actions
     * below.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val routeResult = keyHandler.route(keyCode)
        if (routeResult) {
            return true
        }
        return when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                handleOk()
                true
            }

            // Before loading has finished, Menu or Left leaves for the portals; when READY, they
            // open the apps overlay.
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (viewModel.radioState.value != LoadState.READY) {
                    // Profile observers are removed first, so login updates during logout no
                    // longer reach onLoginStatus.
                    loginViewModel.profileLiveData.removeObservers(this)
                    finish()
                    loginViewModel.logout()
                    viewModel.stop()
                    LoginViewModel.resetLoginFinish()
                    openPortal()
                } else {
                    setApps(null)
                }
                true
            }

            // Down was already acted on in onKeyDown, so its key-up is only consumed here.
            KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_DPAD_DOWN -> true

            KeyEvent.KEYCODE_INFO, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                showRadioInfo()
                true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                showTimeShiftUnsupported()
                true
            }

            KeyEvent.KEYCODE_MEDIA_STOP -> {
                Toast.makeText(this, "Stop don't support", Toast.LENGTH_SHORT).show()
                true
            }

            else -> super.onKeyUp(keyCode, event)
        }
    }


    /**
     * OK confirms a typed number at once, or opens the channel list; it does nothing unless READY.
     */
    private fun handleOk() {
        if (viewModel.radioState.value == LoadState.READY) {
            if (chNumberView.visibility == View.VISIBLE) {
                // Cancelling message 6 stops the delayed confirm from running confirmChannel a
                // second time.
                handler.removeMessages(6)
                confirmChannel()
                return
            }
            showRadioFragment()
        }

    }

    /**
     * Pending reconnects, digit confirms and idle checks are dropped so none fires while the
     * screen is paused.
     */
    override fun onPause() {
        super.onPause()
        handler.removeMessages(1)
        handler.removeMessages(3)
        handler.removeMessages(4)
        handler.removeMessages(6)
        handler.removeMessages(8)

        if (needsRelease) {
            viewModel.dataRepository.saveRadioStatus(viewModel.dataRepository.getPlayStatus())
            needsRelease = false
        }
        viewModel.setStopped(true)
    }

    override fun onResume() {
        updateClock()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.TIME_TICK")
        // Pairs with the unregister in onStop; the clock is refreshed once above, so it doesn't
        // wait for the next minute tick.
        registerReceiver(timeTickReceiver, intentFilter)
        viewModel.setStopped(false)
        val param = RequestBuild.getParamBoolean("isLoginFinish") == true
        // The old source is cleared unless a finished login meets a READY radio, so a half-loaded
        // session doesn't resume stale playback.
        if (!param || viewModel.radioState.value != LoadState.READY) {
            player.clearSource()
        }
        super.onResume()
        // A finished login that isn't READY yet restarts loading at 80 percent; a READY one
        // resumes the current channel, shows info, schedules the idle check after 10 s and
        // restarts the dial.
        if (RequestBuild.getParamBoolean("isLoginFinish") == true) {
            if (viewModel.radioState.value != LoadState.READY) {
                showLoading(4)
                viewModel.start()
                return
            }
            viewModel.requestPosition(viewModel.getCurrentStatus().chPos)
            HttpUtils.mode = 5
            showRadioInfo()
            postDelayedAction(8, 10000L, IdleCheckTask(this))
            startRadioAnimation()
            return
        }
        // No finished login yet, so an automatic login is attempted.
        loginViewModel.tryAutoLogin()
    }


    /**
     * Native libraries load before the player field is set, and player stays unset until this
     * method runs.
     */
    override fun onStart() {
        super.onStart()
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        this.player = videoView
        val viewLayoutParams =
            videoView.layoutParams as ConstraintLayout.LayoutParams
        // playRequested is set by onStop for locked or age-rated channels; here it is cleared and
        // the current position is republished to the status LiveData.
        if (viewModel.playRequested) {
            viewModel.playRequested = false
            val currentGenreId = viewModel.getCurrentGenreId()

            val id = viewModel.getCurrentChId()
            val position = viewModel.dataRepository.getPlayStatus().chPos

            val genreId = GenreChannelPosition(position, currentGenreId, id)
            viewModel.dataRepository.radioDataSource.status.value = genreId
        }
    }

    /**
     * Undoes onResume and onStart: stops the dial, unregisters the clock receiver and resets play
     * state.
     */
    override fun onStop() {
        stopRadioAnimation()
        unregisterReceiver(timeTickReceiver)
        val currentChannelId = viewModel.getCurrentChId()
        val channels = viewModel.dataRepository.radioDataSource
        val channel = channels.itemCache[currentChannelId]

        // A locked channel, or one with an age rating above 0, must not resume silently, so its
        // source is cleared and playRequested is set for onStart.
        val isLive = channel?.locked ?: false
        val rank = channel?.ageRating ?: 0

        val shouldRequest = isLive || rank > 0
        viewModel.playRequested = shouldRequest

        if (shouldRequest) {
            player.clearSource()
        }
        // The seek offset, the adult unlock and the chosen genre are reset, so the next start
        // begins from a clean state.
        viewModel.epgPosition = 0L
        viewModel.adultUnlocked = false
        viewModel.currentGenreId = null
        super.onStop()
        // Playback stops after super.onStop, using the player set in onStart.
        this.player.stopPlayback()
    }


    companion object {
        /** Read by the screen observers (kinds 15 to 17 and 13, 14) that serve this activity. */
        const val DEFAULT_INT = 0
    }

    /**
     * Dialog action that releases and clears the player, then logs out.
     */
    class ReconnectListener(private val activity: RadioActivity) :
        FullScreenDialog.ActionCallback {
        override fun onAction() {
            activity.resetPlayer()
            activity.loginViewModel.logout()
        }

    }

    /**
     * Dialog action whose onAction does nothing.
     */
    class EmptyActionListener : FullScreenDialog.ActionCallback {
        override fun onAction() {
        }
    }

    /**
     * Confirm action for onBackPressed's exit dialog; it needs the application to be App,
     * otherwise the cast throws ClassCastException.
     */
    class ExitAppListener(private val activity: RadioActivity) :
        FullScreenDialog.ActionCallback {
        override fun onAction() {
            (activity.application as App).finishAllActivities()
        }

    }

    /**
     * Connects a PasswordDialogFragment to a callback: onKey returns false so keys stay with the
     * dialog.
     */
    class PasswordDialogListener(
        private val callback: (String) -> Boolean,
        private val dialog: PasswordDialogFragment
    ) : PasswordDialogFragment.PasswordListener {
        override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
            return false
        }

        /**
         * A password the callback rejects clears the input and leaves the dialog open for another
         * try.
         */
        override fun onPasswordComplete(password: String) {
            val isValid = callback(password)
            if (isValid) {
                dialog.setKeyboardVisible(false)
                dialog.dismiss()
            } else {
                dialog.clearInput()
            }
        }

        /**
         * Cancel closes the dialog without calling the callback.
         */
        override fun onCancel() {
            dialog.dismiss()
        }
    }
}
