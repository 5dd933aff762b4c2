package network.http

import com.calritor.tv.room.network.ApiService

/** The app server's API as the VOD data sources are given it (built by ServiceProvider). */
class HttpServerApi(val api: ApiService)
