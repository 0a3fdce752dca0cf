/*
 * Parses the JSON response text and walks data.positions.<positionKey>, turning each object
 * entry's contentObj into an OperationItem and publishing the list to the view model's mineList. A
 * parse failure is logged and leaves mineList as it was, and a failed request is only logged.
 */
package com.ixbevia.youth.camera.mvp.main

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.hjq.http.listener.OnHttpListener

/** Reads the IndexApi entries of [positionKey] (their contentObj) into [viewModel]'s mineList. */
class MineListListener(private val positionKey: String, private val viewModel: MeViewModel) : OnHttpListener<String> {
    override fun onSucceed(result: String) {
        // Any missing key on the path, or an entry without contentObj, throws here, so the whole
        // list is dropped rather than shown in part.
        runCatching {
            val entries = JSON.parseObject(result).getJSONObject("data").getJSONObject("positions").getJSONArray(positionKey)
            // Array elements that are not JSON objects are skipped by filterIsInstance.
            viewModel.mineList.value = entries.filterIsInstance<JSONObject>().map {
                val content = it.getJSONObject("contentObj")
                OperationItem().apply {
                    iconUrl = content.getString("iconUrl")
                    title = content.getString("title")
                    url = content.getString("url")
                }
            }
        }.onFailure { Log.i("MineListListener", "onFailure = $it") }
    }

    override fun onFail(e: Exception?) {
        Log.i("MineListListener", "onFail = ${e?.message}")
    }
}
