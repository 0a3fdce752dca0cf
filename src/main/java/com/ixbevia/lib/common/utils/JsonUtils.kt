/*
 * Parses through one shared Gson. The Type overload covers generic targets such as
 * ApiResult<UserBean>.
 */
package com.ixbevia.lib.common.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    private val gson = Gson()

    fun <T> fromJson(json: String, cls: Class<T>): T = gson.fromJson(json, cls)

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
