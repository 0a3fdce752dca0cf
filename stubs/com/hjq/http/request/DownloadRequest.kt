// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: file downloads.
package com.hjq.http.request

import androidx.lifecycle.LifecycleOwner
import com.hjq.http.EasyConfig
import com.hjq.http.listener.OnDownloadListener
import com.hjq.http.model.HttpMethod
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Downloads [url] into [file]; a failed download leaves no file behind. */
class DownloadRequest internal constructor(private val owner: LifecycleOwner) {

    private lateinit var file: File
    private var url: String? = null
    private lateinit var listener: OnDownloadListener

    /**
     * The method argument is ignored, so every download is a GET (the default of OkHttp's
     * Request.Builder). EasyHttp's download request sends the method it is given.
     */
    @Suppress("UNUSED_PARAMETER")
    fun method(method: HttpMethod) = this

    fun file(file: File) = apply { this.file = file }

    fun url(url: String?) = apply { this.url = url }

    fun listener(listener: OnDownloadListener) = apply { this.listener = listener }

    fun start() {
        deliver(owner) { listener.onStart(file) }
        val request = try {
            Request.Builder().url(url.orEmpty()).build()
        } catch (e: IllegalArgumentException) {
            finish(e)
            return
        }
        EasyConfig.current.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = finish(e)

            override fun onResponse(call: Call, response: Response) =
                finish(runCatching { response.use { write(it) } }.exceptionOrNull())
        })
    }

    private fun write(response: Response) {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
        val body = response.body ?: throw IOException("empty reply")
        val total = body.contentLength()
        file.parentFile?.mkdirs()
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var done = 0L
                var shown = -1
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    val progress = if (total > 0) (done * 100 / total).toInt() else 0
                    if (progress != shown) {
                        shown = progress
                        deliver(owner) { listener.onProgress(file, progress) }
                    }
                }
            }
        }
    }

    private fun finish(error: Throwable?) {
        if (error != null) file.delete()
        deliver(owner) {
            if (error == null) listener.onComplete(file) else listener.onError(file, error as? Exception ?: RuntimeException(error))
            listener.onEnd(file)
        }
    }
}
