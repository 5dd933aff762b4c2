package com.calritor.tv.presenters.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.media.AudioManager.STREAM_MUSIC
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import app.activity.BaseActivity
import app.dialog.FullScreenDialog
import app.dialog.OverlayController
import app.jsbridge.CecJsBridge
import app.jsbridge.DisplayJsBridge
import app.jsbridge.JsResultCallback
import app.jsbridge.LocalStorageBridge
import jsbridge.PlayerActionRunnable
import app.jsbridge.PlayerControl
import app.jsbridge.PlayerJsBridge
import app.jsbridge.PlayerJsInterface
import app.jsbridge.ScreenBridge
import jsbridge.ScreenResetRunnable
import jsbridge.ScreenSizeRunnable
import app.jsbridge.StalkerWebClient
import jsbridge.TimeShiftBridge
import app.jsbridge.VideoLayoutUpdater
import app.jsbridge.WebJsBridge
import app.jsbridge.WebViewRunnable
import jsbridge.WindowBase
import app.listeners.DelayedPostRunnable
import app.livetv.ActionRunnable
import app.livetv.PlaybackMessageHandler
import app.livetv.PostRunnable
import menu.MenuKeyListener
import model.ImageInfo
import app.portal.ScaleFocusListener
import app.settings2.WebViewUserViewModel
import app.tasks.DispatchRunnable
import app.glide.ProtocolUtils

import com.calritor.onlinetv1.R
import com.calritor.tv.player.IjkVideoView
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.di.androidinjector.App
import com.calritor.tv.room.network.HttpUtils
import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.Stack

import javax.inject.Inject

import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo

class WebViewActivity : BaseActivity(),
    PlayerControl,
    OverlayController,
    VolumeObserver.VolumeListener {
    var volumeController: VolumeObserver? = null

    override fun addLayoutListener(params: ConstraintLayout.LayoutParams?) {

    }

    override fun removeCallback(listener: OverlayController.OverlayCallback) {
        listeners.remove(listener)
    }

    override fun onStop() {
        super.onStop()
        if (player != null) {
            player?.stopPlayback()
        }
    }

    override fun setPosition(position: Int) {
    }

    override fun prepareAsync() {
        player?.startPlayback()
    }

    override fun pause() {
        player?.pause()
    }

    override fun stop() {
        player?.releasePlayer()
        player?.clearSource()
    }

    val rotation: Int
        get() = player?.getCurrentAspectRatio() ?: 0

    override fun getVideoWidth(): Int = player?.videoWidth ?: 0

    override fun getVideoHeight(): Int = player?.videoHeight ?: 0

    override fun getAudioVolume(): Int = volumeController?.let {
            val audioManager = it.audioManager
            audioManager.getStreamVolume(STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(STREAM_MUSIC)
        } ?: -1

    override fun getMute(): Int = if (volumeController != null) {
            if (volumeController?.audioManager?.isStreamMute(STREAM_MUSIC) == true) 1 else 0
        } else 0

    override fun seekTo(seekTime: Int) {

        runOnUiThread(
            PlayerActionRunnable(seekTime, 1, this)
        )

    }

    override fun setDisplayRect(x: Int, y: Int, width: Int, height: Int) {

        runOnUiThread(
            VideoLayoutUpdater(this, x, y, width, height)
        )
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun getCurrentPosition(): Int {
        return (player?.getCurrentPosition() ?: 0L).toInt()
    }

    override fun getAudioStream(): Int {
        return player?.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) ?: 0
    }

    override fun isShowing(): Boolean {

        return false
    }

    companion object {
        /** Read by the shared listener classes before they cast their owner to this screen. */
        const val MAX_INDEX = 0

        // Keeps only audio, timed text and subtitle tracks of the given type, keyed by track index
        fun filterTracks(trackInfo: Array<ITrackInfo>?, type: Int): HashMap<Int, ITrackInfo> {
            val filtered = HashMap<Int, ITrackInfo>()
            trackInfo?.forEachIndexed { index, info ->
                if (info.trackType == type && (type == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO ||
                            type == ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT ||
                            type == ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE)
                ) {
                    filtered[index] = info
                }
            }
            return filtered
        }
    }


    var pendingState: Int = 0
    fun getPlaybackState(): Int = pendingState
    override fun setStartPosition(position: Long) {
        player?.seekToPosition(position)

    }

    override fun setSubtitleTrack(track: Int) {
        pendingState = track
        runOnUiThread(
            PlayerActionRunnable(track, 0, this)
        )


    }

    override fun getProperty(property: String?): Any? {
        return when (property) {
            "serverUrl" -> viewModel.user.availableUrl
            "nextServerUrl" -> viewModel.user.getNextAvailableUrl()
            "ua" -> viewModel.repository.userAgent
            "mac" -> viewModel.user.mac ?: viewModel.repository.getRandomMac()
            "sn" -> viewModel.user.sn ?: "012012N01212"
            "deviceType" -> viewModel.user.deviceType ?: "MAG250"
            "ipAddr" -> "192.168.1.128"
            "ipMask" -> "192.168.0.255"
            "imgVer" -> "Examplebox 1.1.0"
            "imageInfo" -> ImageInfo(viewModel.user.imageVer)
            "hwVersion" -> "1.11-BD-00"
            "deviceImageVersion" -> "2142"
            "vendor" -> "Examplebox"
            else -> null
        }
    }

    override fun setMetadata(key: String, value: String?) {
        extras[key] = value
    }

    override fun setUserAgent(playCmd: String) {

        runOnUiThread(
            WebViewRunnable(playCmd, this)
        )
    }

    override fun setLooping(looping: Boolean) {
        if (!looping) {
            try {
                var selectedTrack: Int? = player?.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE)
                if (selectedTrack == null || selectedTrack < 0) {
                    selectedTrack = player?.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)
                }
                if (selectedTrack != null) {
                    player?.deselectTrack(selectedTrack)
                }
            } catch (e: Exception) {
                Log.e("WebViewActivity", "e=$e")
            }
        }
    }

    override fun getDuration(): Int {
        return (player?.getDuration() ?: 0L).toInt()
    }

    override fun getBufferPercent(): Int {
        return player?.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) ?: 0
    }

    override fun reset() {
        player?.playStatus
    }

    override fun getTracks(): HashMap<Int, ITrackInfo>? {
        return filterTracks(player?.trackInfo, ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
    }

    override fun getTrackInfo(): HashMap<Int, ITrackInfo>? {
        val subtitleTrack = filterTracks(player?.trackInfo, ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE)
        val timedTextTrack = filterTracks(player?.trackInfo, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT)

        timedTextTrack.forEach { t, u -> subtitleTrack[t] = u }
        return if (subtitleTrack.isEmpty()) null else subtitleTrack
    }

    override fun onVolumeChanged(param: Int) {
        if (currentLevel != param) {
            val event = if (currentLevel < param) {
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_ADD)
            } else {
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_SUBTRACT)
            }

            webViews.lastOrNull()?.dispatchKeyEvent(event)
        }
    }

    override fun setDataSource(action: String) {

        val cmd = action.split(" ")
        when (cmd[0]) {
            "graphicres" -> {
                if (cmd.size > 1) {
                    val width = cmd[1].toInt()
                    if (width == 1280) {
                        stbScreen.width = 1280
                        stbScreen.height = 720
                    } else if (width == 1920) {
                        stbScreen.width = 1920
                        stbScreen.height = 1080
                    }
                }

            }

            "reboot" -> {
                Handler(
                    mainLooper
                ).postDelayed(
                    DelayedPostRunnable(6, this),
                    200
                )
            }
            "exit" -> {

                if (cmd.size > 1) {
                    if (cmd[1] == "browser") {

                        runOnUiThread(
                            DispatchRunnable(7, this)
                        )
                    }
                }
            }
            "run" -> {

                if (cmd.size > 1) {
                    cmd[1]
                }

            }
        }
    }

    override fun setStringOption(firstLan: String, secLan: String) {
        // only requires the view model to be initialized
        viewModel
    }

    override fun setCallback(listener: OverlayController.OverlayCallback) {
        listeners.add(listener)
    }

    override fun isBuffering(): Boolean {

        return player?.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) != null
    }

    override fun setHeader(firstLan: String, secLan: String) {
        // only requires the view model to be initialized
        viewModel
    }


    override fun setAudioStream(index: Int) {

        player?.selectTrack(index)
    }

    override fun setAudioVolume(volume: Int) {
        volumeController?.let {
            val audioManager = it.audioManager
            currentLevel = volume * audioManager.getStreamMaxVolume(STREAM_MUSIC) / 100
            audioManager.setStreamVolume(
                STREAM_MUSIC,
                volume * audioManager.getStreamMaxVolume(STREAM_MUSIC) / 100,
                0
            )
        }

    }


    override fun setMute(state: Int) {
        volumeController?.let {
            val audioManager = it.audioManager

            if (state == 0) {
                if (!audioManager.isStreamMute(STREAM_MUSIC)) return
                audioManager.adjustStreamVolume(STREAM_MUSIC, 100, 0)
            } else {
                if (audioManager.isStreamMute(STREAM_MUSIC)) return
                audioManager.adjustStreamVolume(STREAM_MUSIC, -100, 0)
            }
        }

    }

    override fun getSetting(key: String): String? {
        return extras[key]
    }

    override fun getVisibilityState(): LiveData<Int>? {
        return null
    }

    val listeners: ArrayList<OverlayController.OverlayCallback> = arrayListOf()
    var currentLevel: Int = -1
    lateinit var stalker_videoView: IjkVideoView
    @JvmField val handler = Handler(
        Looper.getMainLooper(),
        PlaybackMessageHandler(6, this)
    )
    var player: IjkVideoView? = null
    @JvmField var streamType = STREAM_MUSIC

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: WebViewUserViewModel
    lateinit var user: UserEntity
    val extras = HashMap<String, String?>()
    lateinit var gStb: PlayerJsBridge
    lateinit var stbScreen: ScreenBridge
    @JvmField val webViews = Stack<WebView>()


    fun destroyWebView(webView: WebView) {
        container.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }

    lateinit var container: FrameLayout


    var pendingCount = 0

    @SuppressLint("ServiceCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webView: WebView
        try {
            ProtocolUtils.hookWebViewProvider()

            webView = WebView(applicationContext)
            setContentView(R.layout.web_view_activity)
            if (!webView.isEnabled) {
                Toast.makeText(
                    this, "webView is disabled or not exist", Toast.LENGTH_LONG
                ).show()
                startActivity(
                    Intent(this, PortalsActivity::class.java)
                )
                finish()
                return
            }
        } catch (e: Exception) {
            Log.e("WebViewActivity", Log.getStackTraceString(e))
            startActivity(
                Intent(this, PortalsActivity::class.java)
            )
            Toast.makeText(
                this, "webView is disabled or not exist", Toast.LENGTH_LONG
            ).show()
            finish()

            return
        }


        container = findViewById(R.id.container)
        stalker_videoView = findViewById(R.id.stalker_videoView)

        setVolumeControlStream(STREAM_MUSIC)

        this.volumeController = VolumeObserver(this).apply {
            this.volumeListener = this@WebViewActivity
        }
        ViewModelProvider(viewModelStore, viewModelFactory).get(WebViewUserViewModel::class.java)
            .also {
                viewModel = it
                user = viewModel.loadUser()
            }



        gStb = PlayerJsBridge(this)
        stbScreen = object : ScreenBridge() {
            override fun applyPosition(width: Int, height: Int) {
                runOnUiThread(
                    ScreenSizeRunnable(
                        width,
                        height,
                        this@WebViewActivity
                    )
                )
            }

            override fun applySize() {
                runOnUiThread(ScreenResetRunnable(stalker_videoView))
            }
        }

        configureWebView(webView)



        container.addView(webView)



        webView.loadUrl(gStb.getServerUrl())
        webView.bringToFront()
        webView.requestFocus()
    }




    fun configureWebView(webView: WebView) {

        webViews.push(webView)

        webView.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            displayZoomControls = false
            builtInZoomControls = false
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        webView.addJavascriptInterface(gStb, "gSTB")
        webView.addJavascriptInterface(stbScreen, "\$\$__screen")
        webView.addJavascriptInterface(StbPlayerManager(), "stbPlayerManager")
        webView.addJavascriptInterface(TimeShiftBridge(), "timeShift")

        webView.addJavascriptInterface(LocalStorageBridge(), "stbStorage")
        webView.addJavascriptInterface(DisplayJsBridge(), "stbDisplayManager")
        webView.addJavascriptInterface(CecJsBridge(), "stbDisplay0")
        webView.addJavascriptInterface(
            WebJsBridge(this),
            "stbWindowMgr"
        )
        webView.addJavascriptInterface(
            object : WindowBase(webViews.size) {
                override fun onWindowEvent(num: Int) {
                    runOnUiThread(PostRunnable(num, 2, this@WebViewActivity))
                }
            },
            "stbWebWindow")

        webView.addJavascriptInterface(PlayerJsInterface(this), "stbPlayer0")

        webView.addJavascriptInterface(StbSurface(), "stbPlayerSurface0")

        webView.settings.apply {


            javaScriptEnabled = true
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true

            userAgentString =
                "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3"
        }
        webView.setBackgroundColor(Color.TRANSPARENT)

        webView.onFocusChangeListener =
            ScaleFocusListener(2)
        webView.webViewClient = object : StalkerWebClient(this) {
            override fun getAllowedOrigin(): String {
                val uri = Uri.parse(gStb.getServerUrl())

                val port = if (uri.port == 80 || uri.port == -1) ""
                else ":${uri.port}"


                return "${uri.scheme}://${uri.host}${port}/"
            }

            override fun onRedirect(fromUrl: Uri, toUrl: String?) {
                val serverUrl = Uri.parse(gStb.getServerUrl())
                val regexUri = serverUrl.toString()
                    .compareTo(fromUrl.toString(), ignoreCase = true)

                if (regexUri != 0) {
                    val isUrlMatches = viewModel.userParams.toList().firstOrNull {
                        val source = fromUrl.toString()
                        val child = it.first
                        val payload = it.second

                        return@firstOrNull source == child || source == payload
                    } != null

                    if (!isUrlMatches) return

                }


                user.updateUrlIndex()
                viewModel.repository.saveUser(user)

                val source = fromUrl.toString()
                var target = toUrl ?: fromUrl.toString()
                // a relative redirect is resolved against the base of the original URL
                if (target.startsWith("/")) {
                    target = HttpUtils.extractBaseUrl(source) + target.substring(1)
                }
                val key = source.lowercase(Locale.ROOT)
                if (target != key) {
                    viewModel.userParams[key] = target
                }
            }

            override fun shouldBlockRequest(view: WebView?, request: WebResourceRequest?): Boolean {

                if (Uri.parse(gStb.getServerUrl()).toString() == Objects.toString(request?.url)) {
                    runOnUiThread(
                        ActionRunnable(
                            gStb.nativePlayer.getProperty("nextServerUrl") as? String, view,
                            this@WebViewActivity
                        )
                    )

                    return true
                }
                return false
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }


            override fun onCloseWindow(window: WebView?) {
                window?.let { webViews.remove(window) }
                super.onCloseWindow(window)
            }



            override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                message.message()
                return true
            }

        }

        webView.setOnKeyListener(MenuKeyListener(2))
    }



    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        event?.let {
            val keyCode = event.keyCode

            if (keyCode == KeyEvent.KEYCODE_BACK && !ignoreBackKey) {
                showExitDialog()
                return true
            }

            // Android key code -> key data expected by the STB portal scripts
            val jsEvent = when (keyCode) {
                4 -> KeyEventToJsData(8, 8, 8, 8, false, false, false)
                67 -> KeyEventToJsData(116, 116, 116, 116, false, true, false)
                82 -> KeyEventToJsData(27, 27, 27, 27, false, false, false)
                165 -> KeyEventToJsData(89, 89, 89, 89, true, false, false)
                172 -> KeyEventToJsData(119, 119, 119, 119, false, true, false)
                222 -> KeyEventToJsData(71, 103, 71, 103, true, false, false)
                255 -> KeyEventToJsData(117, 117, 117, 117, false, false, false)
                92, 88 -> KeyEventToJsData(33, 33, 33, 33, false, false, false)
                93, 87 -> KeyEventToJsData(34, 34, 34, 34, false, false, false)
                126, 127, 85 -> KeyEventToJsData(82, 82, 82, 82, true, false, false)
                19 -> KeyEventToJsData(38, 38, 38, 38, false, false, false)
                20 -> KeyEventToJsData(40, 40, 40, 40, false, false, false)
                21 -> KeyEventToJsData(37, 37, 37, 37, false, false, false)
                22 -> KeyEventToJsData(39, 39, 39, 39, false, false, false)
                23 -> KeyEventToJsData(13, 13, 13, 13, false, false, false)
                86 -> KeyEventToJsData(83, 83, 83, 83, true, false, false)
                89 -> KeyEventToJsData(66, 98, 66, 98, true, false, false)
                90 -> KeyEventToJsData(70, 102, 70, 102, true, false, false)
                183 -> KeyEventToJsData(112, 112, 112, 112, false, true, false)
                184 -> KeyEventToJsData(113, 113, 113, 113, false, true, false)
                185 -> KeyEventToJsData(114, 114, 114, 114, false, true, false)
                186 -> KeyEventToJsData(115, 115, 115, 115, false, true, false)
                else -> null
            }

            if (jsEvent != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val json = Gson().toJson(jsEvent)
                    val script = "window.stb_injector.fireEvent('$json');"

                    webViews.peek()?.evaluateJavascript(script, JsResultCallback(0))
                }

                return true
            }
        }

        return super.dispatchKeyEvent(event)

    }


    class CancelAction : FullScreenDialog.ActionCallback {
        override fun onAction() {
        }
    }

    class DismissAction : FullScreenDialog.ActionCallback {
        override fun onAction() {
        }
    }

    internal var ignoreBackKey: Boolean = false


    fun showExitDialog() {
        FullScreenDialog.show(
            this,
            getString(R.string.Info),
            getString(R.string.are_you_sure_exit),
            getString(R.string.ok),
            getString(R.string.cancel),

            FullScreenDialog.ActionCallback {
                if (viewModel.loadUser().external)
                    (application as App).finishAllActivities()

                PortalsActivity.Launcher.startActivity(this)
                finish()
            },
            CancelAction(),
            DismissAction(),
            0
        )
    }


    override fun onPause() {
        val controller = volumeController
        if (controller != null && controller.isReceiverRegistered) {
            try {
                controller.context.unregisterReceiver(controller.receiver)
                controller.volumeListener = null
                controller.isReceiverRegistered = false
            } catch (e: Exception) {
                e.toString()
            }
        }
        super.onPause()
    }
    override fun onResume() {
        val controller = volumeController
        if (controller != null) {
            controller.receiver = VolumeObserver.VolumeChangeReceiver(controller)
            val filter = IntentFilter().apply {
                addAction("android.media.VOLUME_CHANGED_ACTION")
            }

            controller.context.registerReceiver(controller.receiver, filter)
            controller.isReceiverRegistered = true
        }
        super.onResume()
    }

    override fun onBackPressed() {
        startActivity(Intent(this, PortalsActivity::class.java))
    }



    override fun onDestroy() {



        webViews.forEach {
            destroyWebView(it)
        }

        webViews.clear()

        super.onDestroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK && webViews.lastOrNull()?.canGoBack() == true) {
            webViews.lastOrNull()?.goBack()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            showExitDialog()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        IjkMediaPlayer.loadLibrariesOnce(null)
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        player = stalker_videoView
        ignoreBackKey = false
    }




}
