/*
 * Offer kinds; Gson reads JSON "main" as MAIN and other values as null.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

enum class OfferType {
    @SerializedName(value = "main")
    MAIN,
}
