package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.HostConfig

/** GET member price tiers → data: List<ChannelPrice>; firstMember true = the trial (type 1) tiers. */
class MemberPriceApi(val firstMember: Boolean) : IRequestApi {
    override fun getApi(): String = HostConfig.apiUrl + "/api/app/member/v1/price"
}
