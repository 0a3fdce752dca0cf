/*
 * Polls the server for an order's payment status and posts the outcome on DataBus as a PayResult:
 * result 0 means paid and -1 means failed. startTask schedules one query two seconds later on the
 * main looper. A still-unpaid order or a failed request increments loopTimes and calls startTask
 * again. Any other status ends the loop.
 */
package com.ixbevia.youth.camera.mvp.member

import android.os.Handler
import android.os.Looper
import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.youth.camera.bean.OrderStatusBean
import com.ixbevia.youth.camera.bean.PayEntity
import com.ixbevia.youth.camera.event.DataBus
import com.ixbevia.youth.camera.http.api.OrderStateApi
import com.ixbevia.youth.camera.web.bridge.model.PayResult
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener

class PayResultTask(val entity: PayEntity) {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var loopTimes = 0
    /**
     * At most five queries run: loopTimes goes from 0 to 4 across them, and the call made at 5
     * posts failure instead. loopTimes is never reset, so a spent task fails at once if it is
     * started again.
     */
    private val maxTimes = 5

    fun startTask() {
        if (loopTimes >= maxTimes) {
            //超过轮训次数，支付失败
            postResult(-1, "支付结果查询失败，请稍后重试！")
        } else {
            handler.postDelayed({
                payResult()
            }, 2000)
        }
    }

    private fun payResult() {
        EasyHttp.get(ApplicationLifecycle.getInstance()).tag(this.hashCode())
            .api(OrderStateApi(entity.business!!, entity.orderId!!))
            .request(object : OnHttpListener<ApiResult<OrderStatusBean>> {
                override fun onSucceed(result: ApiResult<OrderStatusBean>?) {
                    // A null result or null data falls to else and is reported as a failure.
                    when (result?.data?.orderStatus) {
                        0 -> {//未支付 继续轮训
                            loopTimes++
                            startTask()
                        }
                        1 -> {//已支付
                            postResult(0, "交易成功！")
                        }
                        3 -> {//已退款
                            postResult(-1, "交易失败！,已退款")
                        }
                        else -> {
                            postResult(-1, "交易失败！")
                        }
                    }
                }

                override fun onFail(e: Exception?) {
                    //失败 继续轮训
                    loopTimes++
                    startTask()
                }
            })
    }

    private fun postResult(result: Int, remark: String) {
        val bridgePayResult = PayResult()
        bridgePayResult.result = result
        bridgePayResult.remark = remark
        DataBus.post("key_jsbridge_data_payjsapi_wxpayentryactivity", bridgePayResult)
    }
}
