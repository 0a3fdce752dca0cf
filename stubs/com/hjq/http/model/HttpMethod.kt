// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: request methods.
package com.hjq.http.model

enum class HttpMethod { GET }
