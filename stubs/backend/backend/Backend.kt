// Stands in for the app's own server (RequestApi, IntercomApi and telemetry upload), and for the Remote Config
// server's fetch: an in-memory HTTP server on 127.0.0.1.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HttpError(val code: Int, message: String) : Exception(message)

class Request(val method: String, val path: String, val query: Map<String, String>, private val headerMap: Map<String, List<String>>, val body: String) {
    fun headers(name: String): List<String> = headerMap.entries.filter { it.key.equals(name, true) }.flatMap { it.value }
    fun header(name: String): String? = headers(name).firstOrNull()

    fun json(): JsonObject = parse().takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpError(400, "Expected a JSON object")
    fun jsonArray(): JsonArray = parse().takeIf { it.isJsonArray }?.asJsonArray ?: throw HttpError(400, "Expected a JSON array")

    private fun parse(): JsonElement = try {
        JsonParser.parseString(body)
    } catch (e: Exception) {
        throw HttpError(400, "Malformed JSON body")
    }
}

class Reply(val code: Int, val body: JsonElement, val headers: Map<String, String> = emptyMap())

/**
 * Usage: `val backend = Backend().start()`, point the app's host (common_prefs "host") at
 * [url], and `backend.stop()` at the end. State lives in memory for the life of the instance.
 */
class Backend(dataDir: File = findDataDir()) {
    /** Milliseconds now; a test may replace it to move time on (coin expiry, reading time). */
    var clock: () -> Long = { System.currentTimeMillis() }

    internal val content = Content(dataDir)
    internal val accounts = mutableListOf<Account>()
    internal val tokens = mutableMapOf<String, Account>()
    internal val conversations = linkedMapOf<Long, Conversation>()
    internal val receipts = mutableMapOf<String, Receipt>()
    internal val ratings = mutableListOf<JsonObject>()
    internal val telemetry = mutableListOf<JsonElement>()
    internal val passwordResets = mutableListOf<String>()
    private var lastId = 1000L
    internal fun nextId() = ++lastId

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /** Host the app should use, e.g. "http://127.0.0.1:40123". No trailing slash: the app appends "/analytics/telemetry" to it. */
    val url: String get() = "http://127.0.0.1:${server?.address?.port ?: error("Backend not started")}"

    fun start(): Backend {
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    // ---- for runs and tests: the other side of the chat, and a look at what the app sent ----

    /** Posts the astrologer's message into an open conversation; the app sees it on its next poll. */
    fun replyAsAstrologer(conversationId: String, text: String) = synchronized(this) { astrologerReply(conversationId, text) }

    /** The astrologer finishes the reading: the conversation closes and its coin is used up. */
    fun endAsAstrologer(conversationId: String) = synchronized(this) { astrologerEnd(conversationId) }

    /** Ids of the conversations now open, oldest first. */
    fun openConversationIds(): List<String> = synchronized(this) {
        conversations.values.filter { expire(it); it.open }.map { it.id.toString() }
    }

    /** The profile as GET /user returns it, or null when no account has that email. */
    fun user(email: String): JsonObject? = synchronized(this) { accounts.find { it.email == email.lowercase() }?.let { userJson(it, true) } }

    /** Values published on the Remote Config server; the app's next fetch brings them. */
    val remoteConfig: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** Routes, as "METHOD /path/{id}", that answer 503 as when that service is down. */
    val outages: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun telemetryEvents(): List<JsonElement> = synchronized(this) { telemetry.toList() }
    fun readingRatings(): List<JsonObject> = synchronized(this) { ratings.toList() }
    fun passwordResetRequests(): List<String> = synchronized(this) { passwordResets.toList() }

    // ---- routing ----

    private class Route(val method: String, val path: String, val handler: (Request, List<String>) -> Reply) {
        val pattern = Regex(path.replace("{id}", "([^/]+)"))
    }

    private val routes = mutableListOf<Route>()

    private fun route(method: String, path: String, handler: (Request, List<String>) -> Reply) {
        routes += Route(method, path, handler)
    }

    init {
        route("POST", "/auth/email/registration") { r, _ -> register(r) }
        route("POST", "/auth/email/login") { r, _ -> login(r) }
        route("GET", "/auth/fb") { r, _ -> facebookLogin(r) }
        route("GET", "/auth/email/password/reset") { r, _ -> resetPassword(r) }
        route("POST", "/auth/email/password/change") { r, _ -> changePassword(r, auth(r)) }
        route("POST", "/auth/logout") { r, _ -> logout(r, auth(r)) }
        route("POST", "/push/token") { r, _ -> pushToken(r, auth(r)) }
        route("GET", "/user") { r, _ -> ok(userJson(auth(r), r.query["info_key"] == "purchase_information")) }
        route("PUT", "/user/update") { r, _ -> updateUser(r, auth(r)) }
        route("DELETE", "/user") { r, _ -> removeAccount(auth(r)) }
        route("GET", "/payload") { r, _ -> ok(horoscopePayload(auth(r), r.query["params"].orEmpty())) }
        route("GET", "/library/payload") { r, _ -> auth(r); content.guideLibrary(today()) }
        route("GET", "/library/planets") { r, _ -> auth(r); ok(content.planetLibrary()) }
        route("GET", "/api/v1/app/user/strategy") { r, _ -> strategy(r, auth(r)) }
        route("POST", "/api/v1/app/purchase/receipt") { r, _ -> receipt(r, auth(r)) }
        route("POST", "/api/v1/app/purchase/restore") { r, _ -> restore(r, auth(r)) }
        route("GET", "/api/v1/app/user/coins") { r, _ -> ok(coinsJson(auth(r))) }
        route("GET", "/intercom/conversations") { r, _ -> ok(conversationList(auth(r))) }
        route("POST", "/intercom/conversations") { r, _ -> ok(startConversation(r, auth(r))) }
        route("GET", "/intercom/conversations/{id}/messages") { r, p -> ok(single(conversationOf(auth(r), p[0]))) }
        route("POST", "/intercom/conversations/{id}/messages") { r, p -> ok(sendMessage(r, conversationOf(auth(r), p[0]))) }
        route("PUT", "/intercom/conversations/{id}/sync") { r, p -> ok(syncMessages(r, conversationOf(auth(r), p[0]))) }
        route("PUT", "/intercom/conversations/{id}/end") { r, p -> ok(endConversation(r, conversationOf(auth(r), p[0]))) }
        route("PUT", "/intercom/conversations/{id}/resume") { r, p -> auth(r).let { a -> ok(resumeConversation(r, a, conversationOf(a, p[0]))) } }
        route("POST", "/analytics/rating") { r, _ -> rate(r, auth(r)) }
        route("POST", "/analytics/telemetry") { r, _ -> telemetry.addAll(r.jsonArray()); ok(JsonObject()) }
        route("POST", "/v1/projects/{id}/namespaces/firebase:fetch") { _, _ ->
            ok(JsonObject().apply { add("entries", gson.toJsonTree(remoteConfig)); addProperty("state", if (remoteConfig.isEmpty()) "NO_TEMPLATE" else "UPDATE") })
        }
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val request = read(exchange)
            val matches = routes.mapNotNull { route -> route.pattern.matchEntire(request.path)?.let { route to it.groupValues.drop(1) } }
            val match = matches.firstOrNull { it.first.method == request.method }
                ?: throw HttpError(if (matches.isEmpty()) 404 else 405, "No ${request.method} ${request.path}")
            if ("${match.first.method} ${match.first.path}" in outages) throw HttpError(503, "Service unavailable")
            synchronized(this) { match.first.handler(request, match.second) }
        } catch (e: HttpError) {
            Reply(e.code, error(e.message))
        } catch (e: Exception) {
            Reply(500, error(e.toString()))
        }
        val bytes = gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun read(exchange: HttpExchange): Request {
        val uri = exchange.requestURI
        // The app joins host and paths as text, so "//" can appear; it names the same resource.
        val path = uri.rawPath.replace(Regex("/+"), "/").let { if (it.length > 1) it.trimEnd('/') else it }
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val body = exchange.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
        return Request(exchange.requestMethod.uppercase(), path, query, exchange.requestHeaders, body)
    }

    internal fun ok(body: JsonElement) = Reply(200, body)

    internal fun error(message: String?) = JsonObject().apply { addProperty("error", message ?: "Unknown error") }

    /** The account of a valid `Authorization: Bearer <token>`; the client-wide and per-call headers may both be present. */
    internal fun auth(request: Request): Account =
        request.headers("Authorization").flatMap { it.split(',') }.map { it.trim() }
            .filter { it.startsWith("Bearer ", ignoreCase = true) }
            .firstNotNullOfOrNull { tokens[it.substring(7).trim()] }
            ?: throw HttpError(401, "Unauthorized")

    internal fun nowSeconds() = clock() / 1000

    internal fun today(): java.time.LocalDate =
        java.time.Instant.ofEpochMilli(clock()).atZone(java.time.ZoneId.systemDefault()).toLocalDate()

    companion object {
        /** stubs/backend/data, found from the working directory or from where these classes were loaded. */
        fun findDataDir(): File {
            System.getProperty("backend.data")?.let { return File(it) }
            val starts = listOfNotNull(File(System.getProperty("user.dir")),
                Backend::class.java.protectionDomain?.codeSource?.location?.toURI()?.let { File(it) })
            for (start in starts) {
                var dir: File? = start.absoluteFile
                while (dir != null) {
                    val data = File(dir, "stubs/backend/data")
                    if (data.isDirectory) return data
                    dir = dir.parentFile
                }
            }
            throw IllegalStateException("stubs/backend/data not found above ${System.getProperty("user.dir")}")
        }
    }
}
