package com.ixbevia.youth.camera.http.api

import com.hjq.http.config.IRequestApi
import com.ixbevia.youth.camera.base.UrlConfig

/** GET the channel config (channel header) → data {channelAd, channelPriceList}; code 10103 = offline, use the bundled default. */
class ChannelConfigApi : IRequestApi {
    override fun getApi(): String = UrlConfig.advertiseConfigUrl
}
