/*
 * Exposes the app's stored user accounts and their servers to other apps through a content
 * provider, routing each URI through uriMatcher to user_info rows, server_info records or an
 * import_export channel. User rows go through the Room DAO and, for raw reads and deletes, through
 * its database and prepared statements directly; servers go through the shared ServerRepository.
 * The import_export query turns every external user plus its server into one Gson JSON string, and
 * the import_export insert and bulkInsert paths read that same JSON back, merging with stored
 * users that look like the same account. onCreate must run first, since it fills the lateinit
 * fields every other method uses, and write paths announce the change on the request URI.
 */
package com.calritor.tv.room.data

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import androidx.annotation.Keep
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.ServerEntity
import com.calritor.tv.room.db.entity.UserEntity
import com.google.gson.Gson
import app.db.dao.UserDao
import app.db.dao.UserDaoImpl
import app.datasource.ServerRepository

class UserProvider : ContentProvider() {

    /**
     * Set in onCreate; any call that reaches it earlier throws
     * UninitializedPropertyAccessException. Several paths cast it to UserDaoImpl to reach its
     * users list, db and prepared statements, so a DAO of another type would fail there with
     * ClassCastException.
     */
    lateinit var userDao: UserDao
    /**
     * Shared ServerRepository singleton taken from ServerRepository.instance in onCreate; all
     * server reads and writes go through it.
     */
    lateinit var serverData: ServerRepository
    /**
     * Room database whose open helper serves the raw user_info query.
     */
    lateinit var stalkerDb: StalkerDatabase

    // URI matcher for different endpoints
    val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, PATH_USER, USERS)
        addURI(AUTHORITY, PATH_IMPORT_EXPORT, IMPORT_EXPORT)
        // The * wildcard matches any single segment, so non-numeric ids also match and reach
        // ContentUris.parseId, which throws NumberFormatException for them.
        addURI(AUTHORITY, "$PATH_USER/*", USER_ID)
        addURI(AUTHORITY, PATH_SERVER, SERVERS)
        addURI(AUTHORITY, "$PATH_SERVER/*", SERVER_ID)
    }

    override fun onCreate(): Boolean {
        stalkerDb = StalkerDatabase.getInstance(context!!)
        userDao = stalkerDb.userDao!!
        val serverContext = context!!
        // Create the shared server repository on first use
        if (ServerRepository.instance == null) {
            ServerRepository.instance = ServerRepository(serverContext)
        }
        // The repository is built only when no other component has set the singleton yet, so
        // everyone reading ServerRepository.instance shares this one object.
        serverData = ServerRepository.instance!!
        return true
    }

    @Keep
    data class UserExportData(val user: UserEntity, val server: ServerEntity?)

    /**
     * Returns the request URI with the resulting user row id appended, or null when values are
     * missing or the work throws; an unmatched URI throws IllegalArgumentException instead.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val rowId = when (uriMatcher.match(uri)) {
            USERS -> {
                if (values == null) return null
                try {
                    // A failure here or in the DAO calls below is printed and turned into a null
                    // result, so no change is announced.
                    val user = UserEntity.fromValues(values)

                    // Look up a stored user matching the new one
                    val existingUser = UserDataSource.UserFinder.findMatchingUser(user, (userDao as UserDaoImpl).users)
                    // With no match a new row is inserted and its returned id becomes rowId;
                    // otherwise the stored row takes the new values via copyFrom and is updated in
                    // place, so a user that findMatchingUser pairs with a stored one is updated
                    // rather than duplicated.
                    if (existingUser == null) {
                        userDao.insertUser(user)
                    } else {
                        // Setting the incoming id to the stored id first keeps the stored row's id
                        // whether or not copyFrom copies id.
                        user.id = existingUser.id
                        existingUser.copyFrom(user)
                        userDao.updateUser(existingUser)
                        existingUser.id
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }

            // Reads one UserExportData JSON string from the "value" key, as the import_export
            // query writes it, and returns on its own, so the notify and URI building after the
            // when are not reached from here; any failure, including bad JSON, yields null without
            // a log.
            IMPORT_EXPORT -> {
                if (values == null) return null
                return try {
                    val jsonValue = values.getAsString("value")
                    val data = Gson().fromJson(jsonValue, UserExportData::class.java)

                    val user = data.user
                    val server = data.server

                    // Look up a stored user matching the imported one
                    val users = (userDao as UserDaoImpl).users
                    // A non-zero serverId identifies the account together with external; with
                    // serverId 0 the account is matched on external, serverUrl and mac instead.
                    // Example: an imported user with serverId 0 whose serverUrl and mac equal a
                    // stored row with the same external flag updates that row.
                    val existingUser = if (user.serverId != 0) {
                        users.firstOrNull {
                            user.external == it.external && user.serverId == it.serverId
                        }
                    } else {
                        users.firstOrNull {
                            user.external == it.external && user.serverUrl == it.serverUrl && user.mac == it.mac
                        }
                    }

                    val id = if (existingUser == null) {
                        // An imported id already held by another stored user is reset to 0 before
                        // insert, so insertUser doesn't receive an id that another row holds.
                        // Example: imported id 7 with no account match while row 7 exists goes in
                        // with id 0.
                        val isExistId = users.firstOrNull { user.id == it.id }
                        if (isExistId != null) user.id = 0
                        userDao.insertUser(user)
                    } else {
                        user.id = existingUser.id
                        existingUser.copyFrom(user)
                        userDao.updateUser(existingUser)
                        existingUser.id
                    }

                    // The bundled server is stored only when no stored server has the same
                    // serverId; its row id is cleared first so the exporter's row id isn't reused
                    // as is.
                    server?.let { ser ->
                        val servers = serverData.queryServers()
                        if (servers?.firstOrNull { ser.serverId == it.serverId } == null) {
                            ser.id = 0
                            serverData.insertServer(ser)
                        }
                    }

                    context!!.contentResolver.notifyChange(uri, null)
                    ContentUris.withAppendedId(uri, id)
                } catch (e: Exception) {
                    null
                }
            }

            // Stores the server when its serverId is new, then makes sure a user row points at it;
            // the id appended to the returned URI is that user's id, not the server's.
            SERVERS -> {
                if (values == null) return null
                try {
                    val server = ServerEntity.fromContentValues(values)

                    val servers = serverData.queryServers()
                    if (servers?.firstOrNull { it.serverId == server.serverId } == null) {
                        serverData.insertServer(server)
                    }

                    var user: UserEntity? = null
                    // A serverId of 0 skips the lookup, so such a server always gets a new user
                    // row.
                    if (server.serverId != 0) {
                        user = (userDao as UserDaoImpl).users.firstOrNull {
                            it.external == server.external && it.serverId == server.serverId
                        }
                    }

                    if (user == null) {
                        val newUser = UserEntity().apply {
                            this.serverId = server.serverId
                            this.external = server.external
                        }
                        userDao.insertUser(newUser)
                    } else {
                        user.id
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }

            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
        /**
         * Reached only from the USERS and SERVERS branches; observers of the URI are told of the
         * change before the new URI is returned.
         */
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, rowId)
    }

    /**
     * Only user_info and import_export reads are served; server_info URIs fall to else and return
     * null.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            USERS, USER_ID -> {
                // A single-user address keeps the row of its id, ahead of the caller's selection.
                val idArgs = if (uriMatcher.match(uri) == USER_ID) arrayOf<Any?>(ContentUris.parseId(uri)) else emptyArray()
                SQLiteQueryBuilder().apply {
                    tables = "user_info"
                    // appendWhere puts id = ? ahead of the caller's selection in the WHERE clause,
                    // which is why idArgs come first in the argument array; swapping them would
                    // bind the id to a selection placeholder.
                    if (idArgs.isNotEmpty()) appendWhere("id = ?")
                }.let { queryBuilder ->
                    val sql = queryBuilder.buildQuery(
                        projection,
                        selection,
                        null, null, sortOrder, null
                    )
                    // Raw SQL runs on the open helper's database, bypassing the DAO, so projection
                    // and selection are applied as given; the notification URI lets observers
                    // reload when a write on this URI calls notifyChange.
                    stalkerDb.openHelper.writableDatabase.query(
                        SimpleSQLiteQuery(sql, arrayOf(*idArgs, *selectionArgs.orEmpty()))
                    ).apply {
                        setNotificationUri(context!!.contentResolver, uri)
                    }
                }
            }

            IMPORT_EXPORT -> {
                // Create a MatrixCursor for import/export
                val cursor = MatrixCursor(arrayOf("key", "value"))
                val userDaoImpl = userDao as UserDaoImpl
                // Selects every user flagged external; Room's pooled query object is acquired here
                // and must be released, which the finally block does even if reading fails.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM user_info WHERE external = 1 ", 0)
                val db = userDaoImpl.db
                // Guards against running this blocking query inside a suspending Room transaction.
                db.assertNotSuspendingTransaction()
                val userCursor = db.query(query)
                val externalUsers = try {
                    // getColumnIndexOrThrow fails with IllegalArgumentException if the table lacks
                    // any of these columns, before any row is read.
                    val idIndex = getColumnIndexOrThrow(userCursor, "id")
                    val protocolIndex = getColumnIndexOrThrow(userCursor, "protocol")
                    val iconIndex = getColumnIndexOrThrow(userCursor, "icon")
                    val iconSelIndex = getColumnIndexOrThrow(userCursor, "icon_sel")
                    val serverIdIndex = getColumnIndexOrThrow(userCursor, "server_id")
                    val serverNameIndex = getColumnIndexOrThrow(userCursor, "server_name")
                    val serverUrlIndex = getColumnIndexOrThrow(userCursor, "server_url")
                    val modeIndex = getColumnIndexOrThrow(userCursor, "mode")
                    val macIndex = getColumnIndexOrThrow(userCursor, "mac")
                    val uaIndex = getColumnIndexOrThrow(userCursor, "ua")
                    val nameIndex = getColumnIndexOrThrow(userCursor, "name")
                    val passwordIndex = getColumnIndexOrThrow(userCursor, "password")
                    val epgIndex = getColumnIndexOrThrow(userCursor, "epg")
                    val priorityIndex = getColumnIndexOrThrow(userCursor, "priority")
                    val externalIndex = getColumnIndexOrThrow(userCursor, "external")
                    val defaultIndex = getColumnIndexOrThrow(userCursor, "default")
                    val tokenIndex = getColumnIndexOrThrow(userCursor, "token")
                    val expiredTimeIndex = getColumnIndexOrThrow(userCursor, "expired_time")
                    val deviceSnIndex = getColumnIndexOrThrow(userCursor, "device_sn")
                    val deviceId1Index = getColumnIndexOrThrow(userCursor, "device_id1")
                    val deviceId2Index = getColumnIndexOrThrow(userCursor, "device_id2")
                    val extDataIndex = getColumnIndexOrThrow(userCursor, "ext_data")
                    val deviceTypeIndex = getColumnIndexOrThrow(userCursor, "device_type")
                    val imageVerIndex = getColumnIndexOrThrow(userCursor, "image_ver")
                    val browseModeIndex = getColumnIndexOrThrow(userCursor, "browse_mode")
                    val urlIndexIndex = getColumnIndexOrThrow(userCursor, "url_index")
                    val list = ArrayList<UserEntity>(userCursor.count)
                    while (userCursor.moveToNext()) {
                        val entity = UserEntity()
                        entity.id = userCursor.getLong(idIndex)
                        entity.protocol = userCursor.getString(protocolIndex)
                        entity.icon = userCursor.getString(iconIndex)
                        entity.iconSel = userCursor.getString(iconSelIndex)
                        entity.serverId = userCursor.getInt(serverIdIndex)
                        entity.serverName = userCursor.getString(serverNameIndex)
                        entity.serverUrl = userCursor.getString(serverUrlIndex)
                        entity.mode = userCursor.getString(modeIndex)
                        entity.mac = userCursor.getString(macIndex)
                        entity.ua = userCursor.getString(uaIndex)
                        entity.user = userCursor.getString(nameIndex)
                        entity.psw = userCursor.getString(passwordIndex)
                        entity.epg = userCursor.getString(epgIndex)
                        entity.priority = userCursor.getInt(priorityIndex)
                        // Booleans are stored as integers; any non-zero value reads as true.
                        entity.external = userCursor.getInt(externalIndex) != 0
                        entity.def = userCursor.getInt(defaultIndex) != 0
                        entity.token = userCursor.getString(tokenIndex)
                        entity.expiredTime = userCursor.getString(expiredTimeIndex)
                        entity.sn = userCursor.getString(deviceSnIndex)
                        entity.deviceId1 = userCursor.getString(deviceId1Index)
                        entity.deviceId2 = userCursor.getString(deviceId2Index)
                        entity.extData = userCursor.getString(extDataIndex)
                        entity.deviceType = userCursor.getString(deviceTypeIndex)
                        entity.imageVer = userCursor.getString(imageVerIndex)
                        // browse_mode and url_index are nullable, so they are checked with isNull
                        // first; a plain getInt would not keep the null.
                        entity.browseMode =
                            if (userCursor.isNull(browseModeIndex)) null else userCursor.getInt(browseModeIndex)
                        entity.urlIndex =
                            if (userCursor.isNull(urlIndexIndex)) null else userCursor.getInt(urlIndexIndex)
                        list.add(entity)
                    }
                    list
                } finally {
                    userCursor.close()
                    query.release()
                }
                // Servers are fetched once and matched to each user by serverId; a user with no
                // matching server is exported with server null.
                val servers = serverData.queryServers()
                externalUsers.forEach { user ->
                    val key = user.id.toString()
                    val server = servers?.firstOrNull { it.serverId == user.serverId }

                    // Create combined export data structure
                    val exportData = UserExportData(user, server)
                    // Each row is the user's id as key and one JSON object as value, the format
                    // that insert and bulkInsert read back from the "value" key.
                    val value = Gson().toJson(exportData)

                    cursor.addRow(arrayListOf(key, value))
                }
                cursor
            }


            else -> null
        }
    }

    /**
     * Maps each matched code to a dir or item MIME type; import_export reports the user_info item
     * type, and unknown URIs throw IllegalArgumentException.
     */
    override fun getType(uri: Uri): String? = when (uriMatcher.match(uri)) {
        USERS -> "vnd.android.cursor.dir/com.calritor.tv.provider.user_info"
        USER_ID -> "vnd.android.cursor.item/com.calritor.tv.provider.user_info"
        IMPORT_EXPORT -> {
            "vnd.android.cursor.item/com.calritor.tv.provider.user_info"
        }

        SERVERS -> "vnd.android.cursor.dir/com.calritor.tv.provider.server_info"
        SERVER_ID -> "vnd.android.cursor.item/com.calritor.tv.provider.server_info"
        else -> throw IllegalArgumentException("Unknown URI: $uri")
    }

    /**
     * Null values throw IllegalArgumentException from require before the URI is matched; only the
     * two single-item URIs are accepted, and selection is ignored.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        require(values != null) { "Unknown URI: $uri" }

        return when (uriMatcher.match(uri)) {
            USER_ID -> {
                // The row is rebuilt entirely from values with the URI id forced in, so every
                // column gets whatever fromValues produces; the result is updateUser's return
                // value.
                val user = UserEntity.fromValues(values).apply {
                    this.id = ContentUris.parseId(uri)
                }
                userDao.updateUser(user)
            }

            SERVER_ID -> {
                // The URI segment sets serverId, not the row id, and the result is 1 whatever
                // updateServers changed.
                val server = ServerEntity.fromContentValues(values).apply {
                    serverId = ContentUris.parseId(uri).toInt()
                }
                serverData.updateServers(arrayListOf(server))
                1
            }

            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }.also {
            // Runs only when a branch returns; a thrown exception skips the notify.
            context!!.contentResolver.notifyChange(uri, null)
        }
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return when (uriMatcher.match(uri)) {
            // Clears every user row with the DAO's prepared delete-all statement inside one
            // transaction; the statement is released in finally so it can be acquired again.
            // Selection arguments are ignored and 0 is returned regardless of how many rows went.
            USERS -> {
                val userDaoImpl = userDao as UserDaoImpl
                val db = userDaoImpl.db
                db.assertNotSuspendingTransaction()
                val statement = userDaoImpl.deleteAllStatement.acquire()
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                    userDaoImpl.deleteAllStatement.release(statement)
                }
                0
            }

            USER_ID -> {
                val userId = ContentUris.parseId(uri)
                // Get the user before deleting it so we can check its server_id
                val allUsers = (userDao as UserDaoImpl).users
                val userToDelete = allUsers.firstOrNull { it.id == userId }
                if (userToDelete != null) {
                    val userDaoImpl = userDao as UserDaoImpl
                    val db = userDaoImpl.db
                    db.assertNotSuspendingTransaction()
                    val statement = userDaoImpl.deleteByIdStatement.acquire()
                    // Binds the id to the statement's single placeholder; if the row is already
                    // gone, count is 0 and the transaction still commits.
                    statement.bindLong(1, userId)
                    db.beginTransaction()
                    val deleteResult = try {
                        val count = statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                        count
                    } finally {
                        db.endTransaction()
                        userDaoImpl.deleteByIdStatement.release(statement)
                    }
                    // Check if there are other users with the same server_id
                    val serverId = userToDelete.serverId
                    // The snapshot still holds the deleted user, so a size of 1 means no other
                    // user used that serverId and removeServer is called for it. Example: users 5
                    // and 6 on serverId 3; deleting 5 gives a size of 2 and server 3 stays.
                    val mathUser = allUsers.filter { it.serverId == serverId }
                    if (mathUser.size == 1) {
                        serverData.removeServer(serverId)
                    }
                    deleteResult
                } else {
                    0
                }
            }

            // Calls deleteServer for each stored server one at a time; users pointing at them are
            // left in place, and 0 is returned.
            SERVERS -> {
                val servers = serverData.queryServers()
                servers?.forEach { server -> serverData.deleteServer(server) }
                0
            }

            SERVER_ID -> {
                // The URI segment is taken as a serverId, as in update; removeServer is called
                // without first checking that such a server exists.
                val serverId = ContentUris.parseId(uri).toInt()
                serverData.removeServer(serverId)
                0
            }

            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }.also {
            context!!.contentResolver.notifyChange(uri, null)
        }
    }

    /**
     * The match codes are private; only the authority and path constants are visible to other
     * classes.
     */
    companion object {
        const val AUTHORITY = "com.calritor.tv.provider"
        const val PATH_USER = "user_info"
        const val PATH_IMPORT_EXPORT = "import_export"
        const val PATH_SERVER = "server_info"

        private const val USERS = 1
        private const val USER_ID = 2
        private const val IMPORT_EXPORT = 3
        private const val SERVERS = 4
        private const val SERVER_ID = 5
    }


    /**
     * For each supported URI the result is the number of values handled, not a count of rows
     * written; unknown URIs throw IllegalArgumentException, and unlike insert no exception is
     * caught here.
     */
    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        return when (uriMatcher.match(uri)) {
            USERS -> {
                val users = values.map { value ->
                    UserEntity.fromValues(value)
                }
                // The change is announced before insertUsers runs; the result is the size of the
                // list it returns.
                context!!.contentResolver.notifyChange(uri, null)
                userDao.insertUsers(users).size
            }

            IMPORT_EXPORT -> {
                val users: MutableList<UserEntity> = mutableListOf()
                val servers: MutableList<ServerEntity> = mutableListOf()

                // First, deserialize all export data
                values.forEach { value ->
                    val jsonValue = value.getAsString("value")
                    // Every value must hold a UserExportData JSON string under "value"; a bad one
                    // throws before any user is written.
                    val exportData = Gson().fromJson(jsonValue, UserExportData::class.java)
                    users.add(exportData.user)
                    exportData.server?.let { servers.add(it) }
                }

                // Update a stored user with the same id and account, as insert matches one; insert
                // the others, under a new id when theirs belongs to another account
                users.forEach { user ->
                    val userDaoImpl = userDao as UserDaoImpl
                    // Looks up the stored row with the imported user's id; only the first row of
                    // the result is read.
                    val query = RoomSQLiteQuery.acquire("SELECT * FROM user_info where id = ?  ORDER BY priority", 1)
                    query.bindLong(1, user.id)
                    val db = userDaoImpl.db
                    db.assertNotSuspendingTransaction()
                    val cursor = db.query(query)
                    val isExistId = try {
                        val idIndex = getColumnIndexOrThrow(cursor, "id")
                        val protocolIndex = getColumnIndexOrThrow(cursor, "protocol")
                        val iconIndex = getColumnIndexOrThrow(cursor, "icon")
                        val iconSelIndex = getColumnIndexOrThrow(cursor, "icon_sel")
                        val serverIdIndex = getColumnIndexOrThrow(cursor, "server_id")
                        val serverNameIndex = getColumnIndexOrThrow(cursor, "server_name")
                        val serverUrlIndex = getColumnIndexOrThrow(cursor, "server_url")
                        val modeIndex = getColumnIndexOrThrow(cursor, "mode")
                        val macIndex = getColumnIndexOrThrow(cursor, "mac")
                        val uaIndex = getColumnIndexOrThrow(cursor, "ua")
                        val nameIndex = getColumnIndexOrThrow(cursor, "name")
                        val passwordIndex = getColumnIndexOrThrow(cursor, "password")
                        val epgIndex = getColumnIndexOrThrow(cursor, "epg")
                        val priorityIndex = getColumnIndexOrThrow(cursor, "priority")
                        val externalIndex = getColumnIndexOrThrow(cursor, "external")
                        val defaultIndex = getColumnIndexOrThrow(cursor, "default")
                        val tokenIndex = getColumnIndexOrThrow(cursor, "token")
                        val expiredTimeIndex = getColumnIndexOrThrow(cursor, "expired_time")
                        val deviceSnIndex = getColumnIndexOrThrow(cursor, "device_sn")
                        val deviceId1Index = getColumnIndexOrThrow(cursor, "device_id1")
                        val deviceId2Index = getColumnIndexOrThrow(cursor, "device_id2")
                        val extDataIndex = getColumnIndexOrThrow(cursor, "ext_data")
                        val deviceTypeIndex = getColumnIndexOrThrow(cursor, "device_type")
                        val imageVerIndex = getColumnIndexOrThrow(cursor, "image_ver")
                        val browseModeIndex = getColumnIndexOrThrow(cursor, "browse_mode")
                        val urlIndexIndex = getColumnIndexOrThrow(cursor, "url_index")
                        if (cursor.moveToFirst()) {
                            val entity = UserEntity()
                            entity.id = cursor.getLong(idIndex)
                            entity.protocol = cursor.getString(protocolIndex)
                            entity.icon = cursor.getString(iconIndex)
                            entity.iconSel = cursor.getString(iconSelIndex)
                            entity.serverId = cursor.getInt(serverIdIndex)
                            entity.serverName = cursor.getString(serverNameIndex)
                            entity.serverUrl = cursor.getString(serverUrlIndex)
                            entity.mode = cursor.getString(modeIndex)
                            entity.mac = cursor.getString(macIndex)
                            entity.ua = cursor.getString(uaIndex)
                            entity.user = cursor.getString(nameIndex)
                            entity.psw = cursor.getString(passwordIndex)
                            entity.epg = cursor.getString(epgIndex)
                            entity.priority = cursor.getInt(priorityIndex)
                            entity.external = cursor.getInt(externalIndex) != 0
                            entity.def = cursor.getInt(defaultIndex) != 0
                            entity.token = cursor.getString(tokenIndex)
                            entity.expiredTime = cursor.getString(expiredTimeIndex)
                            entity.sn = cursor.getString(deviceSnIndex)
                            entity.deviceId1 = cursor.getString(deviceId1Index)
                            entity.deviceId2 = cursor.getString(deviceId2Index)
                            entity.extData = cursor.getString(extDataIndex)
                            entity.deviceType = cursor.getString(deviceTypeIndex)
                            entity.imageVer = cursor.getString(imageVerIndex)
                            entity.browseMode =
                                if (cursor.isNull(browseModeIndex)) null else cursor.getInt(browseModeIndex)
                            entity.urlIndex =
                                if (cursor.isNull(urlIndexIndex)) null else cursor.getInt(urlIndexIndex)
                            entity
                        } else {
                            null
                        }
                    } finally {
                        cursor.close()
                        query.release()
                    }
                    // The stored row counts as the same account when external matches and, for a
                    // non-zero serverId, the serverId matches, otherwise serverUrl and mac both
                    // match; then the imported user replaces it whole. Example: imported id 5 on
                    // serverId 3 over stored row 5 on serverId 3 is an update; over row 5 on
                    // serverId 7 it is inserted with id 0.
                    if (isExistId != null && user.external == isExistId.external && if (user.serverId != 0)
                            user.serverId == isExistId.serverId else user.serverUrl == isExistId.serverUrl && user.mac == isExistId.mac) {
                        userDao.updateUser(user)
                    } else {
                        // Reset only when another account holds the id; an unused id is kept as
                        // given.
                        if (isExistId != null) user.id = 0
                        userDao.insertUser(user)
                    }
                }

                // Servers already stored, by serverId, are skipped; the rest get row id 0 and go
                // in with one insertServers call. The stored list is read once, so two records
                // with the same new serverId in one batch are both inserted.
                val findServers = serverData.queryServers()
                // Insert the servers that are not stored yet
                servers.filter { server ->
                    val findServer = findServers?.firstOrNull { sv -> server.serverId == sv.serverId }
                    findServer == null
                }.apply {
                    onEach { it.id = 0 }
                    if (isNotEmpty()) {
                        serverData.insertServers(this)
                    }
                }

                // Notify the content resolver of the change
                context!!.contentResolver.notifyChange(uri, null)
                // Counts every imported user, updated or inserted.
                users.size
            }

            // Stores the servers whose serverId is new, then adds a user for each incoming server
            // with no matching stored user; unlike import_export, server row ids are kept as
            // given.
            SERVERS -> {
                val servers: MutableList<ServerEntity> = mutableListOf()
                val playUsers: MutableList<UserEntity> = mutableListOf()
                values.forEach { value ->
                    val server = ServerEntity.fromContentValues(value)
                    servers.add(server)
                }

                val findServers = serverData.queryServers()
                // Insert the servers that are not stored yet
                servers.filter { server ->
                    val findServer = findServers?.firstOrNull { sv -> sv.serverId == server.serverId }
                    findServer == null
                }.apply {
                    if (isNotEmpty()) {
                        serverData.insertServers(this)
                    }
                }

                // Create a user for every server without a matching stored user
                val storedUsers = (userDao as UserDaoImpl).users
                servers.forEach { server ->
                    val newUser = UserEntity().apply {
                        serverId = server.serverId
                        external = server.external
                    }
                    // storedUsers is read once and new users aren't checked against each other, so
                    // two values with the same serverId in one batch both yield a user when none
                    // is stored.
                    if (UserDataSource.UserFinder.findMatchingUser(newUser, storedUsers) == null) {
                        playUsers.add(newUser)
                    }
                }
                if (playUsers.isNotEmpty()) {
                    userDao.insertUsers(playUsers)
                }
                context!!.contentResolver.notifyChange(uri, null)
                // The result counts every value received, including servers that were already
                // stored.
                servers.size
            }

            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }
}
