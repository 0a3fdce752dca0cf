// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: global configuration
// (only the OkHttpClient every request uses).
package com.hjq.http

import okhttp3.OkHttpClient

class EasyConfig private constructor(private val client: OkHttpClient) {

    /** Makes this configuration the one all later requests use. */
    fun into() {
        current = client
    }

    companion object {
        @Volatile
        internal var current: OkHttpClient = OkHttpClient()

        @JvmStatic
        fun with(client: OkHttpClient) = EasyConfig(client)
    }
}
