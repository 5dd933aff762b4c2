/*
 * Central HTTP setup and helpers: a shared Gson, OkHttp clients, URL splitting and a coroutine
 * wrapper that turns Retrofit responses into results. The mutable mode property drives both
 * currentTypeName and the replacement of client, while cacheClient and longTimeoutClient are built
 * once, when the object first loads. buildRequest takes parameters from RequestBuild, pulls out
 * the "url" entry and splits it with extractBaseUrl and extractPath into an HttpRequestParams.
 * downloadApiResult runs a suspend call and wraps the outcome in ApiResult, and downloadApiCall
 * reduces that to the body or null.
 */
package com.calritor.tv.room.network

import app.glide.DoubleAdapter
import app.glide.IntAdapter
import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.ConnectionPool
import retrofit2.Response
import com.calritor.tv.requestBuild.RequestBuild
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import network.http.PlayModeFormatter
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Protocol
import types.TypeIndex
import util.HashHelper
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.Proxy
import java.net.URL
import java.net.UnknownHostException
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object HttpUtils {
    /**
     * Both Int registrations name primitive int (Int::class.java is the primitive class too), so
     * boxed Integer fields keep Gson's own adapter. The Double adapter covers
     * only primitive double.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Int::class.java, IntAdapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter())
        .create()

    var contentType = 1
        set(value) { field = value }

    fun currentTypeName(): String {
        // The result follows the current mode through TypeIndex.of; any index other than 1, 2 or 3
        // gives an empty string.
        return when (TypeIndex.of(mode)) {
            1 -> "vod"
            2 -> "series"
            3 -> "radio"
            else -> ""
        }
    }

    fun typeCode(s: String): Int {
        // Matching is exact and case-sensitive, so "Series", "" or any unknown name falls through
        // to 1.
        return when(s) {
            "series" -> 4
            "vod" -> 3
            "live" -> 2
            "radio" -> 5
            else -> 1
        }
    }

    var mode = 6
        set(value) {
        PlayModeFormatter.checkNotNull(value, "mode")
        // Assigning the current value does nothing. A new value other than 1 builds a fresh client
        // that keeps no idle connections, while switching to 1 keeps the existing client.
        if (field!=value){
            field = value
            if (value != 1)
                client = createClient(false)
        }
    }

    /**
     * The mode setter replaces this client, so code that read it earlier keeps using the old
     * instance.
     */
    var client = createClient(false)
    /**
     * Built once and keeps up to 32 idle connections for 300 seconds, where client keeps none.
     */
    val cacheClient = createClient(true)

    /** The Deferred<Response<T>> adapter of the Retrofit interfaces. */
    val callAdapterFactory = CoroutineCallAdapterFactory()

    // Client with longer read/write timeouts and no custom DNS ordering
    val longTimeoutClient: OkHttpClient = OkHttpClient.Builder().run {
        proxy(Proxy.NO_PROXY)
        protocols(listOf(Protocol.HTTP_1_1))
        connectTimeout(10L, TimeUnit.SECONDS)
        readTimeout(60L, TimeUnit.SECONDS)
        writeTimeout(60L, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
        connectionPool(ConnectionPool(32, 300, TimeUnit.SECONDS))
        this
    }.build().also {
        // The builder was given no dispatcher, so these limits apply only to this client's own
        // dispatcher: 64 requests at once, 10 per host.
        it.dispatcher.apply {
            maxRequests = 64
            maxRequestsPerHost = 10
        }
    }


    fun defaultParams(): LinkedHashMap<String, String>{
        // Each call returns a new map, so callers can add entries without affecting later calls.
        return linkedMapOf<String, String>().apply {
            put("Private","CMD")
        }
    }
    /**
     *  参数构建
     */
    fun buildRequest(
        type: Int,
        headers: LinkedHashMap<String, String>
    ): HttpRequestParams? {
        val params = RequestBuild.getRequestParams(type, headers)
        if (params != null) {
            // The map from RequestBuild must hold "url", or !! throws NullPointerException.
            // Removing the entry keeps the address out of the headers passed to buildQueries and
            // returned.
            val url = params.headers["url"]!!
            params.headers.remove("url")
            params.headers += LinkedHashMap<String, String>()
            val query = HashHelper.buildQueries(params.headers, params)
            val baseUrl = extractBaseUrl(url)
            val path = extractPath(url)
            @Suppress("UNCHECKED_CAST") // buildQueries took the empty slots out of the headers
            return HttpRequestParams(baseUrl, path, params.headers as LinkedHashMap<String, String>, query)
        } else return null
    }

    fun extractBaseUrl(urlStr: String): String {
        val url = URL(urlStr)
        val baseUrl = if (url.port == 80 || url.port == -1 || url.port == 443) {
            "${url!!.protocol}://${url.host}/"
        } else {
            "${url!!.protocol}://${url.host}:${url.port}/"
        }
        return baseUrl
    }
    /**
     *  路径获取
     */
    fun extractPath(url: String): String {
        val url = URL(url)
        return url.path
    }
    /**
     *  参数key获取
     */
    fun extractQuery(urlStr: String): String {
        val url = URL(urlStr)
        // Returns the query text without the leading "?", or "" when the URL has none.
        return url.query ?: ""
    }
    /**
     *  参数键值获取
     */
    fun parseQuery(query: String): LinkedHashMap<String, String> {
        val queryMap = LinkedHashMap<String, String>()
        if (query.isEmpty()) return queryMap
        // Values are not URL-decoded. For example, "a=1&b&c=x=y" gives {a=1, c=x=y}, since "b" has
        // no "=" and only the first "=" splits. A repeated key keeps its first position but takes
        // the last value.
        for (param in query.split("&".toRegex())) {
            val pair = param.split("=".toRegex(), 2)
            if (pair.size == 2) {
                queryMap[pair[0]] = pair[1]
            }
        }
        return queryMap
    }

    @JvmStatic
    fun createClient(useCache:Boolean): OkHttpClient {
        // useCache only sets how many idle connections the pool may hold: 32, or 0 so that none
        // are kept for reuse.
        val cachePool  = if (useCache) 32 else 0
        val client = OkHttpClient.Builder().run {
            protocols(listOf(Protocol.HTTP_1_1))
            proxy(Proxy.NO_PROXY)
            dns(SystemDns())
            connectTimeout(10L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(30L, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            connectionPool(ConnectionPool(cachePool, 300, TimeUnit.SECONDS))
            this
        }.build()

        // Each call builds a separate client, so these limits and the pool belong to that instance
        // alone.
        client.dispatcher.apply {
            maxRequests = 64
            maxRequestsPerHost = 10
        }
        return client

    }

    // System DNS lookup with the results ordered so that IPv4 addresses come last
    class SystemDns : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            val addresses = try {
                InetAddress.getAllByName(hostname).asList()
            } catch (e: NullPointerException) {
                // Rethrowing as UnknownHostException makes OkHttp treat the failure as an ordinary
                // lookup error, with the original cause attached.
                throw UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                    .initCause(e) as UnknownHostException
            }
            // sortedBy is stable and false sorts before true, so [v4a, v6a, v4b] becomes [v6a,
            // v4a, v4b].
            return addresses.sortedBy { Inet4Address::class.java.isInstance(it) }
        }
    }

    suspend fun <T> downloadApiCall(
        call: suspend () -> Response<T>,
        apiName: String
    ): T? {
        // Because ApiResult is sealed, the when needs no else branch; every error is logged and
        // collapsed into null.
        return when (val result = downloadApiResult(call, apiName)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> {
                Log.e("HttpUtils", "$apiName & Exception - ${result.exception}")
                null
            }
        }
    }

    suspend fun <T> downloadApiResult(
        call: suspend () -> Response<T>,
        apiName: String,
    ): ApiResult<T> {
        return try {
            val response = call()
            val code = response.code()
            // isSuccessful covers codes 200 to 299. A null body there makes !! throw, and the
            // catch below turns that into an Error.
            if (response.isSuccessful) {
                Log.i("HttpUtils", "code=$code")
                ApiResult.Success(response.body()!!)
            } else {
                Log.i("HttpUtils", "code=$code")
                ApiResult.Error(IOException("$apiName: code=$code, message=${response.message()}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }
    /** The platform's host check for the direct QR server fetch (HttpCmd): the certificate must name the host. */
    class Verifier : HostnameVerifier {
        override fun verify(hostname: String?, session: SSLSession?): Boolean =
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    /** Cancels the queued and running requests of one HttpDownloadModule.RequestMode (by ordinal). */
    fun cancelRequests(mode: Int) {
        // The parameter shadows the mode property, so only the argument picks the RequestMode. An
        // ordinal outside the range throws ArrayIndexOutOfBoundsException before any request is
        // cancelled.
        HttpDownloadModule.instance.requestCancel(HttpDownloadModule.RequestMode.values()[mode])
    }

    data class HttpRequestParams(
        val baseUrl: String,
        val path: String,
        val headers: LinkedHashMap<String, String>,
        val queries: LinkedHashMap<String, String>
    ) {
        /**
         * Only the printed name differs from the generated form; equals, hashCode and copy stay as
         * the data class generates them.
         */
        override fun toString(): String {
            return "RequestParams(baseUrl=$baseUrl, path=$path, headers=$headers, queries=$queries)"
        }
    }
    sealed class ApiResult<out T> {
        data class Success<out T>(val data: T) : ApiResult<T>()
        /**
         * Error extends ApiResult<Nothing>, so with the out variance a single Error fits any
         * ApiResult<T>.
         */
        data class Error(val exception: Exception) : ApiResult<Nothing>()
    }


}
