// Stands in for the app server's accounts: email and Facebook sign-in, tokens, the profile, push tokens and store receipts.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import kotlin.math.roundToInt

class Account(val id: String, var email: String?, var password: String?, val facebookToken: String?, var strategy: String) {
    var nickname: String? = null
    var birthday: String? = null // "yyyy MM dd", as the app's DatePattern.BACKEND_DATE
    var birthTime: String? = null // "HH:mm"
    var placeName: String? = null
    var placeId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var timezone: Int? = null
    var pushToken: String? = null
    var subscriptionUntil = 0L
    val coins = mutableListOf<Coin>()
}

class Receipt(val account: Account, val sku: String, val time: Long, val subscription: Boolean)

internal const val DAY_MS = 86400000L

internal fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.num(name: String): Double? = get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble

/** `Authorization: Basic email:password` as plain text (HTTPHeadersUtils), the password after the first ':'. */
private fun basicCredentials(r: Request): Pair<String, String?> {
    val value = r.headers("Authorization").firstOrNull { it.startsWith("Basic ", ignoreCase = true) }
        ?: throw HttpError(401, "Email and password are required")
    val text = value.substring(6).trim()
    val colon = text.indexOf(':')
    return if (colon < 0) text.lowercase() to null else text.substring(0, colon).lowercase() to text.substring(colon + 1)
}

private fun Backend.createAccount(email: String?, password: String?, facebookToken: String?): Account {
    val account = Account(nextId().toString(), email, password, facebookToken, content.defaultStrategy())
    content.newAccountCoins().forEach { addCoins(account, it) }
    accounts += account
    return account
}

private fun Backend.session(account: Account, r: Request): Reply {
    val token = UUID.randomUUID().toString()
    tokens[token] = account
    return ok(JsonObject().apply {
        addProperty("token", token)
        add("user", userJson(account, r.query["info_key"] == "purchase_information"))
    })
}

internal fun Backend.register(r: Request): Reply {
    val (email, password) = basicCredentials(r)
    if (!email.matches(Regex("[^@\\s:]+@[^@\\s:]+\\.[^@\\s:]+"))) throw HttpError(400, "Enter a valid email address")
    if (password.isNullOrEmpty()) throw HttpError(400, "Enter a password")
    if (accounts.any { it.email == email }) throw HttpError(409, "An account with this email already exists")
    createAccount(email, password, null)
    return ok(JsonObject().apply { addProperty("status", "Account created") })
}

internal fun Backend.login(r: Request): Reply {
    val (email, password) = basicCredentials(r)
    val account = accounts.find { it.email == email } ?: throw HttpError(404, "No account uses this email")
    if (account.password == null || account.password != password) throw HttpError(401, "Wrong email or password")
    return session(account, r)
}

internal fun Backend.facebookLogin(r: Request): Reply {
    val fbToken = r.query["token"]?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Facebook token is required")
    val account = accounts.find { it.facebookToken == fbToken } ?: createAccount(null, null, fbToken)
    return session(account, r)
}

internal fun Backend.resetPassword(r: Request): Reply {
    val (email, _) = basicCredentials(r)
    val account = accounts.find { it.email == email } ?: throw HttpError(404, "No account uses this email")
    passwordResets += account.email!!
    return ok(JsonObject().apply { addProperty("status", "Password reset email sent") })
}

internal fun Backend.changePassword(r: Request, a: Account): Reply {
    val body = r.json()
    val old = body.str("old_password")
    val new = body.str("new_password")
    if (a.password == null) throw HttpError(400, "This account signs in with Facebook")
    if (old != a.password) throw HttpError(403, "The current password is wrong")
    if (new == null || new.length < 6) throw HttpError(400, "The new password is too short")
    a.password = new
    return ok(JsonObject())
}

internal fun Backend.logout(r: Request, a: Account): Reply {
    if (r.json().str("device_token") == a.pushToken) a.pushToken = null
    r.headers("Authorization").map { it.substringAfter("Bearer ", "").trim() }.forEach { if (tokens[it] === a) tokens.remove(it) }
    return ok(JsonObject())
}

internal fun Backend.pushToken(r: Request, a: Account): Reply {
    a.pushToken = r.json().str("device_token")?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "device_token is required")
    return ok(JsonObject())
}

internal fun Backend.removeAccount(a: Account): Reply {
    accounts.remove(a)
    tokens.values.removeAll { it === a }
    conversations.values.removeAll { it.owner === a }
    receipts.values.removeAll { it.account === a }
    return ok(JsonObject())
}

/** Keeps the fields the app sends (absent ones stay as they were); the sign is worked out from the birthday. */
internal fun Backend.updateUser(r: Request, a: Account): Reply {
    val body = r.json()
    body.str("date_of_birth")?.let { if (parseBirthday(it) == null) throw HttpError(400, "Birthday must be yyyy MM dd"); a.birthday = it }
    body.str("birth_time")?.let { if (parseTime(it) == null) throw HttpError(400, "Birth time must be HH:mm"); a.birthTime = it }
    body.str("nickname")?.let { a.nickname = it.trim() }
    body.str("birth_place_name")?.let { a.placeName = it }
    body.str("birth_place_id")?.let { a.placeId = it }
    body.num("birth_latitude")?.let { a.latitude = it }
    body.num("birth_longitude")?.let { a.longitude = it }
    body.num("timezone")?.let { a.timezone = it.toInt() }
    return ok(userJson(a, r.query["info_key"] == "purchase_information"))
}

private fun parseBirthday(s: String?): Triple<Int, Int, Int>? {
    val m = Regex("(\\d{4}) (\\d{1,2}) (\\d{1,2})").matchEntire(s?.trim() ?: return null) ?: return null
    val (y, mo, d) = m.destructured
    return try {
        java.time.LocalDate.of(y.toInt(), mo.toInt(), d.toInt())
        Triple(y.toInt(), mo.toInt(), d.toInt())
    } catch (e: java.time.DateTimeException) {
        null
    }
}

private fun parseTime(s: String?): Pair<Int, Int>? {
    val m = Regex("(\\d{1,2}):(\\d{2})").matchEntire(s?.trim() ?: return null) ?: return null
    val (h, min) = m.destructured
    return if (h.toInt() < 24 && min.toInt() < 60) h.toInt() to min.toInt() else null
}

internal fun zodiacOf(a: Account): String? = parseBirthday(a.birthday)?.let { Astro.sunSign(it.second, it.third) }

internal fun Backend.userJson(a: Account, purchaseInfo: Boolean): JsonObject = JsonObject().apply {
    addProperty("user_id", a.id)
    addProperty("email", a.email)
    addProperty("nickname", a.nickname)
    addProperty("date_of_birth", a.birthday)
    addProperty("birth_time", a.birthTime)
    addProperty("birth_place_name", a.placeName)
    addProperty("birth_latitude", a.latitude)
    addProperty("birth_longitude", a.longitude)
    addProperty("birth_timezone", a.longitude?.let { (it / 15).roundToInt() })
    parseBirthday(a.birthday)?.let { (y, m, d) ->
        val time = parseTime(a.birthTime)
        val chart = Astro.chart(y, m, d, time?.first, time?.second, a.latitude, a.longitude)
        addProperty("zodiac", chart["sun"])
        addProperty("birth_moon_sign", chart["moon"])
        addProperty("birth_rising_sign", chart["rising"])
        add("planet_info", JsonObject().also { info ->
            chart.forEach { (planet, sign) -> info.add(planet, JsonObject().apply { addProperty("sign", sign) }) }
        })
    }
    val mine = receipts.values.filter { it.account === a }
    addProperty("subscription_status", if (a.subscriptionUntil > clock()) "active" else "inactive")
    addProperty("has_previous_purchases", mine.isNotEmpty())
    addProperty("strategy", a.strategy)
    addProperty("push_id", a.pushToken)
    if (purchaseInfo) {
        val total = mine.size
        add("purchase_info", JsonObject().apply {
            addProperty("subscriber_state", if (a.subscriptionUntil > clock()) 1 else if (mine.any { it.subscription }) 2 else 0)
            addProperty("is_regular_transaction_purchaser", mine.count { !it.subscription } >= 2)
            addProperty("count_of_purchases_30_days", mine.count { it.time > clock() - 30 * DAY_MS })
            addProperty("count_of_purchases_total", total)
            addProperty("customer_whale_type", when { total == 0 -> "none"; total <= 2 -> "minnow"; total <= 5 -> "dolphin"; else -> "whale" })
        })
    }
}

internal fun Backend.strategy(r: Request, a: Account): Reply {
    if (r.header("Accept-Version") != "v2") throw HttpError(400, "Only Accept-Version v2 is served")
    return ok(content.strategy(a.strategy))
}

/** Credits a store purchase once per purchase token; returns why not, or null when it is (or already was) credited. */
private fun Backend.credit(a: Account, token: String?, sku: String?, time: Long, state: Int, restoring: Boolean): String? {
    if (token.isNullOrEmpty()) return "The purchase has no token"
    val grant = sku?.let { content.grant(it) } ?: return "Unknown product $sku"
    if (state != 0) return "The purchase is not completed"
    receipts[token]?.let { return if (it.account === a) null else "This purchase belongs to another account" }
    val days = grant.num("subscription_days")?.toLong()
    if (restoring && days != null && time + days * DAY_MS <= clock()) return "The subscription has lapsed"
    receipts[token] = Receipt(a, sku, time, days != null)
    if (days != null) a.subscriptionUntil = maxOf(a.subscriptionUntil, time) + days * DAY_MS
    grant.getAsJsonArray("coins")?.forEach { addCoins(a, it.asJsonObject) }
    return null
}

private fun purchaseReply(success: Boolean, message: String?) = Reply(200, JsonObject().apply {
    addProperty("success", success)
    addProperty("message", message)
})

internal fun Backend.receipt(r: Request, a: Account): Reply {
    val p = r.json().getAsJsonObject("payload") ?: throw HttpError(400, "payload is required")
    val problem = credit(a, p.str("purchase_token"), p.str("product_id"), p.num("purchase_time")?.toLong() ?: clock(),
        p.num("purchase_state")?.toInt() ?: 0, restoring = false)
    return purchaseReply(problem == null, problem)
}

/** success is true when the history gave back anything: a purchase not yet credited, or this account's running subscription. */
internal fun Backend.restore(r: Request, a: Account): Reply {
    val items: JsonArray = r.json().getAsJsonArray("payload") ?: throw HttpError(400, "payload is required")
    var restored = false
    for (item in items) {
        val p = item.asJsonObject
        val token = p.str("purchaseToken")
        val known = token?.let { receipts[it] }
        if (known != null) {
            if (known.account === a && known.subscription && a.subscriptionUntil > clock()) restored = true
            continue
        }
        val problem = credit(a, token, p.str("productId"), p.num("purchaseTime")?.toLong() ?: 0L, p.num("purchaseState")?.toInt() ?: 0, restoring = true)
        if (problem == null) restored = true
    }
    return purchaseReply(restored, if (restored) null else "Nothing to restore")
}
