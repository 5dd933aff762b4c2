/*
 * Loads radio genres, pages of radio channels and the favourite channel list, and saves
 * favourites, through a remote RadioApi. Each method puts its own parameters into a map and passes
 * them to RequestBuild.getRequestParams, whose headers carry the target URL under "url". It takes
 * that URL out of the headers, derives the query map and path, and builds a Retrofit client for
 * the URL's base. The network call is wrapped in a suspend lambda and handed to
 * HttpDownloadModule.requestHandle under a key built from the "action" query value. The untyped
 * result is cast back to the expected model. Calls share only the HttpUtils client and call
 * adapter factory.
 */
package com.calritor.tv.room.network

import android.util.Log
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.live.LiveSetLastCh
import com.calritor.tv.room.data.model.radio.RadioChannels
import com.calritor.tv.room.data.model.radio.RadioGenres
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.HashHelper
import v2.RadioApi

object HttpRadio {

    enum class RequestType {
        REQ_POS,
        REQ_GENRE, REQ_BACK, REQ_CANCEL_TAG, REQ_CANCEL_TYPE
    }

    class RequestOptions {
        var query: String = ""
        var type: RequestType? = null
        var page: Int = 0
        var fav: Boolean = false
    }

    /**
     * Returns null when RequestBuild produces no parameters, or when requestHandle's result is not
     * a RadioChannels. Page and fav are sent as given, and pos is forwarded unchanged to
     * requestHandle.
     */
    suspend fun getChannels(genre: String?, page: String, fav: Boolean, pos: Int): RadioChannels? {
        Log.i("HttpRadio", "getRadioChannels")
        val params: MutableMap<String, String> = LinkedHashMap()
        params["type"] = "radio"
        // Calling toString on a null genre yields the literal text "null", so the server then
        // receives genre=null instead of the parameter being left out.
        params["genre"] = genre.toString()
        params["p"] = page
        params["fav"] = if (fav) "1" else "0"
        // Returns early before any Retrofit setup, so nothing is sent when RequestBuild returns
        // null.
        val requestParams = RequestBuild.getRequestParams(10, params) ?: return null
        val headers = requestParams.headers
        // The non-null assertion throws a NullPointerException if RequestBuild left out the "url"
        // entry.
        val url = headers["url"]!!
        // Removed before buildQueries and the API call, so the remaining headers no longer include
        // the URL itself.
        headers.remove("url")
        val queryMap = HashHelper.buildQueries(headers, requestParams)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        queryMap.toString()
        // A fresh Retrofit instance is built on every call because the base URL comes from the
        // per-request parameters, while the OkHttp client and call adapter are reused from
        // HttpUtils.
        val channelsApi: RadioApi = Retrofit.Builder()
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RadioApi::class.java)
        // Not invoked here: the lambda is passed to requestHandle, and its return value is the
        // channels parsed by downloadApiCall, or null.
        val obj: suspend () -> Any? = {
            var channels: RadioChannels? = HttpUtils.downloadApiCall<RadioChannels>(
                {
                    val response: Response<RadioChannels> = channelsApi.getChannels(
                        path,
                        headers,
                        queryMap
                    ).await()
                    response
                },
                "Error Fetching Channels genre=$genre page=$page"
            )

            if (channels != null) {
                val channelInfo = channels.channelInfo // Access channelInfo property
                if (channelInfo != null) {
                    // Only proceed if channelInfo is not null
                    val totalItems = channelInfo.totalItems // Access totalItems property
                    Integer(totalItems)

                    val maxPageItems = channelInfo.maxPageItems
                    Integer(maxPageItems)

                    val curPage = channelInfo.curPage
                    Integer(curPage)

                    val selectedItem = channelInfo.selectedItem
                    Integer(selectedItem)

                }
            }

            channels
        }


        val module = HttpDownloadModule.instance
        // The key concatenates a nullable String with genre, so a missing "action" gives a key
        // such as "null5" for genre "5" rather than failing. The full query map text is passed as
        // the second identifier.
        return (module.requestHandle(HttpDownloadModule.RequestMode.REQ_CHANNEL,
            pos,
            queryMap["action"] as String?  + genre,
            queryMap.toString(),
            obj,
            0
        )).let { it as? RadioChannels }
    }

    /**
     * Same flow as getChannels, but with a fixed action asking for all favourite radio channels
     * and no genre or page.
     */
    suspend fun getFavChannels(pos: Int): RadioChannels? {
        Log.i("HttpRadio", "getFavChannels")
        val params: MutableMap<String, String> = LinkedHashMap()
        params["type"] = "radio"
        params["action"] = "get_all_fav_radio"
        val requestParams = RequestBuild.getRequestParams(15, params) ?: return null
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val queryMap = HashHelper.buildQueries(headers, requestParams)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        queryMap.toString()

        val channelsApi: RadioApi = Retrofit.Builder()
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RadioApi::class.java)
        val startTime = System.currentTimeMillis()

        val obj: suspend () -> Any? = {
            val channels: RadioChannels? = HttpUtils.downloadApiCall<RadioChannels>(
                {
                    val response: Response<RadioChannels> = channelsApi.getFavChannels(
                        path,
                        headers,
                        queryMap
                    ).await()
                    response
                },
                "Error Fetching All Channels"
            )
            if (channels != null) {
                val channelInfo = channels.channelInfo

                if (channelInfo != null) {
                    val totalItems = channelInfo.totalItems // Access totalItems property
                    Integer(totalItems)

                    val maxPageItems = channelInfo.maxPageItems
                    Integer(maxPageItems)


                    val curPage = channelInfo.curPage
                    Integer(curPage)
                    val selectedItem = channelInfo.selectedItem
                    Integer(selectedItem)


                }

            }
            channels
        }


        val module = HttpDownloadModule.instance
        // Unlike getChannels, this key uses a non-null assertion and a cast, so it throws if
        // buildQueries drops "action" or stores a non-String value there.
        return (module.requestHandle(HttpDownloadModule.RequestMode.REQ_CHANNEL,
            pos,
            queryMap["action"]!! as String,
            queryMap.toString(),
            obj,
            0
        )).let { it as? RadioChannels }
    }


    /**
     * The new favourite list goes in fav_radio with action set_fav. The method returns false when
     * no parameters are built, when the result is not a LiveSetLastCh, or when its result field is
     * null. Otherwise it returns the server's result value.
     */
    suspend fun saveFavChannels(favChannels: String, pos: Int): Boolean {
        Log.i("HttpRadio", "saveFavChannels")
        val params: MutableMap<String, String> = LinkedHashMap()
        params["fav_radio"] = favChannels
        params["type"] = "radio"
        params["action"] = "set_fav"

        val requestParams = RequestBuild.getRequestParams(14, params) ?: return false
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val queryMap = HashHelper.buildQueries(headers, requestParams)
        val path = HttpUtils.extractPath(url)
        headers.toString()
        queryMap.toString()

        val apiStaticTv: RadioApi = Retrofit.Builder()
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RadioApi::class.java)
        // The lambda returns the whole LiveSetLastCh, or null, so the boolean is extracted only
        // after requestHandle returns.
        val obj: suspend () -> Any? = {
            val ch: LiveSetLastCh? = HttpUtils.downloadApiCall<LiveSetLastCh>(
                {
                    val response: Response<LiveSetLastCh> = apiStaticTv.saveFavChannels(
                        path,
                        headers,
                        queryMap
                    ).await()
                    response
                },
                "Error Fetching saveFavChannels ch=$favChannels"
            )
            if (ch != null) {
                ch.result
            }
            ch
        }


        val module = HttpDownloadModule.instance
        // The favourite list is appended to the action in the key, so saves with different lists
        // get different keys.
        return (module.requestHandle(HttpDownloadModule.RequestMode.REQ_CHANNEL,
            pos,
            queryMap["action"] as String? + favChannels,
            queryMap.toString(),
            obj,
            0
        ))
            .let { it as? LiveSetLastCh }
            ?.result ?: false

    }


    /**
     * The lambda itself never yields null, because a failed download is replaced by an empty
     * RadioGenres. This method can still return null when request parameters are missing or the
     * handled result is not a RadioGenres.
     */
    suspend fun getGenres(): RadioGenres? {
        Log.i("HttpRadio", "getLiveGenres")
        val params: MutableMap<String, String> = LinkedHashMap()
        params["type"] = "radio"

        val requestParams = RequestBuild.getRequestParams(9, params) ?: return null
        val headers = requestParams.headers
        val url = headers["url"]!!
        headers.remove("url")
        val queryMap = HashHelper.buildQueries(headers, requestParams)
        val path = HttpUtils.extractPath(url)

        headers.toString()
        queryMap.toString()
        val apiStaticTv: RadioApi = Retrofit.Builder()
            .baseUrl(HttpUtils.extractBaseUrl(url))
            .client(HttpUtils.client)
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RadioApi::class.java)
        val obj: suspend () -> Any? = {
            var genres: RadioGenres? = HttpUtils.downloadApiCall<RadioGenres>(
                {
                    val response: Response<RadioGenres> = apiStaticTv.getGenres(
                        path,
                        headers,
                        queryMap
                    ).await()
                    response
                },
                "Error Fetching Genres"
            )
            genres.toString()
            if (genres != null) {
                genres.text
            }
            // Fall back to an empty genre list when the request failed
            if (genres == null) {
                genres = RadioGenres()
                // Setting genres to an empty list means callers iterating the fallback object see
                // zero genres.
                genres.genres = emptyList()
            }
            genres
        }


        val module = HttpDownloadModule.instance
        // The position argument is fixed at 0 because genres are not paged or tied to a list
        // position.
        return (module.requestHandle(HttpDownloadModule.RequestMode.REQ_CHANNEL,
            0,
            queryMap["action"]!! as String,
            queryMap.toString(),
            obj,
            0
        )).let { it as? RadioGenres }

    }

}
