package com.calritor.tv.room.network

/**
 * The OpenSubtitles API keys of HttpOpenSubtitle. The project has no key of its own: like the TMDB
 * key in HttpTmdb, it is a placeholder to put a real key in.
 */
object ApiKeyStore {
    val apiKeys = listOf("YOUR_OPENSUBTITLES_API_KEY")

    /** One of keys, picked at random so that several keys share the requests. */
    fun pickKey(keys: List<String>): String = keys.random()
}
