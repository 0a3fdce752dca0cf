/*
 * Each effect entry point calls request with its type code and API object; request uploads the
 * photo, checks the reply and passes the returned URL to download, which writes the image to the
 * cache "effect" directory. Progress goes to 0 when the upload starts, 50 when the URL arrives and
 * 100 when the download completes. Errors and results carry the effect type, so a single observer
 * can tell the effects apart. The upload is tagged with this view model so release can cancel it.
 */
package com.ixbevia.youth.camera.mvp.effect

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.OnDownloadListener
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.model.HttpMethod
import com.ixbevia.lib.common.model.ApiResult
import com.ixbevia.youth.camera.bean.UrlBean
import com.ixbevia.youth.camera.http.api.ChangeBackgroundApi
import com.ixbevia.youth.camera.http.api.FaceAgeChangeApi
import com.ixbevia.youth.camera.http.api.OldPicFixApi
import com.ixbevia.youth.camera.http.api.PicToAnimApi
import com.ixbevia.youth.camera.util.CacheDirUtil
import java.io.File

/**
 * Runs the four photo effects on the server (0 old-photo fix, 1 age change, 2 animation style,
 * 3 background change) and downloads each result image into the cache.
 */
class BodySegmentViewModel : ViewModel() {
    /**
     * Only ever set to 0, 50 or 100.
     */
    private val progressData = MutableLiveData<Int>()
    /** (effect type, server code or -1, message); code 10101 = no face found. */
    private val errorData = MutableLiveData<Triple<Int, Int, String?>>()
    /** (effect type, original path, result path). */
    private val resultData = MutableLiveData<Triple<Int, String?, String?>>()

    /**
     * Read-only views for observers; only this class sets the values.
     */
    fun progressLiveData(): LiveData<Int> = progressData
    fun errorLiveData(): LiveData<Triple<Int, Int, String?>> = errorData
    fun resultLiveData(): LiveData<Triple<Int, String?, String?>> = resultData

    /**
     * The type codes also pick the file extension in download: type 3 gets .png, the others .jpg.
     */
    fun oldPicFix(activity: FragmentActivity, path: String) =
        request(activity, 0, path, OldPicFixApi(File(path)))

    fun faceAgeChange(activity: FragmentActivity, path: String, age: Int) =
        request(activity, 1, path, FaceAgeChangeApi(File(path), age))

    fun picToAnim(activity: FragmentActivity, path: String, style: String) =
        request(activity, 2, path, PicToAnimApi(File(path), style))

    fun changeBackground(activity: FragmentActivity, path: String, nodeId: String?) =
        request(activity, 3, path, ChangeBackgroundApi(File(path), nodeId))

    /**
     * The LiveData values are set with setValue, so request must be called on the main thread.
     */
    private fun request(activity: FragmentActivity, type: Int, path: String, api: IRequestApi) {
        progressData.value = 0
        EasyHttp.post(activity).tag(this).api(api)
            .request(object : OnHttpListener<ApiResult<UrlBean>> {
                override fun onSucceed(reply: ApiResult<UrlBean>?) {
                    val url = reply?.data?.url
                    // A null reply gives code -1 with the default message; a reply with code 0 but
                    // an empty or missing url keeps code 0 and still counts as an error.
                    if (reply?.code != 0 || url.isNullOrEmpty()) {
                        errorData.value = Triple(type, reply?.code ?: -1, reply?.message ?: "图片处理失败")
                    } else {
                        progressData.value = 50
                        download(activity, type, path, url)
                    }
                }

                override fun onFail(e: Exception?) {
                    errorData.value = Triple(type, -1, e?.message ?: "网络错误")
                }
            })
    }

    private fun download(activity: FragmentActivity, type: Int, path: String, url: String) {
        // For example, type 3 at time 1700 ms gives "effect_3_1700.png", and type 1 gives
        // "effect_1_1700.jpg".
        val name = "effect_${type}_${System.currentTimeMillis()}." + if (type == 3) "png" else "jpg"
        EasyHttp.download(activity).method(HttpMethod.GET).file(File(CacheDirUtil.getDir("effect"), name)).url(url)
            .listener(object : OnDownloadListener {
                override fun onStart(file: File?) {}

                override fun onProgress(file: File?, progress: Int) {}

                // If the library passes a null file, the result path in the triple is null.
                override fun onComplete(file: File?) {
                    progressData.value = 100
                    resultData.value = Triple(type, path, file?.absolutePath)
                }

                override fun onError(file: File?, e: Exception?) {
                    errorData.value = Triple(type, -1, e?.message ?: "图片下载失败")
                }

                override fun onEnd(file: File?) {}
            })
            .start()
    }

    /** Cancels an upload still running. */
    fun release() = EasyHttp.cancel(this)
}
