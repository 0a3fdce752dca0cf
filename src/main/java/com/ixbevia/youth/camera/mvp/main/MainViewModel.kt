/*
 * Fetches the channel configuration and stores its price list and ad settings. It falls back to a
 * bundled asset config when the server returns code 10103 or the request fails. Both paths end in
 * cacheChannelData, which writes to DataManager and ADChannelInfo rather than exposing LiveData.
 * refreshUserInfo only delegates to UserManager.
 */
package com.ixbevia.youth.camera.mvp.main

import android.util.Log
import androidx.lifecycle.ViewModel
import com.ixbevia.lib.data.DataManager
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.http.api.ChannelConfigApi
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.utils.AssetReader
import com.ixbevia.youth.camera.utils.ChannelHelper
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.alibaba.fastjson.JSON

class MainViewModel : ViewModel() {

    fun loadChannelConfig() {
        EasyHttp.get(ApplicationLifecycle.getInstance())
            .tag(hashCode())
            .api(ChannelConfigApi())
            .request(object : OnHttpListener<String> {
                override fun onSucceed(result: String) {
                    Log.i("MainViewModel", "获取渠道配置 = $result")
                    // Any code other than 10103 is cached as received, error codes included.
                    // cacheChannelData then stores only the parts present under data.
                    val code = JSON.parseObject(result).getIntValue("code")

                    if (code != 10103) {
                        cacheChannelData(result)
                        return
                    }

                    //拿不到服务器数据，读取默认
                    val defaultConfigs = listOf(
                        "nianhua_default_config.json",
                        "mofang_default_config.json",
                        "chaomei_default_config.json",
                    )
                    val channel = ChannelHelper.getChannel()
                    val currentFileName =
                        defaultConfigs.firstOrNull { it.contains(channel) }
                    currentFileName?.let { name ->
                        val defaultConfig = AssetReader.readAssetFile(name)
                        Log.i("MainViewModel", "渠道配置下线,获取默认配置 = $defaultConfig")
                        cacheChannelData(defaultConfig)
                    }
                }

                // When the request itself fails, the same asset fallback runs as for code 10103.
                override fun onFail(e: Exception?) {
                    Log.i("MainViewModel", "获取渠道配置 = ${e?.message}")

                    //拿不到服务器数据，读取默认
                    val defaultConfigs = listOf(
                        "nianhua_default_config.json",
                        "mofang_default_config.json",
                        "chaomei_default_config.json",
                    )
                    val channel = ChannelHelper.getChannel()
                    val currentFileName =
                        defaultConfigs.firstOrNull { it.contains(channel) }
                    currentFileName?.let { name ->
                        val defaultConfig = AssetReader.readAssetFile(name)
                        Log.i("MainViewModel", "获取默认配置 = $defaultConfig")
                        cacheChannelData(defaultConfig)
                    }
                }
            })
    }

    /**
     * Parse errors are swallowed by runCatching. Each part is stored only if present, so a
     * response without channelPriceList leaves the previously stored KEY_CHANNEL_PRICE unchanged.
     */
    private fun cacheChannelData(result: String?) {
        runCatching {
            val dataObject = JSON.parseObject(result)?.getJSONObject("data")

            val priceArray = dataObject?.getJSONArray("channelPriceList")
            priceArray?.let {
                DataManager.getInstance().putString("KEY_CHANNEL_PRICE", it.toJSONString())
            }

            val channelAdObject = dataObject?.getJSONObject("channelAd")
            channelAdObject?.let {
                ADChannelInfo.saveADChannelInfo(it.toJSONString())
            }
        }
    }

    fun refreshUserInfo() {
        //更新用户信息
        UserManager.getInstance().fetchUserInfo(null)
    }

    companion object
}
