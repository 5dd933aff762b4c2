/*
 * Drives a portal login as a chain of suspend steps and reports each stage by posting LoginStatus
 * values to the inherited loginState. A login with no parameters runs these steps in order and
 * stops at the first one that fails: handshake, portal fetch, token request, optional PIN check,
 * profile fetch and expiry-date parsing. Username/password and PIN actions join the same chain
 * part way through. Steps share results through RequestBuild parameters such as url,
 * isLoginFinish, serverToken and expireDate, which later steps read back. Most steps check the
 * caller's scope after each network call and quit silently once it is no longer active.
 */
package com.calritor.tv.room.data

import android.content.Context
import android.net.Uri
import android.util.Log
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.profile.Profile
import com.calritor.tv.room.data.model.profile.Token
import network.http.HttpProfile
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.datasource.BaseStateViewModel
import app.datasource.WatchDogLoop
import app.datasource.LoginStatus
import app.glide.ProtocolUtils
import com.calritor.tv.room.network.HttpUtils

class LoginStalkerDataSource(context: Context) : BaseStateViewModel(context) {

    /**
     * Receives the profile info from profileHandle, including null when no profile came back.
     */
    var listener: ProfileListener? = null
    /**
     * Holds the portal string returned by getPortal during login, not the handshake result; when
     * it is non-empty, getToken skips endpoint probing and asks HttpProfile.getToken directly.
     */
    var token: String? = null
    /**
     * PIN sent with the profile request on bs.mag portals, filled from the portal's last PIN in
     * checkPin or from the set and verify actions.
     */
    var pin: String = ""
    /**
     * Watchdog interval; profileHandle derives it from the profile's watchdogTimeout, and
     * resetState or dispose drop it to 10.
     */
    var timeout: Long = 5 * 60
    /**
     * True only when the portal string contains bs.mag.portal.php after its first character; it
     * switches checkPin and getProfile to the PIN flow.
     */
    var bsMagPortal: Boolean = false

    init {
        loginState.postValue(LoginStatus(0))
    }

    /**
     * With no params this starts a full login; otherwise params["action"] picks the step. For
     * example {action=setPin, pin=1234} reaches loginSetPin, while a three-digit pin, an empty
     * username or an unknown action does nothing and posts no state.
     */
    override suspend fun requestSession(scope: CoroutineScope, params: HashMap<String, String>?) {
        if (params == null || params.isEmpty()) {
            login(scope)
        } else {
            val action = params["action"] ?: return
            when (action) {
                "auth" -> {
                    val username = params["username"] ?: return
                    if (username.isEmpty()) return
                    val password = params["password"] ?: return
                    authUserPassword(scope, username, password)
                }
                "setPin" -> {
                    val pin = params["pin"] ?: return
                    if (pin.isNotEmpty() && pin.length == 4) loginSetPin(scope, pin)
                }
                "verifyPin" -> {
                    val pin = params["pin"] ?: return
                    if (pin.isNotEmpty() && pin.length == 4) loginVerifyPin(scope, pin)
                }
            }
        }
    }

    override fun resetState() {
        timeout = 10
        super.resetState()
    }

    override fun dispose() {
        timeout = 10
        super.dispose()
    }

    /**
     * On success this caches the credentials, marks the login finished, starts the watchdog loop
     * and then loads the TV script and expiry date. On failure it posts the portal's localized
     * message, or an empty one if none came back.
     */
    suspend fun authUserPassword(scope: CoroutineScope, username: String, password: String) {
        loginState.postValue(LoginStatus(1, 3))
        val result = HttpProfile.getAuth(username, password)
        if (!scope.isActive) return

        if (result != null && result.result) {
            ProtocolUtils.cachedUserName = username
            ProtocolUtils.cachedPassword = password

            RequestBuild.setParam("isLoginFinish", true)
            loginState.postValue(LoginStatus(2, 4))

            // Launched in the object's own scope rather than the caller's, so this step does not
            // wait for the loop.
            this.scope.launch { WatchDogLoop(this@LoginStalkerDataSource).runSuspend(this) }
            HttpProfile.getTvJs()
            getExpireBillingDate()
        } else {
            val token = HttpProfile.getLocalization()
            if (!scope.isActive) return
            loginState.postValue(LoginStatus(3, 2, token?.info?.msg ?: ""))
        }
    }

    suspend fun getExpireBillingDate() {
        // Prefers the account info string and falls back to the cached profile's
        // expireBillingDate; the raw value is stored first, so expireDate stays set even when no
        // pattern parses it.
        val data = HttpProfile.getAccountInfo() ?: profileInfo?.expireBillingDate
        RequestBuild.setParam("expireDate", data)
        val patterns = listOf(
            "yyyy MM dd", "yyyy MMM dd", "MMM dd, yyyy", "MMM dd yyyy", "yyyy-MM-dd", "MM-dd-yyyy",
            "yyyy-MMM-dd", "MMM-dd-yyyy", "yyyy/MM/dd", "MM/dd/yyyy", "yyyy/MMM/dd", "MMM/dd/yyyy",
            "dd.MM.yyyy", "M d, y"
        )
        if (data != null) {
            // Patterns are tried in list order and the first one that parses wins, so a string
            // fitting two patterns is read by the earlier one; a pattern that throws is skipped.
            for (pattern in patterns) {
                try {
                    val format = SimpleDateFormat(pattern, Locale.ENGLISH)
                    // Strict, so "01-05-2026" fails "yyyy-MM-dd" and reaches "MM-dd-yyyy".
                    format.isLenient = false
                    val date = format.parse(data)
                    if (date != null) {
                        // Every recognized form is rewritten to the single yyyy-MM-dd form.
                        RequestBuild.setParam("expireDate", SimpleDateFormat("yyyy-MM-dd").format(date))
                        break
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Posted whether or not parsing succeeded, including when no date was available.
        loginState.postValue(LoginStatus(4, 0))
    }

    interface ProfileListener {
        fun onProfile(profile: Profile.Info?)
    }

    /**
     * Returns true at once for non-bs.mag portals. Otherwise it fails on a missing reply, on a
     * portal that uses PINs but asks for one to be set (so the UI can request it), and on a
     * lastPIN that is not a String. In all other cases it keeps the portal's last PIN in pin for
     * getProfile and returns true.
     */
    suspend fun checkPin(): Boolean {
        if (!bsMagPortal) return true
        val checkPinResult = HttpProfile.checkPin()
        if (checkPinResult?.info == null) {
            loginState.postValue(LoginStatus(6, 3))
            return false
        } else if (checkPinResult.info!!.userPin) {
            if (checkPinResult.info!!.setPIN) {
                loginState.postValue(LoginStatus(6, 4, ""))
                return false
            }
            val data = checkPinResult.info!!.lastPIN
            if (data !is String) {
                loginState.postValue(LoginStatus(6, 5))
                return false
            }
            pin = data
        }
        return true
    }

    /**
     * Stores the profile, publishes serverToken, and rebuilds the category list and watchdog
     * timeout, then acts on the profile status. Only status 0 completes the login and returns
     * true; statuses 1 and 2 post different failure states with the localized message.
     */
    suspend fun profileHandle(scope: CoroutineScope): Boolean {
        val profile = getProfile(scope)
        profileInfo = profile?.profile
        if (!scope.isActive) return false

        listener?.onProfile(profileInfo)

        RequestBuild.setParam("serverToken", profileInfo?.token)
        // The store-auth flag follows the profile only for a present profile with status 0; every
        // other case defaults to true.
        RequestBuild.setParam("needStoreAuthToStb", if (profileInfo?.status == "0" && profileInfo != null) profileInfo!!.storeAuthDataOnStb else true)

        categories.clear()

        val modules = HttpProfile.getModules()
        // A module is kept unless the disabled list contains it; a null disabled list disables
        // nothing.
        modules?.allModules?.forEach { module ->
            if (modules.disabledModules?.contains(module) != true) {
                categories.add(module)
            }
        }

        // An empty or missing module list falls back to tv and vclub.
        if (categories.isEmpty()) {
            categories.add("tv")
            categories.add("vclub")
        }

        // Keeps a margin of 10 below the portal value, with a floor of 10: 120 gives 110, while 20
        // or 15 give 10.
        profileInfo?.watchdogTimeout?.toInt()?.let { value ->
            timeout = if (value > 20) (value - 10).toLong() else 10L
        }
        val statusCode = profileInfo?.status
        val currentUrl = RequestBuild.getParam("url")

        if (currentUrl.isNullOrEmpty()) {
            Log.i("LoginRepository", "url is null")
            return false
        }

        // A missing status is derived from the URL: 0 when alpha.portal.example appears after the
        // first character, else 1. A status other than 0, 1 or 2 posts nothing and returns false.
        val status = statusCode ?: if (currentUrl.indexOf("alpha.portal.example") <= 0) "1" else "0"

        when (status) {
            "0" -> {
                RequestBuild.setParam("isLoginFinish", true)
                this.scope.launch { WatchDogLoop(this@LoginStalkerDataSource).runSuspend(this) }
                loginState.postValue(LoginStatus(2, 4))
            }
            "1" -> {
                val localization = HttpProfile.getLocalization()
                loginState.postValue(LoginStatus(3, 1, localization?.info?.msg ?: ""))
            }
            "2" -> {
                val localization = HttpProfile.getLocalization()
                if (!scope.isActive) return false
                loginState.postValue(LoginStatus(3, 2, localization?.info?.msg ?: ""))
            }
        }
        if (status != "0") return false
        HttpProfile.getTvJs()
        return true
    }

    /**
     * Fails with a posted state when no token string came back. Otherwise it stores token, random
     * and hash in RequestBuild so later requests carry them, with random defaulting to empty.
     */
    suspend fun tokenHandle(scope: CoroutineScope): Boolean {
        val tokenData = getToken(scope)
        if (!scope.isActive) return false

        if (tokenData?.tokenInfo?.token.isNullOrEmpty()) {
            loginState.postValue(LoginStatus(3, 0))
            return false
        }

        val params = LinkedHashMap<String, String?>()
        params["token"] = tokenData!!.tokenInfo?.token
        params["isNewToken"] = "true"
        params["random"] = tokenData.tokenInfo?.random ?: ""
        params["hash"] = tokenData.tokenInfo?.hash
        RequestBuild.setParams(params)
        loginState.postValue(LoginStatus(1, 3))
        return true
    }

    suspend fun loginSetPin(scope: CoroutineScope, pin: String) {
        val result = HttpProfile.setPin(pin)
        // A failed or refused request ends as the PIN failure, with the portal's message if any.
        val info = result?.info ?: return loginState.postValue(LoginStatus(6, 3))
        // A missing or false set flag both post the failure with the portal message; only true
        // proceeds, and the PIN the portal returns replaces the one sent.
        if (info.set == null) {
            loginState.postValue(LoginStatus(6, 3, info.message ?: ""))
            return
        }
        if (info.set == false) {
            loginState.postValue(LoginStatus(6, 3, info.message ?: ""))
            return
        }
        this.pin = info.pin
        if (!profileHandle(scope)) return
        getExpireBillingDate()
    }

    /**
     * Takes the entered PIN as given and relies on the profile request to accept or reject it.
     */
    suspend fun loginVerifyPin(scope: CoroutineScope, pin: String) {
        this.pin = pin
        if (!profileHandle(scope)) return
        getExpireBillingDate()
    }

    suspend fun getToken(scope: CoroutineScope): Token? {
        var result: Token? = null
        // With a portal string known, one plain request is tried and then one with needPrehash, at
        // most two calls.
        if (!token.isNullOrEmpty()) {
            result = HttpProfile.getToken(null)
            if (!scope.isActive) return null
            if (result != null) return result
            val params = HashMap<String, String>()
            params["needPrehash"] = "true"
            result = HttpProfile.getToken(params)
            if (!scope.isActive) return null
            return result
        }

        // Probe the known portal endpoints, the second round with a prehash
        val contentTypeList = listOf("/portal.php", "/server/load.php", "/stalker_portal/server/load.php", "/portal/server/load.php")
        // Up to eight calls, four endpoints in each round, stopping at the first non-null token;
        // if all fail, the last result, null, is returned.
        for (attempt in 0 until 2) {
            for (type in contentTypeList) {
                val params = HashMap<String, String>()
                params["api"] = type
                if (attempt > 0) {
                    params["needPrehash"] = "true"
                }
                result = HttpProfile.getToken(params)
                if (result != null) return result
                if (!scope.isActive) return null
            }
        }
        return result
    }

    suspend fun getProfile(scope: CoroutineScope): Profile? {
        // The non-bs.mag flow marks the second auth step before asking; bs.mag portals send the
        // PIN and return whatever comes back, with no fallbacks.
        if (!bsMagPortal) {
            RequestBuild.setParam("isAuthSecondStep", "true")
        }
        val params = LinkedHashMap<String, String>()
        if (bsMagPortal) {
            params["pin"] = pin
        }
        val from = if (bsMagPortal) params else null
        val result = HttpProfile.getProfile(from)
        if (!scope.isActive) return null

        if (bsMagPortal) {
            return result
        }

        val url = RequestBuild.getParam("url")!!
        val contains = url.indexOf("alpha.portal.example") > 0
        val isSelfFip = url.indexOf("beta.portal.example") > 0
        // These hosts are treated as active: status is forced to 0 on the returned profile, which
        // stays null if the request failed.
        if (contains || isSelfFip) {
            result?.profile?.status = "0"
            return result
        }

        var result2 = result
        if (result == null) {
            // Retry against the default load.php of the portal host
            val realUrl: String? = RequestBuild.getParam("realUrl")
            val baseUrl: Uri = if (realUrl != null) Uri.parse(realUrl) else Uri.parse(url)
            val uri: Uri = baseUrl
            var url2 = baseUrl.scheme + "://" + baseUrl.host
            if (uri.port != 80 && uri.port != -1) {
                url2 = url2 + ":" + uri.port
            }
            val load2 = "$url2/server/load.php"
            val param = RequestBuild.getParam("ajaxLoader")
            RequestBuild.setParam("ajaxLoader", load2)
            val profile2 = HttpProfile.getProfile(null)
            // The old ajaxLoader is restored only if this retry also fails, so a working fallback
            // stays in place for later requests.
            if (profile2 == null) {
                RequestBuild.setParam("ajaxLoader", param)
            }
            result2 = profile2
            if (!scope.isActive) return null
        }

        // A missing status counts as 2, so it takes the fallback path like a failure.
        var status = (result2?.profile?.status ?: "2").toInt()
        if (result2 == null || status != 0) {
            params["profileType"] = "1"
            Log.i("LoginRepository", "getProfile  getSimpleProfile 1")
            // Each profileType round makes at most three calls and stops at the first non-null
            // reply, even if that reply's status is not 0.
            var tryAgain = 3
            var result3: Profile? = null
            do {
                result3 = HttpProfile.getProfile(params)
                if (!scope.isActive) return null
                tryAgain--
                if (result3 != null || tryAgain == 0) break
                Log.i("LoginRepository", "getProfile getSimpleProfile 2 tryAgain=$tryAgain")
            } while (true)
            result2 = result3
            status = (result2?.profile?.status ?: "2").toInt()
        }

        if (result2 == null || status != 0) {
            params["profileType"] = "2"
            Log.i("LoginRepository", "getProfile getSimpleProfile 2")
            var tryAgain2 = 3
            var result4: Profile? = null
            do {
                result4 = HttpProfile.getProfile(params)
                if (!scope.isActive) return null
                tryAgain2--
                if (result4 != null || tryAgain2 == 0) break
                Log.i("LoginRepository", "getProfile getSimpleProfile 2 tryAgain=$tryAgain2")
            } while (true)
            result2 = result4
            status = (result2?.profile?.status ?: "2").toInt()
        }

        if (result2 != null && status == 0) {
            return result2
        }

        // Last resort: turns off the second-step flag and returns the plain profile request as is,
        // whatever its status.
        RequestBuild.setParam("isAuthSecondStep", "false")
        result2 = HttpProfile.getProfile(null)
        if (!scope.isActive) return null
        return result2
    }

    /**
     * Returns without posting anything when no url is set or a login has already finished.
     */
    suspend fun login(scope: CoroutineScope) {
        Log.i("LoginRepository", "login")
        val url = RequestBuild.getParam("url")
        if (url.isNullOrEmpty()) {
            Log.i("LoginRepository", "url is null")
            return
        } else if (RequestBuild.getParamBoolean("isLoginFinish")) {
            return
        } else {
            loginState.postValue(LoginStatus(0, 0))
            HttpUtils.mode = HttpUtils.typeCode(ProtocolUtils.contentType)
            // Up to three handshakes, stopping on the first non-empty token. A null result posts a
            // failure, but an empty string carries on with bsMagPortal false and no portal fetch.
            var retryCount = 3
            var token: String?
            do {
                token = HttpProfile.handshake()
                retryCount--
                if (!scope.isActive) {
                    return
                }
            } while (token.isNullOrEmpty() && retryCount != 0)
            if (!scope.isActive) {
                return
            }
            if (token == null) {
                loginState.postValue(LoginStatus(5, 0))
                return
            }
            loginState.postValue(LoginStatus(1, 1))
            bsMagPortal = false
            if (token.isNotEmpty()) {
                this.token = HttpProfile.getPortal()
                if (!scope.isActive) {
                    return
                }
                loginState.postValue(LoginStatus(1, 2))
                // Portals served by bs.mag.portal.php use the pin based profile flow
                this.token?.let { bsMagPortal = it.indexOf("bs.mag.portal.php") > 0 }
            }

            // Read again after the portal fetch; when it is already set, the token, PIN and
            // profile steps are skipped and only the expiry date is loaded.
            if (!RequestBuild.getParamBoolean("isLoginFinish")) {
                if (!tokenHandle(scope)) return
                if (!checkPin()) return
                if (!profileHandle(scope)) return
            }
            if (!scope.isActive) {
                return
            }
            getExpireBillingDate()
        }
    }

    companion object {
        @JvmField
        var instance: LoginStalkerDataSource? = null
    }
}
