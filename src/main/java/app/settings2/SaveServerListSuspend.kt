/*
 * Reconciles the users of one server group against a new server list by serverId and adds users
 * for servers that no user matches. It then saves all users and passes the ModifyState list to
 * block on the main thread.
 */
package app.settings2

import com.calritor.tv.room.data.UserDataSource
import com.calritor.tv.room.db.entity.ServerEntity
import com.calritor.tv.room.db.entity.UserEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveServerListCoroutine(viewModel: UserViewModel2, serverList: List<ServerEntity>, block: (List<UserEntity.ModifyState>)->Unit) {
    val userDataSource = viewModel.repository.userDataSource
    // serverList must not be empty, and the group of its first server selects which users are
    // reconciled.
    val group = serverList.first().group
    val users = userDataSource.users
    val myUserList = ArrayList<UserEntity>().apply {
        users.forEach {
            if (it.serverEntity?.group == group) {
                add(it)
            }
        }
    }
    // All servers start as new, and each one matched by an existing user is cleared.
    serverList.forEach {
        it.newFlag = true
    }
    myUserList.forEach { user ->
        val serverEntity = user.serverEntity!!
        val remoteServer = serverList.find {
            it.serverId == serverEntity.serverId
        }
        if (remoteServer != null) {
            remoteServer.newFlag = false
            // This is an identity check, so only a different object with the same serverId
            // replaces the user's server.
            if(remoteServer !== serverEntity){
                //新的和同id不同
                user.serverEntity=remoteServer
                user.newFlag = false
                user.updateFlag = true
                user.deleteFlag = false
                user.resetUserParamByServerEntity(2)
            }
        } else {
            user.deleteFlag = true;
            user.newFlag = false;
            user.updateFlag = false;
        }
    }

    serverList.forEach { server->
        if(server.newFlag){
            server.newFlag = false
            val user = UserEntity().also {
                // users grows inside this loop, so the findMaxId and findMaxPriority calls for
                // each new server also see the users added before it.
                it.id = userDataSource.findMaxId(users) + 1
                it.serverId = server.serverId
                it.serverEntity = server
                it.newFlag = true
                it.priority = UserDataSource.findMaxPriority(users) + 1
            }
            users.add(user)
        }
    }

    val states = viewModel.repository.userDataSource.saveUsersDatabase()
    withContext(Dispatchers.Main){
        block.invoke(states)
    }
}
