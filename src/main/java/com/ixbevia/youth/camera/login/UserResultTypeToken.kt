/*
 * Gson type token for parsing decrypted login replies into ApiResult<UserBean>.
 */
package com.ixbevia.youth.camera.login

import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.youth.camera.bean.UserBean
import com.google.gson.reflect.TypeToken

class UserResultTypeToken : TypeToken<ApiResult<UserBean?>?>()
