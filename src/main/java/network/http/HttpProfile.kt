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
import com.calritor.tv.room.network.HttpUtils
import kotlin.jvm.internal.Ref
import retrofit.coroutines.ApiResponse
import app.ProfileApi

/**
 * Each nested class binds one ProfileApi endpoint to its arguments. invoke calls that endpoint
 * again every time it runs and suspends in await until the reply arrives.
 */
class HttpProfile {
    /**
     * headers and query are kept by reference, not copied, so entries added after construction go
     * out on later calls. LinkedHashMap keeps them in insertion order.
     */
    class AccountInfoFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<AccountInfo> {
            return api.accountInfo(value,  headers, query).await()
        }
    }

    class AuthFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<AuthInfo> {
            return api.auth(value,  headers, query).await()
        }
    }

    class CheckPinFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<CheckPin> {
            return api.checkPin(value,  headers, query).await()
        }
    }

    class LocalizationFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<Localization> {
            return api.localization(value,  headers, query).await()
        }
    }

    class ModulesFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<ModuleInfo> {
            return api.modules(value,  headers, query).await()
        }
    }


    class ProfileFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<Profile> {
            return api.profile(value,  headers, query).await()
        }
    }

    class TokenFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<Token> {
            return api.token(value,  headers, query).await()
        }
    }

    /**
     * The path comes through a shared Ref.ObjectRef so the caller can change it between calls.
     * query is a plain Map here, so its order depends on the map passed in.
     */
    class TvJsFetch(
        private val api: ProfileApi,
        private val value: Ref.ObjectRef<String>,
        private val query: Map<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<String> {
            // value.element is read here, on each call, not when the object is built, so a path
            // put into the shared ref after construction is the one requested.
            val path = HttpUtils.extractPath(value.element)
            // Only the extracted path and the query are sent on this call. No headers map is
            // passed.
            return api.fetchText(
                path,
                query
            ).await()
        }
    }

    class XpcomPortalPathFetch(
        private val api: ProfileApi,
        private val value: Ref.ObjectRef<String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<String> {
            // This reads the ref late, as TvJsFetch does, so the ref's current element decides the
            // path each time invoke runs.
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
        suspend operator fun invoke(): ApiResponse<WatchDogInfo> {
            return api.watchDog(value, headers, query).await()
        }
    }

    class WatchDogReplyFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<String> {
            return api.watchDogReply(value, headers, query).await()
        }
    }

    class PinSetupFetch(
        private val api: ProfileApi,
        private val value: String,
        private val headers: LinkedHashMap<String, String>,
        private val query: LinkedHashMap<String, String>
    ) {
        suspend operator fun invoke(): ApiResponse<SetPin> {
            return api.setPin(value, headers, query).await()
        }
    }
}
