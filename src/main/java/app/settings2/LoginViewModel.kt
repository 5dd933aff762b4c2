package app.settings2

import androidx.lifecycle.ViewModel

import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.db.entity.UserEntity

import app.glide.ProtocolUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TimeZone

class LoginViewModel(val dataRepository: DataRepository) : ViewModel() {
    init {
        // Live, radio and films log in on the active account's login, live and EPG sources.
        dataRepository.selectActiveAccount()
    }

    val profileLiveData = dataRepository.profileLiveData
    val loadingLiveData = dataRepository.loadingLiveData

    fun findCurrentUser(): UserEntity? {
        // Returns null when no "id" param is stored or no loaded user has that id.
        val id = RequestBuild.getParamLong("id") ?: return null
        return dataRepository.userDataSource.users.firstOrNull { it.id == id }
    }

    // ========== Login ==========
    fun clearLoginData() {
        val loginDataSource = dataRepository.loginDataSource
        // Fresh scope for the login data source and an emptied login state
        loginDataSource.scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        loginDataSource.loginState.value = null
        dataRepository.sendRequest(null)
    }

    fun loginWithCredentials(user: String, psw: String?) {
        val map: MutableMap<String, String?> = HashMap()
        map["action"] = "auth"
        map["username"] = user
        // The password may be null and is sent as is.
        map["password"] = psw
        dataRepository.sendRequest(map)
    }

    /**
     * Attempts auto-login with the currently active user's saved credentials.
     * Returns true if auto-login was initiated, false otherwise.
     */
    fun tryAutoLogin(): Boolean {
        val currentUser = findCurrentUser()
        val userData = currentUser?.realUserData
        // Only auto-login with a saved user name and a stalker (or unset) protocol.
        if (userData != null && !userData.user.isNullOrEmpty()
            && (userData.protocol == null || userData.protocol == "stalker")
        ) {
            // Cannot throw, because the check above rejects a null or empty user name.
            val userName = userData.user!!
            val psw = userData.psw
            loginWithCredentials(userName, psw)
            return true
        }
        return false
    }

    /**
     * Restarts login when the current user has a next available URL.
     * Returns true if such a URL was found and login was restarted.
     */
    fun tryLoginWithAvailableUrl(): Boolean {
        val currentUser = findCurrentUser()
        val availableUrl = currentUser?.getNextAvailableUrl()
        // A null or empty URL returns false and leaves the login state untouched.
        if (availableUrl.isNullOrEmpty()) return false

        // The session is cleared before the user is reconfigured and the login data is reset.
        clearLoginSession()

        currentUser?.let { ProtocolUtils.configureFromUser(it, false) }
        resetLoginFinish()
        clearLoginData()
        return true
    }

    fun setPin(pin: String?) {
        val map = HashMap<String, String?>()
        map["action"] = "setPin"
        map["pin"] = pin
        dataRepository.sendRequest(map)
    }

    fun verifyPin(pin: String) {
        val map = HashMap<String, String?>()
        map["action"] = "verifyPin"
        map["pin"] = pin
        dataRepository.sendRequest(map)
    }

    fun clearLoginSession() { dataRepository.loginDataSource.resetState() }

    // ========== Auth ==========
    /** Clears the login and live data sources and the repository cache, saves the current user again and restarts login. */
    fun logout() {
        // 1. Keep the current user before resetting state
        val currentUser = findCurrentUser()

        // 2. Clear the login and live data sources
        dataRepository.loginDataSource.resetState()
        dataRepository.liveDataSource.stop2()

        // 3. Reset the repository cache
        dataRepository.resetCache()

        // 4. Store the current user again
        currentUser?.let {
            ProtocolUtils.configureFromUser(it, true)
            dataRepository.saveUser(it)
        }

        // 5. Clear login data
        clearLoginData()
    }

    /** Resets the login data source cache. */
    fun resetLoginSource() { dataRepository.loginDataSource.resetState() }

    fun updateUserFromParams() {
        val currentId = dataRepository.getCurrentUser()?.id
        val user = dataRepository.userDataSource.users
            .firstOrNull { it.id == currentId }
        if (user == null) return
        // Works on a copy, so the stored user changes only through upsertUser after every check
        // passes.
        val u = user.copy()

        // Read back the stored session params.
        val map = LinkedHashMap<String, String?>()
        map["protocol"] = null
        map["id"] = null
        map["isLoginFinish"] = null
        map["expireDate"] = null
        map["token"] = null
        map["needStoreAuthToStb"] = null
        // The keys are requested with null values; the result may be null, which skips the update.
        val params = RequestBuild.getParams(map)
        // Checks:
        // 1. `isLoginFinish`: Only update if the login sequence has finished ("true").
        // 2. `id`: Ensure this data belongs to the current user being processed.
        // 3. `protocol`: Ensure the protocol matches, unless the user has none.
        var update = false
        if (
            params != null && params["id"]?.toLong() == u.id
        ) {
            val loginIsFinished = params["isLoginFinish"] == "true"
            val reqProfileType = params["protocol"]

            if (loginIsFinished
                && (u.protocol.isNullOrEmpty() || reqProfileType == u.protocol)
            ) {
                val expiredTime = params["expireDate"]

                // The xtream path keeps the existing token; other protocols always overwrite it.
                if (u.protocol == "xtream") {
                    u.expiredTime = expiredTime ?: ""
                    // When either cached value is non-empty, both user and psw are replaced, so
                    // the other one may become null or empty.
                    if (!ProtocolUtils.cachedUserName.isNullOrEmpty() || !ProtocolUtils.cachedPassword.isNullOrEmpty()) {
                        u.user = ProtocolUtils.cachedUserName
                        u.psw = ProtocolUtils.cachedPassword
                    }
                } else {
                    val needToUpdateToken = ((params["needStoreAuthToStb"]) == "true")
                    // The token is kept only when needStoreAuthToStb is "true"; otherwise it is
                    // cleared to "".
                    val mac = if (needToUpdateToken) params["token"] else ""
                    u.token = mac ?: ""; u.expiredTime = expiredTime ?: ""
                    if (!ProtocolUtils.cachedUserName.isNullOrEmpty() || !ProtocolUtils.cachedPassword.isNullOrEmpty()) {
                        u.user = ProtocolUtils.cachedUserName
                        u.psw = ProtocolUtils.cachedPassword
                    }
                }
                update = true
            }
        }
        u.token
        if (update) {
            u.updateFlag = true
            dataRepository.userDataSource.upsertUser(u)
            // The in-memory list is already updated; the database write runs asynchronously on the
            // repository scope.
            dataRepository.scope.launch { dataRepository.saveUsersDatabase() }
        }
    }

    /**
     * Computes the EPG request time zone offset in seconds from the profile's time zone settings.
     */
    fun updateTimezoneOffset() {
        val rawTimezoneDiff = dataRepository.profileInfo?.timezoneDiff ?: 0
        val inString = dataRepository.profileInfo?.defaultTimezone ?: "GMT"
        // Java's TimeZone falls back to GMT for an unknown ID.
        val tzDb = TimeZone.getTimeZone(inString)
        val c = Calendar.getInstance(tzDb)
        val c1 = Calendar.getInstance()
        // c1 holds the same instant in the device's default zone.
        c1.timeInMillis = c.timeInMillis
        val timeZoneOffset = c[Calendar.ZONE_OFFSET]
        val dstOffset = c[Calendar.DST_OFFSET]
        val dateTime = c.time.toString()
        val dateTime1 = c.time.toString()
        // Device's current offset (raw plus DST)
        val t1TimeZoneOffset = c1[Calendar.ZONE_OFFSET]
        val t1DstOffset = c1[Calendar.DST_OFFSET]
        val totalTimezoneOffset = t1TimeZoneOffset + t1DstOffset
        // Without a profile diff, use the difference between both zones when their raw offsets differ
        dataRepository.timeZoneOffsetForEpgRequest = if (rawTimezoneDiff == 0 && t1TimeZoneOffset != timeZoneOffset) {
            // Example: profile raw +3h with no DST, and a device raw +1h with DST +1h (total
            // 7200000 ms). The raw offsets differ, so (0 + 10800000 - 7200000) / 1000 = 3600
            // seconds.
            val timeZone = dstOffset + timeZoneOffset - totalTimezoneOffset
            timeZone / 1000
        } else {
            // A non-zero profile diff is used as is; with equal raw offsets and no diff the result
            // is 0.
            rawTimezoneDiff
        }
    }

    companion object {
        /**
         * updateUserFromParams writes nothing until this param is "true" again.
         */
        @JvmStatic fun resetLoginFinish() { RequestBuild.setParam("isLoginFinish", false) }
    }
}
