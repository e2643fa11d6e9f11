/*
 * Turns a JSON object keyed by planet name into a list of PlanetInfo in the object's entry order,
 * skipping keys Planet.valueOfName doesn't match; a null or non-object element yields null.
 */
package com.dordator.sanctuaryandroid.business.networking

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dordator.sanctuaryandroid.data.user.Planet
import com.dordator.sanctuaryandroid.data.user.PlanetInfo

import java.lang.reflect.Type

class PlanetInfoDeserializer : JsonDeserializer<List<PlanetInfo>> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<PlanetInfo>? {
        json?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            val planetInfos = arrayListOf<PlanetInfo>()

            for (entry in it.entrySet()) {
                // The sign is read before the planet check, so every entry, even a skipped one,
                // needs an object value with a "sign" primitive or an exception escapes.
                val planetSign = entry.value.asJsonObject.getAsJsonPrimitive("sign").asString
                Planet.valueOfName(entry.key)?.let { planet ->
                    planetInfos.add(PlanetInfo(planet, planetSign))
                }
            }

            return planetInfos
        }

        return null
    }
}
