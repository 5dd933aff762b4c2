/*
 * Keeps user-settings state over a DataRepository, re-exposing its LiveData and reading
 * userDataSource.users in memory. The save methods launch on fresh IO scopes into shared suspend
 * functions, which write users via saveUsersDatabase and hand the ModifyState list to a callback
 * on the main thread. QR loading runs in the repository's scope instead. The companion's
 * isCurrentUser checks a UserEntity against the map from RequestBuild.getParams.
 */
package app.settings2

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.datasource.updateQrCodeCoroutine
import app.glide.ProtocolUtils
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.model.QrServerData
import com.calritor.tv.room.db.entity.ServerEntity
import com.calritor.tv.room.db.entity.UserEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserViewModel2(context: Context, dataRepository: DataRepository) : ViewModel() {
    @JvmField val repository = dataRepository
    val loginState  = dataRepository.userDataSource.countLiveData
    @JvmField val statusFlags  = dataRepository.statusFlags
    val currentUserData: MutableLiveData<UserEntity?> = MutableLiveData()

    init {
        // created but never kept
        MutableLiveData<Any?>()
    }

    @JvmField val serverListData: MutableLiveData<List<ServerEntity?>> = MutableLiveData()
    val qrServerData = dataRepository.qrServerData
    val qrLoginData = dataRepository.qrLoginData

    override fun onCleared() {
    }
    /**
     * Null counts as 0, 0 takes settingDataSource.stalkerDefaultEngine, 2 stays 2 and anything
     * else becomes 1, and the result is then tested for 2. So isReady(2) is true, isReady(7) is
     * false, and isReady(null) is true only if the default engine is 2.
     */
    fun isReady(integer: Int?): Boolean {
        return ((integer ?: 0).let { integer0 ->
             when(integer0){
                0->{
                    repository.settingDataSource.stalkerDefaultEngine
                }
                 2->2
                 else->{
                     1
                 }
             }
        }) == 2
    }

    @JvmField var currentUser: UserEntity? = null
    /**
     * Returns a new list on each call, leaving out external users and users with deleteFlag set,
     * such as those that saveServerList marked for removal.
     */
    fun getVisibleUsers(): ArrayList<UserEntity>{
        val users = repository.userDataSource.users
        val result = ArrayList<UserEntity>()
        for (user in users) {
            if (!user.external && !user.deleteFlag) {
                result.add(user)
            }
        }
        return result
    }

    /**
     * A linear scan that returns the first user with this id, or null if none matches.
     */
    fun findUserById(target: Long): UserEntity? {
        repository.userDataSource.users.forEachIndexed { i, user->
            if(target == user.id){
                return user
            }
        }
        return null
    }

    /**
     * The fresh IO scope is not tied to this ViewModel's lifetime, and block still runs on the
     * main thread.
     */
    fun saveServerList(
        serverList: List<ServerEntity>,
        block: (List<UserEntity.ModifyState>)->Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            saveServerListCoroutine(this@UserViewModel2, serverList, block)
        }
    }

    /** Adds the imported accounts (copying their USB icons), saves them and hands block the changes. */
    fun insertUserJob(accountList: List<UserEntity>, block: (List<UserEntity.ModifyState>)->Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            saveAccountListCoroutine(this@UserViewModel2, accountList, block)
        }
    }

    fun updateUser(user: UserEntity) {
        repository.userDataSource.upsertUser(user)
    }

    fun saveUserDatabase(block: (List<UserEntity.ModifyState>)->Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val states = repository.userDataSource.saveUsersDatabase()
            withContext(Dispatchers.Main){
                block.invoke(states)
            }
        }
    }

    fun loadQrServer(
        serverData: QrServerData?,
        build: Boolean,
        block: (List<UserEntity.ModifyState>?) -> Unit
    ) {
        // Runs in repository.scope, and the list argument passed to block may be null.
        repository.scope.launch { updateQrCodeCoroutine(repository, serverData, block, build) }
    }

    companion object{
        fun isCurrentUser(userEntity: UserEntity): Boolean {
            Log.i("UserViewModel", "isCurrentUser enter")
            // Each key is asked for with a null value, and these are the only keys read from the
            // result.
            val query = LinkedHashMap<String, String?>()
            query["id"] = null
            query["url"] = null
            query["mac"] = null
            query["protocol"] = null
            query["userName"] = null
            query["password"] = null
            query["deviceType"] = null
            // A null result from getParams means no match, so the method returns false.
            return RequestBuild.getParams(query)?.let { map ->
                val serverUrl = map["url"]
                val userData = userEntity.realUserData
                var protocol = userData.protocol
                if (protocol.isNullOrEmpty()) {
                    protocol = "stalker"
                }
                // The string "null" becomes a real null here, and likewise for userName and
                // password; a null mac in the map skips the mac check.
                if (map["mac"] == "null") {
                    map["mac"] = null
                }
                var mac = userData.mac
                if (mac.isNullOrEmpty()) {
                    mac = ProtocolUtils.defaultMac
                }
                var userName: String? = map["userName"]
                if (userName.isNullOrEmpty() || userName == "null") {
                    userName = null
                }
                var password: String? = map["password"]
                if (password.isNullOrEmpty() || password == "null") {
                    password = null
                }
                // Protocol falls back to "stalker" when empty, and a device-type mismatch only
                // fails stalker users.
                val deviceTypeChanged =
                    (protocol == "stalker") && (map["deviceType"] != userEntity.deviceTypeName)
                Log.i("UserViewModel", "userEntity=${userData}")
                // The password is left out of this log. A match needs equal id text, a non-null
                // url accepted by checkUrlExist, and equal protocol, user name and password. It
                // also needs no device-type change and, for stalker, either no mac in the map or
                // one equal to the stored mac (ProtocolUtils.defaultMac if none is stored).
                Log.i(
                    "UserViewModel",
                    ("isCurrentUser protocol=${protocol} map=${map.filterKeys { it != "password" }}  serverUrl=${serverUrl} mac=${userData.mac} deviceType=${userEntity.deviceType}, deviceTypeChanged=${deviceTypeChanged}")
                )
                (map["id"] == userData.id.toString()
                        && serverUrl != null
                        && userData.checkUrlExist(serverUrl)
                        && (protocol != "stalker" || map["mac"] == null || map["mac"] == mac)
                        && map["protocol"] == protocol
                        && userName == userEntity.user
                        && password == userEntity.psw
                        && !deviceTypeChanged)
            } ?: false
        }
    }

}
