// Stands in for the app server's live readings (the "intercom" chat): reading coins, conversations, messages and ratings.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** A reading credit. Unused until a conversation takes it (pending_reading), used up when that reading ends. */
class Coin(val id: Long, val type: String, val duration: Long, val startsOn: Long, val endsOn: Long) {
    var conversation: Conversation? = null
    var used = false
}

class Message(val id: Long, val text: String, val createdAt: Long, val author: String)

class Conversation(val id: Long, val owner: Account, val type: String, val createdAt: Long) {
    var open = true
    var reverted = false
    var coin: Coin? = null
    /** Whether the astrologer has answered since the current coin was spent; the reading time runs from then. */
    var replied = false
    var endsAt: Long? = null
    val messages = mutableListOf<Message>()
}

/** Adds coins from a data-file spec: {"count", "reading_type", "reading_duration" (min), "valid_days"}. */
internal fun Backend.addCoins(a: Account, spec: JsonObject) {
    val start = nowSeconds()
    repeat(spec.num("count")?.toInt() ?: 1) {
        a.coins += Coin(nextId(), spec.str("reading_type") ?: "astrology", spec.num("reading_duration")?.toLong() ?: 15,
            start, start + (spec.num("valid_days")?.toLong() ?: 365) * 86400)
    }
}

/** Closes a reading whose time has run out; its coin is used up. */
internal fun Backend.expire(c: Conversation) {
    val end = c.endsAt
    if (c.open && end != null && clock() >= end) close(c, revert = false)
}

private fun close(c: Conversation, revert: Boolean) {
    c.open = false
    c.endsAt = null
    c.coin?.let { coin ->
        if (revert) coin.conversation = null else coin.used = true
    }
    c.reverted = revert
    c.coin = null
}

internal fun Backend.coinsJson(a: Account): JsonObject {
    conversations.values.filter { it.owner === a }.forEach { expire(it) }
    val data = JsonArray()
    a.coins.filter { !it.used && (it.conversation != null || it.endsOn > nowSeconds()) }.forEach { coin ->
        data.add(JsonObject().apply {
            addProperty("id", coin.id)
            addProperty("state", if (coin.conversation != null) "pending_reading" else "unused")
            addProperty("starts_on", coin.startsOn)
            addProperty("ends_on", coin.endsOn)
            addProperty("reading_type", coin.type)
            addProperty("reading_duration", coin.duration)
        })
    }
    return JsonObject().apply { add("data", data) }
}

private fun Backend.conversationJson(c: Conversation): JsonObject {
    expire(c)
    return JsonObject().apply {
        addProperty("id", c.id.toString())
        addProperty("status", if (c.open) "open" else "closed")
        addProperty("is_reverted", c.reverted)
        addProperty("created_at", c.createdAt)
        addProperty("reading_type", c.type)
        add("messages", JsonArray().also { list -> c.messages.forEach { list.add(messageJson(it)) } })
    }
}

private fun messageJson(m: Message) = JsonObject().apply {
    addProperty("id", m.id.toString())
    addProperty("message", m.text)
    addProperty("created_at", m.createdAt)
    addProperty("author", m.author)
    addProperty("type", "text")
}

internal fun Backend.single(c: Conversation) = JsonObject().apply {
    add("conversation", conversationJson(c))
    addProperty("timestamp", nowSeconds())
}

internal fun Backend.conversationList(a: Account) = JsonObject().apply {
    add("conversations", JsonArray().also { list -> conversations.values.filter { it.owner === a }.forEach { list.add(conversationJson(it)) } })
    addProperty("timestamp", nowSeconds())
}

internal fun Backend.conversationOf(a: Account, id: String): Conversation =
    id.toLongOrNull()?.let { conversations[it] }?.takeIf { it.owner === a } ?: throw HttpError(404, "No such conversation")

/** The coin named in Coin-ID, if it can pay for [c] (a new conversation when null). */
private fun Backend.coinFor(r: Request, a: Account, c: Conversation?): Coin {
    val id = r.header("Coin-ID")?.trim()?.toLongOrNull() ?: throw HttpError(400, "Coin-ID is required")
    val coin = a.coins.find { it.id == id } ?: throw HttpError(404, "No such reading")
    if (coin.used) throw HttpError(409, "This reading has been used")
    if (coin.conversation != null && coin.conversation !== c) throw HttpError(409, "This reading is in use")
    if (coin.startsOn > nowSeconds() + 60) throw HttpError(409, "This reading is not available yet")
    if (coin.conversation == null && coin.endsOn <= nowSeconds()) throw HttpError(410, "This reading has expired")
    return coin
}

private fun Backend.spend(c: Conversation, coin: Coin) {
    coin.conversation = c
    c.coin = coin
    c.open = true
    c.reverted = false
    c.replied = false
    c.endsAt = null
}

private fun Backend.addMessage(c: Conversation, text: String, author: String, createdAt: Long = nowSeconds()): Message =
    Message(nextId(), text, createdAt, author).also { c.messages += it }

internal fun Backend.startConversation(r: Request, a: Account): JsonObject {
    val coin = coinFor(r, a, null)
    val text = r.json().str("message")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "message is required")
    val c = Conversation(nextId(), a, coin.type, nowSeconds())
    conversations[c.id] = c
    spend(c, coin)
    addMessage(c, text, "user")
    return single(c)
}

private fun Backend.requireOpen(c: Conversation) {
    expire(c)
    if (!c.open) throw HttpError(409, "This reading has ended")
}

internal fun Backend.sendMessage(r: Request, c: Conversation): JsonObject {
    requireOpen(c)
    val text = r.json().str("message")?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "message is required")
    return messageJson(addMessage(c, text, "user"))
}

internal fun Backend.syncMessages(r: Request, c: Conversation): JsonObject {
    requireOpen(c)
    r.json().getAsJsonArray("messages")?.forEach { item ->
        val m = item.asJsonObject
        m.str("msg")?.let { addMessage(c, it, "user", m.num("timestamp")?.toLong()?.takeIf { t -> t > 0 } ?: nowSeconds()) }
    }
    return single(c)
}

/** revert_coin gives the coin back, but only while the astrologer has not answered on it. */
internal fun Backend.endConversation(r: Request, c: Conversation): JsonObject {
    val revert = r.json().get("revert_coin")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
    expire(c)
    if (c.open) close(c, revert && !c.replied)
    return single(c)
}

internal fun Backend.resumeConversation(r: Request, a: Account, c: Conversation): JsonObject {
    expire(c)
    if (!c.open) spend(c, coinFor(r, a, c))
    return single(c)
}

internal fun Backend.rate(r: Request, a: Account): Reply {
    val body = r.json()
    val rating = body.num("rating")?.toInt()
    if (rating == null || rating !in 1..5) throw HttpError(400, "rating must be 1 to 5")
    ratings += body
    return ok(JsonObject())
}

internal fun Backend.astrologerReply(conversationId: String, text: String) {
    val c = conversationId.toLongOrNull()?.let { conversations[it] } ?: throw IllegalArgumentException("No conversation $conversationId")
    requireOpen(c)
    addMessage(c, text, "device")
    if (!c.replied) {
        c.replied = true
        c.endsAt = clock() + (c.coin?.duration ?: 15) * 60000
    }
}

internal fun Backend.astrologerEnd(conversationId: String) {
    val c = conversationId.toLongOrNull()?.let { conversations[it] } ?: throw IllegalArgumentException("No conversation $conversationId")
    if (c.open) close(c, revert = false)
}
