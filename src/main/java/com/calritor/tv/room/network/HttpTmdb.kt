/*
 * Fetches movie or TV details, person details and search results from TMDB through a Retrofit
 * TmdbApi built against baseUrl on every call. Each request goes through
 * HttpDownloadModule.requestHandle, keyed by an id or title plus the query map's text and the
 * path, and the returned object is type-checked, so anything else gives null. getTmdbInfo chains
 * the two steps: when no id is given it searches by title, takes the first hit's id, then loads
 * that id's details. The only shared state is the mutable baseUrl.
 */
package com.calritor.tv.room.network

import android.util.Log
import com.calritor.tv.room.data.model.vod.SearchTMDBInfo
import com.calritor.tv.room.data.model.vod.TMDBInfo
import com.calritor.tv.room.data.model.vod.TMDBPersonInfo
import com.google.gson.Gson
import network.http.TmdbPersonInfoFetcher
import api.TmdbApi
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import java.util.Locale
import java.util.Objects

object HttpTmdb {
    /** The TMDB server: the system property tmdb.url points it elsewhere (the stand-in, stubs/tmdb). */
    @JvmField var baseUrl: String = System.getProperty("tmdb.url") ?: "https://api.themoviedb.org/"

    /**
     * Builds the include_image_language value: caller languages in order (duplicates kept), then
     * the device language and "en" if absent, then the literal "null". For example, ["fr"] on a
     * German device gives "fr,de,en,null", and null on an English device gives "en,null".
     */
    private fun joinLanguages(languages: List<String>?): String {
        val list = mutableListOf<String>().apply {
            languages?.let { addAll(it) }
            val lang = Locale.getDefault().language
            if (!contains(lang)) add(lang)
            if (!contains("en")) add("en")
            // Always appended last; in TMDB's image filter "null" also admits images that have no
            // language.
            add("null")
        }
        return list.joinToString(",")
    }

    /**
     * Needs a tmdbid or a title, otherwise it returns null without any request. A given tmdbid
     * wins over title. With only a title, the first search result's id is used. An empty search or
     * a failed search also returns null.
     */
    suspend fun getTmdbInfo(type: String,  tmdbid: String?, title: String?, languages: List<String>? ): TMDBInfo? {
        Log.i("HttpTmdb", "getTDMBInfo")
        if (tmdbid != null || title != null) {
            var id = tmdbid
            if (id == null) {
                // The non-null assertion holds because the check above means title is set whenever
                // id is null.
                searchTmdbInfo(type, title!!, languages, null)?.results?.firstOrNull()?.let { id = it.id.toString() }
            }
            id?.let {
                 return fetchTmdbDetails(type, it, languages)
            }
        }
        return null
    }
    /**
     * Builds the path as "/3/{type}/{id}", for example "movie" and "550" give "/3/movie/550". The
     * append_to_response list pulls credits, videos, images, recommendations, similar and
     * translations into the same response.
     */
    private suspend fun fetchTmdbDetails(type: String, id: String, languages: List<String>?): TMDBInfo? {
        Log.i("HttpTmdb", "getTDMBInfo")
        // baseUrl is read here on each call, so a change to it applies to the next request.
        val api = Retrofit.Builder()
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TmdbApi::class.java)
        val path = "/3/${type}/${id}"
        val headers = mutableMapOf<String, String>().apply {
            put("type", HttpUtils.currentTypeName())
            put("Content-Type", "application/json")}
        val queries = mutableMapOf<String, String>().apply {
            put("api_key", "YOUR_TMDB_API_KEY")
            put("language", Locale.getDefault().language)
            put("include_image_language", joinLanguages(languages))
            put("append_to_response", "credits,videos,images,recommendations,similar,translations")
        }
        val typeName = "getTDMBInfo"
        var vv = queries.toString()
         // The request key is the id plus the full query string and path, so a different device language,
         // language list or media type gives a different key for the same id.
         val tt= HttpDownloadModule.instance.requestHandle (HttpDownloadModule.RequestMode.REQ_CHANNEL, 0,  id, queries.toString() + path , { ->
            HttpUtils.downloadApiCall({
                api.getTmdbInfoAsync(path, headers, queries).await()
            }, "Error Fetching $typeName")
        }, 0 )
        Objects.toString(tt)
        // A failed download or a result of another type both come back as null.
        return if (tt is TMDBInfo) {tt} else {
            null
        }
    }

    /**
     * Works like fetchTmdbDetails with path "/3/person/{personId}", but it hands requestHandle a
     * TmdbPersonInfoFetcher instead of an inline download block. The request key is personId plus
     * the query text and path.
     */
    suspend fun getTmdbPersonInfo(personId: String, languages: List<String>?): TMDBPersonInfo? {
        Log.i("HttpTmdb", "getTMDBPersonInfo")
        val api = Retrofit.Builder()
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TmdbApi::class.java)
        val path = "/3/person/${personId}"
        val headers = mutableMapOf<String, String>().apply {
            put("type", HttpUtils.currentTypeName())
            put("Content-Type", "application/json")
        }
        val queries = mutableMapOf<String, String>().apply {
            put("api_key", "YOUR_TMDB_API_KEY")
            put("language", Locale.getDefault().language)
            put("include_image_language", joinLanguages(languages))
            put("append_to_response", "images,combined_credits")
        }
        val bb = TmdbPersonInfoFetcher(api, path,headers, queries)
        var vv = queries.toString()
        val tt= HttpDownloadModule.instance.requestHandle (HttpDownloadModule.RequestMode.REQ_CHANNEL, 0,  personId, queries.toString() + path , bb, 0 )
        Objects.toString(tt)
        return if (tt is TMDBPersonInfo) {
            tt
        } else {
            null
        }
    }

    /**
     * Value key over mediaId, mediaType, title, year, genre and page. equals and hashCode compare
     * and combine the same fields in the same order, with null hashing to 0, so equal keys hash
     * alike.
     */
    class RequestKey (val mediaId: Int, val mediaType: String, val title: String?, val year : String? ,  val genre : ArrayList<String>? ) {
        /**
         * Not a constructor parameter and never assigned, so it is null in every instance.
         */
        val page: Int? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequestKey) return false
            if (mediaId != other.mediaId) return false
            if (mediaType != other.mediaType) return false
            if (title != other.title) return false
            if (year != other.year) return false
            if (genre != other.genre) return false
            if (page != other.page) return false
            return true
        }

        override fun hashCode(): Int {
            var result = mediaId.hashCode()
            result = 31 * result + mediaType.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (year?.hashCode() ?: 0)
            result = 31 * result + (genre?.hashCode() ?: 0)
             result = 31 * result + (page?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            // Leaves out genre and page, so keys that differ only there print the same.
            val str = " ${mediaId}, ${mediaType}, ${title}, ${year}"
            return str
        }

    }

    /**
     * When index is null no page parameter is sent. Unlike the detail calls, no "type" header is
     * sent.
     */
    suspend fun searchTmdbInfo(type:String, title: String, languages: List<String>?, index : Int?) : SearchTMDBInfo? {
        Log.i("HttpTmdb", "searchTMDBInfo, ${type}")
        val api = Retrofit.Builder()
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TmdbApi::class.java)
        val path = "/3/search/${type}"
        val headers = mutableMapOf<String, String>().apply {
            put("Content-Type", "application/json")
        }
        val queries = mutableMapOf<String, String>().apply {
            put("api_key", "YOUR_TMDB_API_KEY")
            put("language", Locale.getDefault().language)
            if (index != null) {
                put("page", index.toString())
            }

            put("include_image_language", joinLanguages(languages))
            put("query", title)
        }

        var vv = queries.toString()

        // Because page and query are inside the query map, each page and each search text gets its
        // own request key.
        val keyUrl = queries.toString() + path
         val tt = HttpDownloadModule.instance.requestHandle (HttpDownloadModule.RequestMode.REQ_CHANNEL,0, title, keyUrl, {
             HttpUtils.downloadApiCall({
                 api.searchTmdbAsync(path, headers, queries).await()
             }, "Error Fetching searchTMDBInfo")
        }, 0)

        // Results without a media type inherit the searched type
        val info = if (tt is SearchTMDBInfo) {
            tt.let {
                val results = it.results
                if (results != null)
                    for (res in results) {
                        // Both a null and an empty mediaType count as missing.
                        if (res.mediaType == null || res.mediaType == "") {
                            res.mediaType = type
                        }
                    }
                it
            }
        } else {
            null
        }
        Gson().toJson(info)
        return info
    }

}
