/*
 * Holds app-wide protocol settings on a singleton and turns a saved user account into the request
 * parameters stored through RequestBuild for Stalker, Xtream or m3u portals. configureFromUser
 * asks needsReconfiguration whether the stored params still match the account. If they match, it
 * only re-syncs the id and credentials; if not, it writes a fresh parameter map. buildLogoUrl and
 * getServerBaseUrl later read those same params and pick screenshotBaseUrl or logBaseUrl from
 * contentType, so contentType must be set before they run. A reflective WebView provider
 * pre-creation and small portal-value converters sit alongside.
 */
package app.glide

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.Log
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.entity.UserEntity
import java.net.URL
import java.time.ZoneId

/**
 * 协议工具类
 *
 * 支持 Stalker、Xtream 和 m3u 协议的参数配置
 */
object ProtocolUtils {

    // ==================== 协议常量 ====================
    const val PROTOCOL_STALKER = "stalker"
    const val PROTOCOL_XTREAM = "xtream"
    const val PROTOCOL_M3U = "m3u"

    // ==================== 配置状态 ====================
    var defaultSortBy = "number"
    /**
     * The setter lowercases its input and keeps only vod, series or radio; anything else becomes
     * live, so "VOD" stores "vod" and "movies" stores "live".
     */
    var contentType = "live"  // live, vod, series, radio
        set(value) {
            field = when (value.lowercase()) {
                "vod", "series", "radio" -> value.lowercase()
                else -> "live"
            }
        }
    var enabled = false
    var defaultUserAgent = "Mozilla/5.0 (Nintendo WiiU) AppleWebKit/536.30 (KHTML, like Gecko) NX/3.0.4.2.12 NintendoBrowser/4.3.1.11264.US"
    var defaultMac = ""

    // 缓存的账号信息
    var cachedUserName: String? = null
    /**
     * Xtream and Stalker setup and the id re-sync path overwrite both cached values; m3u setup
     * leaves them untouched.
     */
    var cachedPassword: String? = null

    // ==================== 核心功能方法 ====================

    /**
     * 构建 Logo URL
     * 支持相对路径和绝对路径
     */
    @JvmStatic fun buildLogoUrl(logoPath: String): String {
        // A path that already has a scheme separator is treated as absolute and returned
        // unchanged.
        if (logoPath.contains("://")) {
            return logoPath
        }

        val baseUrl = RequestBuild.getParam("url") ?: ""
        val serverPortal = RequestBuild.getParam("serverPortal") ?: ""

        // VOD and series logos come from screenshotBaseUrl, everything else from logBaseUrl; a
        // missing param counts as empty and sends control to the origin fallback.
        val logBaseUrl = if (contentType == "vod" || contentType == "series") {
            RequestBuild.getParam("screenshotBaseUrl") ?: ""
        } else {
            RequestBuild.getParam("logBaseUrl") ?: ""
        }

        return when {
            logBaseUrl.isNotEmpty() -> serverPortal + logBaseUrl + logoPath

            else -> {
                val suffix = if (logoPath.startsWith("/")) logoPath else "/$logoPath"
                getOrigin(baseUrl) + suffix
            }
        }
    }

    /**
     * Maps the normalized content type to 0 for live, 1 for vod, 2 for series and 3 for radio.
     */
    fun getContentTypeCode(): Int {
        return when (contentType.lowercase()) {
            "vod" -> 1
            "series" -> 2
            "radio" -> 3
            else -> 0
        }
    }

    /**
     * 获取完整的服务器 Base URL
     */
    fun getServerBaseUrl(): String {
        val serverPortal = RequestBuild.getParam("serverPortal") ?: ""

        // Uses the same base selection as buildLogoUrl, so both methods resolve to the same server
        // prefix.
        val logBaseUrl = when (contentType) {
            "vod", "series" -> RequestBuild.getParam("screenshotBaseUrl") ?: ""
            else -> RequestBuild.getParam("logBaseUrl") ?: ""
        }

        return if (logBaseUrl.isNotEmpty()) {
            serverPortal + logBaseUrl
        } else {
            val baseUrl = RequestBuild.getParam("url") ?: ""
            getOrigin(baseUrl)
        }
    }

    /**
     * 获取URL的源部分(协议+域名+端口)
     */
    fun getOrigin(url: String): String {
        val uri = URL(url)
        return if (uri.port == -1 || uri.port == uri.defaultPort) {
            uri.protocol + "://" + uri.host
        } else {
            uri.protocol + "://" + uri.host + ":" + uri.port
        }
    }

    /**
     * 从用户实体配置协议参数
     * @param entity 用户实体
     * @param preserveConfig 是否强制重新配置
     * @return 是否需要重新加载
     */
    fun configureFromUser(entity: UserEntity, preserveConfig: Boolean): Boolean {
        val userData = entity.realUserData
        // A null or empty protocol falls back to Stalker, and an empty user agent falls back to
        // defaultUserAgent.
        val protocol = userData.protocol.takeUnless { it.isNullOrEmpty() } ?: PROTOCOL_STALKER
        val url = userData.availableUrl
        val userAgent = userData.ua.takeUnless { it.isNullOrEmpty() } ?: defaultUserAgent

        // 检查是否需要重新配置
        if (!preserveConfig && !needsReconfiguration(entity, protocol, url)) {
            // 同步 ID
            if (RequestBuild.getParamLong("id") != userData.id) {
                // Only the id differs from the stored params, so just identity and credentials are
                // rewritten; here the raw userData.protocol is stored, not the defaulted value.
                RequestBuild.setParam("id", userData.id)
                RequestBuild.setParam("protocol", userData.protocol)
                RequestBuild.setParam("userName", userData.user)
                RequestBuild.setParam("password", userData.psw)
                cachedUserName = userData.user
                cachedPassword = userData.psw
            }
            // This branch runs only when preserveConfig is false and the stored params match. A
            // true preserveConfig always falls through to a full rebuild, and false tells the
            // caller nothing needs reloading.
            return false
        }

        // 构建新配置
        val params = LinkedHashMap<String, String?>()
        // The map keeps insertion order, and keys filled in later are written with explicit null
        // values rather than left out.
        params["protocol"] = protocol
        params["id"] = userData.id.toString()
        params["debugLevel"] = "6"

        when (protocol) {
            PROTOCOL_XTREAM -> {
                params["url"] = url
                params["userName"] = userData.user
                params["password"] = userData.psw
                params["sortBy"] = defaultSortBy
                params["userAgent"] = userAgent
                params["expireDate"] = null
                // Each protocol's fresh configuration starts with isLoginFinish set to "false".
                params["isLoginFinish"] = "false"

                // 缓存
                cachedUserName = userData.user
                cachedPassword = userData.psw
            }

            // m3u keeps only the url and user agent, with no credentials.
            PROTOCOL_M3U -> {
                params["url"] = url
                params["userAgent"] = userAgent
                params["expireDate"] = null
                params["isLoginFinish"] = "false"
            }

            PROTOCOL_STALKER -> {
                // Stalker 协议
                params["url"] = url
                params["realUrl"] = null
                params["sortBy"] = defaultSortBy
                params["userAgent"] = userAgent
                params["expireDate"] = null
                params["userName"] = userData.user
                params["password"] = userData.psw
                params["isLoginFinish"] = "false"
                // An empty or null account MAC falls back to defaultMac.
                params["mac"] = userData.mac.takeUnless { it.isNullOrEmpty() } ?: defaultMac
                params["token"] = userData.token
                params["random"] = null
                params["logBaseUrl"] = null
                params["screenshotBaseUrl"] = null
                params["ajaxLoader"] = null
                params["deviceType"] = userData.deviceTypeName
                params["imageVer"] = userData.getImageVersion()

                // 时区中的空白替换为 %20
                val rawZoneId = ZoneId.systemDefault().toString()
                // Every whitespace character in the zone id becomes "%20", so the value can go
                // into a request unchanged.
                val zoneId = rawZoneId?.replace("\\s".toRegex(), "%20")
                params["zoneId"] = zoneId
                // Takes the language of the first system locale, for example "en".
                params["lang"] = Resources.getSystem().configuration.locales[0].language
                params["isNewToken"] = "false"

                // 设备ID处理
                val sn = userData.sn
                // A null or empty sn is stored as an empty string, and deviceId1 is handled the
                // same way.
                params["sn"] = if (!sn.isNullOrEmpty()) sn else ""

                val deviceId1 = userData.deviceId1
                params["deviceId1"] = if (!deviceId1.isNullOrEmpty()) deviceId1 else ""

                val deviceId2 = userData.deviceId2
                // isSupportDeviceId2 follows whether deviceId2 is present, so the two params never
                // disagree.
                if (!deviceId2.isNullOrEmpty()) {
                    params["deviceId2"] = userData.deviceId2
                    params["isSupportDeviceId2"] = "true"
                } else {
                    params["deviceId2"] = ""
                    params["isSupportDeviceId2"] = "false"
                }

                // 缓存
                cachedUserName = userData.user
                cachedPassword = userData.psw
            }

            else -> return false
        }

        // An unrecognized protocol has already returned false before this point, so params are
        // only replaced for the three known protocols.
        RequestBuild.setParams(params)
        return true
    }

    // ==================== Stalker 协议状态 ====================

    enum class StalkerStatus {
        STALKER_STATUS_IDLE,
        STALKER_STATUS_ACCOUNT_ERROR,
        STALKER_STATUS_LOGIN_FAIL,
        STALKER_STATUS_LOGIN_OK,
        STALKER_STATUS_UNKNOW
    }

    /**
     * 通过反射预先创建 WebViewFactory 的 Provider 实例
     */
    @SuppressLint("PrivateApi", "SoonBlockedPrivateApi")
    fun hookWebViewProvider() {
        // Any reflection failure, including a missing hidden field or method, is caught and
        // swallowed, so the call never throws.
        try {
            val factoryClass = Class.forName("android.webkit.WebViewFactory")
            val sProviderInstanceField = factoryClass.getDeclaredField("sProviderInstance")
            sProviderInstanceField.isAccessible = true

            // The field is static, so it is read with a null receiver; an existing provider means
            // there is nothing to create.
            var sProviderInstance = sProviderInstanceField[null]
            if (sProviderInstance != null) {
                Log.i("ProtocolUtils", "sProviderInstance isn't null")
                return
            }

            val getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass")
            getProviderClassMethod.isAccessible = true

            // getProviderClass is static, so the receiver passed to invoke is not used.
            val providerClass = getProviderClassMethod.invoke(factoryClass) as Class<*>

            val delegateClass = Class.forName("android.webkit.WebViewDelegate")
            val delegateConstructor = delegateClass.getDeclaredConstructor()
            delegateConstructor.isAccessible = true

            val chromiumMethodNameField = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD")
            chromiumMethodNameField.isAccessible = true
            // The factory method name comes from a static field and defaults to "create" when
            // unreadable; it is looked up as a public method taking a WebViewDelegate.
            val chromiumMethodName = chromiumMethodNameField[null] as? String
            val staticFactory = providerClass.getMethod(
                (chromiumMethodName ?: "create"), delegateClass
            )

            if (staticFactory != null) {
                // The static factory is called with a WebViewDelegate built through its non-public
                // no-argument constructor.
                sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance())
            }

            if (sProviderInstance != null) {
                sProviderInstanceField["sProviderInstance"] = sProviderInstance
                Log.i("ProtocolUtils", "Hook success!")
            } else {
                Log.i("ProtocolUtils", "Hook failed!")
            }
        } catch (e: Throwable) {
            // Ignore exceptions
        }
    }

    // ==================== 私有辅助方法 ====================

    private fun needsReconfiguration(entity: UserEntity, protocol: String, url: String?): Boolean {
        val userData = entity.realUserData

        // Missing stored values default to 0, "" and Stalker, so an empty parameter store differs
        // from any real account and forces a rebuild.
        val paramId = RequestBuild.getParamLong("id") ?: 0L
        val paramMac = RequestBuild.getParam("mac") ?: ""
        val paramUrl = RequestBuild.getParam("url") ?: ""
        val paramProtocol = RequestBuild.getParam("protocol") ?: PROTOCOL_STALKER

        val paramProtocolFinal = protocol
        // For Stalker, a changed device type name forces a rebuild even when every other field
        // matches.
        val protocolCheck = paramProtocolFinal == PROTOCOL_STALKER &&
                RequestBuild.getParam("deviceType") != userData.deviceTypeName

        val workingUrl = userData.availableUrl

        // A stored "null" string or empty value is treated as absent, so it compares equal to a
        // null account user or password.
        val paramUserNameVal = RequestBuild.getParam("userName").let {
            if (it == null || it == "null" || it.isEmpty()) null else it
        }

        val paramPasswordVal = RequestBuild.getParam("password").let {
            if (it == null || it == "null" || it.isEmpty()) null else it
        }
        // Any single mismatch returns true; for example, the same id with a different availableUrl
        // triggers a rebuild.
        return paramId != userData.id || paramMac != userData.mac ||
                paramUrl != workingUrl || paramProtocol != paramProtocolFinal ||
                paramUserNameVal != userData.user || paramPasswordVal != userData.psw ||
                protocolCheck
    }


    /** A portal flag (true/false, 1/0, "1"/"0") as 1 or 0. */
    fun flagToInt(flag: Any?): Int = when (flag) {
        is Boolean -> if (flag) 1 else 0
        is Number -> if (flag.toInt() != 0) 1 else 0
        is String -> if (flag == "1" || flag.equals("true", true)) 1 else 0
        else -> 0
    }

    /** A film's "series" field (a JSON list of numbers or strings) as strings; null when absent. */
    fun parseSeriesArray(series: Any?): List<String>? =
        (series as? List<*>)?.map { if (it is Number && it.toDouble() == it.toLong().toDouble()) it.toLong().toString() else it.toString() }

    /** The locale of a two- or three-letter language code. */
    fun localeOf(language: String): java.util.Locale = java.util.Locale(language)
}
