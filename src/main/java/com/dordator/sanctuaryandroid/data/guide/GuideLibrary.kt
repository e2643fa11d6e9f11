/*
 * Gson model holding an optional daily special item and an optional list of guide sections.
 */
package com.dordator.sanctuaryandroid.data.guide

import com.google.gson.annotations.SerializedName

data class GuideLibrary(
    @SerializedName("daily_special")
    val dailySpecial: GuideItem?,
    @SerializedName("sections")
    val sections: ArrayList<GuideSection>?
)
