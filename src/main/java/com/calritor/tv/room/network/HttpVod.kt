/*
 * Builds and runs the VOD HTTP calls. Each method fills an ordered parameter map and passes it to
 * HttpUtils.buildRequest with a numeric request code. When that returns a config, the method
 * builds a Retrofit ApiService on config.baseUrl and hands the call to
 * HttpDownloadModule.instance.requestHandle with a request mode. The result is cast to the
 * expected model, so a null config or a result of another type yields null. Series, favourite and
 * not-ended calls use the scalars converter and get the raw response string; series then parses
 * that string itself.
 */
package com.calritor.tv.room.network

import network.http.VodCategoryAction
import network.http.VodSeriesAction
import android.util.Log
import api.ApiService
import com.calritor.tv.room.data.model.vod.VodCategories
import com.calritor.tv.room.data.model.vod.VodChannels
import com.calritor.tv.room.data.model.vod.VodFilter
import com.calritor.tv.room.data.model.vod.VodFilter.ItemInfo
import com.calritor.tv.room.data.model.vod.VodSeries
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Stateless singleton: every method builds its own Retrofit instance per call, and the only shared
 * pieces are HttpUtils.client, HttpUtils.gson and the call adapter factory.
 */
object HttpVod {
    /**
     * Tag used by every Log call in this object.
     */
    const val TAG = "HttpVod"

    enum class RequestType {
        REQ_POS, REQ_GENRE, REQ_BACKGROUND, REQ_CANCEL_TAG, REQ_CANCEL_TYPE, REQ_TMDB_INFO, REQ_TMDB_PERSON, REQ_TMDB_SEARCH, REQ_TMDB_SEARCH_VIDEO, REQ_SUBTITLE, REQ_OTHER
    }

    /**
     * Mutable holder of request settings; each field starts as null, zero or false until a caller
     * sets it.
     */
    class RequestParams {
        var code: Int = 0
        var type: RequestType? = null
        var categoryId: String? = null
        var page: Int = 0
        var keyword: String? = null
        /** The ABC, genre and year filters of a category page. */
        var abc: String? = null
        var genre: String? = null
        var years: String? = null
        /** A request the screen waits for (not a background load), and one that reloads. */
        var foreground: Boolean = false
        var refresh: Boolean = false
        var name: String? = null
        var id: String? = null
        var tag: String? = null
        var cancelable: Boolean = false
        var extra: Any? = null
    }

    /**
     * Fetches the ABC filter list using request code 32 with action get_abc. It returns null when
     * buildRequest gives no config or when requestHandle returns something other than a VodFilter;
     * otherwise it returns that filter's list, which may itself be null.
     */
    suspend fun getAbc(): List<ItemInfo>? {
        Log.i(TAG, "getAbc")
        // LinkedHashMap keeps insertion order, so type is always placed before action in the map
        // handed to buildRequest.
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = HttpUtils.currentTypeName()
            this["action"] = "get_abc"
        }
        return HttpUtils.buildRequest(
            32, map
        )?.let { config ->
            val url: String = config.path
            val headers: Map<String, String> = config.headers
            val queries: Map<String, String> = config.queries
            // A new Retrofit and service are built for every call from config.baseUrl, while the
            // OkHttp client is shared through HttpUtils.client.
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                // This uses a default Gson instance, not HttpUtils.gson, so any settings on
                // that shared instance do not apply to this parse.
                this.addConverterFactory(GsonConverterFactory.create())
                this.addCallAdapterFactory(HttpUtils.callAdapterFactory)
            }.build()
            // The service call is not made here; it is wrapped in a suspend lambda that
            // requestHandle runs. The action value and the queries' string form are passed
            // alongside it, and queries["action"]!! throws if config.queries lacks an action key.
            val service = retrofit.create(ApiService::class.java)
            (HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_CHANNEL,
                0,
                queries["action"]!!,
                queries.toString(),
                suspend {
                    // downloadApiCall receives the awaiting call plus a label string, and its
                    // result is what requestHandle hands back for the VodFilter cast.
                    HttpUtils.downloadApiCall<VodFilter>(
                        {
                            service.getFilter(url, headers, queries).await()
                        },
                        "Error Fetching getAbc"
                    )
                },
                0
            ) as? VodFilter)?.list
        }
    }

    /**
     * Same flow as getAbc with the same request code 32, but it adds cat_alias for the given alias
     * and parses with HttpUtils.gson instead of a default Gson.
     */
    suspend fun getGenres(catAlias: String): List<ItemInfo>? {
        Log.i(TAG, "getGenres")
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = HttpUtils.currentTypeName()
            this["action"] = "get_genres_by_category_alias"
            this["cat_alias"] = catAlias
        }
        return HttpUtils.buildRequest(
            32, map
        )?.let { config ->
            val url: String = config.path
            val headers: Map<String, String> = config.headers
            val queries: Map<String, String> = config.queries
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                this.addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
                this.addCallAdapterFactory(HttpUtils.callAdapterFactory)
            }.build()
            val service = retrofit.create(ApiService::class.java)
            (HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_CHANNEL,
                0,
                queries["action"]!!,
                queries.toString(),
                suspend {
                    HttpUtils.downloadApiCall<VodFilter>(
                        {
                            service.getFilter(url, headers, queries).await()
                        },
                        "Error Fetching getAbc"
                    )
                },
                0
            ) as? VodFilter)?.list
        }
    }

    /**
     * Fetches the category list with request code 22 in REQ_HIGH mode. The map carries only type
     * and no action, so the action key read below must come from buildRequest's config.queries.
     */
    @Suppress("NAME_SHADOWING")
    suspend fun getVodCategories(): VodCategories? {
        Log.i(TAG, "getVodCategories")
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = HttpUtils.currentTypeName()
        }
        return HttpUtils.buildRequest(
            22, map
        )?.let { config ->
            val url: String = config.path
            val headers: Map<String, String> = config.headers
            val queries: Map<String, String> = config.queries
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                this.addConverterFactory(GsonConverterFactory.create())
                this.addCallAdapterFactory(HttpUtils.callAdapterFactory)
            }.build()
            val service = retrofit.create(ApiService::class.java)
            HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_HIGH,
                0,
                queries["action"]!!,
                queries.toString(),
                suspend {
                    HttpUtils.downloadApiCall<VodCategories>(
                        {
                            service.getCategories(url, headers, queries).await()
                        },
                        "Error Fetching Vod Categories"
                    )
                },
                0
            ) as? VodCategories
        }
    }

    /**
     * Loads one page of a category, or of search results, with request code 23. The category
     * string, the search flag and the filters decide which query parameters are sent.
     */
    suspend fun getVodCategoryContent(
        page: Int,
        mode: Int,
        category: String,
        search: String?,
        abc: String?,
        genre: String?,
        years: String?
    ): VodChannels? {
        Log.i(TAG, "getVodCategoryContent")
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = HttpUtils.currentTypeName()
            // Any non-null search, even an empty one, adds zeroed movie, season, episode and row
            // fields.
            if (search != null) {
                this["movie_id"] = "0"
                this["season_id"] = "0"
                this["episode_id"] = "0"
                this["row"] = "0"
            }

            // Searching or a pseudo category sends "*" instead. For example, category "FavId" with
            // search null gives category "*", fav "1" and not_ended "0", while "HistoryId" gives
            // category "*", fav "0" and not_ended "1".
            this["category"] = when {

                ((search != null) || (category == "HistoryId") || (category == "FavId") || (category == "SearchId") || (category == "SearchTMDB")) -> "*"

                else -> category
            }
            this["fav"] = if (category == "FavId") "1" else "0"

            this["sortby"] = "added"
            this["hd"] = "0"
            this["not_ended"] = if (category == "HistoryId") "1" else "0"
            this["p"] = page.toString()

            // With a search, all three filters are reset to "*", so filters chosen on the category
            // page do not narrow a non-empty search.
            if (search != null) {
                this["abc"] = "*"
                this["genre"] = "*"
                this["years"] = "*"
                this["search"] = search
            }

            // This block runs only when at least one filter is set and the search is null or
            // empty, so an empty search string first gets "*" above and is then overwritten here.
            // Example: abc "A" with genre and years null and no search sends abc "A", genre "" and
            // years "".
            if ((!abc.isNullOrEmpty() || !genre.isNullOrEmpty() || !years.isNullOrEmpty()) && search.isNullOrEmpty()) {
                this["abc"] = if (abc.isNullOrEmpty()) "" else abc
                this["genre"] = if (genre.isNullOrEmpty()) "" else genre
                this["years"] = if (years.isNullOrEmpty()) "" else years
            }
        }
        return HttpUtils.buildRequest(
            23, map
        )?.let { config ->
            val path: String = config.path
            val header: Map<String, String> = config.headers
            val query: Map<String, String> = config.queries
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                this.addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
                this.addCallAdapterFactory(HttpUtils.callAdapterFactory)
            }.build()
            val service = retrofit.create(ApiService::class.java)
            // The caller's mode is passed through, and the call goes through VodCategoryAction,
            // which receives category and page, rather than through an inline lambda.
            HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_CHANNEL,
                mode,
                query["action"]!!,
                query.toString(),
                VodCategoryAction(category, page, service, path, config.queries, config.headers),
                0
            ) as? VodChannels
        }
    }

    /**
     * Loads series content with request code 24 in REQ_HIGH mode. A null type falls back to the
     * current type name, a null season or episode becomes "0", and a null category becomes "*".
     */
    @Suppress("NAME_SHADOWING")
    suspend fun getVodSeriesContent(
        page: Int, type: String?, movieId: String, category: String?, seasonId: String?, episodeId: String?
    ): VodSeries? {
        Log.i(TAG, "getVodSeriesContent")
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = type ?: HttpUtils.currentTypeName()
            this["movie_id"] = movieId
            this["season_id"] = seasonId ?: "0"
            this["episode_id"] = episodeId ?: "0"
            this["row"] = "0"
            this["category"] = category ?: "*"
            this["fav"] = "0"
            this["sortby"] = "added"
            this["hd"] = "0"
            this["not_ended"] = "0"
            this["p"] = page.toString()
        }
        return HttpUtils.buildRequest(
            24, map
        )?.let { config ->
            val url: String = config.path
            val headers: Map<String, String> = config.headers
            val queries: Map<String, String> = config.queries
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                // The scalars converter makes the body arrive as a raw string, which is parsed
                // below instead of by Retrofit.
                this.addConverterFactory(ScalarsConverterFactory.create())
                this.addCallAdapterFactory(CoroutineCallAdapterFactory())
            }.build()
            val service = retrofit.create(ApiService::class.java)
            // The request is run through VodSeriesAction with the same category fallback "*" that
            // was put into the map.
            val result = HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_HIGH,
                0,
                queries["action"]!!,
                queries.toString(),
                VodSeriesAction(movieId, category ?: "*", service, url, config.queries, config.headers),
                0
            )
            // The return inside the try exits the whole function with the parsed series. A null
            // result parses to null, while a non-String result throws on the cast, is caught, and
            // logged together with the raw value.
            try {
                return HttpUtils.gson.fromJson((result as String?), VodSeries::class.java)
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
                Log.i(TAG, "Except jsonString=" + result)
            }
            // Reached only after an exception, so every failed parse or cast yields null.
            null
        }
    }

    /**
     * Fetches the year filter list for one category using request code 32 with action get_years,
     * and reads the list from the returned VodFilter.
     */
    suspend fun getYears(category: String): List<ItemInfo>? {
        Log.i(TAG, "getYears")
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = HttpUtils.currentTypeName()
            this["action"] = "get_years"
            this["category"] = category
        }
        return HttpUtils.buildRequest(
            32, map
        )?.let { config ->
            val url: String = config.path
            val headers: Map<String, String> = config.headers
            val queries: Map<String, String> = config.queries
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                this.addConverterFactory(GsonConverterFactory.create())
                this.addCallAdapterFactory(HttpUtils.callAdapterFactory)
            }.build()
            val service = retrofit.create(ApiService::class.java)
            (HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_CHANNEL,
                0,
                queries["action"]!!,
                queries.toString(),
                suspend {
                    HttpUtils.downloadApiCall<VodFilter>(
                        {
                            service.getFilter(url, headers, queries).await()
                        },
                        "Error Fetching getAbc"
                    )
                },
                0
            ) as? VodFilter)?.list
        }
    }

    /**
     * Sets or clears a favourite, using request code 29 when isSet is true and 30 when it is
     * false. The raw response string is returned, or null if there is no config or the result is
     * not a String.
     */
    suspend fun setVodFav(videoId: String, isSet: Boolean, mode: Int): String? {
        Log.i(TAG, "setVodFav")
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = HttpUtils.currentTypeName()
            this["video_id"] = videoId
        }
        return HttpUtils.buildRequest(
            if (isSet) 29 else 30, map
        )?.let { config ->
            val path: String = config.path
            val header: Map<String, String> = config.headers
            val query: Map<String, String> = config.queries
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                // With the scalars converter, setFav's body comes back as a plain string, which
                // matches the String cast below.
                this.addConverterFactory(ScalarsConverterFactory.create())
                this.addCallAdapterFactory(CoroutineCallAdapterFactory())

            }.build()
            val service = retrofit.create(ApiService::class.java)
            HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_CHANNEL,
                mode,
                query["action"]!!,
                query.toString(),
                suspend {
                    HttpUtils.downloadApiCall(
                        {
                            service.setFav(path, header, query).await()
                        }, "Error Fetching setVodNoEndedItem isSet = $isSet"
                    )
                },
                0
            ) as? String
        }
    }

    /**
     * Marks a video as not finished or clears that mark, using request code 27 to set and 28 to
     * clear. series, end_time and file_id are sent only when setting. When clearing they are
     * ignored, so callers may pass any values.
     */
    suspend fun setVodNoEnded(
        videoId: String, series: String, endTime: Long, fileId: String, isSet: Boolean, mode: Int
    ): String? {
        val map = LinkedHashMap<String, String>().apply {
            this["type"] = HttpUtils.currentTypeName()
            this["video_id"] = videoId
            if (isSet) {
                this["series"] = series
                // endTime is sent as its decimal string; for example 125000L becomes "125000".
                this["end_time"] = endTime.toString()
                this["file_id"] = fileId
            }
        }
        return HttpUtils.buildRequest(
            if (isSet) 27 else 28, map
        )?.let { config ->
            val path: String = config.path
            val header: Map<String, String> = config.headers
            val query: Map<String, String> = config.queries
            val retrofit: Retrofit = Retrofit.Builder().apply {
                this.client(HttpUtils.client)
                this.baseUrl(config.baseUrl)
                this.addConverterFactory((ScalarsConverterFactory.create()))
                this.addCallAdapterFactory((CoroutineCallAdapterFactory()))

            }.build()
            val service = retrofit.create(ApiService::class.java)
            // The caller's mode is passed to requestHandle, and the raw response string is
            // returned, or null on a non-String result.
            HttpDownloadModule.instance.requestHandle(
                HttpDownloadModule.RequestMode.REQ_CHANNEL,
                mode,
                query["action"]!!,
                query.toString(),
                suspend {
                    HttpUtils.downloadApiCall(
                        {
                            service.setNoEnded(path, header, query).await()
                        }, "Error Fetching setVodNoEndedItem isSet = $isSet"
                    )
                },
                0
            ) as? String
        }
    }
}
