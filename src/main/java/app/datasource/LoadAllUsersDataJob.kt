/*
 * Rebuilds the user list from the database and fetches servers for the users' groups. Each regular
 * user is then linked to its server, or flagged for deletion if no server matches. A default user
 * is created for each fetched server that no user claimed, and the result is saved and
 * countLiveData is posted. The server newFlag carries state between steps: it is set true after
 * fetching and cleared when a user matches or a default user is made. The matching step must
 * therefore run before the creation step.
 */
package app.datasource

import com.calritor.tv.room.data.UserDataSource
import com.calritor.tv.room.db.entity.ServerEntity
import com.calritor.tv.room.db.entity.UserEntity
import app.db.dao.UserDaoImpl

//加载所有的用户个人信息：包含用户的配置缓存
suspend fun UserDataSource.loadAllUsersData() {
    val tempServersEntity = ArrayList<ServerEntity>()

//---load user--
    run {
        // Clearing first means the loaded users replace the previous list instead of adding to it.
        users.clear()
        //加载用户
        val userDaoImpl = userDao as UserDaoImpl
        val users_ = userDaoImpl.getUsers()
        for (userEntity in users_) {
            userEntity.parseExtData()
            // users without server id and server url are marked for deletion
            val regularUser = (userEntity.serverId != 0 || !userEntity.serverUrl.isEmpty()) || userEntity.id >= 1073741824L
            if (!regularUser) {
                userEntity.deleteFlag = true
            }
        }
        if (users_.isNotEmpty()) {
            users.addAll(users_)
        }
    }
//---load server--
    run {
        // Collects the distinct non-empty groups in order of first appearance. Groups "a", "b",
        // "a" become "a,b" for fetchServers, and no groups means no fetch at all.
        val hostGroups = ArrayList<String>()
        users.forEach { user ->
            user.group?.let { group ->
                if (group.length > 0) {
                    if (!hostGroups.contains(group)) {
                        hostGroups.add(group)
                    }
                }
            }
        }
        hostGroups.toString()

        val serversEntity = if (hostGroups.isEmpty()) null else {
            val extIds = hostGroups.joinToString(",")  //转换成一个字符串
            serverRepository.fetchServers(extIds, null)
        }

        // 复位newAdd标记
        serversEntity?.forEach { serverEntity ->
            serverEntity.newFlag = true
        }

        //merge to a list
        if (!serversEntity.isNullOrEmpty()) {
            tempServersEntity.addAll(serversEntity)
        }

        //verify server: 在服务器列表里搜索，如果有符合条件的，就直接指向那个serverEntity
        val regularUsers = users.filter {
            // Users with serverId 0 or an id at or above the threshold are not matched against
            // servers here and keep their current flags.
            it.serverId != 0 && it.id < 1073741824L
        }

        regularUsers.forEach { userEntity ->
            val serverEntity = tempServersEntity.find { it.serverId == userEntity.serverId }
            if (serverEntity == null) {
                userEntity.deleteFlag = true //delete user
            } else {
                userEntity.serverEntity = serverEntity
                userEntity.resetUserParamByServerEntity(4)
                serverEntity.newFlag = false //不新增本地user
            }
        }

        //新增服务器而造成的本地用户的添加
        serversEntity?.forEach { serverEntity ->
            if (serverEntity.newFlag) {
                serverEntity.newFlag = false //本地数据库的user已经新增
                //新地址时直接添加一个默认的账号
                val userEntity = UserEntity()
                // Id and priority are recomputed over the growing list. Two unclaimed servers with
                // a current max id of 7 therefore get users 8 and 9.
                userEntity.id = findMaxId(users) + 1
                userEntity.serverId = serverEntity.serverId
                userEntity.serverEntity = serverEntity
                userEntity.newFlag = true
                userEntity.priority = UserDataSource.findMaxPriority(users) + 1
                users.add(userEntity)
            }
        }
    }
    //更新到db数据库里面
    saveUsersDatabase()
    // Posted only after the users have been saved.
    countLiveData.postValue(1)
}
