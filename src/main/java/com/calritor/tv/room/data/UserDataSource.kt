/*
 * Keeps an in-memory list of user accounts, each marked new, updated or deleted, and writes those
 * marks to the user table and to the server records linked to each account. upsertUser matches an
 * incoming account against the list by id, serverId or url and mac. An unmatched account is added
 * with a fresh id and priority; a matched one is merged into the existing entry. saveUsersDatabase
 * then groups entries by flag, persists each group, drops deleted entries and clears the flags.
 * Because the save reads the flags that upsertUser sets, upserts must come before the save.
 * importUsbUsers runs both steps in order.
 */
package com.calritor.tv.room.data

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.datasource.ServerRepository
import app.datasource.UserImportUsbCoroutine
import app.db.dao.UserDao
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.ServerEntity
import com.calritor.tv.room.db.entity.UserEntity
import java.io.File
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class UserDataSource(val context: Context) {
    val users = arrayListOf<UserEntity>()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
    val userDao: UserDao
    val serverRepository: ServerRepository
    val countLiveData = MutableLiveData<Int>()

    init {
        userDao = StalkerDatabase.getInstance(context).userDao!!
        // Creates the shared ServerRepository only when none exists, so later users of
        // ServerRepository.instance see the same object.
        if (ServerRepository.instance == null) {
            ServerRepository.instance = ServerRepository(context)
        }
        serverRepository = ServerRepository.instance!!
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: UserDataSource? = null

        @JvmStatic
        fun findMaxPriority(users: ArrayList<UserEntity>): Int {
            // Starting at 0 means an empty list gives 0, so the first added account gets priority
            // 1.
            var max = 0
            for (u in users) {
                if (u.priority > max) {
                    max = u.priority
                }
            }
            return max
        }
    }

    object UserFinder {
        @JvmStatic
        fun findMatchingUser(user: UserEntity, sourceUsers: ArrayList<UserEntity>): UserEntity? {
            val sameExternalUsers: ArrayList<UserEntity> = arrayListOf()
            // Only non-deleted entries with the same external value are candidates.
            sourceUsers.forEach { if (it.external == user.external && !it.deleteFlag) sameExternalUsers.add(it) }
            sameExternalUsers.forEach {
                // The key depends on the input. A nonzero id matches by id, else a nonzero
                // serverId matches by serverId. Otherwise url and mac are compared, but only
                // against entries with serverId 0. For example, an input with id 0 and serverId 5
                // returns the first candidate with serverId 5.
                if (user.id != 0L) {
                    if (user.id == it.id) {
                        return it
                    }
                } else if (user.serverId != 0) {
                    if (user.serverId == it.serverId) {
                        return it
                    }
                } else {
                    if (it.serverId == 0 && it.serverUrl == user.serverUrl && it.mac == user.mac) {
                        return it
                    }
                }
            }
            return null
        }
    }

    fun findMaxId(cacheUsers: ArrayList<UserEntity>): Long {
        var id = 0L
        // ids from 1073741824 upwards are not counted
        cacheUsers.forEach {
            // The condition means it.id is greater than the current max, so this keeps a running
            // maximum. For ids 3, 7 and 1073741830 the result is 7.
            if (id + 1 <= it.id && it.id < 1073741824L) {
                id = it.id
            }
        }
        // The owned list is scanned too; upsertUser passes users as cacheUsers, so that list is
        // scanned twice.
        users.forEach {
            if (id + 1 <= it.id && it.id < 1073741824L) {
                id = it.id
            }
        }
        return id
    }

    /**
     * Adds the accounts of an account file (as on a USB stick) and saves them; an icon under
     * /storage is copied into the app by userImport (icon path, account id).
     */
    suspend fun importUsbUsers(
        allImportUsers: List<UserEntity>,
        userImport: (suspend (String, String) -> String?)?,
    ): List<UserEntity.ModifyState> {
        allImportUsers.forEach {
            // Upserting first gives an unmatched account its id before that id is passed to
            // userImport.
            upsertUser(it)
            val icon = it.icon
            if (icon != null && icon.startsWith("/storage")) {
                // With no userImport the result is null, which clears the icon.
                val cacheIcon = userImport?.invoke(icon, it.id.toString())
                it.icon = cacheIcon
                // The matched entry is updated as well, because the upsert may have merged this
                // account into an existing object instead of adding it.
                UserFinder.findMatchingUser(it, users)?.icon = cacheIcon
            }
        }
        return saveUsersDatabase()
    }

    suspend fun saveUsersDatabase(): List<UserEntity.ModifyState> {
        Log.i("UserDataSource", "saveUsersDatabase")
        ///////////用户数据相关处理///////////////////
        users.forEach {
            // Precedence is delete, then new, then update, so each entry lands in at most one
            // group below.
            if (it.deleteFlag) {
                it.updateFlag = false
                it.newFlag = false
            }
            if (it.newFlag) {
                it.updateFlag = false
            }
        }

        val deleteUsers = users.filter { it.deleteFlag }
        val newUsers = users.filter { it.newFlag }
        val updateUsers = users.filter { it.updateFlag }
        val newUserSize = newUsers.count()
        val updUserSize = updateUsers.count()
        val delUserSize = deleteUsers.count()

        newUsers.forEach { it.updateExtData() }
        updateUsers.forEach { it.updateExtData() }
        if (newUsers.isNotEmpty()) {
            // The returned ids follow the order of newUsers and are written back, so the snapshot
            // below holds database ids.
            val ids = userDao.insertUsers(newUsers)
            newUsers.forEachIndexed() { i, entity ->
                entity.id = ids[i]
            }
            newUsers.forEach {
                Objects.toString(it)
            }
        }
        if (updateUsers.isNotEmpty()) {
            userDao.updateUsers(updateUsers)
        }
        if (deleteUsers.isNotEmpty()) {
            userDao.deleteUsers(deleteUsers)
            deleteUsers.forEach {
                val icon = it.icon
                if (!icon.isNullOrEmpty()) {
                    // Icons not starting with http are treated as paths under filesDir and removed
                    // with the account.
                    if (!icon.startsWith("http")) {
                        val iconFile = File(context.filesDir, icon)
                        if (iconFile.exists() && iconFile.isFile) {
                            iconFile.delete()
                        }
                    }
                }
            }
        }
        // The snapshot is taken before the flags are cleared, so callers learn what each entry
        // underwent.
        val copyUsers = arrayListOf<UserEntity.ModifyState>()
        users.forEach {
            copyUsers.add(UserEntity.ModifyState(it.id, it.newFlag, it.updateFlag, it.deleteFlag))
        }

        ////////////服务器相关处理/////////////////////
        val modifyServers = arrayListOf<ServerEntity>()

        // Each linked server takes its user's flags. A server shared by several users keeps the
        // flags of the last one, and contains() relies on its equals.
        users.forEach {
            val serverEntity = it.serverEntity
            if (serverEntity != null) {
                if (!modifyServers.contains(serverEntity)) {
                    modifyServers.add(serverEntity)
                }
                serverEntity.newFlag = it.newFlag
                serverEntity.updateFlag = it.updateFlag
                serverEntity.deleteFlag = it.deleteFlag
            }
            // Clearing the flags stops a later save from repeating the same writes.
            it.newFlag = false
            it.updateFlag = false
            it.deleteFlag = false
        }

        ///////用户去掉本地删除数据//////
        users.removeAll(deleteUsers)

        val saveServer = modifyServers.any { it.newFlag || it.updateFlag || it.deleteFlag }
        if (saveServer) {
            Log.i("UserDataSource", "saveServerDatabase")
            val newServer = modifyServers.filter { it.newFlag }
            val updateServers = modifyServers.filter { it.updateFlag }
            val deleteServer = modifyServers.filter { it.deleteFlag }
            newServer.count()
            modifyServers.count()
            updateServers.count()
            deleteServer.count()
            // Only servers that are kept have their flags reset; deleted ones keep deleteFlag set.
            modifyServers.removeAll(deleteServer)
            modifyServers.forEach {
                it.newFlag = false
                it.updateFlag = false
                it.deleteFlag = false
            }

            // Servers are written in this order: updates, then deletes, then inserts.
            if (updateServers.isNotEmpty()) {
                updateServers.count()
                serverRepository.updateServers(updateServers)
            }
            if (deleteServer.isNotEmpty()) {
                deleteServer.count()
                // An exception ends the delete loop, so servers after the failing one stay
                // undeleted, and the save continues.
                try {
                    deleteServer.forEach {
                        serverRepository.deleteServer(it)
                    }
                } catch (e: Exception) {
                }
            }
            if (newServer.isNotEmpty()) {
                newServer.count()
                serverRepository.insertServers(newServer)
            }
        }

        return copyUsers
    }

    fun upsertUser(user: UserEntity): Boolean {
        // Returns false only when the input equals its matched entry; otherwise a change was
        // recorded.
        val realUser = UserFinder.findMatchingUser(user, users)
        val id = user.id
        if (realUser == null) {
            if (id == 0L) {
                // For existing ids 2 and 5, the new id is 6.
                user.id = findMaxId(users) + 1
            }
            user.priority = findMaxPriority(users) + 1
            user.newFlag = true
            user.updateFlag = false
            user.deleteFlag = false
            if (!users.contains(user)) {
                users.add(user)
            }
        } else {
            if (id == 0L) {
                user.id = realUser.id
            }
            realUser.hashCode()
            realUser.toString()
            user.hashCode()
            user.toString()
            // An identical account is left untouched and no flag is set.
            if (user == realUser) {
                return false
            }
            // When the main params differ, the cached expiry and token are dropped.
            if (!realUser.equalsMainParams(user)) {
                user.expiredTime = null
                user.token = null
            }
            // An entry still pending insert or delete is not marked updated, so its pending
            // operation stays as it is.
            if (!realUser.newFlag && !realUser.deleteFlag) {
                user.updateFlag = true
            }
            // The input takes the matched entry's priority so the account keeps its position when
            // copied over.
            user.priority = realUser.priority
            realUser.copyFrom(user)
            realUser.toString()
        }
        return true
    }
}
