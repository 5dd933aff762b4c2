/*
 * Wraps a native request-building library behind a single object: callers pass integer command ids
 * and string parameter keys, and the library fills query and header maps or reads and writes
 * parameters by key. Each wrapper that calls native code, except requestAuthApp and
 * requestBindApp, first checks mIsLibLoaded and calls loadLibrariesOnce, which loads the .so from
 * the directory given to setLoadPath under a class-level lock. The wrappers that read results
 * treat a native status of 0 as success and return null otherwise.
 */
package com.calritor.tv.requestBuild

import androidx.annotation.Keep
import com.calritor.tv.room.db.entity.EpgChannelEntity
import com.calritor.tv.room.db.entity.EpgProgrammeEntity
import com.calritor.tv.room.db.entity.EpgSourceEntity
import dalvik.system.PathClassLoader

@Keep
object RequestBuild {

    /**
     * String keys for auth-related parameters read through getParam; checkIsOemApp reads key "0"
     * as a boolean.
     */
    const val RequestParam_Auth_IsOemApp = "0"
    const val RequestParam_Auth_AppState = "1"
    const val RequestParam_Auth_AppError = "2"
    const val RequestParam_Auth_AppUid = "3"
    const val RequestParam_Auth_AppHost = "4"
    const val RequestParam_Auth_AppMac = "5"
    const val RequestParam_Auth_AppModel = "6"
    const val RequestParam_Auth_AppUser = "7"

    /**
     * Xtream command ids, 0 to 14, passed as constCmd to getRequestParams.
     */
    const val RequestCmd_Xtream_getLogin = 0
    const val RequestCmd_Xtream_getCategories = 1
    const val RequestCmd_Xtream_getLiveCategories = 2
    const val RequestCmd_Xtream_getVodCategories = 3
    const val RequestCmd_Xtream_getSeriesCategories = 4
    const val RequestCmd_Xtream_getStreams = 5
    const val RequestCmd_Xtream_getLiveStreams = 6
    const val RequestCmd_Xtream_getVodStreams = 7
    const val RequestCmd_Xtream_getSeriesStreams = 8
    const val RequestCmd_Xtream_getChannelLink = 9
    const val RequestCmd_Xtream_getCommonInfo = 10
    const val RequestCmd_Xtream_getVodInfo = 11
    const val RequestCmd_Xtream_getSeriesInfo = 12
    const val RequestCmd_Xtream_getFullEpg = 13
    const val RequestCmd_Xtream_getTimeshiftlLink = 14

    /**
     * Stalker ids restart at 0 and overlap the Xtream ids, e.g. 6 is both
     * RequestCmd_Xtream_getLiveStreams and RequestCmd_Stalker_getAccountInfo, so the integer alone
     * does not say which family a request belongs to.
     */
    const val RequestCmd_Stalker_getRealUrl = 0
    const val RequestCmd_Stalker_getXpcomPortal = 1
    const val RequestCmd_Stalker_getTvJs = 2
    const val RequestCmd_Stalker_getToken = 3
    const val RequestCmd_Stalker_getModules = 4
    const val RequestCmd_Stalker_getProfile = 5
    const val RequestCmd_Stalker_getAccountInfo = 6
    const val RequestCmd_Stalker_getLocalization = 7
    const val RequestCmd_Stalker_getAuth = 8
    const val RequestCmd_Stalker_getLiveGenres = 9
    const val RequestCmd_Stalker_getLiveChannels = 10
    const val RequestCmd_Stalker_getAllChannels = 11
    const val RequestCmd_Stalker_getLiveChannelLink = 12
    const val RequestCmd_Stalker_setLastChannel = 13
    const val RequestCmd_Stalker_saveFavChannels = 14
    const val RequestCmd_Stalker_getFavChannels = 15
    const val RequestCmd_Stalker_createLink = 16
    const val RequestCmd_Stalker_loadPortal = 17
    const val RequestCmd_Stalker_getWeek = 18
    const val RequestCmd_Stalker_getPrograms4ChannelPerDate = 19
    const val RequestCmd_Stalker_getAllPrograms4Channel = 20
    const val RequestCmd_Stalker_getShortEpgPrograms4Channel = 21
    const val RequestCmd_Stalker_getVodCategories = 22
    const val RequestCmd_Stalker_getVodCategoryContent = 23
    const val RequestCmd_Stalker_getVodSeriesContent = 24
    const val RequestCmd_Stalker_getWatchdog = 25
    const val RequestCmd_Stalker_getWatchdogReply = 26
    const val RequestCmd_Stalker_getNoEndedSet = 27
    const val RequestCmd_Stalker_getNoEndedClear = 28
    const val RequestCmd_Stalker_getFavSet = 29
    const val RequestCmd_Stalker_getFavClear = 30
    const val RequestCmd_Stalker_getTimeShift = 31
    const val RequestCmd_Stalker_getCommon = 32

    /**
     * Stalker parameter names; some share text with the generic keys below, e.g.
     * RequestParam_Stalker_password and RequestParam_password are both "password" and address the
     * same entry.
     */
    const val RequestParams_Stalker_lang = "lang"
    const val RequestParam_Stalker_ImageVer = "imageVer"
    const val RequestParam_Stalker_deviceType = "deviceType"
    const val RequestParam_Stalker_serverToken = "serverToken"
    const val RequestParam_Stalker_password = "password"
    const val RequestParam_Stalker_mac = "mac"
    const val RequestParam_Stalker_ajaxLoader = "ajaxLoader"
    const val RequestParam_Stalker_authSecondStep = "isAuthSecondStep"
    const val RequestParam_Stalker_isNewToken = "isNewToken"
    const val RequestParam_Stalker_token = "token"
    const val RequestParam_Stalker_expireDate = "expireDate"
    const val RequestParam_Stalker_random = "random"
    const val RequestParam_Stalker_sn = "sn"
    const val RequestParam_Stalker_deviceId1 = "deviceId1"
    const val RequestParam_Stalker_deviceId2 = "deviceId2"
    const val RequestParam_Stalker_hash = "hash"
    const val RequestParam_Stalker_isSupportDeviceId2 = "isSupportDeviceId2"
    const val RequestParam_Stalker_isSupportExtraReq = "isSupportExtraReq"
    const val RequestParam_Stalker_needStoreToken = "needStoreAuthToStb"
    const val RequestParam_Stalker_realUrl = "realUrl"
    const val RequestParam_Stalker_url = "url"
    const val RequestParam_Stalker_userName = "userName"
    const val RequestParam_Stalker_serverPortal = "serverPortal"
    const val RequestParam_Stalker_profileWithMac = "isProfileWithMac"
    const val RequestParam_Stalker_sortBy = "sortBy"
    const val RequestParam_Stalker_logBaseUrl = "logBaseUrl"
    const val RequestParam_Stalker_screenshotBaseUrl = "screenshotBaseUrl"

    const val RequestParam_password = "password"
    const val RequestParam_userName = "userName"
    const val RequestParam_url = "url"
    const val RequestParam_protocols = "protocols"
    const val RequestParam_zoneId = "zoneId"
    const val RequestParam_userAgent = "userAgent"
    const val RequestParam_protocol = "protocol"

    /**
     * Xtream keys alias the generic and Stalker ones, so RequestParam_Xtream_sortBy is the same
     * "sortBy" text as RequestParam_Stalker_sortBy; only the three server* keys are distinct.
     */
    const val RequestParam_Xtream_password = RequestParam_password
    const val RequestParam_Xtream_userName = RequestParam_userName
    const val RequestParam_Xtream_url = RequestParam_url
    const val RequestParam_Xtream_serverPassword = "serverPassword"
    const val RequestParam_Xtream_serverUserName = "serverUserName"
    const val RequestParam_Xtream_serverUrl = "serverUrl"
    const val RequestParam_Xtream_sortBy = RequestParam_Stalker_sortBy

    const val RequestParam_id = "id"
    const val RequestParam_chip_id = "cId"
    const val RequestParam_debug_level = "debugLevel"

    const val RequestParam_expireDate = "expireDate"
    const val RequestParam_isLoginFinish = "isLoginFinish"


    /**
     * Consulted only by RequestParams.libPath; while it is null that property is the empty string.
     */
    var classLoader: PathClassLoader? = null

    @Keep
    class RequestParams {
        /**
         * Both maps start empty and reach _getRequest inside the result object, which is where any
         * query and header entries come from; insertion order is kept.
         */
        val queries: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>()
        val headers: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>()

        @Suppress("unused")
        val libPath: String
            get() {
                // findLibrary gives null when the loader has no such library, and that case, like
                // a null classLoader, yields "".
                val path = classLoader?.findLibrary("requestBuilder")
                return path ?: ""
            }
    }

    /**
     * The caller's queries are copied into a fresh LinkedHashMap, with null becoming an empty map,
     * so the native call never receives the caller's map. A non-zero status returns null instead
     * of a partly filled RequestParams. Example:
     * getRequestParams(RequestCmd_Xtream_getLiveStreams) sends cmd 6 with an empty map.
     */
    fun getRequestParams(
        constCmd: Int,
        queries: Map<String, String?>? = null
    ): RequestParams? {
        val requestParams = RequestParams()
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        if (_getRequest(constCmd, LinkedHashMap(queries ?: emptyMap()), requestParams) != 0) {
            return null
        }
        return requestParams
    }

    /**
     * Mode flag for _getsetParams: 0 reads parameters, 1 writes them, 2 reads the app-level values
     * used by getAppParam and getAppParams.
     */
    private const val RequestParam_get: Int = 0
    private const val RequestParam_set: Int = 1
    private const val RequestParam_app_get: Int = 2

    fun getRequestCmd(): Array<String> {
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        return _getRequestCmd()
    }

    fun getParamsCmd(): Array<String> {
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        return _getParamsCmd()
    }

    /**
     * Wraps one key/value pair in a map and writes it with the set flag; the native status is not
     * returned, unlike setParams.
     */
    fun setParam(cmd: String, value: String?) {
        val params = LinkedHashMap<String, String?>()
        params[cmd] = value
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        _getsetParams(RequestParam_set, params)
    }

    /**
     * The numeric and boolean overloads turn the value into decimal text or "true"/"false" and go
     * through the String overload.
     */
    fun setParam(cmd: String, value: Int) {
        setParam(cmd, "$value")
    }

    fun setParam(cmd: String, value: Long) {
        setParam(cmd, "$value")
    }

    fun setParam(cmd: String, value: Boolean) {
        setParam(cmd, if (value) "true" else "false")
    }

    /**
     * Writes every entry of the map in one native call and returns the raw native status.
     */
    fun setParams(map: LinkedHashMap<String, String?>): Int {
        map.entries.forEach {
        }
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        return _getsetParams(RequestParam_set, map)
    }

    /**
     * The keys already in the map select what is read; on status 0 the same map instance comes
     * back with whatever the native call stored in it, otherwise null.
     */
    fun getAppParams(map: LinkedHashMap<String, String?>): LinkedHashMap<String, String?>? {
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        if (_getsetParams(RequestParam_app_get, map)!=0) {
            return null
        }
        return map
    }

    /**
     * Same contract as getAppParams, using the plain get flag.
     */
    fun getParams(map: LinkedHashMap<String, String?>): LinkedHashMap<String, String?>? {
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        if (_getsetParams(RequestParam_get, map)!=0) {
            return null
        }
        return map
    }

    /**
     * Single-key form of getAppParams: the key is stored with a null value before the call, and
     * its value is read back only when the status is 0.
     */
    fun getAppParam(cmd: String): String? {
        var result: String? = null
        val params = LinkedHashMap<String, String?>()
        params[cmd] = result
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        return if (_getsetParams(RequestParam_app_get, params) == 0) {
            params[cmd]
        } else {
            null
        }
    }

    /**
     * Same pattern with the get flag; result stays null when the status is non-zero.
     */
    fun getParam(cmd: String): String? {
        var result: String? = null
        val params = LinkedHashMap<String, String?>()
        params[cmd] = result
        if (!mIsLibLoaded) {
            loadLibrariesOnce(null)
        }
        if (_getsetParams(RequestParam_get, params) == 0) {
            if (cmd == RequestParam_Auth_IsOemApp) {
                params[cmd]
            }
            result = params[cmd]
        }
        return result
    }

    /**
     * Null when the read fails; text that is not a number makes toLong or toInt throw
     * NumberFormatException.
     */
    fun getParamLong(cmd: String): Long? {
        return getParam(cmd)?.toLong()
    }

    fun getParamInt(cmd: String): Int? {
        return getParam(cmd)?.toInt()
    }

    /**
     * Only the exact text "true" counts; "TRUE", "1" or a failed read all give false.
     */
    fun getParamBoolean(cmd: String): Boolean {
        val param = getParam(cmd) ?: return false
        return (param == "true")
    }

    /**
     * Filled by the first checkIsOemApp call; later calls return the cached value without reading
     * parameter "0" again.
     */
    private var isOemApp: Boolean? = null
    fun checkIsOemApp(): Boolean {
        if (isOemApp == null) {
            isOemApp = getParamBoolean(RequestParam_Auth_IsOemApp)
        }
        return isOemApp!!
    }


    private val TAG: String = RequestBuild::class.java.name

    private fun initNativeOnce() {
        synchronized(RequestBuild::class.java) {
            if (!mIsNativeInitialized) {
                mIsNativeInitialized = true
            }
        }
    }

    /**
     * Directory holding librequestBuilder.so, which must be set before the first native call; left
     * null, the string template makes the load path "null/librequestBuilder.so".
     */
    private var mLibPath: String? = null
    fun setLoadPath(libPath: String) {
        mLibPath = libPath
    }

    @Volatile
    private var mIsLibLoaded = false

    @Volatile
    private var mIsNativeInitialized = false

    private val sLocalLibLoader = object : RequestBuildLibLoader {
        override fun loadLibrary(libName: String?) {
            if (libName != null)
                System.loadLibrary(libName)
        }
    }

    // Centralized JNI load guard

    /**
     * Loads the native library from the configured load path.
     * Safe to call multiple times.
     */
    fun loadLibrariesOnce(libLoader: RequestBuildLibLoader?) {
        // The lock lets concurrent first calls load the library once; the flag is set only after
        // System.load returns, so if it throws UnsatisfiedLinkError the flag stays false and the
        // next call tries again.
        synchronized(RequestBuild::class.java) {
            if (!mIsLibLoaded) {
                System.load("$mLibPath/librequestBuilder.so")
                mIsLibLoaded = true
            }
        }
    }


    /**
     * Calls native code with no load check, as requestBindApp does, so the library must already
     * have been loaded through loadLibrariesOnce or another wrapper.
     */
    fun requestAuthApp(pkg: String): Int {
        return _getInfo(pkg)
    }

    fun requestBindApp(pkg: String, cmd: String): Int {
        return _setInfo(pkg, cmd)
    }

    // ────────────────────────────────────────────────────────────
    // Native methods
    // ────────────────────────────────────────────────────────────
    external fun _getRequest(
        cmd: Int,
        params: LinkedHashMap<String, String?>,
        result: RequestParams
    ): Int

    external fun _getRequestCmd(): Array<String>

    external fun _getParamsCmd(): Array<String>

    /**
     * Shared native entry for reads and writes; flag is one of the RequestParam_get, set or
     * app_get values, and params is read and filled in place.
     */
    external fun _getsetParams(flag: Int, params: LinkedHashMap<String, String?>): Int

    external fun _getInfo(sign: String): Int
    external fun _setInfo(sign: String, abc: String): Int

    /**
     * Handed to _epgSourceOpen; its arguments carry an index, a state, and progress as offset out
     * of total, and it returns an Int to the native side.
     */
    @Keep
    interface OnEpgCallbackListener {
        fun onEpgCallback(index: Int, state: Int, offset: Int, total: Int): Int
    }

    /**
     * Like requestAuthApp, the EPG natives are called directly, without a load check.
     */
    external fun _epgInit(config: String):Int

    /**
     * 释放解析资源
     */
    external fun _epgDeinit():Int

    /**
     * The sourceId given here is the same id that the other _epgSource, _epgParse and
     * _epgChannelGet calls take.
     */
    external fun _epgSourceOpen(sourceId: Int, url: String, cb: OnEpgCallbackListener):Int

    external fun _epgSourceClose(sourceId:Int):Int

    external fun _epgSourceSet(sourceId:Int, obj: EpgSourceEntity):Int

    /**
     * Returns null when the native side has no entity for the id.
     */
    external fun _epgSourceGet(sourceId:Int):EpgSourceEntity?

    external fun _epgParseStart(sourceId:Int, savePath:String):Int

    external fun _epgParseStop(sourceId:Int):Int

    /**
     * Channels are requested from an offset; limit is passed as nullable text, and the result
     * array may be null.
     */
    external fun _epgChannelGet(sourceId:Int, offset:Int, limit:String?):Array<EpgChannelEntity>?

    external fun _epgProgramsGet(chId:Int, dateString:String):Array<EpgProgrammeEntity>?
}
