package util

import com.calritor.tv.requestBuild.RequestBuild

object HashHelper {
    /** Sent by XtreamApi.requestCommonUrl when no "userAgent" parameter is stored. */
    const val defaultUserAgent = "okhttp/4.12.0"

    /**
     * The query of a request that RequestBuild built: its queries without the empty slots. The
     * empty slots of headers (the endpoint "url" is already taken out by the caller) are dropped
     * too, so both maps can go to Retrofit as they are.
     */
    @JvmStatic
    fun buildQueries(headers: LinkedHashMap<String, String?>, params: RequestBuild.RequestParams): LinkedHashMap<String, String> {
        headers.values.removeAll { it == null }
        val queries = LinkedHashMap<String, String>()
        for ((key, value) in params.queries) if (value != null) queries[key] = value
        return queries
    }
}
