/*
 * Logs in through XtreamApi using credentials and a base url kept in RequestBuild's global
 * parameters, and reports each stage through loginState. requestSession either logs in with the
 * stored parameters or first stores credentials from an "auth" action. A successful login, meaning
 * an account status of "active", records the server url, the server credentials, the expiry date
 * and a fresh profile. It also sets isLoginFinish, which makes later login calls return
 * immediately. Cancellation of the caller's scope is checked after the network call and before the
 * final states are posted.
 */
package app.datasource

import android.content.Context
import com.calritor.onlinetv1.R
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.profile.Profile
import com.calritor.tv.room.network.HttpUtils
import com.calritor.tv.room.network.XtreamApi
import app.glide.ProtocolUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Calendar

class LoginXtreamDataSource(context: Context): BaseStateViewModel(context) {
    companion object {
        @JvmField
        var instance: LoginXtreamDataSource? = null
    }

    init {
        // The view model starts in LoginStatus(0) before any request is made.
        loginState.postValue(LoginStatus(0))
    }

    /**
     * A null or empty map logs in with the stored parameters, and any action other than "auth"
     * does nothing. "auth" requires a non-empty username and a present password, which login later
     * also requires to be non-empty.
     */
    override suspend fun requestSession(scope: CoroutineScope, paramMap: HashMap<String, String>?) {
        if (paramMap == null || paramMap.isEmpty()) {
            login(scope)
        }
        else {
            when (paramMap["action"]) {
                "auth" -> {
                    val userName = paramMap["username"] ?: return
                    if (userName.length == 0) {
                        return
                    }

                    val password = paramMap["password"] ?: return
                    RequestBuild.setParam("userName", userName)
                    RequestBuild.setParam("password", password)
                    // The credentials are kept both in RequestBuild, which login reads, and in
                    // ProtocolUtils' cache.
                    ProtocolUtils.cachedUserName = userName
                    ProtocolUtils.cachedPassword = password

                    login(scope)
                }
            }
        }
    }

    suspend fun login(scope: CoroutineScope) {
        // login does nothing without a url parameter, or once an earlier login has finished.
        val url2 = RequestBuild.getParam("url") ?: ""
        if (url2.length == 0) {
            return
        }
        if (RequestBuild.getParamBoolean("isLoginFinish")) {
            return
        }

        loginState.postValue(LoginStatus(0, 0))

        // The HTTP mode follows ProtocolUtils.contentType and is set before any request goes out.
        val protocolCode = HttpUtils.typeCode(ProtocolUtils.contentType)
        HttpUtils.mode = protocolCode

        var userName = RequestBuild.getParam("userName")
        // The literal text "null" counts as a missing value, the same as an empty string.
        if (userName == null || userName == "null" || userName.length == 0) {
            userName = null
        }
        var password = RequestBuild.getParam("password")
        if (password == null || password == "null" || password.length == 0) {
            password = null
        }
        // Missing credentials post LoginStatus(3, 2) with the localized prompt, and no request is
        // sent.
        if (userName.isNullOrEmpty() || password.isNullOrEmpty()) {
            val message = context.getString(R.string.please_enter_account)
            loginState.postValue(LoginStatus(3, 2, message))
            return
        }

        val moviesServerInfo = XtreamApi.login()
        // A null response or a cancelled scope posts LoginStatus(3, 0) and leaves isLoginFinish
        // untouched.
        if (moviesServerInfo == null || !scope.isActive) {
            loginState.postValue(LoginStatus(3, 0))
            return
        }

        loginState.postValue(LoginStatus(1, 2))

        val userInfo = moviesServerInfo.userInfo
        val serverInfo = moviesServerInfo.serverInfo
        // Only a status equal to "active", ignoring case, counts as finished. A missing userInfo
        // or status gives false.
        val isLoginFinish = userInfo?.status?.equals("active", ignoreCase = true) == true
        run {
            //再次记录正确的一次初始地址：url
            if (isLoginFinish) {
                val schema = serverInfo?.serverProtocol
                val host = serverInfo?.url
                val port = serverInfo?.port
                val httpsPort = serverInfo?.httpsPort
                val rtmpPort = serverInfo?.rtmpPort

                if (schema != null && host != null ) {
                    var url = "$schema://$host"
                    when (schema) {
                        "http" -> if (port != null && port != 80) url += ":" + port
                        "https" -> if (httpsPort != null && httpsPort != 443) url += (":" + httpsPort)
                        "rtmp" -> url += (":" + rtmpPort)
                    }
                    //RequestBuild全局变量记录
                    RequestBuild.setParam("serverUrl", "$url/")
                }
                // record current userName and password
                val name = userInfo?.userName ?: ""
                val pwd = userInfo?.password ?: ""
                RequestBuild.setParam("serverUserName", name)
                RequestBuild.setParam("serverPassword", pwd)
            }

            // Stored even when false, so a login with an inactive account can be retried later.
            RequestBuild.setParam("isLoginFinish", isLoginFinish)
        }

//--create category--
        categories.clear()
        if (categories.isEmpty()) {
            categories.add("tv")
            categories.add("vclub")
            categories.add("sclub")
        }

        //record the expiration time
        userInfo?.expDate?.let { exp ->
            val cal = Calendar.getInstance()
            // expDate is in seconds. For example, 86400 becomes 86400000 ms, one day after the
            // epoch, and is stored as Date.toString text in the default time zone.
            cal.timeInMillis = exp * 1000L
            val date = cal.time
            val dateString = date.toString()
            RequestBuild.setParam("expireDate", dateString)
        }

        val status: LoginStatus
        if (isLoginFinish) {
            // A new profile replaces the previous one and is filled from the server's timezone and
            // the user's allowed output formats.
            val profile = Profile.Info()
            profileInfo = profile

            profile.setDefaultTimezone(serverInfo?.timeZone)
            profile.setAllowedOutputFormats(userInfo?.allowedOutputFormats)

            // If the scope was cancelled, the method returns without posting any final status.
            if (!scope.isActive) {
                return
            }
            // The launched block runs later on Main, so it may run after loginState.postValue(status)
            // below.
            scope.launch(Dispatchers.Main) {
                loginState.value = LoginStatus(2, 4)
            }
            if (!scope.isActive) {
                return
            }
            // A successful login ends in LoginStatus(4, 0), and an inactive account ends in
            // LoginStatus(3, 1, "").
            status = LoginStatus(4, 0)
        }
        else {
            status = LoginStatus(3, 1, "")
        }
        loginState.postValue(status)
    }
}
