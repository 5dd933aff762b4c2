/*
 * Builds and sends Xtream-style API requests from settings that RequestBuild.getRequestParams
 * supplies as a header map, with the target url stored under the "url" key. Each suspend method
 * fills a parameter map, takes the url out of the headers, merges headers and parameters into a
 * query map with HashHelper.buildQueries, and builds a new Retrofit XtreamService for that url.
 * All of these services share HttpUtils' client, call adapter and Gson. login and getCategories
 * run their call directly through HttpUtils.downloadApiCall. The channel and info methods wrap the
 * call in a lambda and pass it to HttpDownloadModule.requestHandle, then cast the untyped result.
 * The non-suspend helpers only read a url from the built headers, except requestCommonUrl, which
 * enqueues a raw request for a caller's Retrofit callback.
 */
package com.calritor.tv.room.network

import android.util.Log
import api.XtreamService
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.xtream.AccountInfo
import com.calritor.tv.room.data.model.xtream.Category
import com.calritor.tv.room.data.model.xtream.LiveChannel
import com.calritor.tv.room.data.model.xtream.SeriesChannel
import com.calritor.tv.room.data.model.xtream.SeriesInfo
import com.calritor.tv.room.data.model.xtream.VodChannel
import com.calritor.tv.room.data.model.xtream.VodInfo
import network.http.HttpCmd
import app.programs.ChannelInfo
import app.programs.Series
import app.programs.VodInfo2
import okhttp3.ResponseBody
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.HashHelper

/**
 * Holds no state of its own: every call reads the current settings again from RequestBuild and
 * builds its own Retrofit instance.
 */
object XtreamApi {

    /**
     * Returns null before any network call when the built headers have no "url" entry. It also
     * returns null when downloadApiCall gives null. Otherwise it returns the AccountInfo that Gson
     * parsed from the response.
     */
    suspend fun login(): AccountInfo? {
        Log.i("XtreamApi", "login")
        val param = LinkedHashMap<String, String>()
        // When getRequestParams returns null, a default RequestParams is used instead, so the
        // lookup of "url" below decides whether the request goes ahead.
        val requestParams = RequestBuild.getRequestParams(0, param) ?: RequestBuild.RequestParams()
        val headers = requestParams.headers
        var url = headers["url"] ?: return null
        // If getConvertUrl gives null, the configured url is used unchanged.
        url = HttpCmd.getConvertUrl(url) ?: url
        // The url only carries the endpoint inside the header map. Removing it before buildQueries
        // and before sending keeps it out of the HTTP headers.
        headers.remove("url")
        val responseMap = HashHelper.buildQueries(headers, requestParams)
        // The url is split in two: its base goes to Retrofit.baseUrl, and its path is passed on
        // each service call as endPoint.
        val endPoint = HttpUtils.extractPath(url)
        val apiService = Retrofit.Builder()
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .build()
            .create(XtreamService::class.java)

        responseMap.toString()

        // downloadApiCall runs the suspend block and tags failures with the given message.
        // Whatever it yields, including null, becomes the method's result.
        val result = HttpUtils.downloadApiCall({
            apiService.login(endPoint, headers, responseMap).await()
        }, "Error Fetching login")?.apply {
            toString()
        }
        return result
    }

    /**
     * mode is matched case-sensitively against "live", "vod" and "series", and each of these uses
     * its own getRequestParams code. Any other value logs the bad mode and returns null before any
     * request is built. No extra parameters are added for any mode.
     */
    suspend fun getCategories(mode: String): List<Category>? {
        Log.i("XtreamApi", "getCategories")
        val param = LinkedHashMap<String, String>()
        val requestParams = when (mode) {
            "live" -> RequestBuild.getRequestParams(2, param) ?: RequestBuild.RequestParams()
            "vod" -> RequestBuild.getRequestParams(3, param) ?: RequestBuild.RequestParams()
            "series" -> RequestBuild.getRequestParams(4, param) ?: RequestBuild.RequestParams()
            else -> {
                Log.i("XtreamApi", "getCategories : mode=$mode  mode error")
                return null
            }
        }
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val responseMap = HashHelper.buildQueries(headers, requestParams)
        val endPoint = HttpUtils.extractPath(url)
        val apiService = Retrofit.Builder()
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .build()
            .create(XtreamService::class.java)

        responseMap.toString()

        val result = HttpUtils.downloadApiCall({
            apiService.getCategories(endPoint, headers, responseMap).await()
        }, "Error getCategories")?.apply {
            this.size
        }
        return result
    }

    /**
     * A null categoryId leaves category_id out of the query. Unlike the VOD and series methods, an
     * empty string or "*" is sent as the category_id value unchanged.
     */
    suspend fun getLiveChannels(categoryId: String?, sessionId: Int): List<LiveChannel>? {
        Log.i("XtreamApi", "getLiveChannels categoryId=$categoryId")
        val param = LinkedHashMap<String, String>()
        if (categoryId != null) {
            param["category_id"] = categoryId
        }
        val requestParams = RequestBuild.getRequestParams(6, param) ?: RequestBuild.RequestParams()
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val responseMap = HashHelper.buildQueries(headers, requestParams)
        val endPoint = HttpUtils.extractPath(url)
        val apiService = Retrofit.Builder()
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .build()
            .create(XtreamService::class.java)

        responseMap.toString()
        // The download module runs this request itself
        val action: suspend () -> Any? = {
            HttpUtils.downloadApiCall({
                apiService.getLiveChannels(endPoint, headers, responseMap).await()
            }, "Error getLiveChannels")
        }
        // The request is not run here. requestHandle gets the REQ_CHANNEL mode, the caller's
        // session, the query's "action" value, the whole query map as a string, the lambda and 0,
        // and it decides how the lambda runs. Its Any? result goes through an as? cast, so a value
        // of another type comes back as null.
        return HttpDownloadModule.instance.requestHandle(
            HttpDownloadModule.RequestMode.REQ_CHANNEL,
            sessionId,
            responseMap["action"]!!,
            responseMap.toString(),
            action,
            0
        ) as? List<LiveChannel>
    }

    /**
     * categoryId is filtered before it is sent: null, "" and "*" all leave out category_id. For
     * example, "*" gives an empty parameter map, while "12" gives category_id=12.
     */
    suspend fun getVodChannels(categoryId: String?, sessionId: Int): List<VodChannel>? {
        Log.i("XtreamApi", "getVodChannels")
        val param = LinkedHashMap<String, String>()
        if (!categoryId.isNullOrEmpty() && "*" != categoryId)
            param["category_id"] = categoryId
        val requestParams = RequestBuild.getRequestParams(7, param) ?: RequestBuild.RequestParams()
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val responseMap = HashHelper.buildQueries(headers, requestParams)
        val endPoint = HttpUtils.extractPath(url)
        val apiService = Retrofit.Builder()
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .build()
            .create(XtreamService::class.java)

        responseMap.toString()
        // The lambda only captures the service, endpoint, headers and query map, so nothing is
        // sent until HttpDownloadModule calls it.
        val action: suspend () -> Any? = {
            HttpUtils.downloadApiCall({
                apiService.getVodChannels(endPoint, headers, responseMap).await()
            }, "Error getVodChannels")
        }
        // Same hand-off as for live channels, using this method's own query map and "action"
        // value.
        val result = HttpDownloadModule.instance.requestHandle(
            HttpDownloadModule.RequestMode.REQ_CHANNEL,
            sessionId,
            responseMap["action"]!!,
            responseMap.toString(),
            action,
            0
        )
        result.toString()
        return result as? List<VodChannel>
    }

    /**
     * vod_id is always set, even when vodId is empty. Unlike the channel-list methods, this takes
     * no session id.
     */
    suspend fun getVodInfo(vodId: String): VodInfo? {
        Log.i("XtreamApi", "getVodInfo")
        val param = LinkedHashMap<String, String>()
        param["vod_id"] = vodId

        val requestParams = RequestBuild.getRequestParams(11, param) ?: RequestBuild.RequestParams()
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val responseMap = HashHelper.buildQueries(headers, requestParams)
        val endPoint = HttpUtils.extractPath(url)
        val apiService = Retrofit.Builder()
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .build()
            .create(XtreamService::class.java)

        responseMap.toString()
        val action: suspend () -> Any? = {
            HttpUtils.downloadApiCall({
                apiService.getVodInfo(endPoint, headers, responseMap).await()
            }, "Error getVodInfo")
        }
        // Session 0 is passed here because the method has no session argument.
        val result = HttpDownloadModule.instance.requestHandle(
            HttpDownloadModule.RequestMode.REQ_CHANNEL,
            0,
            responseMap["action"]!!,
            responseMap.toString(),
            action,
            0
        )
        result.toString()
        return result as? VodInfo
    }

    /**
     * Uses the same category filtering as getVodChannels, where null, "" and "*" omit category_id,
     * but with its own request code.
     */
    suspend fun getSeriesChannels(categoryId: String?, sessionId: Int): List<SeriesChannel>? {
        Log.i("XtreamApi", "getSeriesChannels")
        val param = LinkedHashMap<String, String>()
        if (!categoryId.isNullOrEmpty() && "*" != categoryId)
            param["category_id"] = categoryId
        val requestParams = RequestBuild.getRequestParams(8, param) ?: RequestBuild.RequestParams()
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val responseMap = HashHelper.buildQueries(headers, requestParams)
        val endPoint = HttpUtils.extractPath(url)
        val apiService = Retrofit.Builder()
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .build()
            .create(XtreamService::class.java)

        responseMap.toString()
        val action: suspend () -> Any? = {
            HttpUtils.downloadApiCall({
                apiService.getSeriesChannels(endPoint, headers, responseMap).await()
            }, "Error getSeriesChannels")
        }
        val result = HttpDownloadModule.instance.requestHandle(
            HttpDownloadModule.RequestMode.REQ_CHANNEL,
            sessionId,
            responseMap["action"]!!,
            responseMap.toString(),
            action,
            0
        )
        result.toString()
        return result as? List<SeriesChannel>
    }

    /**
     * series_id is always set from seriesId. As with getVodInfo, the request goes through
     * requestHandle with session 0.
     */
    suspend fun getSeriesInfo(seriesId: String): SeriesInfo? {
        Log.i("XtreamApi", "getSeriesInfo")
        val param = LinkedHashMap<String, String>()
        param["series_id"] = seriesId
        val requestParams = RequestBuild.getRequestParams(12, param) ?: RequestBuild.RequestParams()
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val responseMap = HashHelper.buildQueries(headers, requestParams)
        val endPoint = HttpUtils.extractPath(url)
        val apiService = Retrofit.Builder()
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
            .build()
            .create(XtreamService::class.java)

        responseMap.toString()
        val action: suspend () -> Any? = {
            HttpUtils.downloadApiCall({
                apiService.getSeriesInfo(endPoint, headers, responseMap).await()
            }, "Error getSeriesInfo")
        }
        // The result is cast to SeriesInfo, so an absent result or a value of another type gives
        // null.
        val result = HttpDownloadModule.instance.requestHandle(
            HttpDownloadModule.RequestMode.REQ_CHANNEL,
            0,
            responseMap["action"]!!,
            responseMap.toString(),
            action,
            0
        )
        result.toString()
        return result as? SeriesInfo
    }

    /**
     * Makes no network call. It passes the stream id and extension to getRequestParams and returns
     * the "url" header that comes back. A missing or empty url gives null, never "".
     */
    @JvmStatic
    fun getChannelUrl(chId: String, ext: String): String? {
        val param = LinkedHashMap<String, String>()
        param["p_streamId"] = chId
        param["p_ext"] = ext
        val requestParams = RequestBuild.getRequestParams(14, param) ?: RequestBuild.RequestParams()
        val url = requestParams.headers["url"]
        return if (url.isNullOrEmpty()) null else url
    }

    @JvmStatic
    fun buildStreamUrl(channelEntity: Any, playerMode: String?): String? {
        // The map allows null values, so a null playerMode is still stored under the p_mode key.
        val param = LinkedHashMap<String, String?>()
        param["p_mode"] = playerMode

        // The extension is chosen by the entity's runtime type. Any type other than ChannelInfo,
        // VodInfo2 or Series returns null before RequestBuild is asked for anything.
        val ext = when (channelEntity) {
            is ChannelInfo -> {
                // Live channels always use the "ts" extension. VOD and series take the extension
                // stored on the entity.
                // LiveXtreamDataSource.toChannelItem keeps the stream id in channelId.
                param["p_streamId"] = channelEntity.channelId
                "ts"
            }

            is VodInfo2 -> {
                // For VodInfo2, the stream id is read from the country field.
                param["p_streamId"] = channelEntity.country
                channelEntity.extension
            }

            is Series -> {
                // Series send their id as the stream id. Their url has no fallback below, so an
                // empty player url yields null.
                param["p_streamId"] = channelEntity.id
                channelEntity.extension
            }

            else -> {
                return null
            }
        }
        // p_ext is set only after the type check, so every supported entity sends both p_streamId
        // and p_ext. A live channel, for example, sends its channelId with "ts".
        param["p_ext"] = ext

        val requestParams = RequestBuild.getRequestParams(
            9,
            param
        ) ?: RequestBuild.RequestParams()

        // A url built from the configured template wins over any url stored on the entity.
        val url = requestParams.headers["url"]
        // Without a configured player url, fall back to the entity's own url
        return if (url.isNullOrEmpty()) {
            when (channelEntity) {
                is ChannelInfo -> channelEntity.cmd
                is VodInfo2 -> channelEntity.url
                else -> null
            }
        } else {
            url
        }
    }

    /**
     * Works asynchronously and returns at once. The outcome reaches the caller only through
     * callback. An empty url returns without sending anything and without calling callback.
     */
    @JvmStatic
    fun requestCommonUrl(url: String, callback: Callback<ResponseBody>) {
        val func = "getCommonUrlRequest";
        Log.i("XtreamApi", "$func, url=$url")
        if (url.isEmpty())
            return
        // get headers

        val headers = LinkedHashMap<String, String>()
        // The "userAgent" setting is used when present. Otherwise HashHelper's default user agent
        // is sent.
        headers["User-Agent"] = RequestBuild.getParam("userAgent") ?: HashHelper.defaultUserAgent

        val path = HttpUtils.extractPath(url)
        // The query string is parsed out of url and sent as a separate map, while path carries
        // only the path part. Retrofit joins them again when it builds the request.
        val queryParams = HttpUtils.parseQuery(HttpUtils.extractQuery(url))

        // This service uses the long-timeout client and has no Gson converter or call adapter, so
        // the response reaches the callback as a raw ResponseBody.
        val apiService = Retrofit.Builder()
            .client(HttpUtils.longTimeoutClient)
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .build()
            .create(XtreamService::class.java)
        HttpUtils.extractBaseUrl(url)
        headers.toString()
        queryParams.toString()
        // enqueue runs the call on Retrofit's executor. On Android, Retrofit delivers callbacks on
        // the main thread by default.
        apiService.request(path, headers, queryParams).enqueue(callback)

    }
}
