package com.calritor.tv.room.data

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.datasource.GenreChannelPosition
import app.datasource.BaseStateViewModel
import app.datasource.EmptyDataSource
import app.datasource.LiveDataSource
import app.datasource.LiveStalkerDataSource
import app.datasource.LiveXtreamDataSource
import app.datasource.LoginStatus
import app.datasource.LoginViewModel
import app.datasource.LoginXtreamDataSource
import app.datasource.PlaybackMessage
import app.datasource.EpgStalkerDataSource
import app.datasource.LiveDataSelector
import app.datasource.LiveDataSelector2
import app.datasource.ProtocolType
import app.datasource.StreamUrlSource
import app.datasource.ChannelLinkCoroutine
import app.datasource.EpgLinkCoroutine
import app.datasource.savePlayChannelStatus
import app.programs.ChannelInfo
import app.programs.LivePlayStatus
import app.datasource.doLoginCoroutine
import app.glide.ProtocolUtils
import androidx.lifecycle.switchMap
import app.datasource.ImageDataSource
import app.datasource.LoadState
import app.datasource.RadioDataSource
import app.datasource.RadioStalkerDataSource
import app.datasource.ServerRepository
import app.datasource.StubVodDataSource
import app.datasource.VodDataSource
import app.datasource.VodStalkerDataSource
import app.datasource.VodXtreamDataSource
import app.datasource.requestQrCodeServerData
import app.filebrowser.MediaStoreImage
import app.programs.Channel
import app.programs.EpgEntry
import app.programs.Series
import app.programs.VodInfo2
import com.calritor.tv.room.data.model.AppChangeLogInfo
import com.calritor.tv.room.data.model.QrServerData
import com.calritor.tv.room.data.model.profile.Profile
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.EpgRepository
import com.calritor.tv.room.network.HttpUtils
import com.calritor.tv.room.network.HttpVod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.http.HttpCmd
import network.http.HttpServerApi
import timeshift.ChannelListState
import timeshift.DataStatus
import java.io.File

/**
 * The app's data core: the settings, the accounts (users and their servers), the licence check and
 * the system configuration, with the LiveData the screens observe. Built once per application from
 * its context, its shared preferences and the app server's API (which the VOD data sources get).
 */
class DataRepository(
    @JvmField val context: Context,
    sharedPreferences: SharedPreferences,
    @JvmField val httpServerApi: HttpServerApi
) {
    /** Work that outlives a screen runs here, on the IO dispatcher. */
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField val settingDataSource = SettingDataSource(context, sharedPreferences).also { SettingDataSource.instance = it }
    @JvmField val userDataSource = UserDataSource(context).also { UserDataSource.instance = it }
    val serverRepository: ServerRepository get() = userDataSource.serverRepository
    /** The device's pictures, offered as account icons; made on first use. */
    @JvmField val imageDataSource: Lazy<ImageDataSource> = lazy { ImageDataSource(context) }
    val statusFlags: LiveData<List<MediaStoreImage>> get() = imageDataSource.value.images

    /** Stages of the licence check (AuthAppCoroutine); INIT asks for a new check. */
    @JvmField val authApiState = MutableLiveData<AuthManager.AuthApiState>()
    /** Gets 1 once the system configuration has been applied (or failed to load). */
    @JvmField val systemConfigState = MutableLiveData<Int>()
    @JvmField val portalPicLoaded = MutableLiveData<Int>()
    @JvmField val appLogoLoaded = MutableLiveData<Int>()
    /** The newest app version offered by upgradeCheck, null when there is none. */
    @JvmField val appVersionInfo = MutableLiveData<SettingDataSource.AppVersionInfo?>()
    @JvmField val changeLogLiveData = MutableLiveData<AppChangeLogInfo?>()
    /** QR account lists: regular accounts and test accounts (ids from 0x80000000). */
    @JvmField val qrServerData = MutableLiveData<QrServerData?>()
    @JvmField val qrLoginData = MutableLiveData<QrServerData?>()
    /** The profile of the logged-in portal account, set by the login. */
    @JvmField var profileInfo: Profile.Info? = null

    /** The account being played; null until one is chosen. */
    @JvmField var activeUser: UserEntity? = null

    fun getCurrentUser(): UserEntity? = activeUser

    /** Starts the licence check; with a code it binds the device with that activation code. */
    fun requestAuth(code: String?): Job = scope.launch(block = authApp(code))

    /** Sends an activation code and returns once the check has posted its final state. */
    suspend fun activeCode(code: String) = coroutineScope { authApp(code).invoke(this) }

    @Suppress("UNCHECKED_CAST")
    private fun authApp(code: String?) = AuthAppCoroutine(this, code, null) as suspend CoroutineScope.() -> Unit

    fun loadSystemConfig(): Job = scope.launch { SystemConfigLoadContinuation(this@DataRepository).invoke() }

    fun upgradeCheck(): Job = scope.launch { UpgradeCheckContinuation(this@DataRepository).invoke() }

    /** The device's MAC identity, the default MAC of accounts that have none. */
    fun getRandomMac(): String = settingDataSource.deviceIdentity

    /** Fetches the QR account list (test accounts when test is true) into qrLoginData or qrServerData. */
    fun loadAllUserQrCodes(test: Boolean, isClone: Boolean): Job =
        scope.launch { requestQrCodeServerData(this@DataRepository, test, isClone) }

    /**
     * Makes user the active account and the default one, the account the next start opens. Users
     * are matched by id; the changed flags are saved in the background (the returned job).
     */
    fun selectUser(user: UserEntity): Job {
        for (u in userDataSource.users) {
            val def = u.id == user.id
            if (u.def != def) {
                u.def = def
                u.updateFlag = true
            }
        }
        activeUser = user
        return scope.launch { userDataSource.saveUsersDatabase() }
    }

    /** Adds or updates user in the account list and saves the list in the background. */
    fun saveUser(user: UserEntity): Job {
        userDataSource.upsertUser(user)
        return scope.launch { userDataSource.saveUsersDatabase() }
    }

    /** Marks user (matched by id) for deletion; the next save removes it. */
    fun removeUser(user: UserEntity) {
        userDataSource.users.filter { it.id == user.id }.forEach { it.deleteFlag = true }
    }

    suspend fun saveUsersDatabase(): List<UserEntity.ModifyState> = userDataSource.saveUsersDatabase()

    /** The default account (visible and not deleted), or null when there is none. */
    fun loadPortalProtocol(): UserEntity? =
        userDataSource.users.firstOrNull { it.def && !it.deleteFlag && !it.isHide() }

    // live data
    /** The login of the active account's protocol (chosen by selectProtocol); its states show in profileLiveData. */
    @JvmField var loginDataSource: BaseStateViewModel = LoginViewModel(context)
    /** The live channels of the active account's protocol (chosen by selectProtocol). */
    @JvmField var liveDataSource: LiveDataSource = EmptyDataSource(context)
    private val loginRequest = MutableLiveData<Map<String, String?>?>()
    /** The login states of the login data source in use; follows it when sendRequest starts a login. */
    val profileLiveData: LiveData<LoginStatus?> = loginRequest.switchMap { loginDataSource.loginState }
    /** The login's messages to the user. */
    val loadingLiveData: LiveData<PlaybackMessage?> = loginRequest.switchMap { loginDataSource.messageState }
    /** Seconds added to times sent to the portal's EPG: the profile's zone against the device's. */
    var timeZoneOffsetForEpgRequest = 0

    /**
     * Makes the login and live data sources those of protocol ("stalker", "xtream" or "m3u"; none
     * is Stalker). The live source gets the active account's id, under which it saves its lists.
     */
    fun selectProtocol(protocol: String?) {
        loginDataSource.dispose()
        liveDataSource.stop2()
        SourceNames.EXTERNAL_EPG = activeUser?.epg.orEmpty()
        when (protocol.takeUnless { it.isNullOrEmpty() } ?: ProtocolUtils.PROTOCOL_STALKER) {
            ProtocolUtils.PROTOCOL_STALKER -> {
                loginDataSource = LoginStalkerDataSource(context)
                liveDataSource = LiveStalkerDataSource(context).also { LiveStalkerDataSource.instance = it }
                newEpg(EpgStalkerDataSource(context).also { EpgStalkerDataSource.instance = it }, ProtocolType.Stalker)
            }
            ProtocolUtils.PROTOCOL_XTREAM -> {
                loginDataSource = LoginXtreamDataSource(context)
                liveDataSource = LiveXtreamDataSource(context).also {
                    it.getOutputFormat = OutputFormatResolver(this)
                    it.timeOffsetProvider = { timeZoneOffsetForEpgRequest }
                    LiveXtreamDataSource.instance = it
                }
                newEpg(StreamUrlSource(context).also { it.outputFormat = OutputFormatResolver(this); StreamUrlSource.sInstance = it }, ProtocolType.Xtream)
            }
            ProtocolUtils.PROTOCOL_M3U -> {
                loginDataSource = LoginViewModel(context)
                liveDataSource = LiveM3uDataSource(context).also {
                    LiveM3uDataSource.instance = it
                    // the playlist's url-tvg is the XMLTV source, unless the account names its own
                    it.epgCallback = LiveM3uDataSource.EpgUrlListener { url -> if (SourceNames.EXTERNAL_EPG.isEmpty()) SourceNames.ARCHIVE_EPG = url }
                }
                SourceNames.ARCHIVE_EPG = SourceNames.EXTERNAL_EPG
                newEpg(ArchiveEpgDataSource(context).also { ArchiveEpgDataSource.instance = it }, ProtocolType.XML)
            }
        }
        liveDataSource.lastUpdate = activeUser?.id ?: 0L
        liveSourceSelected.value = liveDataSource.lastUpdate
    }

    /** The EPG source of the protocol selectProtocol chose (started by the live screen once its list is READY). */
    private fun newEpg(source: EpgDataSource, type: ProtocolType) {
        if (::epgDataSource.isInitialized) epgDataSource.stop()
        source.epgProtocol.protocol = type
        epgDataSource = source
        epgSourceSelected.value = type.ordinal
    }

    /** Starts a login on the login data source's scope: params name an action (auth, setPin...), null logs in. */
    fun sendRequest(params: Map<String, String?>?) {
        val source = loginDataSource
        loginRequest.postValue(params)
        @Suppress("UNCHECKED_CAST")
        source.scope.launch { doLoginCoroutine(this, source, HashMap(params ?: emptyMap()) as HashMap<String, String>) }
    }

    /** Forgets what the last login brought: the profile and the live lists. */
    fun resetCache() {
        profileInfo = null
        liveDataSource.clearCache()
    }

    companion object {
        /** The URL of a request to the app's server; test asks for the test accounts. */
        @JvmStatic
        fun buildServerUrl(endPoint: String, test: Boolean): String =
            HttpCmd.buildRequestUrl(endPoint, if (test) mapOf("test" to "1") else null)

        /**
         * Copies an image (an account icon on a USB stick) into the repository's app files as name
         * plus the image's extension, and returns the new file name; null when there is no image
         * to copy.
         */
        @JvmStatic
        suspend fun copyUsbImage(repository: DataRepository, path: String?, name: String?): String? = withContext(Dispatchers.IO) {
            val source = path?.let { File(it) }
            if (source == null || name == null || !source.isFile) return@withContext null
            val fileName = if (source.extension.isEmpty()) name else "$name.${source.extension}"
            try {
                source.copyTo(File(repository.context.filesDir, fileName), true)
                fileName
            } catch (e: Exception) {
                null
            }
        }
    }

    // radio data
    /** Radio is a service of Stalker portals: this serves the logged-in portal's. */
    @JvmField val radioDataSource: RadioDataSource = RadioStalkerDataSource(context)
    @JvmField val radioState: LiveData<LoadState> = radioDataSource.state
    @JvmField val radioMessages: LiveData<DataStatus?> = radioDataSource.messages
    @JvmField val radioEvents: LiveData<DataStatus?> = radioDataSource.toastMessages
    /** Stream links asked for with playChannel. */
    @JvmField val radioInfo: LiveData<ChannelListState?> = radioDataSource.dataState
    /** A station found for a position that was tried without one. */
    @JvmField val selectedStatus: LiveData<GenreChannelPosition?> = radioDataSource.status

    fun getCurrentStatus(): GenreChannelPosition =
        radioDataSource.tryToPlayChannelPosition.let { GenreChannelPosition(it.chPos, it.genreId, it.chnId) }

    /** Moves the radio to status; a status without a station asks for its genre's stations. Main thread. */
    fun setCurrentStatus(status: GenreChannelPosition) {
        radioDataSource.tryToPlayChannelPosition = status
        radioDataSource.updateStatus(status)
    }

    fun getPlayStatus(): GenreChannelPosition = radioDataSource.playStatus

    fun setPlayStatus(status: GenreChannelPosition) {
        radioDataSource.playStatus = status
    }

    /** Saves status in the background as the account's last played station. */
    fun saveRadioStatus(status: GenreChannelPosition): Job = scope.launch { radioDataSource.savePlayStatus(status) }

    /** Asks for the station's stream link; it comes in radioInfo under the returned id. */
    fun playChannel(channel: Channel): Int = radioDataSource.requestLink(channel)

    /** Radio stations have no programme guide, so no listings and no catch-up (-1: nothing asked). */
    fun requestEpg(params: EpgRepository.EpgQueryParams, requireAll: Boolean): List<EpgEntry>? = null

    fun playEpgEntry(entry: EpgEntry): Int = -1

    // vod data
    /** The films or series source of the account startVod started. */
    lateinit var vodDataSource: VodDataSource

    /**
     * Stops the running VOD source and starts the one of user's protocol (Stalker, Xtream, or one
     * that loads nothing) for the content type in ProtocolUtils.contentType ("vod" or "series").
     */
    fun startVod(user: UserEntity? = activeUser): VodDataSource {
        if (::vodDataSource.isInitialized) vodDataSource.scope.cancel()
        val source = when (user?.realUserData?.protocol.takeUnless { it.isNullOrEmpty() } ?: UserEntity.Protocol_Stalker) {
            UserEntity.Protocol_Stalker -> VodStalkerDataSource(context, httpServerApi).also { VodStalkerDataSource.instance = it }
            UserEntity.Protocol_Xtream -> VodXtreamDataSource(context, httpServerApi).also { VodXtreamDataSource.instance = it }
            else -> StubVodDataSource(context, httpServerApi).also { StubVodDataSource.instance = it }
        }
        vodDataSource = source
        HttpUtils.mode = HttpUtils.typeCode(ProtocolUtils.contentType)
        source.start(user?.id ?: 0L)
        return source
    }

    fun findFilm(id: String?): VodInfo2? = vodDataSource.findFilm(id)

    fun sendRequest(params: HttpVod.RequestParams) = vodDataSource.sendRequest(params)

    /** The season, episode or file at position index under parent (a film or a Series), if loaded. */
    fun findSeries(index: Int, parent: Any?): Series? = when (parent) {
        is VodInfo2 -> parent.episodes.firstOrNull { it.seriesIndex == index }
        is Series -> parent.children.firstOrNull { it.seriesIndex == index }
        else -> null
    }

    // epg data
    /** The EPG source of the account being played: a Stalker portal's, an XMLTV (Xtream, M3U) or none. */
    lateinit var epgDataSource: EpgDataSource

    /** The days the EPG offers (today flagged), once its week has loaded. */
    fun getWeek(): List<com.calritor.tv.room.data.model.epg.EpgWeek.Data>? = epgDataSource.pendingEpgRequests

    /**
     * The programmes the EPG source holds for the query (the short list: the coming ones). What it
     * lacks is asked for in the background (for a day, with requireAll, the days either side too)
     * and is announced through epgProgramUpdates.
     */
    fun getPrograms(params: com.calritor.tv.room.network.EpgRepository.EpgQueryParams, requireAll: Boolean): List<app.programs.EpgEntry>? {
        val source = epgDataSource
        val short = params.type == com.calritor.tv.room.network.EpgRepository.EpgRequestType.REQ_EPG_SHORT
        // An XMLTV source has no short EPG of its own: its channel list (getPrograms without a day) from now on
        val list = if (!short) source.getPrograms(params) else if (source is app.datasource.AbstractEpgXmlDataSource)
            source.getPrograms(params)?.filter { it.endTime!! > System.currentTimeMillis() } else source.getCurrentPrograms(params.chId)
        val day = params.day
        // a day is asked for once (its state stays 0 until then); anything else while it is missing
        val send = kotlin.jvm.internal.Ref.BooleanRef()
        send.element = if (day != null) source.compareEpgDates(params.chId, day) == 0 else list == null
        val before = kotlin.jvm.internal.Ref.ObjectRef<com.calritor.tv.room.network.EpgRepository.EpgQueryParams>()
        val after = kotlin.jvm.internal.Ref.ObjectRef<com.calritor.tv.room.network.EpgRepository.EpgQueryParams>()
        if (day != null && requireAll) {
            for ((ref, backward) in listOf(before to true, after to false)) {
                val other = EpgDataSource.shiftDate(day, backward)
                if (source.compareEpgDates(params.chId, other) == 0) ref.element = com.calritor.tv.room.network.EpgRepository.EpgQueryParams().also {
                    it.type = params.type; it.chId = params.chId; it.epgChannelId = params.epgChannelId
                    it.epgChannelName = params.epgChannelName; it.day = other
                }
            }
        }
        if (send.element || before.element != null || after.element != null) {
            source.scope.launch { app.datasource.EpgFetchCoroutine(short, params, send, source, before, after) }
        }
        return list
    }

    // live screen data
    /** Set by selectProtocol (the account's id) and newEpg: the LiveData below follow the sources in use. */
    private val liveSourceSelected = MutableLiveData<Long>()
    private val epgSourceSelected = MutableLiveData<Int>()
    @Suppress("UNCHECKED_CAST")
    private fun <T> follow(trigger: LiveData<*>, selector: androidx.arch.core.util.Function<Any?, LiveData<Any>>): LiveData<T> =
        (trigger as LiveData<Any?>).switchMap<Any?, Any> { selector.apply(it) } as LiveData<T>
    /** Play links of the live source: a ChannelListState under the id prepareLink returned. */
    val playerState: LiveData<ChannelListState?> = follow(liveSourceSelected, LiveDataSelector(this, -1))
    /** The live source's load state. */
    val liveChannels: LiveData<LoadState> = follow(liveSourceSelected, LiveDataSelector2(this, 10))
    /** The position the list asks to play (the live source's statusLive). */
    val heldStatus: LiveData<GenreChannelPosition?> = follow(liveSourceSelected, LiveDataSelector2(this, -1))
    /** Genre list changes (DataStatus.setCount). */
    val liveGenres: LiveData<DataStatus?> = follow(liveSourceSelected, LiveDataSelector(this, 11))
    /** A genre's channel list changes (setGenreId, setProgress). */
    val liveCategories: LiveData<DataStatus?> = follow(liveSourceSelected, LiveDataSelector2(this, 11))
    /** The EPG source's init state, its day/week requests (UPDATE_EPG_DAY/WEEK) and its programme updates (EpgDayList). */
    val epgInitState: LiveData<LoadState?> = follow(epgSourceSelected, LiveDataSelector(this, 12))
    val epgRequests: LiveData<DataStatus?> = follow(epgSourceSelected, LiveDataSelector2(this, 12))
    val epgPrograms: LiveData<DataStatus?> = follow(epgSourceSelected, LiveDataSelector(this, 13))

    /** Selects the active account's sources (selectProtocol) unless the live source already is its. */
    fun selectActiveAccount() {
        val user = activeUser ?: return
        if (liveDataSource !is EmptyDataSource && liveDataSource.lastUpdate == user.id && ::epgDataSource.isInitialized) return
        selectProtocol(user.realUserData.protocol)
    }

    fun getChannel(chId: String): ChannelInfo? = liveDataSource.channelsById[chId]

    /** The position the list is at (lastStatus) and, saved, the one in play. */
    fun getStatus(): GenreChannelPosition = liveDataSource.lastStatus.let { GenreChannelPosition(it.chPos, it.genreId, it.chnId) }

    fun setStatus(status: GenreChannelPosition) = liveDataSource.updateStatus(status)

    fun getSavedStatus(): GenreChannelPosition = liveDataSource.currentStatusCopy

    fun setSavedStatus(status: GenreChannelPosition) = liveDataSource.setCurrentStatus(status)

    /** Saves status in the background as the account's last played channel. */
    fun saveStatus(status: GenreChannelPosition): Job = liveDataSource.let { source ->
        source.scope.launch { source.savePlayChannelStatus(status, LivePlayStatus(source.lastUpdate, status.genreId, status.chnId, status.chPos)) }
    }

    /** Asks for the play link of a channel, or of a programme (at offset ms, of channel); it comes in playerState under the returned id. */
    fun prepareLink(item: Any, offset: Long, channel: ChannelInfo?): Int {
        val source = liveDataSource
        val id = ++source.pageIndex
        source.scope.launch { if (item is EpgEntry) EpgLinkCoroutine(source, item, offset, channel) else ChannelLinkCoroutine(source, item as ChannelInfo) }
        return id
    }

    /** The User-Agent the account's streams are opened with: the account's own, else the app's default. */
    val userAgent: String get() = com.calritor.tv.requestBuild.RequestBuild.getParam("userAgent").takeUnless { it.isNullOrEmpty() } ?: ProtocolUtils.defaultUserAgent

    /** Leaving films or series (the app menu): stops the VOD source; the next startVod makes a new one. */
    fun resetData() {
        if (::vodDataSource.isInitialized) vodDataSource.let { scope.launch { app.datasource.vodStopJob(it) } }
    }

    /** Replaces the link in play (id from prepareLink) by url, e.g. a time-shift position. */
    fun updatePlaybackUrl(id: Int, url: String) = liveDataSource.postListState(ChannelListState(id, url), id)
}
