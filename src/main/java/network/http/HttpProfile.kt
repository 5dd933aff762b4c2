/*
 * Runs the login's calls to a Stalker-style portal. Each public companion function asks
 * HttpUtils.buildRequest for a command's base URL, path, headers and queries, then builds a
 * ProfileApi for that base URL. It wraps the call in one of the nested fetch classes and runs it
 * through HttpUtils.downloadApiCall, or awaits it directly in handshake. The fetch classes only
 * keep their constructor arguments and make one suspending ProfileApi call per invoke. Two results
 * are also stored as RequestBuild params: handshake stores "realUrl" and getPortal stores
 * "ajaxLoader".
 */
package network.http

import com.calritor.tv.room.data.model.profile.AccountInfo
import com.calritor.tv.room.data.model.profile.AuthInfo
import com.calritor.tv.room.data.model.profile.CheckPin
import com.calritor.tv.room.data.model.profile.Localization
import com.calritor.tv.room.data.model.profile.ModuleInfo
import com.calritor.tv.room.data.model.profile.Profile
import com.calritor.tv.room.data.model.profile.SetPin
import com.calritor.tv.room.data.model.profile.Token
import com.calritor.tv.room.data.model.profile.WatchDogInfo
import android.util.Log
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.network.HttpUtils
import kotlin.jvm.internal.Ref
import retrofit2.Response
import app.ProfileApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * HttpProfile itself holds no state; it only groups the fetch classes and the companion's calls.
 */
class HttpProfile {
    /**
     * Every fetch class below that takes headers has this shape: the request's path as value, its
     * headers and its queries, passed unchanged to the one ProfileApi method it wraps.
     */
    class AccountInfoFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        /**
         * Awaits the call ProfileApi returns and hands back the whole Retrofit Response, status
         * included, for the caller to judge.
         */
        suspend operator fun invoke(): Response<AccountInfo> {
            return api.accountInfo(value,  headers, query).await()
        }
    }

    class AuthFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<AuthInfo> {
            return api.auth(value,  headers, query).await()
        }
    }

    class CheckPinFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<CheckPin> {
            return api.checkPin(value,  headers, query).await()
        }
    }

    class LocalizationFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<Localization> {
            return api.localization(value,  headers, query).await()
        }
    }

    class ModulesFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<ModuleInfo> {
            return api.modules(value,  headers, query).await()
        }
    }


    class ProfileFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<Profile> {
            return api.profile(value,  headers, query).await()
        }
    }

    class TokenFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<Token> {
            return api.token(value,  headers, query).await()
        }
    }

    /**
     * Takes the page's full URL in an ObjectRef and no headers; the URL is read only when invoke
     * runs, so the element's value at that moment is the one fetched.
     */
    class TvJsFetch(
        private val api: ProfileApi,
        private val value: Ref.ObjectRef<String>,
        private val query: Map<String, String>
    ) {
        suspend operator fun invoke(): Response<String> {
            // The full URL is reduced by HttpUtils.extractPath before it goes to fetchText as the
            // path.
            val path = HttpUtils.extractPath(value.element)
            return api.fetchText(
                path,
                query
            ).await()
        }
    }

    /**
     * Works like TvJsFetch; getPortal uses it to read the page it searches for ajax_loader.
     */
    class XpcomPortalPathFetch(
        private val api: ProfileApi,
        private val value: Ref.ObjectRef<String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<String> {
            val path = HttpUtils.extractPath(value.element)
            return api.fetchText(path, query).await()
        }
    }

    class WatchDogFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<WatchDogInfo> {
            return api.watchDog(value, headers, query).await()
        }
    }

    class WatchDogReplyFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        /**
         * For Response<String>, ScalarsConverterFactory, registered before Gson in profileApi,
         * delivers the body as raw text; the other fetch types are read by Gson.
         */
        suspend operator fun invoke(): Response<String> {
            return api.watchDogReply(value, headers, query).await()
        }
    }

    class PinSetupFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): Response<SetPin> {
            return api.setPin(value, headers, query).await()
        }
    }

    /**
     * The login's portal calls (LoginStalkerDataSource, WatchDogLoop): each builds its Stalker
     * command with RequestBuild, sends it through the fetch class of that endpoint and gives the
     * answer, or null when the request can't be built, fails or can't be read.
     */
    companion object {
        /**
         * Used only by handshake's error log.
         */
        private const val TAG = "HttpProfile"

        /** ProfileApi on baseUrl: JSON answers through HttpUtils.gson, the portal's pages as text. */
        private fun profileApi(baseUrl: String): ProfileApi = Retrofit.Builder()
            .client(HttpUtils.client)
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .build()
            .create(ProfileApi::class.java)

        /** Stalker command cmd (RequestBuild.RequestCmd_Stalker_*) with the call's own values. */
        private fun request(cmd: Int, call: Map<String, String>? = null): HttpUtils.HttpRequestParams? =
            HttpUtils.buildRequest(cmd, LinkedHashMap(call ?: emptyMap()))

        /** The full URL of a request, as the page fetches take it. */
        private fun pageUrl(request: HttpUtils.HttpRequestParams) = Ref.ObjectRef<String>().apply {
            element = request.baseUrl.trimEnd('/') + request.path
        }

        /**
         * Opens the account's portal URL (getRealUrl): the address it ends at after its redirects,
         * kept as "realUrl"; "" when the server answers with an error, null when it can't be reached.
         */
        suspend fun handshake(): String? {
            // A request that can't be built ends here with null, before any network call.
            val request = request(0) ?: return null
            // Unlike the other functions, handshake awaits the call itself, not through
            // downloadApiCall, because it needs the raw response's final URL and not its body.
            val response = try {
                profileApi(request.baseUrl).fetchText(request.path, request.queries).await()
            } catch (e: Exception) {
                // A thrown exception, such as an unreachable host, is logged and reported as null,
                // which callers can tell apart from the "" of an error status.
                Log.e(TAG, "handshake: $e")
                return null
            }
            // An error status gives "" and leaves "realUrl" unchanged.
            if (!response.isSuccessful) return ""
            // raw() is the OkHttp response, and its request is the last one sent, so this URL
            // reflects any redirects the client followed.
            val realUrl = response.raw().request.url.toString()
            // Stored only on success, before the value is returned.
            RequestBuild.setParam("realUrl", realUrl)
            return realUrl
        }

        /**
         * The portal's API as its xpcom.common.js names it (ajax_loader), kept as "ajaxLoader"; null
         * when the page can't be read or doesn't name it.
         */
        suspend fun getPortal(): String? {
            val request = request(1) ?: return null
            val fetch = XpcomPortalPathFetch(profileApi(request.baseUrl), pageUrl(request), request.queries)
            // A null from downloadApiCall returns null, and "ajaxLoader" is not stored.
            val script = HttpUtils.downloadApiCall({ fetch() }, "Error getPortal") ?: return null
            // If the script names no usable loader, nothing is stored.
            val loader = ajaxLoader(script) ?: return null
            RequestBuild.setParam("ajaxLoader", loader)
            return loader
        }

        /** Evaluates `ajax_loader = a + b + ...`: quoted parts as they are, names by their `name = '...'`. */
        private fun ajaxLoader(script: String): String? {
            // Takes the text after the first "ajax_loader =" up to the next semicolon or line
            // break; a script without it gives null.
            val expression = Regex("""ajax_loader\s*=\s*([^;\n]+)""").find(script)?.groupValues?.get(1) ?: return null
            val url = StringBuilder()
            for (part in expression.split('+').map { it.trim() }) {
                // A part counts as a literal when its first character is a quote; its first and
                // last characters are then dropped.
                if (part.length >= 2 && (part[0] == '\'' || part[0] == '"')) {
                    url.append(part, 1, part.length - 1)
                } else {
                    // A name is escaped so that dots in names such as a.b match literally; the
                    // first quoted assignment to it in the script is used, and any name that can't
                    // be found makes the whole result null.
                    val value = Regex(Regex.escape(part) + """\s*=\s*['"]([^'"]*)['"]""").find(script) ?: return null
                    url.append(value.groupValues[1])
                }
            }
            // A joined value that doesn't start with "http" is rejected as null.
            return url.toString().takeIf { it.startsWith("http") }
        }

        /** The portal's tv.js page (getTvJs), as text. */
        suspend fun getTvJs(): String? {
            val request = request(2) ?: return null
            val fetch = TvJsFetch(profileApi(request.baseUrl), pageUrl(request), request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error getTvJs")
        }

        /** stb/handshake: a new token (params may name the API path, "api", and ask for a prehash). */
        suspend fun getToken(params: HashMap<String, String>?): Token? {
            // A null params map is sent as an empty call map; request copies it, so the caller's
            // map is not passed on.
            val request = request(3, params) ?: return null
            val fetch = TokenFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error getToken")
        }

        /** stb/get_profile; params may carry "pin" and "profileType" (1 and 2: the shorter profiles). */
        suspend fun getProfile(params: LinkedHashMap<String, String>?): Profile? {
            // Any failure, from building to decoding, comes back as null.
            val request = request(5, params) ?: return null
            val fetch = ProfileFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error getProfile")
        }

        /** stb/get_modules: the portal's modules. */
        suspend fun getModules(): ModuleInfo.Module? {
            val request = request(4) ?: return null
            val fetch = ModulesFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            // Only the module part is returned; a missing response or module gives null.
            return HttpUtils.downloadApiCall({ fetch() }, "Error getModules")?.module
        }

        /** account_info/get_main_info: the account's end date as the portal writes it. */
        suspend fun getAccountInfo(): String? {
            val request = request(6) ?: return null
            val fetch = AccountInfoFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            // Null at any step of the chain, whether response, info or endDate, gives null.
            return HttpUtils.downloadApiCall({ fetch() }, "Error getAccountInfo")?.info?.endDate
        }

        /** stb/get_localization: the portal's texts, among them why it refused the box (cut_off_msg). */
        suspend fun getLocalization(): Localization? {
            val request = request(7) ?: return null
            val fetch = LocalizationFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error getLocalization")
        }

        /** stb/do_auth with a login and password. */
        suspend fun getAuth(username: String, password: String): AuthInfo? {
            // The login and password go into the call map; buildRequest decides where they are
            // placed in the request.
            val request = request(8, mapOf("login" to username, "password" to password)) ?: return null
            val fetch = AuthFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error getAuth")
        }

        /** stb/check_pin (portals served by bs.mag.portal.php): whether the account uses a PIN. */
        suspend fun checkPin(): CheckPin? {
            // checkPin and setPin send the same command number; the type and action entries in the
            // call map tell the two apart.
            val request = request(32, mapOf("type" to "stb", "action" to "check_pin")) ?: return null
            val fetch = CheckPinFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error checkPin")
        }

        /** stb/set_pin: sets the account's PIN. */
        suspend fun setPin(pin: String): SetPin? {
            // The same command as checkPin, with action set_pin and the new PIN added to the call
            // map.
            val request = request(32, mapOf("type" to "stb", "action" to "set_pin", "pin" to pin)) ?: return null
            val fetch = PinSetupFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error setPin")
        }

        /** watchdog/get_events: the portal's next event for the box. */
        suspend fun sendWatchDog(): WatchDogInfo? {
            val request = request(25) ?: return null
            val fetch = WatchDogFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            // A null result covers both a failed call and an unreadable answer, so the caller
            // can't tell them apart here.
            return HttpUtils.downloadApiCall({ fetch() }, "Error sendWatchDog")
        }

        /** watchdog/confirm_event: acknowledges the event id. */
        suspend fun sendWatchDogReply(id: String): String? {
            // The event id goes in as event_active_id; the reply comes back as raw text, not a
            // parsed model.
            val request = request(26, mapOf("event_active_id" to id)) ?: return null
            val fetch = WatchDogReplyFetch(profileApi(request.baseUrl), request.path, request.headers, request.queries)
            return HttpUtils.downloadApiCall({ fetch() }, "Error sendWatchDogReply")
        }
    }
}
