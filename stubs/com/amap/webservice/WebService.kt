// Stands in for the map SDK's web service: a loopback HTTP server that stores track uploads by id
// and answers track queries from them, and answers restriction-area and cloud config requests from
// the restriction data (by city code) and the config that it is started with. Encrypted bodies
// arrive Base64-encoded.
package com.amap.webservice

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class WebService(private val restrictions: JSONObject, private val config: JSONObject) {
    private val tracks = ConcurrentHashMap<String, JSONObject>()
    private var server: HttpServer? = null

    /** Starts on 127.0.0.1 at [port] (0 takes a free one) and returns the base URL. */
    fun start(port: Int = 0): String {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        httpServer.createContext("/") { handle(it) }
        httpServer.start()
        server = httpServer
        return "http://127.0.0.1:${httpServer.address.port}/"
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes()
        val answer = try {
            answer(exchange.requestURI.path, query, body)
        } catch (e: Exception) {
            error(20000, "INVALID_PARAMS", e.toString())
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, query: Map<String, String>, body: ByteArray): JSONObject {
        if (query["key"].isNullOrEmpty()) return error(10001, "INVALID_USER_KEY", "key missing")
        return when (path) {
            "/v1/traffic/track/upload" -> {
                val track = JSONObject(String(Base64.getDecoder().decode(body)))
                val id = track.optString("id")
                if (id.isEmpty()) return error(20000, "INVALID_PARAMS", "id missing")
                tracks[id] = track
                ok(0, null)
            }
            "/v1/traffic/track/query" ->
                tracks[query["id"]]?.let { ok(0, it) } ?: error(20100, "TRACK_NOT_FOUND", "no track for id ${query["id"]}")
            "/v1/transportation/restrict/area" -> {
                val city = JSONObject(String(Base64.getDecoder().decode(body))).getJSONArray("cityCodes").optString(0)
                ok(10000, restrictions.optJSONObject(city))
            }
            "/v1/sdk/config" -> ok(0, JSONObject().apply {
                query["configkeys"].orEmpty().split(",").forEach { k -> config.opt(k)?.let { put(k, it) } }
            })
            else -> error(20003, "UNKNOWN_API", path)
        }
    }

    private fun ok(code: Int, data: JSONObject?) = JSONObject().put("errcode", code).put("errmsg", "OK").put("data", data)

    private fun error(code: Int, message: String, detail: String) =
        JSONObject().put("errcode", code).put("errmsg", message).put("errdetail", detail)
}

/** Arguments: port, then optionally the restriction data file and the config file (JSON objects). */
fun main(args: Array<String>) {
    fun json(i: Int) = JSONObject(args.getOrNull(i)?.let { File(it).readText() } ?: "{}")
    val url = WebService(json(1), json(2)).start(args.getOrNull(0)?.toInt() ?: 8090)
    println("web service at $url")
}
