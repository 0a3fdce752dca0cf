package com.ixbevia.lib.common.model

/** The server's reply envelope: `{"code":0,"message":"ok","data":...}`. */
class ApiResult<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null
}
