// Stand-in for the app's backend servers, written for this project: serves the endpoints of the app's API (the paths in base.UrlConfig and http.api).
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.time.LocalDate
import java.util.Base64
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO

/**
 * The app's backend on 127.0.0.1: users, captchas, orders and files live in memory, seeded from [dataFile]
 * (default: class path `/backend/backend-data.json`, else `stubs/backend/backend-data.json` under the working directory).
 */
class BackendServer(private val dataFile: String? = null) {
    private lateinit var server: HttpServer
    private lateinit var data: JsonObject
    private val users = LinkedHashMap<String, User>()
    private val captchas = HashMap<String, Pair<String, String>>()
    private val smsCodes = HashMap<String, String>()
    private val orders = HashMap<String, Order>()
    private val files = HashMap<String, ByteArray>()
    private var lastId = 0L
    private var traceId = 100000L

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}"

    /** Binds 127.0.0.1:[port] (0 = a free port), generates the data file's images and seeds its users. */
    fun start(port: Int = 0): BackendServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        data = JsonParser.parseString(readData().replace("{base}", baseUrl)).asJsonObject
        data["images"].asJsonObject.entrySet().forEach { (name, colour) ->
            val rgb = colour.asString.removePrefix("#").toInt(16)
            files[name] = png(64, 64) { _, _ -> rgb }
        }
        data["users"].asJsonArray.map { it.asJsonObject }.forEach { register(it["phone"].asString, it["token"].asString).level = it["level"].asInt }
        server.createContext("/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Test-only: the order is paid; its user becomes a member for the sku's `days` (0 = lifetime). */
    @Synchronized
    fun markPaid(orderId: String) {
        val order = requireNotNull(orders[orderId]) { "unknown order $orderId" }
        order.status = 1
        val user = users[order.token] ?: return
        val days = order.price["days"].asLong
        if (days == 0L) {
            user.level = 3
        } else if (user.level != 3) {
            val today = LocalDate.now()
            val from = user.expireTime?.takeIf { user.level == 2 }?.let(LocalDate::parse)?.takeIf { it > today } ?: today
            user.level = 2
            user.expireTime = from.plusDays(days).toString()
        }
    }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            if (path.startsWith("/files/")) return serveFile(ex, path.removePrefix("/files/"))
            val reply = route(path, Req(ex))
            send(ex, if (reply == null) 404 else 200, reply ?: fail(404, "no endpoint $path"))
        } catch (e: Exception) {
            send(ex, 500, fail(500, e.toString()))
        } finally {
            ex.close()
        }
    }

    private fun route(path: String, r: Req): JsonObject? = when (path) {
        "/api/app/page/v1/getAdvertiseConfig" -> {
            val channel = data["channels"].asJsonObject[r.channel]?.asJsonObject
            if (channel?.get("online")?.asBoolean != true) fail(10103, "channel ${r.channel} config offline")
            else ok(JsonObject().apply { add("channelAd", channel["channelAd"]); add("channelPriceList", data["prices"]) })
        }
        "/api/app/config/v1/tab" -> ok(data["tabs"])
        "/api/app/page/v1/getPageModuleDetail" -> {
            val positions = JsonObject()
            r.params["positions"].orEmpty().split(",").filter { it.isNotBlank() }
                .forEach { positions.add(it, data["positions"].asJsonObject[it] ?: JsonArray()) }
            ok(JsonObject().apply { add("positions", positions) })
        }
        "/api/app/mine/v1/user/info" -> withUser(r) { ok(userJson(it)) }
        "/api/bbox/app/user/v1/flashLogin" -> flashLogin(r.params["content"])
        "/api/bbox/app/user/gt/v1/imgCaptcha" -> {
            val id = "c${++lastId}"
            val code = data["imageCode"].asString
            captchas[id] = r.params["phone"].orEmpty() to code
            ok(JsonObject().apply { addProperty("captchaId", id); addProperty("image", Base64.getEncoder().encodeToString(captchaPng(code))) })
        }
        "/api/bbox/app/user/v1/sendCaptcha" -> {
            val id = r.params["captchaId"].orEmpty()
            val phone = r.params["phone"].orEmpty()
            if (captchas[id] != phone to r.params["imgCode"]) fail(10002, "图形验证码错误")
            else {
                captchas.remove(id)
                smsCodes[phone] = data["smsCode"].asString
                ok(null)
            }
        }
        "/api/bbox/app/user/v1/smsLogin" -> {
            val phone = r.params["phone"].orEmpty()
            if (r.params["code"] == null || smsCodes[phone] != r.params["code"]) fail(10002, "验证码错误")
            else {
                smsCodes.remove(phone)
                ok(userJson(userByPhone(phone)))
            }
        }
        "/api/app/mine/v1/user/logoff" -> withUser(r) { users.remove(it.token); ok(null) }
        "/api/app/upload/v1/avatar" -> withUser(r) {
            val part = r.files["file"]
            if (part == null) fail(10001, "no file") else ok(urlBean(store("avatar_${it.userId}", part)))
        }
        "/api/app/mine/v1/user/avatar" -> withUser(r) {
            val url = decrypt(r.params["content"])?.let { s -> runCatching { JsonParser.parseString(s).asJsonObject["avatarUrl"].asString }.getOrNull() }
            if (url == null) fail(201, "密钥错误")
            else {
                it.avatarUrl = url
                ok(null)
            }
        }
        "/api/app/ad/v1/video/init" -> ok(++traceId)
        "/api/app/config/v1/version" -> {
            val version = data["version"].asJsonObject
            ok(version.takeIf { it["versionCode"].asLong > (r.params["versionCode"]?.toLongOrNull() ?: 0) })
        }
        "/api/app/member/v1/price" ->
            ok(data["prices"].asJsonArray.filter { (it.asJsonObject["type"].asInt == 1) == (r.params["firstMember"] == "true") })
        "/api/app/member/v1/examples" -> ok(data["examples"])
        "/api/app/page/barrageData" -> ok(data["barrage"])
        "/api/app/pay/v1/order/create" -> withUser(r) {
            val price = data["prices"].asJsonArray.map { p -> p.asJsonObject }.find { p -> p["skuId"].asString == r.params["skuId"] }
            if (price == null) fail(10004, "unknown sku ${r.params["skuId"]}")
            else {
                val order = Order("o${++lastId}", data["business"].asString, it.token, price)
                orders[order.id] = order
                ok(JsonObject().apply { addProperty("business", order.business); addProperty("orderId", order.id) })
            }
        }
        "/api/app/pay/v1/order/state" -> {
            val order = orders[r.params["orderId"]]?.takeIf { it.business == r.params["business"] }
            if (order == null) fail(10004, "unknown order") else ok(JsonObject().apply { addProperty("orderStatus", order.status) })
        }
        "/api/app/effect/v1/oldPicFix", "/api/app/effect/v1/faceAgeChange", "/api/app/effect/v1/picToAnim",
        "/api/app/effect/v1/changeBackground" -> {
            val image = r.files["image"]
            if (image == null || image.second.size < data["minImageBytes"].asInt) fail(10101, "未检测到人脸")
            else ok(urlBean(store(path.substringAfterLast('/'), effect(image))))
        }
        else -> null
    }

    /** [content] decrypts to {"token"}; a token "sy-…" signs in the phone derived from it. Reply data: the encrypted inner envelope. */
    private fun flashLogin(content: String?): JsonObject {
        val token = decrypt(content)?.let { runCatching { JsonParser.parseString(it).asJsonObject["token"].asString }.getOrNull() }
        val inner = when {
            token == null -> fail(201, "密钥错误")
            !token.startsWith("sy-") -> fail(10001, "一键登录失败")
            else -> ok(userJson(userByPhone("13" + "%09d".format((token.hashCode().toLong() and 0xffffffffL) % 1_000_000_000))))
        }
        return ok(cipher(Cipher.ENCRYPT_MODE).doFinal(inner.toString().toByteArray()).let { Base64.getEncoder().encodeToString(it) })
    }

    private inline fun withUser(r: Req, block: (User) -> JsonObject): JsonObject = users[r.token.orEmpty()]?.let(block) ?: fail(401, "请先登录")

    private fun userByPhone(phone: String) = users.values.find { it.phone == phone } ?: register(phone, "t-" + UUID.randomUUID())

    private fun register(phone: String, token: String) = User("u${++lastId}", token, phone, System.currentTimeMillis()).also { users[token] = it }

    private fun userJson(u: User) = JsonObject().apply {
        addProperty("userId", u.userId)
        addProperty("token", u.token)
        addProperty("nickname", u.phone.take(3) + "****" + u.phone.takeLast(4))
        addProperty("defaultName", data["defaultName"].asString)
        addProperty("avatarUrl", u.avatarUrl)
        addProperty("phone", u.phone)
        addProperty("registerTime", u.registerTime)
        val expired = u.level == 2 && (u.expireTime == null || LocalDate.parse(u.expireTime) < LocalDate.now())
        add("member", JsonObject().apply {
            addProperty("isDisplaySubscript", u.level == 0)
            addProperty("level", if (expired) 1 else u.level)
            addProperty("expireTime", u.expireTime)
        })
    }

    private fun urlBean(url: String) = JsonObject().apply { addProperty("url", url) }

    /** The photo effects' stand-in: the uploaded picture in grey (bytes that are no picture come back as they are). */
    private fun effect(part: Pair<String, ByteArray>): Pair<String, ByteArray> {
        val img = runCatching { ImageIO.read(ByteArrayInputStream(part.second)) }.getOrNull() ?: return part
        val grey = BufferedImage(img.width, img.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until img.height) for (x in 0 until img.width) {
            val pixel = img.getRGB(x, y)
            val luma = ((pixel shr 16 and 255) * 30 + (pixel shr 8 and 255) * 59 + (pixel and 255) * 11) / 100
            grey.setRGB(x, y, luma * 0x010101)
        }
        return "result.png" to ByteArrayOutputStream().also { ImageIO.write(grey, "png", it) }.toByteArray()
    }

    /** Keeps [part]'s bytes and answers the url it is served at. */
    private fun store(prefix: String, part: Pair<String, ByteArray>): String {
        val name = "${prefix}_${++lastId}.${part.first.substringAfterLast('.', "jpg")}"
        files[name] = part.second
        return "$baseUrl/files/$name"
    }

    private fun serveFile(ex: HttpExchange, name: String) {
        val bytes = files[name] ?: return ex.sendResponseHeaders(404, -1)
        ex.responseHeaders["Content-Type"] = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun send(ex: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders["Content-Type"] = "application/json; charset=utf-8"
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun ok(value: Any?) = JsonObject().apply {
        addProperty("code", 0)
        addProperty("message", "ok")
        add("data", gson.toJsonTree(value))
    }

    private fun fail(code: Int, message: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
    }

    private fun decrypt(s: String?): String? =
        runCatching { String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(s))) }.getOrNull()

    /** The app's CipherUtils algorithm: AES/ECB/PKCS5Padding with the shared 16-byte key. */
    private fun cipher(mode: Int) = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, SecretKeySpec(KEY.toByteArray(), "AES")) }

    private fun readData(): String = dataFile?.let { File(it).readText() }
        ?: BackendServer::class.java.getResourceAsStream("/backend/backend-data.json")?.use { String(it.readBytes()) }
        ?: File("stubs/backend/backend-data.json").readText()

    /** The captcha digits drawn 4x scaled from a 3x5 font. */
    private fun captchaPng(code: String) = png(8 + 16 * code.length, 28) { x, y ->
        val i = (x - 4) / 16
        val col = (x - 4) % 16 / 4
        val row = (y - 4) / 4
        if (x >= 4 && y >= 4 && i < code.length && col < 3 && row < 5 && FONT[code[i] - '0'][row * 3 + col] == '1') 0x303F9F else 0xFFFFFF
    }

    /** An RGB PNG of [w]x[h] pixels coloured by [rgb]. */
    private fun png(w: Int, h: Int, rgb: (Int, Int) -> Int): ByteArray {
        val raw = ByteArrayOutputStream()
        for (y in 0 until h) {
            raw.write(0)
            for (x in 0 until w) rgb(x, y).let { raw.write(it shr 16 and 255); raw.write(it shr 8 and 255); raw.write(it and 255) }
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
        chunk(out, "IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, body: ByteArray) {
        val typed = type.toByteArray() + body
        out.write(ByteBuffer.allocate(4).putInt(body.size).array())
        out.write(typed)
        out.write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
    }

    private class User(val userId: String, val token: String, val phone: String, val registerTime: Long) {
        var avatarUrl: String? = null
        var level = 0
        var expireTime: String? = null
    }

    private class Order(val id: String, val business: String, val token: String, val price: JsonObject) {
        var status = 0
    }

    /** Query, JSON-body and multipart parameters of one request, and its `token`/`channel` headers. */
    private class Req(ex: HttpExchange) {
        val token: String? = ex.requestHeaders.getFirst("token")
        val channel: String = ex.requestHeaders.getFirst("channel") ?: "nianhua"
        val params = HashMap<String, String>()
        val files = HashMap<String, Pair<String, ByteArray>>()

        init {
            ex.requestURI.rawQuery?.split("&")?.forEach {
                val kv = it.split("=", limit = 2)
                params[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
            val body = ex.requestBody.readBytes()
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            if (type.startsWith("application/json") && body.isNotEmpty()) {
                JsonParser.parseString(String(body)).asJsonObject.entrySet()
                    .forEach { (k, v) -> if (!v.isJsonNull) params[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
            } else if (type.startsWith("multipart/form-data")) {
                multipart(body, ("--" + type.substringAfter("boundary=").trim('"')).toByteArray())
            }
        }

        private fun multipart(body: ByteArray, delimiter: ByteArray) {
            var start = indexOf(body, delimiter, 0)
            while (start >= 0) {
                val head = start + delimiter.size + 2
                val next = indexOf(body, delimiter, head)
                if (next < 0) break
                val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), head)
                if (headEnd in 0 until next) {
                    val headers = String(body, head, headEnd - head)
                    val content = body.copyOfRange(headEnd + 4, next - 2)
                    val name = Regex("; name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                    val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                    if (name != null && fileName != null) files[name] = fileName to content
                    else if (name != null) params[name] = String(content)
                }
                start = next
            }
        }

        private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int =
            (from..a.size - b.size).firstOrNull { i -> b.indices.all { a[i + it] == b[it] } } ?: -1
    }

    private companion object {
        const val KEY = "ixbeviaCameraKey"
        val gson = Gson()
        val FONT = listOf(
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111",
        )
    }
}

/** Manual run: `java -cp <classes>:<gson> backend.BackendServerKt [port]` starts the server and prints its base URL. */
fun main(args: Array<String>) = println(BackendServer().start(args.firstOrNull()?.toInt() ?: 0).baseUrl)
