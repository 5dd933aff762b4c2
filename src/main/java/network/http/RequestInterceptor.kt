package network.http

import app.glide.ProtocolUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's User-Agent (ProtocolUtils.defaultUserAgent) with every app server request that names none. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("User-Agent") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("User-Agent", ProtocolUtils.defaultUserAgent).build())
    }
}
