package app

import com.calritor.tv.room.data.model.profile.AccountInfo
import com.calritor.tv.room.data.model.profile.AuthInfo
import com.calritor.tv.room.data.model.profile.CheckPin
import com.calritor.tv.room.data.model.profile.Localization
import com.calritor.tv.room.data.model.profile.ModuleInfo
import com.calritor.tv.room.data.model.profile.Profile
import com.calritor.tv.room.data.model.profile.SetPin
import com.calritor.tv.room.data.model.profile.Token
import com.calritor.tv.room.data.model.profile.WatchDogInfo
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The Stalker portal calls of the login (network.http.HttpProfile): each goes to the path of the
 * portal's API with the headers and the query that RequestBuild made; fetchText reads a page of
 * the portal (xpcom.common.js, tv.js) as text.
 */
interface ProfileApi {
    @GET
    fun token(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<Token>>

    @GET
    fun profile(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<Profile>>

    @GET
    fun modules(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<ModuleInfo>>

    @GET
    fun accountInfo(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<AccountInfo>>

    @GET
    fun localization(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<Localization>>

    @GET
    fun auth(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<AuthInfo>>

    @GET
    fun checkPin(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<CheckPin>>

    @GET
    fun setPin(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<SetPin>>

    @GET
    fun watchDog(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<WatchDogInfo>>

    @GET
    fun watchDogReply(@Url path: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Deferred<Response<String>>

    @GET
    fun fetchText(@Url path: String, @QueryMap query: Map<String, String>): Deferred<Response<String>>
}
