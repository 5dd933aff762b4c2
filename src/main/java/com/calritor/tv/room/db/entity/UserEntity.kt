/*
 * Represents one row of the user_info table and resolves each setting either from the user's own
 * fields or from a linked ServerEntity or QR server entry. A value set on the user overrides the
 * linked one. realUserData merges the two into a copy, while recoveryUserData and the
 * resetUserParam methods clear the user's values back so the linked source shows through again.
 * The URL text can hold several URLs: urlIndex is the stored default position and currentIndex the
 * working one, and availableUrl, getNextAvailableUrl and updateUrlIndex move between them. Extra
 * settings are kept as JSON in extData: parseExtData fills group, allowLocalPvr and qrServerEntity
 * from it, and updateExtData writes them back.
 */
package com.calritor.tv.room.db.entity

import android.content.ContentValues
import android.util.Log

import androidx.annotation.Keep

import com.calritor.tv.room.data.model.QrServerData
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import app.glide.ProtocolUtils

import org.json.JSONObject

/**
 * A non-zero serverId links the user to serverEntity, and an id at or above QR_USER_ID marks a
 * QR-sourced user. equals, hashCode and toString are written by hand, so only the generated copy
 * and componentN functions come from the data class.
 */
@Keep
data class UserEntity(
    var id: Long = 0,

    var protocol: String? = null,

    var icon: String? = null,

    var iconSel: String? = null,

    var serverId: Int = 0,

    var serverName: String = "",

    var serverUrl: String = "",

    //列表模式，直播，回放，点播
    var mode: String = "live",

    var mac: String? = null,

    var ua: String? = null,

    var user: String? = null,

    var psw: String? = null,

    var epg: String? = null,

    var priority: Int = 0,

    var external: Boolean = false,

    var def: Boolean = false,

    //portal 返回的 token
    var token: String? = null,

    //portal 返回的token过期时间
    var expiredTime: String? = null,

    var sn: String? = null,

    var deviceId1: String? = null,

    var deviceId2: String? = null,

    var extData: String? = null,

    var deviceType: String? = null,

    var imageVer: String? = null,

    var browseMode: Int? = 0,

    var newFlag: Boolean = false,

    var updateFlag: Boolean = false,

    var deleteFlag: Boolean = false,

    var serverEntity: ServerEntity? = null,

    var qrServerEntity: QrServerData.QrServerEntity? = null,

    var urlIndex: Int? = 0,

    var currentIndex: Int = -1,

    var needSaveToken: Boolean = true,

    var reserveData: ReserveData? = null
){

    /**
     * The linked server's protocol is used only when serverId is non-zero, with serverEntity
     * checked before the QR entry. The user's own protocol replaces it whenever it is non-null,
     * even when it is an empty string. Example: serverId 3, server protocol "xtream" and protocol
     * null give "xtream"; setting protocol to "m3u" gives "m3u"; serverId 0 and protocol null give
     * Protocol_Stalker.
     */
    private fun getRealProtocol(): String {
        var protocolStr: String? = null

        if (serverId != 0) {
            protocolStr = serverEntity?.protocol ?: qrServerEntity?.protocol
        }
        if (protocol != null) {
            protocolStr = protocol
        }
        if (protocolStr == null) {
            protocolStr = Protocol_Stalker
        }
        return protocolStr
    }

    /**
     * serverUrl replaces the linked URL only when it is non-empty. Unlike the protocol there is no
     * default, so this returns null when serverId is 0 and serverUrl is empty, or when serverId is
     * non-zero but neither linked entry exists.
     */
    private fun getRealServerUrl(): String? {
        var serverUrlStr: String? = null
        if (serverId != 0) {
            serverUrlStr = serverEntity?.serverUrl ?: qrServerEntity?.url
        }
        if (serverUrl.isNotEmpty()) {
            serverUrlStr = serverUrl
        }
        return serverUrlStr
    }

    /**
     * The user's mac wins even when empty. An empty or missing result falls back to
     * ProtocolUtils.defaultMac.
     */
    private fun getRealMac(): String {
        var macStr: String? = null
        if (serverId != 0) {
            macStr = serverEntity?.mac ?: qrServerEntity?.mac
        }
        if (mac != null) {
            macStr = mac
        }
        // Example: serverId 0 with mac null leaves macStr null and returns
        // ProtocolUtils.defaultMac, so equalsMainParams treats a missing mac and the default mac
        // as the same.
        if (!macStr.isNullOrEmpty()) {
            return macStr
        }
        return ProtocolUtils.defaultMac
    }

    /**
     * Only the QR entry can hide a user; with no QR entry the user is never hidden.
     */
    fun isHide(): Boolean {
        return qrServerEntity?.hide ?: false
    }

    companion object {
        const val TABLE_NAME = "user_info"

        const val USER_ID = "id"
        const val USER_PROTOCOL = "protocol"
        const val USER_ICON = "icon"
        const val USER_ICON_SEL = "icon_sel"
        const val USER_SERVER_ID = "server_id"
        const val USER_SERVER_NAME = "server_name"
        const val USER_SERVER_URL = "server_url"
        const val USER_MAC = "mac"
        const val USER_UA = "ua"
        const val USER_NAME = "name"
        const val USER_PASSWORD = "password"
        const val USER_EPG = "epg"
        const val USER_DEFAULT = "default"
        const val USER_TOKEN = "token"
        const val USER_EXPIRE_TIME = "expired_time"
        const val USER_DEVICE_SN = "device_sn"
        const val USER_DEVICE_ID1 = "device_id1"
        const val USER_DEVICE_ID2 = "device_id2"
        const val USER_EXT_DATA = "ext_data"
        const val USER_DEVICE_TYPE = "device_type"

        const val USER_INTERNAL = "internal"
        const val USER_LAUNCHER_SHOW = "launcher_show"
        const val USER_MODE = "mode"
        const val USER_PRIORITY = "priority"
        const val USER_URL_INDEX = "url_index"
        const val USER_EXTERNAL = "external"
        const val USER_BROWSE_MODE = "browse_mode"
        const val USER_IMAGE_VER = "image_ver"

        /**
         * realUserData and supportLcn treat ids at or above QR_USER_ID (1073741824) as QR-sourced.
         * QR_USER_ID_EXT is the next bit up, 2147483648.
         */
        const val QR_USER_ID: Long = 1L shl 30
        const val QR_USER_ID_EXT: Long = 1L shl 31

        /**
         * Protocol_Stalker is the fallback wherever the protocol resolves to null or empty.
         * getAvailableUrlByPos and supportLcn compare against it.
         */
        const val Protocol_Stalker: String = "stalker"
        const val Protocol_Xtream: String = "xtream"
        const val Protocol_M3u: String = "m3u"
        /**
         * getImageVersion returns one of these, chosen by deviceType, when the linked server gives
         * no image version.
         */
        const val IMAGE_250: String = "ImageDescription: 0.2.18-r11-250; ImageDate: Wed Mar 18 17:54:59 EET 2015; PORTAL version: 4.9.22; API Version: JS API version: 331; STB API version: 141; Player Engine version: 0x572"
        const val IMAGE_322: String = "ImageDescription: 2.20.07r2-324; ImageDate: Tue Jul 10 13:14:06 EEST 2018; PORTAL version: 5.4.1; API Version: JS API version: 343; STB API version:0; Player Engine version: 0x 0"
        const val IMAGE_424: String = "ImageDescription: 2.20.06-424; ImageDate: Thu Feb 3 15:52:34 EET 2022; PORTAL version: 5.3.0; API Version: JS API version: 349"
        /**
         * deviceTypeName falls back to DEVICE_TYPE_250, and getImageVersion maps each of these to
         * its IMAGE_ string.
         */
        const val DEVICE_TYPE_250: String = "MAG250"
        const val DEVICE_TYPE_322: String = "MAG322"
        const val DEVICE_TYPE_424: String = "MAG424"

        /**
         * Copies each known key only when its value has the expected boxed type. A mismatch, such
         * as an id stored as an Integer instead of a Long, is skipped silently and the default
         * stays. USER_INTERNAL and USER_LAUNCHER_SHOW have no branch, so those columns are
         * ignored. newFlag, currentIndex and the linked entities are never set here.
         */
        fun fromValues(values: ContentValues): UserEntity {
            return UserEntity().also { info ->
                for (pair in values.valueSet()) {
                    when (pair.key) {
                        USER_ID -> {
                            (pair.value as? Long)?.let { info.id = it }
                        }

                        USER_PROTOCOL -> {
                            (pair.value as? String)?.let { info.protocol = it }
                        }

                        USER_ICON -> {
                            (pair.value as? String)?.let { info.icon = it }
                        }

                        USER_ICON_SEL -> {
                            (pair.value as? String)?.let { info.iconSel = it }
                        }

                        USER_SERVER_ID -> {
                            (pair.value as? Int)?.let { info.serverId = it }
                        }

                        USER_SERVER_NAME -> {
                            (pair.value as? String)?.let { info.serverName = it }
                        }

                        USER_SERVER_URL -> {
                            (pair.value as? String)?.let { info.serverUrl = it }
                        }

                        USER_MODE -> {
                            (pair.value as? String)?.let { info.mode = it }
                        }

                        USER_MAC -> {
                            (pair.value as? String)?.let { info.mac = it }
                        }

                        USER_UA -> {
                            (pair.value as? String)?.let { info.ua = it }
                        }

                        USER_NAME -> {
                            (pair.value as? String)?.let { info.user = it }
                        }

                        USER_PASSWORD -> {
                            (pair.value as? String)?.let { info.psw = it }
                        }

                        USER_EPG -> {
                            (pair.value as? String)?.let { info.epg = it }
                        }

                        USER_EXTERNAL -> {
                            (pair.value as? Boolean)?.let { info.external = it }
                        }

                        USER_PRIORITY -> {
                            (pair.value as? Int)?.let { info.priority = it }
                        }

                        USER_DEFAULT -> {
                            (pair.value as? Boolean)?.let { info.def = it }
                        }

                        USER_TOKEN -> {
                            (pair.value as? String)?.let { info.token = it }
                        }

                        USER_EXPIRE_TIME -> {
                            (pair.value as? String)?.let { info.expiredTime = it }
                        }

                        USER_DEVICE_SN -> {
                            (pair.value as? String)?.let { info.sn = it }
                        }

                        USER_DEVICE_ID1 -> {
                            (pair.value as? String)?.let { info.deviceId1 = it }
                        }

                        USER_DEVICE_ID2 -> {
                            (pair.value as? String)?.let { info.deviceId2 = it }
                        }

                        USER_EXT_DATA -> {
                            (pair.value as? String)?.let { info.extData = it }
                        }

                        USER_DEVICE_TYPE -> {
                            (pair.value as? String)?.let { info.deviceType = it }
                        }

                        USER_IMAGE_VER -> {
                            (pair.value as? String)?.let { info.imageVer = it }
                        }

                        USER_BROWSE_MODE -> {
                            (pair.value as? Int)?.let { info.browseMode = it }
                        }

                        USER_URL_INDEX -> {
                            (pair.value as? Int)?.let { info.urlIndex = it }
                        }

                    }
                }
            }
        }
    }

    /**
     * Pairs a user id with add, update and delete booleans.
     */
    data class ModifyState(
        val id: Long,
        val add: Boolean,
        val update: Boolean,
        val delete: Boolean
    )

    /**
     * True only when allowLocalPvr is 1: from the ext data (parseExtData finds allow_local_pvr), or
     * else from the operator's reserved0 (reserveData). With neither it is false.
     */
    fun checkPvrSupport(): Boolean {
        /**
         * allowLocalPvr wins whenever it is non-null. A parsed value of 0 therefore gives false
         * without consulting reserveData, and reserveData is read only while allowLocalPvr is
         * still null.
         */
        return (allowLocalPvr ?: reserveData?.allowLocalPvr)?.let { pvr ->
            1 == pvr
        } ?: false
    }

    /**
     * Lists every constructor property. group and allowLocalPvr are declared in the class body and
     * do not appear.
     */
    override fun toString(): String {
        return "UserEntity(id=$id, protocol=$protocol, icon=$icon, iconSel=$iconSel, serverId=$serverId, serverName=$serverName, serverUrl=$serverUrl, mode=$mode, mac=$mac, ua=$ua, user=$user, psw=$psw, epg=$epg, priority=$priority, external=$external, def=$def, token=$token, expiredTime=$expiredTime, sn=$sn, deviceId1=$deviceId1, deviceId2=$deviceId2, extData=$extData, deviceType=$deviceType, imageVer=$imageVer, browseMode=$browseMode, newFlag=$newFlag, updateFlag=$updateFlag, deleteFlag=$deleteFlag, serverEntity=$serverEntity, qrServerEntity=$qrServerEntity, urlIndex=$urlIndex, currentIndex=$currentIndex, needSaveToken=$needSaveToken, reserveData=$reserveData)"
    }

    /**
     * 从另一个 UserEntity 拷贝
     */
    fun copyFrom(from: UserEntity) {
        // newFlag, deleteFlag, currentIndex, reserveData, group and allowLocalPvr are not copied
        // and keep this object's values. Because of this, the recovery-all branches of the
        // resetUserParam methods leave this object's newFlag and deleteFlag as they were.
        id = from.id
        protocol = from.protocol
        icon = from.icon
        iconSel = from.iconSel
        serverId = from.serverId
        serverName = from.serverName
        serverUrl = from.serverUrl
        mode = from.mode
        mac = from.mac
        ua = from.ua
        user = from.user
        psw = from.psw
        epg = from.epg
        priority = from.priority
        external = from.external
        def = from.def
        token = from.token
        expiredTime = from.expiredTime
        sn = from.sn
        deviceId1 = from.deviceId1
        deviceId2 = from.deviceId2
        extData = from.extData
        updateFlag = from.updateFlag
        serverEntity = from.serverEntity
        qrServerEntity = from.qrServerEntity
        deviceType = from.deviceType
        imageVer = from.imageVer
        browseMode = from.browseMode
        urlIndex = from.urlIndex
        needSaveToken = from.needSaveToken
    }

    /**
     * Strips one trailing slash, then does a plain substring search in the raw URL text, which may
     * hold several URLs. An empty url always matches, because indexOf("") is 0.
     */
    fun checkUrlExist(url: String): Boolean {
        val baseUrl1 = if (url.endsWith("/")) {
            url.removeSuffix("/")
        } else {
            url
        }

        // With a non-zero serverId only the linked server's URL text is searched, and the user's
        // own serverUrl is ignored.
        val url2 = if (serverId != 0) {
            serverEntity?.serverUrl ?: (qrServerEntity?.url ?: "")
        } else {
            serverUrl
        }
        return url2.indexOf(baseUrl1) >= 0
    }

    /**
     * Uses the same source choice as checkUrlExist, which differs from getRealServerUrl: with a
     * non-zero serverId the linked URL is used even when serverUrl is set. Pieces are split on CR,
     * LF and space, and a piece is kept only if its trimmed form starts with "http", ignoring
     * case.
     */
    private fun getAvailableUrls(): List<String> {
        val urls = if (serverId != 0) {
            serverEntity?.serverUrl ?: (qrServerEntity?.url ?: "")
        } else {
            serverUrl
        }
        return urls.split(*("\r\n ".toCharArray())).mapNotNull { url->
            url.takeIf { it.trim().startsWith("http", true) }
        }
    }

    fun getAvailableUrlTotal(): Int {
        return getAvailableUrls().size
    }

    /**
     * This getter writes to the object. A null or out-of-range urlIndex becomes 0, and a
     * currentIndex outside the list becomes urlIndex. Example: with 3 URLs, urlIndex 5 and
     * currentIndex -1 give urlIndex 0, currentIndex 0 and URL 0. With no URLs both indexes become
     * 0 and the result is "".
     */
    val availableUrl: String get() {
        val urlTotal = getAvailableUrlTotal()
        if (urlIndex != null) {
            if (urlIndex?.let { it < 0 || it >= urlTotal } == true) {
                urlIndex = 0
            }
        } else {
            urlIndex = 0
        }
        if (currentIndex < 0 || currentIndex >= urlTotal) {
            currentIndex = urlIndex!!
        }
        val url = getAvailableUrlByPos(currentIndex) ?: ""

        return url
    }

    /**
     * Advances currentIndex cyclically and returns null when there are fewer than two URLs, or
     * when the step lands back on urlIndex, meaning every URL has been tried once.
     */
    fun getNextAvailableUrl(): String? {
        var url: String? = null
        val urlTotal = getAvailableUrlTotal()
        if (urlTotal <= 1) {
            return url
        }
        if (urlIndex != null) {
            if (urlIndex?.let { it < 0 || it >= urlTotal } == true) {
                urlIndex = 0
            }
        } else {
            urlIndex = 0
        }

        if (currentIndex < 0 || currentIndex >= urlTotal) {
            currentIndex = urlIndex!!
        }

        // Example: 3 URLs, urlIndex 1, currentIndex 1. The first call moves to 2 and returns URL
        // 2. The next wraps to 0 and returns URL 0. The next lands on 1 and returns null, and a
        // further call starts the cycle again at 2.
        if (++currentIndex >= urlTotal) {
            currentIndex = 0
        }

        if (currentIndex != urlIndex) {
            url = getAvailableUrlByPos(currentIndex)
        }

        return url
    }

    /**
     * Returns null for an empty list or an out-of-range pos. Otherwise it trims the URL and may
     * append a slash, or reject the URL, depending on protocol.
     */
    fun getAvailableUrlByPos(pos: Int): String? {
        val urls = getAvailableUrls()
        if (urls.isEmpty()) {
            return null
        }
        if (pos < 0 || pos >= urls.size) {
            return null
        }
        var url = urls[pos].trim()
        // This compares the raw protocol field, so a null protocol takes the non-stalker branch
        // here even though getRealProtocol would resolve it to stalker.
        if (Protocol_Stalker == protocol) {
            val index = url.lastIndexOf("/")
            if (index <= 9) {
                url += "/"
            }
        } else if (!url.endsWith("/")) {
            // a url with fewer than two slashes is rejected, with exactly two it gets a trailing slash
            var cur = 0
            var index = 0
            while (cur < 3) {
                index = url.indexOf('/', index + 1)
                if (index < 0) {
                    break
                }
                cur ++
            }
            if (index < 0) {
                if (cur == 2) {
                    url += "/"
                } else {
                    return null
                }
            }
        }

        return url
    }

    /**
     * A null or empty deviceType reads as DEVICE_TYPE_250.
     */
    val deviceTypeName: String get() {
        return if (deviceType.isNullOrEmpty()) DEVICE_TYPE_250 else deviceType!!
    }

    /**
     * The user's own imageVer field is not consulted. Only a non-empty serverEntity.imageVer, or
     * the constant for deviceType, is returned, and any unknown type maps to IMAGE_250.
     */
    fun getImageVersion(): String {
        var ver: String? = null
        ver = serverEntity?.imageVer
        if (!ver.isNullOrEmpty()) {
            return ver
        }
        return when (deviceType) {
            DEVICE_TYPE_424 -> {
                IMAGE_424
            }
            DEVICE_TYPE_322 -> {
                IMAGE_322
            }
            else -> {
                IMAGE_250
            }
        }
    }

    /**
     * Has three cases. A linked serverEntity gives a merged copy, and a QR-sourced id with a QR
     * entry gives a merged copy. Any other user has its device fields cleared in place and is
     * returned itself.
     */
    val realUserData: UserEntity get() {
        if (serverId != 0 && serverEntity != null) {
            // copy() is the data class copy, so only constructor properties carry over. group and
            // allowLocalPvr start as null on the result, which is why checkPvrSupport on it falls
            // back to the reserveData parsed below.
            return this.copy().apply {
                val realServer = serverEntity ?: return this
                id = this@UserEntity.id
                if (protocol.isNullOrEmpty()) {
                    protocol = realServer.protocol?.takeIf { pro ->
                        pro.isNotEmpty()
                    } ?: Protocol_Stalker
                }
                if (serverName.isEmpty()) {
                    serverName = realServer.serverName
                }
                if (serverUrl.isEmpty()) {
                    serverUrl = realServer.serverUrl
                }
                if (ua.isNullOrEmpty()) {
                    ua = realServer.ua
                }
                if (mac.isNullOrEmpty()) {
                    mac = realServer.mac
                }
                if (icon.isNullOrEmpty()) {
                    icon = realServer.icon
                }
                if (iconSel.isNullOrEmpty()) {
                    iconSel = realServer.iconSel
                }
                if (epg.isNullOrEmpty()) {
                    epg = realServer.xmlEpg
                }
                if (user.isNullOrEmpty()) {
                    user = realServer.userName?.takeIf { it.isNotEmpty() }
                }
                if (psw.isNullOrEmpty()) {
                    psw = realServer.password?.takeIf { it.isNotEmpty() }
                }
                // Unlike the fields above, sn, the two device ids and imageVer always take the
                // server's values, even when the user set its own.
                sn = realServer.sn
                deviceId1 = realServer.deviceId1
                deviceId2 = realServer.deviceId2
                if (deviceType.isNullOrEmpty()) {
                    deviceType = realServer.deviceType
                }
                imageVer = realServer.imageVer
                // Parses the server's reserved0 JSON into ReserveData. A parse failure sets
                // reserveData to null, and an empty or null reserved0 leaves the copied value
                // untouched.
                realServer.reserved0?.takeIf { !it.isNullOrEmpty() }?.let { reserved0 ->
                    reserveData = try {
                        Gson().fromJson(reserved0, ReserveData::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
            }

        } else if (qrServerEntity != null && id.shr(30) >= 1) {
            // Example of the id test: 1073741824 shr 30 is 1. The QR protocol always replaces the
            // user's own, and serverId is taken from the entry even if the user had another.
            return this.copy().apply {
                val realServer = qrServerEntity ?: return this
                id = this@UserEntity.id
                protocol = realServer.protocol?.takeIf { protocol ->
                    protocol.isNotEmpty()
                } ?: Protocol_Stalker
                serverId = realServer.serverId.toInt()
                if (serverUrl.isEmpty()) {
                    serverUrl = realServer.url
                }
                if (serverName.isEmpty()) {
                    serverName = realServer.name
                }
                if (mac.isNullOrEmpty()) {
                    mac = realServer.mac
                }
                if (user.isNullOrEmpty()) {
                    user = realServer.username?.takeIf { it.isNotEmpty() }
                }
                if (psw.isNullOrEmpty()) {
                    psw = realServer.password?.takeIf { it.isNotEmpty() }
                }
            }

        } else {
            // These fields are cleared on this object itself, not on a copy, before it is
            // returned.
            imageVer = null
            deviceId1 = null
            deviceId2 = null
            sn = null
        }

        return this
    }

    /**
     * True only when the resolved protocol is stalker, and a null or empty result also counts as
     * stalker. Ids from 1 shl 30 up read the QR data, while other non-zero ids read serverEntity.
     */
    fun supportLcn(): Boolean {
        // Unlike getRealProtocol, this branches on id rather than serverId, and an empty own
        // protocol falls through to the linked one.
        var protocolStr = protocol
        if (protocolStr.isNullOrEmpty()) {
            protocolStr = if (id >= 1L shl 30)
                    qrServerEntity?.protocol
                else if (id != 0L)
                    serverEntity?.protocol
                else
                    null
        }

        return (if (protocolStr.isNullOrEmpty()) Protocol_Stalker else protocolStr) == Protocol_Stalker
    }

    /**
     * Compares only serverId and the resolved protocol, URL and mac, so users that differ in
     * credentials, icons or tokens still match. A missing mac and ProtocolUtils.defaultMac resolve
     * alike.
     */
    fun equalsMainParams(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is UserEntity) {
            return false
        }

        var url0 = getRealServerUrl()
        var mac0 = getRealMac()
        var pro0 = getRealProtocol()
        var url1 = other.getRealServerUrl()
        var mac1 = other.getRealMac()
        var pro1 = other.getRealProtocol()

        return (serverId == other.serverId)
                && (pro0== pro1)
                && (url0 == url1)
                && (mac0 == mac1)
    }

    /**
     * Protocol and URL are compared in resolved form, while mac and every other field are compared
     * raw. id, the newFlag, updateFlag and deleteFlag booleans, qrServerEntity, currentIndex,
     * needSaveToken, reserveData, group and allowLocalPvr are left out, so rows with different ids
     * can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is UserEntity) {
            return false
        }

        var pro0 = getRealProtocol()
        var url0 = getRealServerUrl()
        var pro1 = other.getRealProtocol()
        var url1 = other.getRealServerUrl()

        // serverName is checked only when this object's own serverName is non-empty. When it is
        // empty, any name on the other object passes.
        return pro0 == pro1
                && (icon == other.icon)
                && (iconSel == other.iconSel)
                && (serverId == other.serverId)
                && (if (serverName.isEmpty()) true else serverName == other.serverName)
                && (url0 == url1)
                && (mode == other.mode)
                && (mac == other.mac)
                && (ua == other.ua)
                && (user == other.user)
                && (psw == other.psw)
                && (epg == other.epg)
                && (priority == other.priority)
                && (external == other.external)
                && (def == other.def)
                && (token == other.token)
                && (expiredTime == other.expiredTime)
                && (sn == other.sn)
                && (deviceId1 == other.deviceId1)
                && (deviceId2 == other.deviceId2)
                && (extData == other.extData)
                && (serverEntity == other.serverEntity)
                && (deviceType == other.deviceType)
                && (imageVer == other.imageVer)
                && (browseMode == other.browseMode)
                && (urlIndex == other.urlIndex)
    }

    /**
     * Uses the same fields as equals except serverName, which equals can skip. Equal users
     * therefore get equal hashes whatever their names.
     */
    override fun hashCode(): Int {
        var result = getRealProtocol().hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (iconSel?.hashCode() ?: 0)
        result = 31 * result + serverId
        result = 31 * result + (getRealServerUrl()?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + (mac?.hashCode() ?: 0)
        result = 31 * result + (ua?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (psw?.hashCode() ?: 0)
        result = 31 * result + (epg?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + (if (external) 1 else 0)
        result = 31 * result + (if (def) 1 else 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (expiredTime?.hashCode() ?: 0)
        result = 31 * result + (sn?.hashCode() ?: 0)
        result = 31 * result + (deviceId1?.hashCode() ?: 0)
        result = 31 * result + (deviceId2?.hashCode() ?: 0)
        result = 31 * result + (extData?.hashCode() ?: 0)
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (imageVer?.hashCode() ?: 0)
        result = 31 * result + (browseMode?.hashCode() ?: 0)
        result = 31 * result + (serverEntity?.hashCode() ?: 0)
        result = 31 * result + (urlIndex?.hashCode() ?: 0)
        return result
    }

    /**
     * A null extData returns at once. Malformed JSON makes the JSONObject constructor throw. Keys
     * other than the three below are ignored.
     */
    fun parseExtData() {
        val json = this.extData?.let { ext -> JSONObject(ext) } ?: return
        for (key in json.keys()) {
            when (key) {
                "group" -> {
                    // Names shorter than four characters are left-padded with zeros, so "7"
                    // becomes "0007" and "12" becomes "0012". An empty value leaves group
                    // unchanged.
                    json.getString(key).takeIf { it.isNotEmpty() }?.let { name ->
                        group = when(name.length) {
                            1 -> "000${name}"
                            2 -> "00${name}"
                            3 -> "0${name}"
                            else -> name
                        }
                    }
                }

                "allow_local_pvr" -> {
                    // getInt throws a JSONException when the value cannot be read as a number.
                    allowLocalPvr = json.getInt(key)
                }

                "qr_entity" -> {
                    // The entry is stored as a JSON string nested inside extData, which matches
                    // how updateExtData writes it.
                    qrServerEntity = Gson().fromJson(json.getString(key), QrServerData.QrServerEntity::class.java)
                }
            }
        }
    }

    /**
     * Rebuilds extData from scratch, so keys that parseExtData ignores are dropped. An object with
     * nothing to write gets a null extData rather than "{}".
     */
    fun updateExtData() {
        val json = JSONObject()
        allowLocalPvr?.let {
            json.put("allow_local_pvr", it)
        }
        qrServerEntity?.let {
            json.put("qr_entity", Gson().toJson(qrServerEntity))
        }
        // group is copied from the linked server and stored unpadded; parseExtData pads it on the
        // next read.
        serverEntity?.let {
            json.put("group", "${it.group}")
            group = it.group
        }
        extData = if (json.length() == 0) null else json.toString()
    }

    /**
     * Makes the working position the stored default. A currentIndex of -1 first becomes 0. If the
     * index is outside the list, as it is whenever there are no URLs, urlIndex is left unchanged.
     */
    fun updateUrlIndex() {
        val urls = getAvailableUrls()
        if (currentIndex == -1) {
            currentIndex = 0
        }
        val urlTotal = urls.size
        if (currentIndex in 0 until urlTotal) {
            urlIndex = currentIndex
        }
    }

    /**
     * Undoes what realUserData merges in. The first pass turns empty strings, and a mac equal to
     * ProtocolUtils.defaultMac, into null. The second pass then clears each field that equals the
     * linked value, so only true overrides remain.
     */
    fun recoveryUserData() {
        if (protocol == "") {
            protocol = null
        }
        if (icon == "") {
            icon = null
        }
        if (iconSel == "") {
            iconSel = null
        }
        if (mac == "" || mac == ProtocolUtils.defaultMac) {
            mac = null
        }
        if (ua == "") {
            ua = null
        }
        if (sn == "") {
            sn = null
        }
        if (deviceId1 == "") {
            deviceId1 = null
        }
        if (deviceId2 == "") {
            deviceId2 = null
        }
        if (epg == "") {
            epg = null
        }
        if (user == "") {
            user = null
        }
        if (psw == "") {
            psw = null
        }
        if (deviceType == "") {
            deviceType = null
        }
        if (imageVer == "") {
            imageVer = null
        }

        // serverName and serverUrl are non-null, so they are reset to "" instead of null;
        // getRealServerUrl and realUserData treat "" as unset.
        if (serverId != 0) {
            val realServer: ServerEntity? = serverEntity
            if (realServer != null) {
                if (protocol == realServer.protocol) {
                    protocol = null
                }
                if (icon == realServer.icon) {
                    icon = null
                }
                if (iconSel == realServer.iconSel) {
                    iconSel = null
                }
                if (serverName == realServer.serverName) {
                    serverName = ""
                }
                if (serverUrl == realServer.serverUrl) {
                    serverUrl = ""
                }
                if (mac == realServer.mac) {
                    mac = null
                }
                if (ua == realServer.ua) {
                    ua = null
                }
                if (sn == realServer.sn) {
                    sn = null
                }
                if (deviceId1 == realServer.deviceId1) {
                    deviceId1 = null
                }
                if (deviceId2 == realServer.deviceId2) {
                    deviceId2 = null
                }
                if (epg == realServer.xmlEpg) {
                    epg = null
                }
                if (user == realServer.userName) {
                    user = null
                }
                if (psw == realServer.password) {
                    psw = null
                }
                if (deviceType == realServer.deviceType) {
                    deviceType = null
                }
                if (imageVer == realServer.imageVer) {
                    imageVer = null
                }
            } else {
                // The QR entry is used only when serverId is non-zero and serverEntity is null.
                qrServerEntity?.let { realServer ->
                    if (protocol == realServer.protocol) {
                        protocol = null
                    }
                    if (serverName == realServer.name) {
                        serverName = ""
                    }
                    if (serverUrl == realServer.url) {
                        serverUrl = ""
                    }
                    if (mac == ProtocolUtils.defaultMac) {
                        mac = null
                    }
                    if (user == realServer.username) {
                        user = null
                    }
                    if (psw == realServer.password) {
                        psw = null
                    }
                }
            }
        }
    }

    /**
     * Nothing happens, and nothing is logged, when there is no QR entry. Codes 1 to 4 select how
     * much is cleared so the QR values show through; any other code is only logged.
     */
    fun resetUserParamByQrServerEntity(recoveryParams: Int) {
        qrServerEntity?.let { realData ->
            when (recoveryParams) {
                1 -> { // recovery all
                    // The blank entity resets everything that copyFrom copies, including mode back
                    // to "live" and token to null. id, serverId, priority and updateFlag are
                    // carried over, and the QR entry stays set.
                    UserEntity().let { realUser ->
                        realUser.id = id
                        realUser.qrServerEntity = realData
                        realUser.serverId = serverId
                        realUser.newFlag = newFlag
                        realUser.priority = priority
                        realUser.updateFlag = updateFlag
                        realUser.deleteFlag = deleteFlag
                        copyFrom(realUser)
                    }
                }
                // serverUrl is always cleared, while user and psw are cleared only when the QR
                // entry supplies non-empty ones.
                4 -> { // only recovery url
                    this.serverUrl = ""
                    if (!realData.username.isNullOrEmpty()) {
                        this.user = null
                    }
                    if (!realData.password.isNullOrEmpty()) {
                        this.psw = null
                    }
                }

                // Each field is cleared only when the QR entry has a non-empty value to fall back
                // to.
                3 -> { // only recovery other data
                    if (!realData.protocol.isNullOrEmpty()) {
                        this.protocol = null
                    }
                    if (realData.name.isNotEmpty()) {
                        this.serverName = ""
                    }
                    if (realData.url.isNotEmpty()) {
                        this.serverUrl = ""
                    }
                    if (!realData.username.isNullOrEmpty()) {
                        this.user = null
                    }
                    if (!realData.password.isNullOrEmpty()) {
                        this.psw = null
                    }
                    if (!realData.mac.isNullOrEmpty()) {
                        this.mac = null
                    }
                }
                // protocol, serverName, serverUrl and mac are cleared unconditionally, while user
                // and psw are cleared only when the QR entry has them.
                2 -> { // only recovery mac[protocol|serverUrl|u|p]
                    this.protocol = null
                    this.serverName = ""
                    this.serverUrl = ""
                    if (!realData.username.isNullOrEmpty()) {
                        this.user = null
                    }
                    if (!realData.password.isNullOrEmpty()) {
                        this.psw = null
                    }
                    this.mac = null
                }
                else -> Log.i("UserEntity", "resetUserParam invaild recoveryParams $recoveryParams")
            }
        }
    }

    /**
     * Mirrors resetUserParamByQrServerEntity against serverEntity and covers more fields. It does
     * nothing when serverEntity is null.
     */
    fun resetUserParamByServerEntity(recoveryParams: Int) {
        serverEntity?.let { realData ->
            when (recoveryParams) {
                // Same blank-entity reset as the QR variant, keeping serverEntity, serverId,
                // priority and updateFlag.
                1 -> {  // recovery all
                    UserEntity().let { realUser ->
                        realUser.id = id
                        realUser.serverEntity = realData
                        realUser.serverId = serverId
                        realUser.priority = priority
                        realUser.newFlag = newFlag
                        realUser.priority = priority
                        realUser.updateFlag = updateFlag
                        realUser.deleteFlag = deleteFlag
                        copyFrom(realUser)
                    }
                }
                // Besides the URL and the credentials the QR entry supplies, this also clears
                // deviceType when the server defines one.
                4 -> { // only recovery url by [serverUrl|u|p|h]
                    this.serverUrl = ""
                    if (!realData.userName.isNullOrEmpty()) {
                        this.user = null
                    }
                    if (!realData.password.isNullOrEmpty()) {
                        this.psw = null
                    }
                    if (!realData.deviceType.isNullOrEmpty()) {
                        this.deviceType = null
                    }
                }
                // Each field is cleared only when the server has a non-empty value for it, so
                // values the server lacks are kept.
                3 -> { // only recovery other data
                    if (!realData.protocol.isNullOrEmpty()) {
                        this.protocol = null
                    }
                    if (realData.serverName.isNotEmpty()) {
                        this.serverName = ""
                    }
                    if (realData.serverUrl.isNotEmpty()) {
                        this.serverUrl = ""
                    }
                    if (!realData.icon.isNullOrEmpty()) {
                        this.icon = null
                    }
                    if (!realData.iconSel.isNullOrEmpty()) {
                        this.iconSel = null
                    }
                    if (!realData.ua.isNullOrEmpty()) {
                        this.ua = null
                    }
                    if (!realData.deviceId1.isNullOrEmpty()) {
                        this.deviceId1 = null
                    }
                    if (!realData.deviceId2.isNullOrEmpty()) {
                        this.deviceId2 = null
                    }
                    if (!realData.sn.isNullOrEmpty()) {
                        this.sn = null
                    }
                    if (!realData.mac.isNullOrEmpty()) {
                        this.mac = null
                    }
                    if (!realData.xmlEpg.isNullOrEmpty()) {
                        this.epg = null
                    }
                    if (!realData.userName.isNullOrEmpty()) {
                        this.user = null
                    }
                    if (!realData.password.isNullOrEmpty()) {
                        this.psw = null
                    }
                    if (!realData.deviceType.isNullOrEmpty()) {
                        this.deviceType = null
                    }
                    if (!realData.imageVer.isNullOrEmpty()) {
                        this.imageVer = null
                    }
                }
                // Clears every overridable field unconditionally, unlike the QR variant, which
                // keeps user and psw when the QR entry lacks them.
                2 -> { // only recovery mac[protocol|serverUrl|u|p]
                    this.protocol = null
                    this.serverName = ""
                    this.serverUrl = ""
                    this.icon = null
                    this.iconSel = null
                    this.ua = null
                    this.deviceId1 = null
                    this.deviceId2 = null
                    this.sn = null
                    this.mac = null
                    this.epg = null
                    this.user = null
                    this.psw = null
                    this.deviceType = null
                    this.imageVer = null
                }

                else -> Log.i("UserEntity", "resetUserParam invaild recoveryParams $recoveryParams")
            }
        }
    }

    /**
     * Gson fills this from the server's reserved0 JSON using the serialized names below.
     */
    @Keep
    class ReserveData {
        @SerializedName("allow_local_pvr")
        var allowLocalPvr: Int = 0
            /**
             * The setter is private, so the value comes only from Gson's reflective fill or the
             * default 0, and 0 makes checkPvrSupport false.
             */
            private set

        /**
         * Read from the smart_group_headers array, and empty when the key is absent.
         */
        @SerializedName("smart_group_headers")
        val smartGenreHeaders: ArrayList<String> = ArrayList()

        companion object
    }

    /**
     * Declared in the body, so it is left out of the data class copy, copyFrom, equals and
     * toString. parseExtData and updateExtData set it.
     */
    var group: String? = null
    /**
     * null until parseExtData finds allow_local_pvr. While it is null, checkPvrSupport falls back
     * to reserveData.
     */
    var allowLocalPvr: Int? = null
}
