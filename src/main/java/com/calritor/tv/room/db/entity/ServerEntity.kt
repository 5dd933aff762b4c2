/*
 * Maps one server account row of the server_info table between SQLite cursors, ContentValues, Gson
 * JSON and a Kotlin object. The row holds the account's address, device identity, login and EPG
 * settings. The companion's column-name constants are shared by fromContentValues, fromCursor and
 * toContentValues, so a field added to one must be handled in all three to survive a round trip.
 * The preseted and initialized flags are written as the strings "true"/"false" and parsed back
 * from strings, while external travels as a Boolean. Equality rests only on serverId and
 * timestamp, and copyFrom overwrites an existing instance in place.
 */
package com.calritor.tv.room.db.entity

import android.content.ContentValues
import android.database.Cursor
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerEntity(
    var id: Long = 0L,

    @SerializedName(SERVER_ID)
    var serverId: Int = 0,

    @SerializedName(SERVER_GROUP)
    var group: String? = null,

    @SerializedName(SERVER_ICON)
    var icon: String? = null,

    @SerializedName(SERVER_ICON_SEL)
    var iconSel: String? = null,

    @SerializedName(SERVER_NAME)
    var serverName: String = "",

    @SerializedName(SERVER_URL)
    var serverUrl: String = "",

    // user agent
    @SerializedName(SERVER_UA)
    var ua: String? = null,

    @SerializedName(SERVER_PROTOCOL)
    var protocol: String? = null,

    @SerializedName(SERVER_PACKAGE)
    var packageName: String? = null,

    @SerializedName(SERVER_DEVICE_ID1)
    var deviceId1: String? = null,

    @SerializedName(SERVER_DEVICE_ID2)
    var deviceId2: String? = null,

    @SerializedName(SERVER_DEVICE_SN)
    var sn: String? = null,

    @SerializedName(SERVER_MAC)
    var mac: String? = null,

    // EPG 链接
    @SerializedName(SERVER_EPG)
    var xmlEpg: String? = null,

    @SerializedName(SERVER_TIMESTAMP)
    var timestamp: String? = null,

    @SerializedName(SERVER_USER_NAME)
    var userName: String? = null,

    @SerializedName(SERVER_PASSWORD)
    var password: String? = null,

    @SerializedName(SERVER_DEVICE_TYPE)
    var deviceType: String? = null,

    @SerializedName("image_version")
    var imageVer: String? = null,

    @SerializedName(SERVER_RESERVED0)
    var reserved0: String? = null,

    @SerializedName(SERVER_RESERVED1)
    var reserved1: String? = null,

    // 帐号是否是预置的
    @SerializedName(SERVER_PRESETED)
    var preseted: Boolean = false,

    // 帐号是否初始化过
    @SerializedName(SERVER_INITIALIZED)
    var initialized: Boolean = true,

    // 帐号更新标志位
    @Transient
    var updateFlag: Boolean = false,

    // 新增标志位
    @Transient
    var newFlag: Boolean = false,

    // 删除标志位
    @Transient
    var deleteFlag: Boolean = false,

    // 是否是外部账号
    @Transient
    var external: Boolean = false
) {

    companion object {
        const val TABLE_NAME = "server_info"

        /**
         * Primary-key column, read into id as a Long by both factories and always written by
         * toContentValues.
         */
        const val SERVER_COLUMN_ID = "_id"

        // 服务器 id
        const val SERVER_ID = "server_id"

        const val SERVER_GROUP = "server_group"

        // 服务器LOGO
        const val SERVER_ICON = "server_icon"

        // 服务器LOGO（选中）
        const val SERVER_ICON_SEL = "server_icon_sel"

        // 服务器名
        const val SERVER_NAME = "server_name"
        // 服务器Url
        const val SERVER_URL = "server_url"
        // user agent
        const val SERVER_UA = "server_user_agent"
        // 协议字段
        const val SERVER_PROTOCOL = "server_protocol"
        // 安卓包名
        const val SERVER_PACKAGE = "server_package"
        // 设备ID1
        const val SERVER_DEVICE_ID1 = "server_device_id1"
        // 设备ID2
        const val SERVER_DEVICE_ID2 = "server_device_id2"
        // SN
        const val SERVER_DEVICE_SN = "server_sn"
        // mac addr
        const val SERVER_MAC = "server_mac"
        // epg链接
        const val SERVER_EPG = "server_xmlepg"
        // timestamp
        const val SERVER_TIMESTAMP = "server_timestamp"
        // username
        const val SERVER_USER_NAME = "server_username"
        // password
        const val SERVER_PASSWORD = "server_password"
        // device type
        const val SERVER_DEVICE_TYPE = "device_type"
        const val SERVER_IMAGE_VER = "image_version"
        const val SERVER_RESERVED0 = "reserved0"
        const val SERVER_RESERVED1 = "reserved1"
        // 帐号是否是预置的
        const val SERVER_PRESETED = "server_preseted"
        // 标识帐号是否初始化过
        const val SERVER_INITIALIZED = "server_initialized"
        // 帐号是否是外部账号
        const val SERVER_EXTERNAL = "external"

        /**
         * Builds an entity from the pairs in values, starting from defaults. Each known key is
         * copied only when its value has the exact boxed type expected. A mismatch, such as an
         * Integer under _id instead of a Long or a Long under server_id, is silently dropped and
         * the default is kept. Keys that are not listed fall to the empty else branch and are
         * ignored.
         */
        fun fromContentValues(values: ContentValues): ServerEntity {
            val entity = ServerEntity()
            for (keyValue in values.valueSet()) {
                when (keyValue.key) {
                    // The is-check both filters by type and smart-casts the value for the
                    // assignment, so a null value is also skipped here.
                    SERVER_COLUMN_ID -> keyValue.value.let { if (it is Long) entity.id = it }
                    SERVER_ID -> keyValue.value.let { if (it is Int) entity.serverId = it }
                    SERVER_GROUP -> keyValue.value.let { if (it is String) entity.group = it }
                    SERVER_ICON -> keyValue.value.let { if (it is String) entity.icon = it }
                    SERVER_ICON_SEL -> keyValue.value.let { if (it is String) entity.iconSel = it }
                    SERVER_NAME -> keyValue.value.let { if (it is String) entity.serverName = it }
                    SERVER_URL -> keyValue.value.let { if (it is String) entity.serverUrl = it }
                    SERVER_UA -> keyValue.value.let { if (it is String) entity.ua = it }
                    SERVER_PROTOCOL -> keyValue.value.let { if (it is String) entity.protocol = it }
                    SERVER_PACKAGE -> keyValue.value.let { if (it is String) entity.packageName = it }
                    SERVER_DEVICE_ID1 -> keyValue.value.let { if (it is String) entity.deviceId1 = it }
                    SERVER_DEVICE_ID2 -> keyValue.value.let { if (it is String) entity.deviceId2 = it }
                    SERVER_DEVICE_SN -> keyValue.value.let { if (it is String) entity.sn = it }
                    SERVER_MAC -> keyValue.value.let { if (it is String) entity.mac = it }
                    SERVER_EPG -> keyValue.value.let { if (it is String) entity.xmlEpg = it }
                    SERVER_TIMESTAMP -> keyValue.value.let { if (it is String) entity.timestamp = it }
                    SERVER_USER_NAME -> keyValue.value.let { if (it is String) entity.userName = it }
                    SERVER_PASSWORD -> keyValue.value.let { if (it is String) entity.password = it }
                    SERVER_DEVICE_TYPE -> keyValue.value.let { if (it is String) entity.deviceType = it }
                    SERVER_IMAGE_VER -> keyValue.value.let { if (it is String) entity.imageVer = it }
                    SERVER_RESERVED0 -> keyValue.value.let { if (it is String) entity.reserved0 = it }
                    SERVER_RESERVED1 -> keyValue.value.let { if (it is String) entity.reserved1 = it }
                    SERVER_EXTERNAL -> keyValue.value.let { if (it is Boolean) entity.external = it }
                    // Accepts both the string form written by toContentValues and a plain Boolean.
                    // For strings, only exactly "true" sets true, so "TRUE" or "1" give false. Any
                    // other type leaves the default false.
                    SERVER_PRESETED -> {
                        if (keyValue.value is String) {
                            entity.preseted = keyValue.value == "true"
                        } else if (keyValue.value is Boolean) {
                            entity.preseted = keyValue.value as Boolean
                            entity.toString()
                        }
                    }
                    // Leans the opposite way to preseted: any string other than exactly "false"
                    // counts as true, so "no" gives true and "false" gives false. A Boolean is
                    // taken as it is, and any other type leaves the default true.
                    SERVER_INITIALIZED -> {
                        keyValue.value.let { if (it is Boolean) entity.initialized = it }
                        if (keyValue.value is String) {
                            entity.initialized = keyValue.value != "false"
                        } else if (keyValue.value is Boolean) {
                            entity.initialized = keyValue.value as Boolean
                        }
                    }
                    else -> { }
                }
            }
            return entity
        }

        /**
         * Walks every column of the cursor's current row by name, so it works with any projection.
         * Columns the query left out keep their defaults. The caller must have moved the cursor
         * onto a row first. There is no branch for the external column, so external stays false
         * after loading from a cursor.
         */
        fun fromCursor(cursor: Cursor): ServerEntity {
            val entity = ServerEntity()
            for (i in 0 until cursor.columnCount) {
                when (cursor.getColumnName(i)) {
                    SERVER_COLUMN_ID -> entity.id = cursor.getLong(i)
                    SERVER_ID -> entity.serverId = cursor.getInt(i)
                    SERVER_GROUP -> entity.group = cursor.getString(i)
                    SERVER_ICON -> entity.icon = cursor.getString(i)
                    SERVER_ICON_SEL -> entity.iconSel = cursor.getString(i)
                    SERVER_NAME -> entity.serverName = cursor.getString(i)
                    SERVER_URL -> entity.serverUrl = cursor.getString(i)
                    SERVER_UA -> entity.ua = cursor.getString(i)
                    SERVER_PROTOCOL -> entity.protocol = cursor.getString(i)
                    SERVER_PACKAGE -> entity.packageName = cursor.getString(i)
                    SERVER_DEVICE_ID1 -> entity.deviceId1 = cursor.getString(i)
                    SERVER_DEVICE_ID2 -> entity.deviceId2 = cursor.getString(i)
                    SERVER_DEVICE_SN -> entity.sn = cursor.getString(i)
                    SERVER_MAC -> entity.mac = cursor.getString(i)
                    SERVER_EPG -> entity.xmlEpg = cursor.getString(i)
                    SERVER_TIMESTAMP -> entity.timestamp = cursor.getString(i)
                    SERVER_USER_NAME -> entity.userName = cursor.getString(i)
                    SERVER_PASSWORD -> entity.password = cursor.getString(i)
                    SERVER_DEVICE_TYPE -> entity.deviceType = cursor.getString(i)
                    SERVER_IMAGE_VER -> entity.imageVer = cursor.getString(i)
                    SERVER_RESERVED0 -> entity.reserved0 = cursor.getString(i)
                    SERVER_RESERVED1 -> entity.reserved1 = cursor.getString(i)
                    // The flags are stored as text by toContentValues, so they are compared as
                    // strings. A NULL column reads as null, which makes preseted false and
                    // initialized true because null != "false".
                    SERVER_PRESETED -> entity.preseted = cursor.getString(i) == "true"
                    SERVER_INITIALIZED -> entity.initialized = cursor.getString(i) != "false"
                }
            }
            return entity
        }

        /**
         * Writes every key in notNullKeys, including null values for unset optional fields. An
         * update built from this map therefore sets those columns to NULL rather than leaving them
         * unchanged. _id is always included, even while id is still the default 0.
         */
        fun toContentValues(serverEntity: ServerEntity): ContentValues {
            val values = ContentValues()
            val notNullKeys = arrayOf(SERVER_COLUMN_ID,
                SERVER_ID,
                SERVER_GROUP,
                SERVER_ICON,
                SERVER_ICON_SEL,
                SERVER_NAME,
                SERVER_URL,
                SERVER_UA,
                SERVER_PROTOCOL,
                SERVER_PACKAGE,
                SERVER_DEVICE_ID1,
                SERVER_DEVICE_ID2,
                SERVER_DEVICE_SN,
                SERVER_MAC,
                SERVER_EPG,
                SERVER_TIMESTAMP,
                SERVER_USER_NAME,
                SERVER_PASSWORD,
                SERVER_DEVICE_TYPE,
                SERVER_IMAGE_VER,
                SERVER_RESERVED0,
                SERVER_RESERVED1,
                SERVER_EXTERNAL,
                SERVER_PRESETED,
                SERVER_INITIALIZED)
            // Each key in the array needs a matching branch in this when. A key without a branch
            // is skipped silently and never written.
            for (key in notNullKeys) {
                when (key) {
                    // id is a Long, so put stores a Long, which is the type that fromContentValues
                    // checks for on _id.
                    SERVER_COLUMN_ID -> values.put(key, serverEntity.id)
                    SERVER_ID -> values.put(key, serverEntity.serverId)
                    SERVER_GROUP -> values.put(key, serverEntity.group)
                    SERVER_ICON -> values.put(key, serverEntity.icon)
                    SERVER_ICON_SEL -> values.put(key, serverEntity.iconSel)
                    SERVER_NAME -> values.put(key, serverEntity.serverName)
                    SERVER_URL -> values.put(key, serverEntity.serverUrl)
                    SERVER_UA -> values.put(key, serverEntity.ua)
                    SERVER_PROTOCOL -> values.put(key, serverEntity.protocol)
                    SERVER_PACKAGE -> values.put(key, serverEntity.packageName)
                    SERVER_DEVICE_ID1 -> values.put(key, serverEntity.deviceId1)
                    SERVER_DEVICE_ID2 -> values.put(key, serverEntity.deviceId2)
                    SERVER_DEVICE_SN -> values.put(key, serverEntity.sn)
                    SERVER_MAC -> values.put(key, serverEntity.mac)
                    SERVER_EPG -> values.put(key, serverEntity.xmlEpg)
                    SERVER_TIMESTAMP -> values.put(key, serverEntity.timestamp)
                    SERVER_USER_NAME -> values.put(key, serverEntity.userName)
                    SERVER_PASSWORD -> values.put(key, serverEntity.password)
                    SERVER_DEVICE_TYPE -> values.put(key, serverEntity.deviceType)
                    SERVER_IMAGE_VER -> values.put(key, serverEntity.imageVer)
                    SERVER_RESERVED0 -> values.put(key, serverEntity.reserved0)
                    SERVER_RESERVED1 -> values.put(key, serverEntity.reserved1)
                    // external is stored as a Boolean, while the next two are stored as strings.
                    // These match the types fromContentValues accepts for each key, and the
                    // strings are what fromCursor compares against.
                    SERVER_EXTERNAL -> values.put(key, serverEntity.external)
                    SERVER_PRESETED -> values.put(key, serverEntity.preseted.toString())
                    SERVER_INITIALIZED -> values.put(key, serverEntity.initialized.toString())
                }
            }
            return values
        }
    }

    // Overwrites every persisted field, plus updateFlag and external, with the values from the
    // given entity. newFlag and deleteFlag keep this instance's values. The String values are
    // assigned by reference, so both entities then share them.
    fun copyFrom(from: ServerEntity) {
        this.id = from.id
        this.serverId = from.serverId
        this.group = from.group
        this.icon = from.icon
        this.iconSel = from.iconSel
        this.serverName = from.serverName
        this.serverUrl = from.serverUrl
        this.ua = from.ua
        this.protocol = from.protocol
        this.packageName = from.packageName
        this.deviceId1 = from.deviceId1
        this.deviceId2 = from.deviceId2
        this.sn = from.sn
        this.mac = from.mac
        this.xmlEpg = from.xmlEpg
        this.timestamp = from.timestamp
        this.userName = from.userName
        this.password = from.password
        this.deviceType = from.deviceType
        this.imageVer = from.imageVer
        this.preseted = from.preseted
        this.initialized = from.initialized
        this.reserved0 = from.reserved0
        this.reserved1 = from.reserved1
        this.updateFlag = from.updateFlag
        this.external = from.external
    }

    // Two entities are equal when serverId and timestamp match, whatever their names, URLs or
    // credentials differ in. For example, serverId 5 with a null timestamp on both sides counts as
    // equal. This replaces the data class's all-property equals, so sets, maps and contains checks
    // match on this pair only.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return when (other) {
            is ServerEntity -> {
                serverId == other.serverId && timestamp == other.timestamp
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Built from the two fields that equals compares.
        var result = serverId.hashCode()
        // Combines the fields with the usual multiplier of 31, and a null timestamp contributes 0.
        // For example, serverId 5 with a null timestamp gives 31 * 5 + 0 = 155, which keeps equal
        // entities at equal hashes.
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }
}
