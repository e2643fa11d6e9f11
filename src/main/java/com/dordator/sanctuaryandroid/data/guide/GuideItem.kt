/*
 * Gson model for one guide entry; its companion builds placeholder entries, one per planet
 * returned by PlanetInfo.generateStubPlanetInfo, with only planetInfo set.
 */
package com.dordator.sanctuaryandroid.data.guide

import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.data.payload.Payload
import com.dordator.sanctuaryandroid.data.user.PlanetInfo

data class GuideItem(
    @SerializedName("title")
    val title: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("data")
    val payload: Payload?,
    var isFree: Boolean = false,
    var planetInfo: PlanetInfo?
) {
    companion object {
        /** Generate guide items constrained to planets */
        fun generateStubItem(): ArrayList<GuideItem> {
            val realItems = PlanetInfo.generateStubPlanetInfo()
            val items = ArrayList<GuideItem>()
            // Output order follows the stub planet list, and an empty list yields an empty result.
            for (item in realItems) {
                val title = null
                val image = null
                val desc = null
                val payload = null
                val isFree = false
                val planet = item
                // Title, image, description and payload stay null, so callers must handle those
                // absences.
                items.add(GuideItem(title, image, desc, payload, isFree, planet))
            }
            return items
        }
    }
}
