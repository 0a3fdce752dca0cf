// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: a request description.
package com.hjq.http.config

/**
 * A request: [getApi] is the full URL; the object's non-static, non-transient fields are the parameters
 * (query string for GET; JSON body for POST, or a multipart form when a field holds a java.io.File).
 */
interface IRequestApi {
    fun getApi(): String
}
