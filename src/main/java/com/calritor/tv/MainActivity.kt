/*
 * Runs the app's start-up screen and chooses which screen follows it. onCreate reads an optional
 * launch mode from the activity meta-data, builds the view models and observes the authentication
 * state that the settings view model publishes. After successful authentication it clears cached
 * EPG files, prepares the EPG database and registers further observers on the user and settings
 * view models. loadUserAndLaunch moves two step counters from 1 (requested) through 2 (loading) to
 * 3 (done), and once both are done it picks the portal user. launchNextScreen then maps that user
 * and the launch mode to an activity and finishes this one.
 */
package com.calritor.tv

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.presenters.radio.RadioActivity
import com.calritor.tv.presenters.vod.VodActivity
import com.calritor.tv.presenters.webview.WebViewActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.AuthManager
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.data.model.QrServerData
import com.calritor.tv.room.db.entity.UserEntity
import dalvik.system.PathClassLoader
import app.datasource.StringResourceAppender
import app.dialog.ActiveCodeDialog
import app.dialog.FullScreenDialog
import app.datasource.loadAllUsersData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.main.listeners.AppVersionCheckHandler
import app.main.listeners.ExitDialogListener
import app.main.listeners.MainReadyFlagSetter
import app.main.listeners.MainUserWaitFlagSetter
import app.main.listeners.PasswordDialogListener
import app.main.listeners.PortalScreenEventObserver
import app.main.listeners.ProgressStartListener
import app.main.listeners.QrDataAltStateHandler
import app.main.listeners.QrDataStateHandler
import app.main.listeners.ScreenEventObserver
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import app.glide.ProtocolUtils
import app.glide.TimeFormatter
import app.settings2.LoginViewModel
import app.settings2.PairConsumerAdapter
import app.settings2.SettingsViewModel
import app.settings2.UserViewModel2
import java.io.File
import java.util.Locale

/**
 * Entry activity. Its fields are shared between the lifecycle callbacks, the auth observer and
 * loadUserAndLaunch, so they are read across several callbacks rather than passed as arguments.
 */
class MainActivity : BaseActivity() {
    companion object {
        const val CLEAR_EPG_STEP = 0
    }

    /**
     * The lateinit properties are assigned in onCreate, apart from viewModelFactory. That one must
     * be set before onCreate reaches the ViewModelProvider calls, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainProgressView: View
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var userViewModel: UserViewModel2
    lateinit var settingViewModel: SettingsViewModel

    /**
     * One of the four conditions loadUserAndLaunch needs before it starts QR loads or launches the
     * next screen; this file only reads it.
     */
    @JvmField var startupReady = false
    /**
     * Must be true, together with both load steps at 3, before loadUserAndLaunch picks the user
     * and launches.
     */
    @JvmField var userWaitPending = false

    /**
     * loadUserAndLaunch returns at once while this is below 1. onCreate resets it to 0 after
     * authentication succeeds.
     */
    @JvmField var pendingLoadCount = 0

    /**
     * State of the normal QR server load: 1 means requested, 2 means running, 3 means its callback
     * has fired.
     */
    @JvmField var userLoadStep = 0

    /**
     * Handed to loadQrServer when userLoadStep is 1, then cleared.
     */
    @JvmField var pendingQrData: QrServerData? = null

    /**
     * Same 1, 2, 3 states as userLoadStep, for the QR load that passes true as its second
     * argument.
     */
    @JvmField var externalLoadStep = 0

    @JvmField var externalQrData: QrServerData? = null

    /**
     * Set by loadUserAndLaunch or onResume before launchNextScreen reads it. Null leads to
     * PortalsActivity.
     */
    var currentUser: UserEntity? = null

    /**
     * Lower-case content type taken from the meta-data "mode" entry, or null. When set, it
     * overrides ProtocolUtils.contentType and rules out the WebView branch.
     */
    var launchMode: String? = null

    /**
     * Configures ProtocolUtils from the current user, then starts one activity and finishes this
     * one. For example, launchMode "vod" with no current user leaves contentType null, so
     * PortalsActivity opens with the account-error extra.
     */
    fun launchNextScreen() {
        val user = currentUser
        var contentType: String? = null
        var stalkerReady = false
        var autoUpgradeEnabled = false

        val treeInfo = user?.realUserData
        if (user != null && treeInfo != null) {
            // The threshold is 1 shl 30 = 1073741824. An id of exactly 1073741824 sets the flag,
            // so that user is only configured if it has a qrServerEntity.
            autoUpgradeEnabled = treeInfo.id >= (1L shl 30)
            if (!autoUpgradeEnabled || treeInfo.qrServerEntity != null) {
                // If a login already finished for this same id, ProtocolUtils is left as it is.
                // Any other id, or no finished login, reconfigures it from the user.
                if (RequestBuild.getParamBoolean("isLoginFinish")) {
                    if ((RequestBuild.getParamLong("id") ?: 0L) != treeInfo.id) {
                        ProtocolUtils.configureFromUser(treeInfo, true)
                        ProtocolUtils.contentType = treeInfo.mode
                    }
                } else {
                    ProtocolUtils.configureFromUser(treeInfo, true)
                    ProtocolUtils.contentType = treeInfo.mode
                }
            }
            if (treeInfo.protocol == "stalker") {
                // stalkerReady is only true for the "stalker" protocol, and it selects
                // WebViewActivity unless launchMode is set.
                stalkerReady = userViewModel.isReady(treeInfo.browseMode)
            }
        }
        launchMode?.let { ProtocolUtils.contentType = it }
        val nextIntent = if (!stalkerReady || launchMode != null) {
            run {
                val lastUser = currentUser
                // The content type is read only under the same condition that allowed
                // configuration above. Otherwise contentType stays null and the portal list opens.
                if (lastUser != null && (!autoUpgradeEnabled || lastUser.qrServerEntity != null)) {
                    contentType = ProtocolUtils.contentType
                }
                if (contentType != null) {
                    // "series" opens the same VodActivity as "vod", and any unlisted type falls
                    // back to LiveActivity.
                    when (contentType) {
                        "live" -> Intent(this, LiveActivity::class.java)
                        "vod" -> Intent(this, VodActivity::class.java)
                        "series" -> Intent(this, VodActivity::class.java)
                        "radio" -> Intent(this, RadioActivity::class.java)
                        else -> {
                            Intent(this, LiveActivity::class.java)
                        }
                    }
                } else {
                    Intent(this, PortalsActivity::class.java).putExtra(
                        "AppFragment",
                        ProtocolUtils.StalkerStatus.STALKER_STATUS_ACCOUNT_ERROR,
                    )
                }
            }
        } else {
            Intent(this, WebViewActivity::class.java)
        }
        // finish() only schedules this activity to close, so startActivity still runs from this
        // context and the start screen leaves the back stack.
        finish()
        startActivity(nextIntent)
    }

    /**
     * Called again from each loadQrServer callback. The first pass that finds a step at 1 starts
     * that load. The pass made when the second load completes, with both steps at 3, does the
     * launch.
     */
    fun loadUserAndLaunch() {

        if (pendingLoadCount < 1) return
        if (startupReady && (userLoadStep == 1 || externalLoadStep == 1)) {
            if (userLoadStep == 1) {
                // The step moves to 2 before loadQrServer is called, so a re-entrant call from its
                // callback cannot start the same load twice.
                userLoadStep = 2
                userViewModel.loadQrServer(pendingQrData, false) {
                    userLoadStep = 3
                    loadUserAndLaunch()
                }
                // Cleared after the call has taken the reference, so later passes never reuse it.
                pendingQrData = null
            }
            if (externalLoadStep == 1) {
                externalLoadStep = 2
                userViewModel.loadQrServer(externalQrData, true) {
                    externalLoadStep = 3
                    loadUserAndLaunch()
                }
                externalQrData = null
            }
        } else {

            // Whichever load finishes last triggers the launch. For example, normal done first
            // gives 3 and 2, so nothing happens; external done next gives 3 and 3, so the screen
            // is launched.
            if (userWaitPending && startupReady && userLoadStep == 3 && externalLoadStep == 3) {
                // if all user loading is complete, then start next screen
                val repository = userViewModel.repository
                // activeUser stays null when no user is found or the user is external. Only a
                // non-external user becomes currentUser.
                repository.activeUser = null
                val user = repository.loadPortalProtocol()
                if (user != null && !user.external) {
                    currentUser = user
                    val treeInfo = user.realUserData
                    if (treeInfo != null) {
                        userViewModel.repository.selectUser(treeInfo)
                    }
                    userViewModel.repository.activeUser = treeInfo
                }
                Log.i("MainActivity", "userLoaded: startNextActivity")
                this.launchNextScreen()
            }
        }
    }

    /**
     * Runs when the activity object is constructed, before onCreate, so both native libraries are
     * loaded before any lifecycle code uses them.
     */
    init {
        IjkMediaPlayer.loadLibrariesOnce(null)
        RequestBuild.loadLibrariesOnce(null)
    }

    /**
     * Empty override: the back key does nothing on this screen.
     */
    override fun onBackPressed() {}
    override fun onDestroy() {
        Log.i("MainActivity", "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        Log.i("MainActivity", "onPause")
        super.onPause()
    }


    override fun onResume() {
        Log.i("MainActivity", "onResume")
        super.onResume()
        // Skips the auth flow when a login has finished and the stored portal user matches the
        // saved id. A missing id counts as 0.
        if (RequestBuild.getParamBoolean("isLoginFinish")) {
            val user = userViewModel.repository.loadPortalProtocol()
            if (user != null && (RequestBuild.getParamLong("id") ?: 0L) == user.id) {
                currentUser = user
                launchNextScreen()
                return
            }
        }
    }

    override fun onStart() {
        Log.i("MainActivity", "onStart")
        super.onStart()
    }

    /**
     * Sets up view models and the user agent, then hands everything else to the auth-state
     * observer attached at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("MainActivity", "onCreate, taskId=$taskId, isTaskRoot=$isTaskRoot")
        super.onCreate(savedInstanceState)
        if (!isTaskRoot) {
            // another instance of the root activity was launched into an existing task
            finish()
            return
        }

        Log.i("MainActivity", "app version = 1.5.0 202312181520")
        setContentView(R.layout.activity_main)
        mainProgressView = findViewById(R.id.main_progress)
        // GET_META_DATA is needed for metaData to be filled. It can still be null when the
        // activity declares none, which gives a null mode.
        val ai: ActivityInfo = this.packageManager.getActivityInfo(this.componentName, PackageManager.GET_META_DATA)
        val bundle = ai.metaData
        val mode: String? = bundle?.getString("mode", null)

        // Matching ignores case under Locale.ROOT. For example, "VOD" becomes "vod", and any
        // unknown value becomes null.
        launchMode = when (mode?.lowercase(Locale.ROOT)) {
            "vod" -> "vod"
            "series" -> "series"
            "radio" -> "radio"
            "live" -> "live"
            else -> null
        }



        // Null when the class loader is not a PathClassLoader (a host such as Robolectric).
        RequestBuild.classLoader = (
            classLoader as? PathClassLoader
        )
        val loginViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[LoginViewModel::class.java]
        userViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[UserViewModel2::class.java]
        settingViewModel = ViewModelProvider(viewModelStore, viewModelFactory)[SettingsViewModel::class.java]

        val sysConfig = settingViewModel.settings
        val ua = sysConfig.portalUserAgent.detectUserAgentType()
        // USER_AGENT_OTHER uses the custom agent text, or an empty string when none is stored.
        // Other types use their predefined string.
        ProtocolUtils.defaultUserAgent = if (ua == SettingDataSource.UserAgentDef.USER_AGENT_OTHER) {
            sysConfig.portalUserAgent.customAgent ?: ""
        } else {
            ua.userAgent
        }

        settingViewModel.checkAuth()

        // A null state has a null ordinal and falls to the empty else branch. Ordinal 1 is not
        // handled either.
        val userInfoObserver = ScreenEventObserver(1) { state ->
            val authState = state as AuthManager.AuthApiState?
            // branches follow the declaration order of the auth states
            when (authState?.ordinal) {

                // Requests authentication again with a null argument.
                0 -> {
                    settingViewModel.repository.requestAuth(null)
                }

                2 ->
                    {
                        // clear full EPG cache files
                        val clearEpgFlag = CLEAR_EPG_STEP
                        run {
                            // Matches are collected first and deleted afterwards. For example,
                            // "xml_fullEpg_1.xml" is deleted, but "xml_fullEpg_1.tmp" is kept.
                            if (filesDir.exists()) {
                                val files = filesDir.listFiles()
                                val fullEpgFiles = ArrayList<File>()
                                for (file in files) {
                                    if (file.name.startsWith("xml_fullEpg") && file.name.endsWith(".xml")) {
                                        fullEpgFiles.add(file)
                                    }
                                }
                                for (file in fullEpgFiles) {
                                    file.delete()
                                }
                            }
                        }

                        settingViewModel.repository.loadSystemConfig()
                        run { // debug builds: export the setting definitions as XML
                            val repository = settingViewModel.repository
                            // The settings XML is only built when the app carries FLAG_DEBUGGABLE.
                            if (repository.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE > 0) {
                                val xmlData = StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n<settings>")
                                val settings = repository.settingDataSource
                                val context = settings.mContext
                                val packageName = context.packageName
                                val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                                var packageXml = "\n\t<package name=\"$packageName\" version=\"$versionName\">"
                                for (entry in settings.settingDefs) {
                                    val key = entry.key
                                    val settingDef = entry.value
                                    val typeText = settingDef.type
                                    val optionList = settingDef.options
                                    val optText = if (optionList != null) {
                                        val stringBuilder = StringBuilder()
                                        for (text in optionList) {
                                            stringBuilder.append(text).append("|")
                                        }
                                        stringBuilder.toString()
                                    } else ""
                                    // Options are joined with a trailing pipe that is then cut at
                                    // the last '|'. For example, ["a","b"] becomes "a|b|" and then
                                    // lvalues="a|b". An empty or null list omits the attribute.
                                    val options = if (optText.isNotEmpty()) " lvalues=\"${optText.substring(0, optText.lastIndexOf('|'))}\"" else ""

                                    if (key.startsWith("clap.setting.key")) {
                                        val parts = key.split(".")
                                        // The button name is the last dot-separated segment. For
                                        // example, "clap.setting.key.red" gives button_name="red".
                                        val buttonName = parts[parts.size - 1]
                                        val id = settingDef.id
                                        val default = settingDef.defaultValue
                                        packageXml += "\n\t\t<setting id=\"$key\" type=\"$typeText\" label=\"$id\" rcu_button=\"1\" button_name=\"$buttonName\"$options default=\"$default\"/>"
                                    } else
                                        if (key == "clap.setting.menu_logo" || key == "clap.setting.portal_picture" || key == "clap.setting.live_smart_genre_switch")
                                        {
                                            // The genre switch keeps its options and gets an empty
                                            // user attribute. The two picture keys get an image
                                            // suffix filter and a tip instead.
                                            if (key == "clap.setting.live_smart_genre_switch") {
                                                packageXml += "\n\t\t<setting id=\"" +
                                                        "$key\" type=\"$typeText\" label=\"${settingDef.id}\"$options default=\"${settingDef.defaultValue}\" user=\"\"/>"
                                            }
                                            else
                                                packageXml += "\n\t\t<setting id=\"" +
                                                "$key\" type=\"$typeText\" label=\"${settingDef.id}\" suffix=\".jpg,.png\" tip=\"${settingDef.description ?: ""}\" default=\"${settingDef.defaultValue}\" user=\"\"/>"
                                        } else
                                            if (settingDef.description.isNullOrEmpty()) {
                                                // A tip attribute is written only when the
                                                // description is non-empty.
                                                packageXml += "\n\t\t<setting id=\"$key\" type=\"$typeText\" label=\"${settingDef.id}\"$options default=\"${settingDef.defaultValue}\"/>"
                                            } else
                                                packageXml += "\n\t\t<setting id=\"$key\" type=\"$typeText\" label=\"${settingDef.id}\"$options" +
                                                        "  tip=\"${settingDef.description.toString()}\" default=\"${settingDef.defaultValue}\"/>"
                                }
                                xmlData.append(packageXml + "\n\t</package>")

                                val ref = Ref.ObjectRef<String>()
                                ref.element = "\n\t<resource  lang=\"en\">"
                                // ref is given to the appender while settingNames is iterated, so
                                // its final element text becomes the start of the resource block.
                                val action = PairConsumerAdapter(
                                    StringResourceAppender(ref, settings),
                                    1
                                )
                                settings.settingNames.forEach(action)
                                val resourceBuilder = StringBuilder().append(ref.element)
                                var result = ""
                                val languageNames = TimeFormatter.languages()
                                // Each language adds a string entry whose id is "lan_" plus the
                                // language key.
                                for (language in languageNames) {
                                    val subId: String = "lan_${language.key}"
                                    result += "\n\t\t<string id=\"$subId\" value=\"${language.value}\"/>"
                                }
                                ref.element = resourceBuilder.append(result).toString()
                                ref.element = ref.element + "\n\t</resource>"

                                val dataResult: String = xmlData.append(ref.element).toString() + "\n</settings>"
                                val settingsPackage = context.packageName
                                val settingsVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                                // Writing the file runs on the IO dispatcher, off the main thread;
                                // the XML text is built before the coroutine starts.
                                CoroutineScope(Dispatchers.IO).launch {
                                    settings.writeSettingsXml(settingsPackage, settingsVersion, dataResult)
                                }
                            }
                        }

                        ProtocolUtils.defaultMac = userViewModel.repository.getRandomMac()
                        // Requested twice, once with false and once with true as the first
                        // argument.
                        userViewModel.repository.loadAllUserQrCodes(false, true)
                        userViewModel.repository.loadAllUserQrCodes(true, true)

                        RequestBuild.getParamBoolean("isLoginFinish")
                        // After a finished login the activity just closes here, without
                        // registering the loading observers below.
                        if (RequestBuild.getParamBoolean("isLoginFinish")) {
                            finish()
                        } else {
                            // init epg db path
                            run {
                                // The databases directory is the sibling of filesDir. It is
                                // created if missing before _epgInit receives its path.
                                val dbPath = filesDir.absolutePath + "/../databases"
                                val dbFile = File(dbPath)
                                if (!dbFile.exists()) {
                                    dbFile.mkdirs()
                                }
                                RequestBuild._epgInit(dbPath)
                            }


                            userViewModel.loginState.observe(this@MainActivity, PortalScreenEventObserver(1, MainReadyFlagSetter(this@MainActivity)))
                            settingViewModel.pageNumberLiveData.observe(this@MainActivity, ScreenEventObserver(2, MainUserWaitFlagSetter(this@MainActivity)))

                            // Reset before the observers below are attached, so loadUserAndLaunch
                            // does nothing until the count is raised again.
                            pendingLoadCount = 0
                            settingViewModel.sortOptionLiveData.observe(this@MainActivity, PortalScreenEventObserver(2, AppVersionCheckHandler(this@MainActivity)))

                            try {
                                // Any leftover download.apk is removed before the upgrade check. A
                                // failure to delete it is ignored.
                                File(SettingsViewModel.getDownloadPath(this) + "/download.apk").delete()
                            } catch (e: Exception) {
                            }

                            settingViewModel.repository.upgradeCheck()

                            userViewModel.qrServerData.observe(this@MainActivity, ScreenEventObserver(3, QrDataStateHandler(this@MainActivity)))

                            userViewModel.qrLoginData.observe(this@MainActivity, PortalScreenEventObserver(3, QrDataAltStateHandler(this@MainActivity)))
                        }

                        // Runs in both branches, including when the activity is about to finish.
                        userViewModel.repository.scope.launch { userViewModel.repository.userDataSource.loadAllUsersData() }
                    }

                5 ->
                    {
                        // The progress view is hidden before either dialog is shown, in this state
                        // and in states 3 and 4.
                        mainProgressView.visibility = View.GONE
                        val authCodeTitle = getString(R.string.app_auth_code)
                        ActiveCodeDialog(PasswordDialogListener(this@MainActivity)).apply {
                            title = authCodeTitle
                            info = null
                        }.show(supportFragmentManager, "CustomActiveCodedDialog")
                    }

                // States 3 and 4 show the same network-failure dialog. Its listeners are built
                // around this activity.
                3, 4 -> {
                            mainProgressView.visibility = View.GONE

                            FullScreenDialog.show(
                                this@MainActivity,
                                getString(R.string.Info),
                                getString(R.string.network_connect_fail), getString(R.string.ok), null,
                                ProgressStartListener(this@MainActivity), null,
                                ExitDialogListener(this@MainActivity), 0
                            )

                        }

                else -> {
                }
            }
        }
        // LiveData delivers the latest auth state only while this activity is at least started, so
        // the handling above runs after onStart.
        settingViewModel.channelGroupLiveData.observe(this, userInfoObserver)

    }
}
