// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: download callbacks.
package com.hjq.http.listener

import java.io.File

/** Called on the main thread: onStart, onProgress (0..100), then onComplete or onError, then onEnd. */
interface OnDownloadListener {
    fun onStart(file: File?)
    fun onProgress(file: File?, progress: Int)
    fun onComplete(file: File?)
    fun onError(file: File?, e: Exception?)
    fun onEnd(file: File?)
}
