/*
 * Button kinds, matched to the JSON strings system and default.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.google.gson.annotations.SerializedName

enum class ButtonType {
    @SerializedName("system")
    SYSTEM,

    @SerializedName("default")
    DEFAULT
}
