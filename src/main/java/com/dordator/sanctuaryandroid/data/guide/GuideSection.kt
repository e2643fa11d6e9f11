/*
 * Gson model for a named guide section, with an optional free flag and an item list read from the
 * key elements.
 */
package com.dordator.sanctuaryandroid.data.guide

import com.google.gson.annotations.SerializedName

data class GuideSection(
    @SerializedName("name")
    val name: String?,
    @SerializedName("is_free")
    val isFree: Boolean?,
    @SerializedName("elements")
    val items: ArrayList<GuideItem>?
)
