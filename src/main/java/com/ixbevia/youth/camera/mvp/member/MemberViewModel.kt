/*
 * Backs the member page with LiveData fed by request paths for the subscribe examples, the price
 * tiers and the marquee text, plus order creation. Each request is tagged with this view model's
 * hash code and bound to the application lifecycle. Price tiers may first come from the locally
 * stored channel config. They are then replaced as the server lists for firstMember true and false
 * arrive, and these are merged through priceLists. Creating an order hands it to PayStandIn and
 * then starts a PayResultTask, while failures are only logged or toasted.
 */
package com.ixbevia.youth.camera.mvp.member

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.lib.data.DataManager
import com.ixbevia.years.camera.R
import com.ixbevia.youth.camera.bean.PayEntity
import com.ixbevia.youth.camera.feature.pay.PayStandIn
import com.ixbevia.youth.camera.http.api.BarrageDataApi
import com.ixbevia.youth.camera.http.api.CreateOrderApi
import com.ixbevia.youth.camera.http.api.MemberPriceApi
import com.ixbevia.youth.camera.http.api.SubscribeExampleApi
import com.ixbevia.youth.camera.mvp.main.bean.ChannelPrice
import common.ui.toast.ToastUtil

class MemberViewModel : ViewModel() {
    val subLd = MutableLiveData<List<SubscribeInfo>>()
    /**
     * Written by both getMemberDwInfo and getPayList, and whichever writes last wins, so a later
     * getMemberDwInfo call would replace the merged server tiers.
     */
    val channelPriceLd = MutableLiveData<List<ChannelPrice>>()
    val marqueeLd = MutableLiveData<List<String>>()

    /** Server price lists by firstMember; shown together, the first-member ones first. */
    private val priceLists = sortedMapOf<Boolean, List<ChannelPrice>>(reverseOrder())

    fun getSubscribeExample() {
        EasyHttp.get(ApplicationLifecycle.getInstance()).tag(hashCode())
            .api(SubscribeExampleApi())
            .request(object : OnHttpListener<ApiResult<List<SubscribeInfo>>> {
                override fun onSucceed(result: ApiResult<List<SubscribeInfo>>?) {
                    // A response without data leaves subLd unchanged.
                    result?.data?.let { subLd.value = it }
                }

                override fun onFail(e: Exception?) {
                    Log.w(TAG, "examples: ${e?.message}")
                }
            })
    }

    /** The price tiers stored with the channel config, shown until the server lists arrive. */
    fun getMemberDwInfo() {
        // Nothing is published when the key is absent.
        val json = DataManager.getInstance().getString("KEY_CHANNEL_PRICE") ?: return
        channelPriceLd.value =
            Gson().fromJson<List<ChannelPrice>>(json, object : TypeToken<List<ChannelPrice>>() {}.type)
    }

    fun getPayList(firstMember: Boolean) {
        EasyHttp.get(ApplicationLifecycle.getInstance()).tag(hashCode())
            .api(MemberPriceApi(firstMember))
            .request(object : OnHttpListener<ApiResult<List<ChannelPrice>>> {
                override fun onSucceed(result: ApiResult<List<ChannelPrice>>?) {
                    // A response without data stores an empty list for this flag, clearing any
                    // earlier list kept for it. Example: true returns [A], then false returns [B,
                    // C], and the published list is [A, B, C], because reverseOrder sorts true
                    // before false.
                    priceLists[firstMember] = result?.data.orEmpty()
                    channelPriceLd.value = priceLists.values.flatten()
                }

                override fun onFail(e: Exception?) {
                    Log.w(TAG, "price list: ${e?.message}")
                }
            })
    }

    /** Creates the order on the server, hands it to the pay channel, then polls its state. */
    fun startHandlerMember(skuId: String, payType: String, type: Int) {
        EasyHttp.post(ApplicationLifecycle.getInstance()).tag(hashCode())
            .api(CreateOrderApi(skuId, payType, type))
            .request(object : OnHttpListener<ApiResult<PayEntity>> {
                override fun onSucceed(result: ApiResult<PayEntity>?) {
                    val order = result?.data
                    // A non-zero code, a missing business payload or a missing orderId all count
                    // as a failed order, and then nothing is paid or polled.
                    if (result?.code != 0 || order?.business == null || order.orderId == null) {
                        ToastUtil.show(R.string.member_order_failed)
                        return
                    }
                    // The pay call's return value is only logged, and PayResultTask starts
                    // whatever it is.
                    Log.i(TAG, "order ${order.orderId} paid by channel: ${PayStandIn.pay(order, payType)}")
                    PayResultTask(order).startTask()
                }

                override fun onFail(e: Exception?) {
                    ToastUtil.show(R.string.member_order_failed)
                }
            })
    }

    fun getMarquee() {
        EasyHttp.get(ApplicationLifecycle.getInstance()).tag(hashCode())
            .api(BarrageDataApi())
            .request(object : OnHttpListener<ApiResult<List<String>>> {
                override fun onSucceed(result: ApiResult<List<String>>?) {
                    // An empty marquee list is ignored, so the previous text stays.
                    result?.data?.takeIf { it.isNotEmpty() }?.let { marqueeLd.value = it }
                }

                override fun onFail(e: Exception?) {
                    Log.w(TAG, "marquee: ${e?.message}")
                }
            })
    }

    private companion object {
        const val TAG = "MemberViewModel"
    }
}
