/*
 * Reconciles stored users with the server list from a QR response and saves them. Users in the
 * chosen id range are matched to servers by serverId, and users without a match are flagged for
 * deletion. Each unclaimed server gets a new user, and a default user is re-picked. The callback
 * then receives saveUsersDatabase's result, or null when no data was given, on the main
 * dispatcher.
 */
package app.datasource

import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.UserDataSource
import com.calritor.tv.room.data.model.QrServerData
import com.calritor.tv.room.db.entity.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateQrCodeCoroutine(
    repository: DataRepository,
    qrServerData: QrServerData?,
    callback: ((List<UserEntity.ModifyState>?) -> Unit)?,
    test: Boolean
) {
    val users = if (qrServerData == null) null else {
        val userDataSource = repository.userDataSource
        val allUsers = userDataSource.users
        // Test users have ids from 0x80000000 up; other users have ids from 0x40000000 to
        // 0x7fffffff. Only users in the chosen range are touched.
        val selectedUsers = allUsers.filter {
            if (test) it.id >= 0x80000000L else it.id in 0x40000000L..0x7fffffffL
        }
        val default = selectedUsers.find { it.def }

        for (user in selectedUsers) {
            val matchServer = qrServerData.servers.find {
                user.serverId == it.serverId.toInt()
            }
            if (matchServer == null) {
                user.deleteFlag = true
            } else {
                user.qrServerEntity = matchServer
                // Clearing newFlag marks the server as claimed, so the loop below creates no
                // second user for it.
                matchServer.newFlag = false
                user.resetUserParamByQrServerEntity(4)
            }
        }

        qrServerData.servers.forEach { server ->
            if (server.newFlag) {
                server.newFlag = false
                val newUser = UserEntity()
                var id = if (test) 0x80000000L else 0x40000000L
                // The new id is one past the highest id in range, or the base plus one if none is
                // higher. For example, existing ids 0x40000003 and 0x40000007 give 0x40000008.
                // Because newUser joins allUsers, later new servers get consecutive ids.
                allUsers.forEach {
                    if (it.id > id && (test || it.id < 0x80000000L)) {
                        id = it.id
                    }
                }
                allUsers.forEach {
                    if (it.id > id && (test || it.id < 0x80000000L)) {
                        id = it.id
                    }
                }
                newUser.id = id + 1
                newUser.serverId = server.serverId.toInt()
                newUser.qrServerEntity = server
                newUser.newFlag = true
                newUser.priority = UserDataSource.findMaxPriority(allUsers) + 1
                allUsers.add(newUser)
            }
        }

        // This runs only when a default existed before. It prefers a visible, undeleted user
        // already marked def, otherwise the first visible, undeleted user in range. The new user's
        // def stays false when the old default is hidden.
        if (default != null) {
            var newDefault = allUsers.find {
                !it.isHide() && !it.deleteFlag && it.def && if (test) it.id > 0x80000000L else it.id in 0x40000001L..0x7fffffffL
            }
            if (newDefault == null) {
                newDefault = allUsers.find {
                    !it.isHide() && !it.deleteFlag && if (test) it.id > 0x80000000L else it.id in 0x40000001L..0x7fffffffL
                }
            }
            if (newDefault != null) {
                newDefault.def = true
                if (default.isHide()) {
                    newDefault.def = false
                }
            }
        }

        userDataSource.saveUsersDatabase()
    }

    if (callback != null) {
        withContext(Dispatchers.Main) {
            callback(users)
        }
    }
}
