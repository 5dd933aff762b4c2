/*
 * Sends requests to the OpenSubtitles REST API: a subtitle search built from SearchParams, and a
 * download request for one file id. Each call builds fresh headers with a key from
 * ApiKeyStore.pickKey, then a new Retrofit HttpVod service against baseUrl. A search turns the
 * non-null filters into an ordered query map and runs the call through
 * HttpDownloadModule.requestHandle, passing strings derived from that map. A download calls
 * HttpUtils.downloadApiCall directly.
 */
package com.calritor.tv.room.network

import android.util.Log
import com.calritor.tv.room.data.model.vod.DownSubtitleInfo
import com.calritor.tv.room.data.model.vod.SearchOpenSubtitleInfo
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import v2.HttpVod

object HttpOpenSubtitle {
    /** The OpenSubtitles server: the system property opensubtitles.url points it elsewhere (the stand-in, stubs/opensubtitles). */
    @JvmField var baseUrl: String = System.getProperty("opensubtitles.url") ?: "https://api.opensubtitles.com"

    /**
     * Every filter is nullable; searchOpenSubtitles adds a query parameter only for the non-null
     * fields it reads.
     */
    data class SearchParams(
        val hashValue: String? =null,
        val fileName: String? = null,
        var query: String? = null,
        var tmdbId: Int? = null,
        val parentTmdbId: Int? = null,
        var imdbId: Int? = null,
        val parentImdbId: Int? = null,
        var episodeNumber: Int? = null,
        var seasonNumber:Int? = null,
        val page: Int? = null,
        val releaseName: String? = null,
        var languages: String? = null,
        val year: Int? = null
    ){
        override fun toString(): String {
            // Gson leaves out null fields by default, so SearchParams(tmdbId = 603) prints as
            // {"tmdbId":603}.
            return Gson().toJson(this).toString()
        }
    }
    suspend fun searchOpenSubtitles(
        params: SearchParams
    ): SearchOpenSubtitleInfo? {
        Log.i("HttpOpenSubtitle", "searchOpenSubtitles")
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        // The key is picked on every call, so successive requests may carry different keys.
        headers["Api-Key" ] = ApiKeyStore.pickKey(ApiKeyStore.apiKeys)
        headers["User-Agent" ] = "SampleApp v0.1"

        // A linked map keeps insertion order, so parameters appear in the order of the checks
        // below. For example, tmdbId = 603 with languages = "en" gives {tmdb_id=603,
        // languages=en}.
        val queries = linkedMapOf<String, String>()

            params.tmdbId?.let {
                queries["tmdb_id"] = it.toString()
            }

            params.parentTmdbId?.let {
                queries["parent_tmdb_id"] = it.toString()
            }

            params.imdbId?.let {
                queries["imdb_id"] = it.toString()
            }

            params.parentImdbId?.let {
                queries["parent_imdb_id"] = it.toString()
            }

            params.seasonNumber?.let {
                queries["season_number"] = it.toString()
            }

            params.episodeNumber?.let {
                queries["episode_number"] = it.toString()
            }

            // Free-text query is only used when no id filter was set
            if (queries.isEmpty()){
                // Season and episode numbers also make the map non-empty, so they suppress the
                // query text as well.
                params.query?.let {
                    queries["query"] = it
                }
            }

            params.languages?.let {
                queries["languages"] = it
            }

            params.page?.let {
                queries["page"] = it.toString()
            }

        // The service is rebuilt on every call, so a change to baseUrl takes effect on the next
        // request.
        val retrofit: Retrofit.Builder = Retrofit.Builder()
            .client(HttpUtils.client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
        val service = retrofit.build().create(HttpVod::class.java)

        // The map's hash depends only on its entries, so equal filter sets yield the same key
        // string. The as? cast turns any result that is not a SearchOpenSubtitleInfo into null.
        return HttpDownloadModule.instance.requestHandle(HttpDownloadModule.RequestMode.REQ_OTHER,0,queries.hashCode().toString(),queries.toString(), {
            HttpUtils.downloadApiCall({
                service.search("/api/v1/subtitles", headers, queries).await()
            }, "Error Fetching searchOpenSubtitles")
        }, 0
        ) as? SearchOpenSubtitleInfo


    }

    /** The link to a search result's file (POST /api/v1/download with its file id), or null. */
    suspend fun downloadSubtitle(fileId: Int): DownSubtitleInfo? {
        Log.i("HttpOpenSubtitle", "downloadSubtitle")
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Api-Key"] = ApiKeyStore.pickKey(ApiKeyStore.apiKeys)
        headers["User-Agent"] = "SampleApp v0.1"
        val service = Retrofit.Builder()
            .client(HttpUtils.client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(HttpUtils.callAdapterFactory)
            .build().create(HttpVod::class.java)
        return HttpUtils.downloadApiCall({
            // The file id is sent as the only entry of the map, keyed file_id.
            service.download("/api/v1/download", headers, mapOf("file_id" to fileId)).await()
        }, "Error Fetching downloadSubtitle")
    }
}
