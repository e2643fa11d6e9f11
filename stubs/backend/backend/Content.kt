// Stands in for the app server's content: daily horoscope payload, guide library, planet library and store catalogue, built from stubs/backend/data.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

class Content(private val dir: File) {
    private val files = mutableMapOf<String, JsonObject>()

    internal fun data(name: String): JsonObject =
        files.getOrPut(name) { JsonParser.parseString(File(dir, name).readText()).asJsonObject }

    private val store get() = data("store.json")

    fun defaultStrategy(): String = store.str("default_strategy")!!
    fun newAccountCoins(): List<JsonObject> = store.getAsJsonArray("new_account_coins").map { it.asJsonObject }
    fun strategy(name: String): JsonObject =
        (store.getAsJsonObject("strategies").getAsJsonObject(name) ?: throw HttpError(404, "No strategy $name")).deepCopy()
    /** What a store product gives: {"subscription_days"?, "coins"?: [coin specs]}, or null for an unknown SKU. */
    fun grant(sku: String): JsonObject? = store.getAsJsonObject("grants").getAsJsonObject(sku)

    /** A text message from the device, as the app's MessageItem; objects in the data pass as they are. */
    private fun item(e: JsonElement): JsonElement = if (!e.isJsonPrimitive) e else JsonObject().apply {
        addProperty("type", "text")
        addProperty("author", "device")
        addProperty("typing_duration", 1000)
        add("value", JsonObject().apply { addProperty("message", e.asString) })
    }

    /** Replaces {name} in every string with vars[name]. */
    internal fun fill(e: JsonElement, vars: Map<String, String>): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, fill(v, vars)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(fill(it, vars)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString ->
            JsonPrimitive(Regex("\\{([a-z_]+)\\}").replace(e.asString) { vars[it.groupValues[1]] ?: it.value })
        else -> e
    }

    private fun JsonArray.pick(n: Int): String = get(Math.floorMod(n, size())).asString

    /** A payload (start_key + payloads) from steps: each step is a list of texts, joined by "Continue" buttons, the last one ending with [lastButton]. */
    private fun stepsPayload(steps: JsonArray, lastButton: JsonObject?): JsonObject {
        val payloads = JsonObject()
        steps.forEachIndexed { i, step ->
            val buttons = JsonArray()
            if (i < steps.size() - 1) buttons.add(button("default", "Continue", "step${i + 2}")) else lastButton?.let { buttons.add(it) }
            payloads.add("step${i + 1}", JsonObject().apply {
                add("items", JsonArray().also { a -> step.asJsonArray.forEach { a.add(item(it)) } })
                add("buttons", buttons)
            })
        }
        return JsonObject().apply {
            addProperty("start_key", "step1")
            add("payloads", payloads)
        }
    }

    private fun button(type: String, title: String, key: String) = JsonObject().apply {
        addProperty("type", type)
        addProperty("title", title)
        addProperty("key", key)
    }

    /**
     * Today's horoscope for one sign. params (comma-separated) as the app asks: tarot_cards and
     * monthly_forecast keep the states tagged "when" with them (and monthly_forecast adds the
     * forecast), ignore_push drops the states tagged "unless" with it, and
     * horoscope_button_as_system_button makes the horoscope button a system one. A dropped state's
     * links go to its "else" state instead.
     */
    fun horoscope(sign: String, nickname: String?, params: Set<String>, today: LocalDate, nowMillis: Long): JsonObject {
        val h = data("horoscope.json")
        val day = today.dayOfYear + today.year * 366
        val signIndex = Astro.SIGNS.indexOf(sign)
        val moonSign = Astro.signOf(Astro.moonLongitude(nowMillis))
        val vars = mutableMapOf(
            "nickname" to (nickname?.takeIf { it.isNotBlank() } ?: "friend"),
            "sign" to sign,
            "date" to today.format(DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.ENGLISH)),
            "month_name" to today.format(DateTimeFormatter.ofPattern("MMMM", Locale.ENGLISH)),
            "moon_sign" to moonSign,
            "moon_trait" to data("planets.json").getAsJsonObject("signs").getAsJsonObject(moonSign).str("trait")!!,
            "horoscope_button_type" to if ("horoscope_button_as_system_button" in params) "system" else "default")
        vars["greeting"] = h.getAsJsonArray("greetings").pick(day)
        vars["daily"] = h.getAsJsonObject("daily").getAsJsonArray(sign).pick(day) + " " + h.getAsJsonArray("themes").pick(day + signIndex)
        vars["advice"] = h.getAsJsonArray("advice").pick(day * 5 + signIndex)
        vars["tarot"] = h.getAsJsonArray("tarot").pick(day * 7 + signIndex)
        vars["moon_report"] = h.str("moon_report")!!

        val states = h.getAsJsonObject("states")
        val dropped = states.entrySet().filter { (_, s) ->
            val state = s.asJsonObject
            state.str("when")?.let { it !in params } == true || state.str("unless")?.let { it in params } == true
        }.associate { (key, s) -> key to s.asJsonObject.str("else") }
        fun target(key: String?): String? = if (key != null && key in dropped) target(dropped[key]) else key

        val payloads = JsonObject()
        for ((key, s) in states.entrySet()) {
            if (key in dropped) continue
            val state = s.asJsonObject.deepCopy()
            listOf("when", "unless", "else").forEach { state.remove(it) }
            state.getAsJsonArray("items")?.let { items -> state.add("items", JsonArray().also { a -> items.forEach { a.add(item(it)) } }) }
            state.getAsJsonObject("auto_advance")?.let { auto ->
                listOf("next_state", "can_skip_to").forEach { f -> auto.str(f)?.let { auto.addProperty(f, target(it)) } }
            }
            state.getAsJsonArray("buttons")?.forEach { b ->
                val button = b.asJsonObject
                listOf("key", "success_key", "failure_key").forEach { f -> button.str(f)?.let { button.addProperty(f, target(it)) } }
            }
            payloads.add(key, state)
        }
        // Texts picked above may hold placeholders of their own, so fill twice.
        val payload = JsonObject().apply {
            addProperty("start_key", target(h.str("start_key")))
            add("payloads", fill(fill(payloads, vars), vars))
        }
        if ("monthly_forecast" in params) {
            val month = today.monthValue + today.year * 12
            val forecasts = JsonArray()
            Astro.SIGNS.forEach { s ->
                forecasts.add(JsonObject().apply {
                    addProperty("sign", s)
                    addProperty("content", fill(JsonPrimitive(h.getAsJsonObject("monthly").getAsJsonArray(s).pick(month)), vars + ("sign" to s)).asString)
                })
            }
            payload.add("monthly_forecast_payload", JsonObject().apply { add("%02d".format(today.monthValue), forecasts) })
        }
        return payload
    }

    /** The guide: sections of items, each a step-by-step payload, and a daily special picked by date; with Last-Modified. */
    fun guideLibrary(today: LocalDate): Reply {
        val lib = data("library.json")
        val sections = JsonArray()
        val all = mutableListOf<JsonObject>()
        lib.getAsJsonArray("sections").forEach { s ->
            val section = s.asJsonObject
            val elements = JsonArray()
            section.getAsJsonArray("elements").forEach { e ->
                val element = e.asJsonObject
                val guide = JsonObject().apply {
                    addProperty("title", element.str("title"))
                    addProperty("description", element.str("description"))
                    add("data", stepsPayload(element.getAsJsonArray("steps"), button("system", "Next guide", "next_guide")))
                }
                elements.add(guide)
                all += guide
            }
            sections.add(JsonObject().apply {
                addProperty("name", section.str("name"))
                addProperty("is_free", section.get("is_free")?.asBoolean ?: true)
                add("elements", elements)
            })
        }
        val body = JsonObject().apply {
            add("daily_special", all[Math.floorMod(today.dayOfYear + today.year * 366, all.size)].deepCopy())
            add("sections", sections)
        }
        val updated = LocalDate.parse(lib.str("updated")!!).atStartOfDay(ZoneOffset.UTC)
        return Reply(200, body, mapOf("Last-Modified" to DateTimeFormatter.RFC_1123_DATE_TIME.format(updated)))
    }

    /** One section per planet (named as the app's Planet enum), one item per sign titled with the sign. */
    fun planetLibrary(): JsonObject {
        val p = data("planets.json")
        val sections = JsonArray()
        p.getAsJsonArray("planets").forEach { pl ->
            val planet = pl.asJsonObject
            val elements = JsonArray()
            for (sign in Astro.SIGNS) {
                val s = p.getAsJsonObject("signs").getAsJsonObject(sign)
                val vars = mapOf("planet" to planet.str("name")!!, "meaning" to planet.str("meaning")!!, "sign" to sign,
                    "trait" to s.str("trait")!!, "gift" to s.str("gift")!!)
                elements.add(JsonObject().apply {
                    addProperty("title", sign)
                    addProperty("description", "${vars["planet"]} in $sign")
                    add("data", fill(stepsPayload(p.getAsJsonArray("steps"), null), vars))
                })
            }
            sections.add(JsonObject().apply {
                addProperty("name", planet.str("name"))
                addProperty("is_free", planet.get("is_free")?.asBoolean ?: true)
                add("elements", elements)
            })
        }
        return JsonObject().apply {
            add("daily_special", sections[0].asJsonObject.getAsJsonArray("elements")[0].deepCopy())
            add("sections", sections)
        }
    }
}

/** GET /payload for the signed-in user: their sign from the birthday, today's date. */
internal fun Backend.horoscopePayload(a: Account, params: String): JsonObject {
    val sign = zodiacOf(a) ?: throw HttpError(400, "Add your birthday to get a horoscope")
    return content.horoscope(sign, a.nickname, params.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet(), today(), clock())
}
