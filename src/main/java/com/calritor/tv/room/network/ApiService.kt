package com.calritor.tv.room.network

import app.glide.AppConfig

/**
 * The app server's Retrofit service that ServiceProvider builds for HttpServerApi. No call of it is
 * made in the tree yet, so it declares none.
 */
interface ApiService {
    object Config {
        /** The app server's address, when the licence check handed one back (AppConfig.baseUrl). */
        @JvmField
        var baseUrl: String? = null

        /** url as Retrofit takes a base URL, ending in "/"; without one, this device's own address. */
        @JvmStatic
        fun resolveUrl(url: String?): String = (url ?: AppConfig.baseUrl ?: "http://localhost").trimEnd('/') + "/"
    }
}
