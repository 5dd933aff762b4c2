/*
 * Fetches and updates live-TV channel data over HTTP: genres, a page of a genre's channels, all
 * channels and favourites, and it saves favourites and the last channel. Every method takes the
 * same path. RequestBuild.getRequestParams with a numeric request code yields headers that carry
 * the target url, and that url is split into a base url and a path. HashHelper.buildQueries then
 * builds the query parameters, and a new ChannelApi service is made. The call itself is wrapped in
 * a suspend lambda and handed to the shared HttpDownloadModule through requestHandle, and the
 * result is type-checked back to the expected model, giving null or false on a mismatch.
 */
package com.calritor.tv.room.network

import android.util.Log
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.live.LiveChannels
import com.calritor.tv.room.data.model.live.LiveGenres
import com.calritor.tv.room.data.model.live.LiveSetLastCh
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.HashHelper
import v2.ChannelApi

/**
 * Holds no state of its own: each method builds its own params, Retrofit instance and service, so
 * calls share nothing here beyond HttpUtils and HttpDownloadModule.
 */
object HttpLive
{
    enum class RequestType2 {
        REQ_POS,
        REQ_GENRE,
        REQ_BACKGROUND,
        REQ_CANCEL_TAG,
        REQ_CANCEL_TYPE,
        REQ_ALL
    }

    /** A request for the channels of a genre: at a position (REQ_POS), the whole genre, or a cancel. */
    class LiveChannelRequest {
        var type: RequestType2? = null
        var genreId: String = ""
        /** An urgent request (the screen waits for it) or a reload of what is loaded. */
        var update = false
        var position = 0
    }

    // Uses request code 9 with no extra data. Returns null when no params can be built or the
    // result is not a LiveGenres.
    suspend fun getLiveGenres(): LiveGenres?
    {
        Log.i("HttpLive", "getLiveGenres")
        val paramsRequest: RequestBuild.RequestParams = RequestBuild.getRequestParams(9)?: return null
        val headers = paramsRequest.headers
        // Throws if the request params carry no "url" entry. The entry is read and then removed
        // before buildQueries runs, so neither the signed headers nor the headers sent include it.
        val url = headers.get("url")!!
        headers.remove("url")
        val params = HashHelper.buildQueries(headers, paramsRequest)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        params.toString()
        val retrofitBuilder = Retrofit.Builder()
        // The also block sets the client and base url on the builder while the converter factory
        // is made. Both must be set before build() on the next line, since Retrofit's build()
        // throws when no base url was given. Only the scheme-and-host part goes here; the path is
        // passed per call.
        val baseRetrofit = GsonConverterFactory.create(HttpUtils.gson).also { retrofitBuilder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        // A new Retrofit and service are built on every call, so nothing is reused between calls.
        val service = retrofitBuilder.addConverterFactory(baseRetrofit).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ChannelApi::class.java)

        val downloadModule = HttpDownloadModule.instance
        val reqMode =  HttpDownloadModule.RequestMode.REQ_CHANNEL
        // Throws NullPointerException if the built params have no "action" entry. Here the action
        // alone identifies the request, since genres take no arguments.
        val reqType =  params["action"]!!
        // The tag is the string form of all query params, so two calls that differ in any param
        // get different tags.
        val tag =  params.toString()

        // Creating this lambda sends nothing; the request runs only if requestHandle invokes it.
        // HttpUtils.downloadApiCall wraps the awaited call and gets the error text to use.
        val getListRequestFunc: suspend () -> LiveGenres? = getListRequestFunc@{
            val response = HttpUtils.downloadApiCall({ service.getLiveGenres(path, headers, params).await() }, "Error getLiveGenres")
            val listLiveGenres: LiveGenres? = response
            listLiveGenres
        }

        // Passes 0 as the type argument, whereas the per-screen methods forward their iType.
        val resultData = downloadModule.requestHandle(reqMode, 0, reqType, tag, getListRequestFunc, 0)
        Log.i("HttpLive", "getLiveGenres finish ${if (resultData != null) HttpUtils.gson.toJson(resultData) else null}")
        return resultData as? LiveGenres
    }

    // Uses request code 10 with genre, page and favourite flag as extra data, and forwards iType
    // to requestHandle.
    suspend fun getLiveChannels(
        iGenreId: String?,
        iPage: String,
        iFav: Boolean,
        iType: Int,
    ): LiveChannels?
    {
        Log.i("HttpLive", "getLiveChannels")
        val dataLiveChannel = mutableMapOf<String, String>().apply {
            // A null iGenreId becomes the literal string "null" through Kotlin's nullable
            // toString, rather than being left out.
            put("genre", iGenreId.toString())
            put("p", iPage)
            // The boolean is sent as "1" for true and "0" for false.
            put("fav", if (iFav) "1" else "0")
        }
        val paramsRequest: RequestBuild.RequestParams = RequestBuild.getRequestParams(10, dataLiveChannel)?: return null
        val headers = paramsRequest.headers
        val url = headers.get("url")!!
        headers.remove("url")
        val params = HashHelper.buildQueries(headers, paramsRequest)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        params.toString()
        val retrofitBuilder = Retrofit.Builder()
        val baseRetrofit = GsonConverterFactory.create(HttpUtils.gson).also { retrofitBuilder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val service = retrofitBuilder.addConverterFactory(baseRetrofit).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ChannelApi::class.java)

        val downloadModule = HttpDownloadModule.instance
        val reqMode =  HttpDownloadModule.RequestMode.REQ_CHANNEL
        // The key joins action and genre id with no separator, e.g. action A and genre 7 give
        // "A7". Without !! a missing action does not throw here and the key starts with "null".
        val reqType = "${params["action"]}$iGenreId"
        val tag =  params.toString()

        val getListRequestFunc: suspend () -> LiveChannels? = getListRequestFunc@{
            val response = HttpUtils.downloadApiCall(
                { service.getLiveChannels(path, headers, params).await() },
                "Error getLiveChannels genre=${iGenreId} page=${iPage}"
            )
            val listLiveChannels: LiveChannels? = response
            // Every field is read null-safely, so a failed call logs nulls instead of throwing.
            Log.i("HttpLive", "getLiveChannels finish id=${iGenreId} totalItem = ${listLiveChannels?.channelInfo?.totalItems} "
                + " maxPageItems=" + listLiveChannels?.channelInfo?.maxPageItems
                + " curPage=" + listLiveChannels?.channelInfo?.curPage
                + " selectedItem=" + listLiveChannels?.channelInfo?.selectedItem)

            listLiveChannels
        }

        val resultData = downloadModule.requestHandle(reqMode, iType, reqType, tag, getListRequestFunc, 0)
        return resultData as? LiveChannels
    }

    // Uses request code 13 with the channel id. Returns false when params cannot be built or the
    // result is not a LiveSetLastCh; otherwise it returns that object's result flag.
    suspend fun setLastChannel(iCh: String, iType: Int): Boolean
    {
        Log.i("HttpLive", "setLastChannel")
        val data = mutableMapOf<String, String>().apply {
            put("id", iCh)
        }
        val paramsRequest: RequestBuild.RequestParams = RequestBuild.getRequestParams(13, data)?: return false
        val headers = paramsRequest.headers
        val url = headers.get("url")!!
        headers.remove("url")
        val params = HashHelper.buildQueries(headers, paramsRequest)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        params.toString()
        val retrofitBuilder = Retrofit.Builder()
        val baseRetrofit = GsonConverterFactory.create(HttpUtils.gson).also { retrofitBuilder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val service = retrofitBuilder.addConverterFactory(baseRetrofit).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ChannelApi::class.java)

        val downloadModule = HttpDownloadModule.instance
        val reqMode =  HttpDownloadModule.RequestMode.REQ_CHANNEL
        // The key is made per channel, so setting different channels produces different reqType
        // strings.
        val reqType = "${params["action"]}$iCh"
        val tag =  params.toString()

        val getListRequestFunc: suspend () -> LiveSetLastCh? = getListRequestFunc@{
            val response = HttpUtils.downloadApiCall(
                { service.setLastChannel(path, headers, params).await() },
                "Error setLastChannel ch=${iCh}"
            )
            val result: LiveSetLastCh? = response
            Log.i("HttpLive", "setLastChannel finish id=${iCh} result = ${result?.result}")

            result
        }

        val resultData = downloadModule.requestHandle(reqMode, iType, reqType, tag, getListRequestFunc, 0)
        // Any other result type, including null, counts as failure.
        return if (resultData is LiveSetLastCh) resultData.result else false
    }

    // Uses request code 11 with no extra data and passes 0 as the type argument, like
    // getLiveGenres.
    suspend fun getAllChannels(): LiveChannels?
    {
        Log.i("HttpLive", "getAllChannels")
        val paramsRequest: RequestBuild.RequestParams = RequestBuild.getRequestParams(11)?: return null
        val headers = paramsRequest.headers
        val url = headers.get("url")!!
        headers.remove("url")
        val params = HashHelper.buildQueries(headers, paramsRequest)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        params.toString()
        val retrofitBuilder = Retrofit.Builder()
        // Unlike the other methods, this one builds Retrofit on HttpUtils.cacheClient instead of
        // HttpUtils.client.
        val baseRetrofit = GsonConverterFactory.create(HttpUtils.gson).also { retrofitBuilder.client(HttpUtils.cacheClient).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val service = retrofitBuilder.addConverterFactory(baseRetrofit).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ChannelApi::class.java)

        val downloadModule = HttpDownloadModule.instance
        val reqMode =  HttpDownloadModule.RequestMode.REQ_CHANNEL
        // Throws NullPointerException if "action" is absent.
        val reqType =  params["action"]!!
        val tag =  params.toString()

        val getListRequestFunc: suspend () -> LiveChannels? = getListRequestFunc@{
            System.currentTimeMillis()
            val response = HttpUtils.downloadApiCall({ service.getAllChannels(path, headers, params).await() }, "Error getAllChannels")
            val listLiveChannels: LiveChannels? = response
            // Timing and page info are read here but not logged.
            System.currentTimeMillis()
            listLiveChannels?.channelInfo?.totalItems
            listLiveChannels?.channelInfo?.maxPageItems
            listLiveChannels?.channelInfo?.curPage
            listLiveChannels?.channelInfo?.selectedItem

            listLiveChannels
        }

        val resultData = downloadModule.requestHandle(reqMode, 0, reqType, tag, getListRequestFunc, 0)
        return resultData as? LiveChannels
    }

    // Uses request code 15 with no extra data. The key is the action alone, so calls with
    // different iType values share the same reqType string and differ only in the type argument.
    suspend fun getFavChannels(iType: Int): LiveChannels?
    {
        Log.i("HttpLive", "getFavChannels")
        val paramsRequest: RequestBuild.RequestParams = RequestBuild.getRequestParams(15)?: return null
        val headers = paramsRequest.headers
        val url = headers.get("url")!!
        headers.remove("url")
        val params = HashHelper.buildQueries(headers, paramsRequest)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        params.toString()
        val retrofitBuilder = Retrofit.Builder()
        val baseRetrofit = GsonConverterFactory.create(HttpUtils.gson).also { retrofitBuilder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val service = retrofitBuilder.addConverterFactory(baseRetrofit).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ChannelApi::class.java)
        val reqStartTime = System.currentTimeMillis()

        val downloadModule = HttpDownloadModule.instance
        val reqMode =  HttpDownloadModule.RequestMode.REQ_CHANNEL
        // Throws NullPointerException if "action" is absent.
        val reqType =  params["action"]!!
        val tag =  params.toString()

        val getListRequestFunc: suspend () -> LiveChannels? = getListRequestFunc@{
            val response = HttpUtils.downloadApiCall({ service.getFavChannels(path, headers, params).await() }, "Error getFavChannels")
            val listLiveChannels: LiveChannels? = response
            Log.i("HttpLive", "getFavChannels finish totalItem = ${listLiveChannels?.channelInfo?.totalItems} "
                + " maxPageItems=" + listLiveChannels?.channelInfo?.maxPageItems
                + " curPage=" + listLiveChannels?.channelInfo?.curPage
                + " selectedItem=" + listLiveChannels?.channelInfo?.selectedItem)

            listLiveChannels
        }

        val resultData = downloadModule.requestHandle(reqMode, iType, reqType, tag, getListRequestFunc, 0)
        return resultData as? LiveChannels
    }

    // Uses request code 14 and sends all of iIds as one "id" value. The reply is parsed as
    // LiveSetLastCh, the same model setLastChannel uses.
    suspend fun saveFavChannels(iIds: String, iType: Int): Boolean
    {
        Log.i("HttpLive", "saveFavChannels")
        val data = mutableMapOf<String, String>().apply {
            put("id", iIds)
        }
        val paramsRequest: RequestBuild.RequestParams = RequestBuild.getRequestParams(14, data)?: return false
        val headers = paramsRequest.headers
        val url = headers.get("url")!!
        headers.remove("url")
        val params = HashHelper.buildQueries(headers, paramsRequest)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        params.toString()
        val retrofitBuilder = Retrofit.Builder()
        val baseRetrofit = GsonConverterFactory.create(HttpUtils.gson).also { retrofitBuilder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
        val service = retrofitBuilder.addConverterFactory(baseRetrofit).addCallAdapterFactory(HttpUtils.callAdapterFactory).build().create(ChannelApi::class.java)

        val downloadModule = HttpDownloadModule.instance
        val reqMode =  HttpDownloadModule.RequestMode.REQ_CHANNEL
        // The key includes the whole iIds string, so each distinct set of ids gives its own
        // reqType.
        val reqType = "${params["action"]}$iIds"
        val tag =  params.toString()

        val getListRequestFunc: suspend () -> LiveSetLastCh? = getListRequestFunc@{
            val response = HttpUtils.downloadApiCall(
                { service.saveFavChannels(path, headers, params).await() },
                "Error saveFavChannels ch=${iIds}"
            )
            val result: LiveSetLastCh? = response
            Log.i("HttpLive", "saveFavChannels finish ids=${iIds} result = ${result?.result}")

            result
        }

        val resultData = downloadModule.requestHandle(reqMode, iType, reqType, tag, getListRequestFunc, 0)
        // Returns false for a null or other-typed result, and otherwise the server's result flag.
        return if (resultData is LiveSetLastCh) resultData.result else false
    }
}
