/*
 * Fetches EPG data and a time-shift link from a remote service, with one suspend function per
 * request. Each function asks RequestBuild for parameters by a numeric id, sometimes with a
 * LinkedHashMap of channel fields, and takes the endpoint from the "url" header. It builds the
 * query map with HashHelper from the remaining headers, then creates a Retrofit EpgApi bound to
 * that endpoint's base URL. The call is handed to HttpDownloadModule.requestHandle in REQ_EPG mode
 * and the result is cast to the expected model. Null comes back when RequestBuild yields no
 * parameters or the handled result is not of that model type.
 */
package com.calritor.tv.room.network

import android.util.Log
import api.EpgApi
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.CreatedLink
import com.calritor.tv.room.data.model.epg.EpgChannelProgram
import com.calritor.tv.room.data.model.epg.EpgPrograms
import com.calritor.tv.room.data.model.epg.EpgProgramsShort
import com.calritor.tv.room.data.model.epg.EpgWeek
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.HashHelper

object EpgRepository {

    /**
     * Kinds of EPG request, held in EpgQueryParams.type; none of the fetch functions below reads
     * it.
     */
    enum class EpgRequestType {
        REQ_EPG_WEEK,
        REQ_EPG_DAY,
        REQ_EPG_PAGE,
        REQ_EPG_ALL,
        REQ_EPG_SHORT
    }

    /**
     * Mutable holder of query fields: type and day start as null, and the three id and name fields
     * start as empty strings.
     */
    class EpgQueryParams {
        var type: EpgRequestType? = null
        var day: String? = null
        var chId = ""
        var epgChannelId = ""
        var epgChannelName = ""

        override fun toString() = "type=$type, chId=$chId, epgChannelId=$epgChannelId, epgChannelName=$epgChannelName,day=$day, page=0"
    }

    suspend fun getWeek(): EpgWeek? {
        Log.i("HttpEpg", "getWeek")
        RequestBuild.getRequestParams(18)?.let { params ->
            val url = params.headers["url"]!!
            // The url entry only selects the endpoint and is not passed on with the headers
            params.headers.remove("url")
            // Runs after the url removal, so the queries are built from headers without the
            // endpoint entry, and those same trimmed headers go out with the request.
            val queries = HashHelper.buildQueries(params.headers, params)
            val path = HttpUtils.extractPath(url)
            val builder = Retrofit.Builder()
            // The also block sets the shared HttpUtils.client and a base URL taken from the same
            // url that supplied the path, so host and path come from one source; Retrofit cannot
            // build without a base URL.
            val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
            // A fresh Retrofit instance and EpgApi proxy are created on each call; only
            // HttpUtils.client and HttpUtils.gson are shared between calls.
            val api = builder.addConverterFactory(converterFactory).build().create(EpgApi::class.java)
            // The lambda defers the HTTP call so requestHandle decides when it runs;
            // queries["action"]!! throws if HashHelper produced no action entry, and as? turns a
            // result of another type into null instead of throwing.
            return HttpDownloadModule.instance.requestHandle(HttpDownloadModule.RequestMode.REQ_EPG, 0, queries["action"]!!, queries.toString(), { api.getWeek(path, params.headers, queries) }, 0) as? EpgWeek
        }
        // Reached only when RequestBuild returned null parameters.
        return null
    }

    suspend fun getPrograms4ChannelPerDate(chId: String, date: String, page: Int): EpgPrograms? {
        Log.i("HttpEpg", "getPrograms4ChannelPerDate")
        // Insertion order is kept, so the fields reach RequestBuild as ch_id, date, then p.
        val requestParams = LinkedHashMap<String, String>()
        requestParams["ch_id"] = chId
        requestParams["date"] = date
        // The page goes as text, for example page 2 becomes "2".
        requestParams["p"] = page.toString()
        RequestBuild.getRequestParams(19, requestParams)?.let { params ->
            val url = params.headers["url"]!!
            params.headers.remove("url")
            val queries = HashHelper.buildQueries(params.headers, params)
            val path = HttpUtils.extractPath(url)
            val builder = Retrofit.Builder()
            val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
            val api = builder.addConverterFactory(converterFactory).build().create(EpgApi::class.java)
            // Same flow as getWeek under request id 19; the result is null unless it is an
            // EpgPrograms.
            return HttpDownloadModule.instance.requestHandle(HttpDownloadModule.RequestMode.REQ_EPG, 0, queries["action"]!!, queries.toString(), { api.getPrograms4ChannelPerDate(path, params.headers, queries) }, 0) as? EpgPrograms
        }
        return null
    }

    suspend fun getAllPrograms4Channel(chId: String): EpgChannelProgram? {
        Log.i("HttpEpg", "getAllPrograms4Channel")
        val requestParams = LinkedHashMap<String, String>()
        requestParams["ch_id"] = chId
        // Only the channel id is sent here, with no date or page.
        RequestBuild.getRequestParams(20, requestParams)?.let { params ->
            val url = params.headers["url"]!!
            params.headers.remove("url")
            val queries = HashHelper.buildQueries(params.headers, params)
            val path = HttpUtils.extractPath(url)
            val builder = Retrofit.Builder()
            val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
            val api = builder.addConverterFactory(converterFactory).build().create(EpgApi::class.java)
            // Null unless the handled result is an EpgChannelProgram.
            return HttpDownloadModule.instance.requestHandle(HttpDownloadModule.RequestMode.REQ_EPG, 0, queries["action"]!!, queries.toString(), { api.getAllPrograms4Channel(path, params.headers, queries) }, 0) as? EpgChannelProgram
        }
        return null
    }

    suspend fun getShortEpgPrograms4Channel(chId: String): EpgProgramsShort? {
        Log.i("HttpEpg", "getShortEpgPrograms4Channel")
        val requestParams = LinkedHashMap<String, String>()
        requestParams["ch_id"] = chId
        // Same setup as getAllPrograms4Channel except for request id 21 and the EpgApi method
        // called.
        RequestBuild.getRequestParams(21, requestParams)?.let { params ->
            val url = params.headers["url"]!!
            params.headers.remove("url")
            val queries = HashHelper.buildQueries(params.headers, params)
            val path = HttpUtils.extractPath(url)
            val builder = Retrofit.Builder()
            val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
            val api = builder.addConverterFactory(converterFactory).build().create(EpgApi::class.java)
            return HttpDownloadModule.instance.requestHandle(HttpDownloadModule.RequestMode.REQ_EPG, 0, queries["action"]!!, queries.toString(), { api.getShortEpgPrograms4Channel(path, params.headers, queries) }, 0) as? EpgProgramsShort
        }
        return null
    }

    suspend fun getTimeShiftLink(chId: String): CreatedLink? {
        Log.i("HttpEpg", "getTimeShiftLink")
        val requestParams = LinkedHashMap<String, String>()
        requestParams["ch_id"] = chId
        // Same channel-only parameters as the program lookups, under request id 31; the response
        // is cast to CreatedLink.
        RequestBuild.getRequestParams(31, requestParams)?.let { params ->
            val url = params.headers["url"]!!
            params.headers.remove("url")
            val queries = HashHelper.buildQueries(params.headers, params)
            val path = HttpUtils.extractPath(url)
            val builder = Retrofit.Builder()
            val converterFactory = GsonConverterFactory.create(HttpUtils.gson).also { builder.client(HttpUtils.client).baseUrl(HttpUtils.extractBaseUrl(url)) }
            val api = builder.addConverterFactory(converterFactory).build().create(EpgApi::class.java)
            return HttpDownloadModule.instance.requestHandle(HttpDownloadModule.RequestMode.REQ_EPG, 0, queries["action"]!!, queries.toString(), { api.getTimeShiftLink(path, params.headers, queries) }, 0) as? CreatedLink
        }
        return null
    }
}
