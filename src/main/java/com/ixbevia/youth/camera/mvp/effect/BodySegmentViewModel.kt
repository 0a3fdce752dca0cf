package com.ixbevia.youth.camera.mvp.effect

import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.OnHttpListener
import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.youth.camera.bean.EffectResult
import com.ixbevia.youth.camera.http.api.ChangeBackgroundApi
import com.ixbevia.youth.camera.http.api.FaceAgeChangeApi
import com.ixbevia.youth.camera.http.api.OldPicFixApi
import com.ixbevia.youth.camera.http.api.PicToAnimApi
import com.ixbevia.youth.camera.util.CacheDirUtil
import java.io.File

/**
 * Runs the four photo effects on the server (0 old-photo fix, 1 age change, 2 animation style,
 * 3 background change) and writes each returned image to the cache.
 */
class BodySegmentViewModel : ViewModel() {
    private val progress = MutableLiveData<Int>()
    /** (effect type, server code, message); code 10101 = no face found. */
    private val error = MutableLiveData<Triple<Int, Int, String?>>()
    /** (effect type, original path, result path). */
    private val result = MutableLiveData<Triple<Int, String?, String?>>()

    fun progressLiveData(): LiveData<Int> = progress
    fun errorLiveData(): LiveData<Triple<Int, Int, String?>> = error
    fun resultLiveData(): LiveData<Triple<Int, String?, String?>> = result

    fun oldPicFix(activity: FragmentActivity, path: String) =
        request(activity, 0, path, OldPicFixApi(File(path)))

    fun faceAgeChange(activity: FragmentActivity, path: String, age: Int) =
        request(activity, 1, path, FaceAgeChangeApi(File(path), age))

    fun picToAnim(activity: FragmentActivity, path: String, style: String) =
        request(activity, 2, path, PicToAnimApi(File(path), style))

    fun changeBackground(activity: FragmentActivity, path: String, nodeId: String?) =
        request(activity, 3, path, ChangeBackgroundApi(File(path), nodeId))

    private fun request(activity: FragmentActivity, type: Int, path: String, api: IRequestApi) {
        progress.value = 0
        EasyHttp.post(activity).tag(this).api(api)
            .request(object : OnHttpListener<ApiResult<EffectResult>> {
                override fun onSucceed(reply: ApiResult<EffectResult>?) {
                    val image = reply?.data?.image
                    if (reply?.code != 0 || image.isNullOrEmpty()) {
                        error.value = Triple(type, reply?.code ?: -1, reply?.message ?: "图片处理失败")
                        return
                    }
                    val file = File(CacheDirUtil.getDir("effect"), "effect_${type}_${System.currentTimeMillis()}.jpg")
                    file.writeBytes(Base64.decode(image, Base64.DEFAULT))
                    progress.value = 100
                    result.value = Triple(type, path, file.absolutePath)
                }

                override fun onFail(e: Exception?) {
                    error.value = Triple(type, -1, e?.message ?: "网络错误")
                }
            })
    }

    /** Cancels a request still running. */
    fun release() = EasyHttp.cancel(this)
}
