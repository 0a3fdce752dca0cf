// Stand-in for the EasyHttp HTTP client (com.hjq.http, 11.x names), written for this project: GET and POST requests.
package com.hjq.http.request

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.OnHttpListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.URLConnection

/**
 * One request. The reply is read by the listener's type argument: `String` gets the raw body; `ApiResult` gets
 * the whole body as JSON; any other type gets the body's `data` member, and a `code` other than 0 is a failure
 * (its `message` becomes the exception's message). HTTP and I/O errors go to onFail.
 */
class HttpRequest internal constructor(private val owner: LifecycleOwner, private val post: Boolean) {

    private var tag: Any? = null
    private lateinit var api: IRequestApi

    fun tag(tag: Any) = apply { this.tag = tag }

    fun api(api: IRequestApi) = apply { this.api = api }

    @Suppress("UNCHECKED_CAST")
    fun <T> request(listener: OnHttpListener<T>) {
        val call = try {
            EasyConfig.current.newCall(build())
        } catch (e: IllegalArgumentException) {
            deliver(owner) { listener.onFail(e) }
            return
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!call.isCanceled()) deliver(owner) { listener.onFail(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = runCatching { response.use { read(it, replyType(listener)) } }
                if (call.isCanceled()) return
                deliver(owner) {
                    result.fold({ listener.onSucceed(it as T) }, { listener.onFail(it as? Exception ?: RuntimeException(it)) })
                }
            }
        })
    }

    private fun build(): Request {
        val params = params()
        val builder = Request.Builder().tag(tag)
        if (!post) {
            // getApi() is taken as the whole URL, whereas EasyHttp joins it as a path to the
            // configured server's host. A relative value makes toHttpUrl throw
            // IllegalArgumentException, which request() passes to onFail.
            val url = api.getApi().toHttpUrl().newBuilder()
            params.forEach { (name, value) -> url.addQueryParameter(name, text(value)) }
            return builder.url(url.build()).get().build()
        }
        val body = if (params.values.any { it is File }) {
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                params.forEach { (name, value) ->
                    if (value is File) {
                        val type = URLConnection.guessContentTypeFromName(value.name) ?: "application/octet-stream"
                        addFormDataPart(name, value.name, value.asRequestBody(type.toMediaTypeOrNull()))
                    } else {
                        addFormDataPart(name, text(value))
                    }
                }
            }.build()
        } else {
            gson.toJson(params).toRequestBody(JSON)
        }
        return builder.url(api.getApi()).post(body).build()
    }

    /** The api object's non-static, non-transient, non-null fields, subclass fields first. */
    private fun params(): Map<String, Any> {
        val params = LinkedHashMap<String, Any>()
        var type: Class<*>? = api.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers) || field.isSynthetic) continue
                field.isAccessible = true
                field.get(api)?.let { params.putIfAbsent(field.name, it) }
            }
            type = type.superclass
        }
        return params
    }

    private fun text(value: Any) = when (value) {
        is String, is Number, is Boolean -> value.toString()
        else -> gson.toJson(value)
    }

    private fun read(response: Response, type: Type): Any? {
        val body = response.body?.string().orEmpty()
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
        val raw = (type as? ParameterizedType)?.rawType ?: type
        if (raw == String::class.java) return body
        if (raw is Class<*> && raw.simpleName == "ApiResult") {
            return gson.fromJson<Any?>(body, type) ?: throw IOException("empty reply")
        }
        val root = JsonParser.parseString(body).asJsonObject
        val code = root["code"]?.asInt ?: 0
        if (code != 0) {
            throw IllegalStateException(root["message"]?.takeUnless { it.isJsonNull }?.asString ?: "code $code")
        }
        return gson.fromJson<Any?>(root["data"], type)
    }

    /** The type argument the listener's class gives OnHttpListener. */
    private fun replyType(listener: Any): Type {
        var type: Class<*>? = listener.javaClass
        while (type != null) {
            for (face in type.genericInterfaces) {
                if (face is ParameterizedType && face.rawType == OnHttpListener::class.java) return face.actualTypeArguments[0]
            }
            type = type.superclass
        }
        return String::class.java
    }

    private companion object {
        val gson = Gson()
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
