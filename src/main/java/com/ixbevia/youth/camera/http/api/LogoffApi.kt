/*
 * Names the account log-off endpoint; the request carries no fields of its own.
 */
package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** POST: deletes the signed-in account. */
class LogoffApi : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/mine/v1/user/logoff"
}
