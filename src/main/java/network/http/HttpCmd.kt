/*
 * Builds and sends this app's HTTP requests to its portal backend. Each suspend method assembles a
 * query map from AppConfig, the device locale or the target URL, together with the caller's
 * arguments. It then creates a one-off Retrofit ApiService bound to the target host and awaits the
 * call through HttpUtils.downloadApiCall. createLink has the longest path: it turns a channel
 * command into queries, gets headers from RequestBuild, and sends them to a host taken either from
 * the command itself or from a url header in that response. The other methods fetch a converted
 * address, QR server data, a raw string body or a portal list.
 */
package network.http

import android.util.Log
import app.glide.AppConfig
import app.glide.ProtocolUtils
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.ConvertUrl
import com.calritor.tv.room.data.model.CreatedLink
import com.calritor.tv.room.data.model.QrServerData
import com.calritor.tv.room.data.model.portal.PortalList
import com.calritor.tv.room.network.HttpUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import service.ApiService
import util.HashHelper
import java.net.Proxy
import java.net.URL
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object HttpCmd {

    private const val TAG = "HttpCmd"

    @JvmStatic
    fun buildRequestUrl(endPoint: String, queries: Map<String, String>?): String {
        val baseUrl = AppConfig.baseUrl?.trimEnd('/')
        val user = AppConfig.user
        val model = AppConfig.model
        val uid = AppConfig.uid
        val oui = AppConfig.oui
        val locale = Locale.getDefault()
        // Locale en_US gives en-US; a locale with no country gives en- with nothing after the
        // dash.
        val lang = "${locale.language}-${locale.country}"
        var url =
            "$baseUrl/$endPoint?user=$user&model=$model&uid=$uid&oui=$oui&sw_verison=null" +
                    "&package_name=com.calritor.onlinetv1&ui_lang=$lang"
        queries?.forEach { (key, value) ->
            url += "&$key=$value"
        }
        return url
    }



    /**
     * Type codes map to stream kinds: 1 itv, 3 tv_archive, 4 radio, anything else vod. Returns
     * null when RequestBuild yields no response.
     */
    suspend fun createLink(
        type: Int,
        cmd: String,
        series: String,
    ): CreatedLink? {
        val isLocal = cmd.startsWith("rtmp://matrix/")
        val queries = mutableMapOf<String, String>()
        queries["type"] = when (type) { 1 -> "itv"; 3 -> "tv_archive"; 4 -> "radio"; else -> "vod" }
        var url = ""
        if (isLocal) {
            val idx = cmd.indexOf("localhost:") + 10
            url = cmd.substring(idx)
            val qs = HttpUtils.extractQuery(url)
            // Merged after type is set, so a type pair inside the command replaces the mapped
            // value.
            queries.putAll(HttpUtils.parseQuery(qs))
        } else {
            val whiteSpaceRegex = Pattern.compile("\\s")
            val matcher = whiteSpaceRegex.matcher(cmd)
            // Each whitespace character is replaced on its own, so a two-space gap becomes %20%20;
            // no other character is encoded.
            val truncatedCmd = matcher.replaceAll("%20")
            queries["cmd"] = truncatedCmd
        }

        // These fixed keys are written after the command's own pairs, so they override same-named
        // pairs from a local command.
        queries["series"] = series
        queries["forced_storage"] = ""
        queries["download"] = "0"
        // Only the third link type keeps ads enabled
        when(type) {
            3 -> {
                queries["disable_ad"] = "0"
            }
            else -> {
                queries["disable_ad"] = "1"
                queries["force_ch_link_check"] = "0"
            }
        }

        val response = RequestBuild.getRequestParams(
            16,
            queries,
        ) ?: return null
        val headers = response.headers
        if (!isLocal) {
            // A non-local command depends on the response carrying a url header that names the
            // real endpoint.
            url = headers["url"]!!
        }
        // The url entry is removed before the remaining headers are sent, and it is also excluded
        // from what HashHelper uses to build the final query.
        headers.remove("url")
        val qs = HashHelper.buildQueries(headers, response)
        val path = HttpUtils.extractPath(url)

        Log.i(TAG, "createLink url=$url, header=$headers, queries=$qs")
        val builder = Retrofit.Builder()
        // A new Retrofit instance is built for each call because the base URL is derived from this
        // command's url.
        val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val api = builder.addConverterFactory(converterFactory).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ApiService::class.java)
        Objects.toString(qs)
        val result = HttpUtils.downloadApiCall({
            api.createLink(path, headers, qs).await()
        }, "Error createLink")

        Log.i(TAG, "createLink finish ${result?.let { HttpUtils.gson.toJson(result) }}")
        return result
    }



    /**
     * Converts cmd through the convert_url endpoint, sending device identity plus the default MAC
     * as iptv_mac. Returns null before any request if baseUrl or any identity field is unset, and
     * also when dest is missing or blank.
     */
    suspend fun getConvertUrl(cmd: String): String? {
        Log.i(TAG, "convertUrl")
        val baseUrl = AppConfig.baseUrl?.trimEnd('/') ?: return null
        val path = "convert_url"
        val url = "$baseUrl/$path"

        val user = AppConfig.user ?: return null
        val model = AppConfig.model ?: return null
        val uid = AppConfig.uid ?: return null
        val oui = AppConfig.oui ?: return null
        val locale = Locale.getDefault()
        val lang = "${locale.language}-${locale.country}"
        val builder = Retrofit.Builder()
        val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val api = builder.addConverterFactory(converterFactory).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ApiService::class.java)
        val headers = HttpUtils.defaultParams()
        // These fixed Accept, language and User-Agent values are set after defaultParams, so they
        // replace any same keys it supplied.
        headers["Accept"] = "application/json"
        headers["Accept-Language"] = "en,*"
        headers["User-Agent"] = "Mozilla/5.0 (Nintendo WiiU) AppleWebKit/536.30 (KHTML, like Gecko) NX/3.0.4.2.12 NintendoBrowser/4.3.1.11264.US"
        val queries = mutableMapOf<String, String>()
        queries["user"] = user
        queries["model"] = model
        queries["uid"] = uid
        queries["oui"] = oui
        queries["sw_version"] = ""
        queries["ui_lang"] = lang
        queries["iptv_mac"] = ProtocolUtils.defaultMac
        queries["src"] = cmd
        queries.toString()
        val data: ConvertUrl? = HttpUtils.downloadApiCall({
            api.convertUrl(HttpUtils.extractPath(url), headers, queries).await()
        }, "Error Fetching Genres")

        Log.i(TAG, "loadPortal finish ${HttpUtils.gson.toJson(data)}")
        return data?.dest?.takeIf { it.isNotBlank() }
    }



    suspend fun getQrCodeServerData(url: String, direct: Boolean): QrServerData? {
        Log.i(TAG, "getQrCodeServerData, $url")
        val headers = mutableMapOf<String, String>()
        // A direct request uses its own client: no proxy, HTTP/1.1 only, 5-second connect, read
        // and write timeouts, and a pool keeping zero idle connections, so sockets are not kept
        // for reuse.
        val client = if (direct) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.protocols(listOf(Protocol.HTTP_1_1))
            clientBuilder.proxy(Proxy.NO_PROXY)
            clientBuilder.hostnameVerifier(HttpUtils.Verifier())
            val unit = TimeUnit.MILLISECONDS
            clientBuilder.connectTimeout(5000L, unit)
            clientBuilder.readTimeout(5000L, unit)
            clientBuilder.writeTimeout(5000L, unit)
            clientBuilder.retryOnConnectionFailure(true)
            clientBuilder.connectionPool(ConnectionPool(0, 300L, TimeUnit.SECONDS))
            val directClient = clientBuilder.build()
            val dispatcher = directClient.dispatcher
            dispatcher.maxRequests = 64
            dispatcher.maxRequestsPerHost = 10
            directClient
        } else {
            HttpUtils.client
        }
        // Only the default parameters go out as headers; the queries come from the url's own query
        // string.
        headers.putAll(HttpUtils.defaultParams())

        val path = HttpUtils.extractPath(url)
        val queries = HttpUtils.parseQuery(HttpUtils.extractQuery(url))

        val builder = Retrofit.Builder()
        builder.client(client)
        builder.baseUrl(HttpUtils.extractBaseUrl(url))
        // A default Gson instance is used here rather than HttpUtils.gson, so settings on that
        // shared instance do not affect QrServerData parsing.
        val converterFactory = GsonConverterFactory.create()

        val api = builder.addConverterFactory(converterFactory).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ApiService::class.java)
        val result: QrServerData? = HttpUtils.downloadApiCall({
            api.getQrServerData(path, headers, queries).await()
        }, "Error getQrCodeServerData")
        result?.let {
            HttpUtils.gson.toJson(it)
        }
        return result
    }

    /**
     * Returns the raw response body as a String through the scalars converter. The path comes from
     * java.net.URL, whose constructor throws MalformedURLException on an invalid url before any
     * request is made.
     */
    suspend fun loadCommonQuery(url: String): String? {
        val u = URL(url)
        val path = u.path
        val headers = HttpUtils.defaultParams()
        val queries = HttpUtils.parseQuery(HttpUtils.extractQuery(url))
        headers.toString()
        queries.toString()
        val builder = Retrofit.Builder()
        builder.client(HttpUtils.client)
        builder.baseUrl(HttpUtils.extractBaseUrl(url))
        builder.addConverterFactory(ScalarsConverterFactory.create())
        // Uses a new CoroutineCallAdapterFactory instead of HttpUtils.callAdapterFactory.
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        val api = builder.build().create(ApiService::class.java)
        val result: String? = HttpUtils.downloadApiCall({
            api.commonQuery(path, headers, queries).await()
        }, "Error Fetching Create Link.")

        return result
    }



    /**
     * A given portalUrl takes precedence and is used as is, without trimming a trailing slash.
     * Otherwise the trimmed baseUrl is used, and null is returned if neither exists or any
     * identity field is unset.
     */
    suspend fun loadPortal(group: String, portalUrl: String?): PortalList? {
        Log.i(TAG, "loadPortal")
        val baseUrl = portalUrl ?: AppConfig.baseUrl?.trimEnd('/') ?: return null
        val path = "get_specify_iptv_list"
        val url = "$baseUrl/$path"

        val user = AppConfig.user ?: return null
        val model = AppConfig.model ?: return null
        val uid = AppConfig.uid ?: return null
        val oui = AppConfig.oui ?: return null
        val locale = Locale.getDefault()
        val lang = "${locale.language}-${locale.country}"
        val builder = Retrofit.Builder()
        val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val api = builder.addConverterFactory(converterFactory).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ApiService::class.java)
        val headers = HttpUtils.defaultParams()
        headers["Accept"] = "application/json"
        headers["Accept-Language"] = "en,*"
        headers["User-Agent"] = "Mozilla/5.0 (Nintendo WiiU) AppleWebKit/536.30 (KHTML, like Gecko) NX/3.0.4.2.12 NintendoBrowser/4.3.1.11264.US"
        // Same identity queries as getConvertUrl, plus group, and without iptv_mac or src.
        val queries = mutableMapOf<String, String>()
        queries["user"] = user
        queries["model"] = model
        queries["uid"] = uid
        queries["oui"] = oui
        queries["sw_version"] = ""
        queries["group"] = group
        queries["ui_lang"] = lang
        queries.toString()
        val data: PortalList? = HttpUtils.downloadApiCall({
            api.getPortalList(HttpUtils.extractPath(url), headers, queries).await()
        }, "Error Fetching Genres")

        Log.i(TAG, "loadPortal finish ${data?.let { HttpUtils.gson.toJson(data) }}")
        return data
    }

}
