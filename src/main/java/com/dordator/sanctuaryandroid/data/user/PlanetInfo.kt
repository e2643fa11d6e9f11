/*
 * Pairs a Planet with an optional sign text, and builds a list of sample entries.
 */
package com.dordator.sanctuaryandroid.data.user

data class PlanetInfo(
    val planet: Planet,
    val signIn: String?
) {
    companion object {
        fun generateStubPlanetInfo(): List<PlanetInfo> {
            var counter = 0
            val returningList = mutableListOf<PlanetInfo>()
            // counter is compared before it is incremented, so only SUN, the first entry, gets
            // "Cancer" and every other entry gets null.
            Planet.values().forEach { planet ->
                returningList.add(PlanetInfo(planet, if (counter++ == 0) "Cancer" else null))
            }
            return returningList
        }
    }
}
