package com.ixbevia.youth.camera.base.net

import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.utils.ChannelHelper
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the `token` and `channel` headers; when the server setting (system property `camera.api.base`, else
 * environment variable `CAMERA_API_BASE`, e.g. `http://127.0.0.1:34567`) is set, sends every request to that
 * scheme, host and port.
 */
class HttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val base = (System.getProperty("camera.api.base") ?: System.getenv("CAMERA_API_BASE"))?.toHttpUrlOrNull()
        if (base != null) {
            builder.url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
        }
        val user = UserManager.getInstance()
        val token = user.token
        if (user.isLogin && token != null) builder.header("token", token)
        builder.header("channel", ChannelHelper.getChannel())
        return chain.proceed(builder.build())
    }
}
