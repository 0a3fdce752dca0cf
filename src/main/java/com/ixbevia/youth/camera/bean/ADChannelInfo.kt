package com.ixbevia.youth.camera.bean

import com.google.gson.Gson
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.manager.ad.TTAdManagerHolder

/** The channel's ad config, kept in DataManager so the last one received survives a restart. */
object ADChannelInfo {
    private const val KEY = "key_ad_channel_info"
    private var adChannel: AdChannel? = null

    @JvmStatic
    fun getAdChannel(): AdChannel? {
        if (adChannel == null) {
            adChannel = parse(DataManager.getInstance().getString(KEY))
        }
        return adChannel
    }

    fun adSwitch(): Boolean = getAdChannel()?.adSwitch == 1

    fun canShowAd(): Boolean = adSwitch() && TTAdManagerHolder.isSuccess()

    /** [json] is the `channelAd` object of the channel config. */
    fun saveADChannelInfo(json: String) {
        adChannel = parse(json) ?: return
        DataManager.getInstance().putString(KEY, json)
    }

    private fun parse(json: String?): AdChannel? =
        if (json.isNullOrEmpty()) null else runCatching { Gson().fromJson(json, AdChannel::class.java) }.getOrNull()
}
