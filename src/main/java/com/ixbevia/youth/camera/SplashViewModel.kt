/*
 * Supplies the splash screen with two background loads. One is a user-info fetch whose success
 * refreshes the GravityEngineManager account. The other is a channel-config request whose result
 * decides whether ads may show. The config comes from the server, or from a bundled asset file
 * matched to the app channel when the request fails, returns code 10103 or cannot be parsed.
 * saveAdChannelInfo stores the data.channelAd object through ADChannelInfo and reports the outcome
 * on adInitResult, which SplashActivity observes.
 */
package com.ixbevia.youth.camera

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.ixbevia.youth.camera.bean.ADChannelInfo
import com.ixbevia.youth.camera.bean.UserBean
import com.ixbevia.youth.camera.http.api.ChannelConfigApi
import com.ixbevia.youth.camera.login.LoginCallback
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.login.gravity.GravityEngineManager
import com.ixbevia.youth.camera.utils.AssetReader
import com.ixbevia.youth.camera.utils.ChannelHelper
import com.alibaba.fastjson.JSON
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener

class SplashViewModel : ViewModel() {


    /**
     * Set only by saveAdChannelInfo: true when a channelAd object was saved, false when the JSON
     * lacks one. It stays unset when no asset file matches or parsing throws.
     */
    val adInitResult = MutableLiveData<Boolean>()



    companion object {
    }

    /**
     * The result is handled by UserLoginCallback and never touches adInitResult.
     */
    fun loadUserInfo() {
        UserManager.getInstance().fetchUserInfo(UserLoginCallback())
    }


    /**
     * Failures are ignored, so the splash flow does not depend on the user fetch.
     */
    class UserLoginCallback : LoginCallback {
        override fun onSucceed(user: UserBean) {
            GravityEngineManager.refreshAccount()
        }

        override fun onFail(e: Exception?) {
        }

    }



    fun requestChannelConfig() {
        // The request is bound to the application lifecycle rather than the activity and is tagged
        // with this view model's hash code.
        EasyHttp.get(ApplicationLifecycle.getInstance())
            .tag(hashCode())
            .api(ChannelConfigApi())
            .request(object : OnHttpListener<String> {
                override fun onSucceed(result: String?) {
                    Log.i(
                        "SplashViewModel",
                        "获取广告配置 = $result"
                    )
                    try {
                        val jsonObject = JSON.parseObject(result)
                        // A code of 10103 uses the bundled asset config in place of the response
                        // and returns without saving the response body.
                        if (jsonObject.getIntValue("code") == 10103) {
                            //渠道配置下线，降级处理
                            val channelFileList = listOf(
                                "nianhua_default_config.json",
                                "mofang_default_config.json",
                                "chaomei_default_config.json"
                            )
                            val channel = ChannelHelper.getChannel()
                            // Picks the first file name that contains the channel string. For
                            // example, a channel of mofang selects mofang_default_config.json, and
                            // an unmatched channel saves nothing.
                            val fileName =
                                channelFileList.firstOrNull { it.contains(channel) }
                            if (fileName != null) {
                                val json = AssetReader
                                    .readAssetFile(fileName)
                                Log.i(
                                    "SplashViewModel",
                                    "渠道配置下线,获取默认配置 = $json"
                                )
                                saveAdChannelInfo(json)
                            }
                            return
                        }
                        // Any other code saves the whole response, so whether ads are enabled
                        // depends only on data.channelAd being present.
                        saveAdChannelInfo(jsonObject.toJSONString())
                    } catch (throwable: Throwable) {
                        // A body that is no JSON object falls back like a failed request.
                        onFail(Exception(throwable))
                    }
                }

                // Same fallback as the 10103 branch, reached by network errors and by bodies that
                // fail to parse.
                override fun onFail(e: Exception?) {
                    Log.i("SplashViewModel", "获取广告配置 = " + e?.message)
                    val channelFileList = listOf(
                        "nianhua_default_config.json",
                        "mofang_default_config.json",
                        "chaomei_default_config.json"
                    )
                    val channel = ChannelHelper.getChannel()
                    val fileName =
                        channelFileList.firstOrNull { it.contains(channel) }
                    if (fileName != null) {
                        val json = AssetReader
                            .readAssetFile(fileName)
                        Log.i("SplashViewModel", "获取默认配置 = $json")
                        saveAdChannelInfo(json)
                    }
                }
            })
    }





    /**
     * Parses the JSON, saves data.channelAd as a string through ADChannelInfo and publishes the
     * result. Because let is called without a safe call, a missing data or channelAd object
     * reaches the false branch, while parse errors are swallowed and publish nothing.
     */
    private fun saveAdChannelInfo(json: String) {
        try {
            val jsonObject = JSON.parseObject(json)
            jsonObject?.getJSONObject("data")?.getJSONObject("channelAd").let {
                if (it != null) {
                    ADChannelInfo.saveADChannelInfo(it.toJSONString())
                    adInitResult.value = true
                } else {
                    adInitResult.value = false
                }
            }
        } catch (throwable: Throwable) {
        }
    }

}
