package com.ixbevia.youth.camera.config

import com.ixbevia.lib.data.DataManager

object ConfigSaver {
    /** Stores the channel-config JSON under "channel_config". */
    fun save(json: String) {
        DataManager.getInstance().putString("channel_config", json)
    }
}
