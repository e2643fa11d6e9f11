/*
 * Gson-mapped offer that pairs an offer type with its products; either may be null.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName(value = "type")
    val type: OfferType?,
    @SerializedName(value = "products")
    val products: ArrayList<Product>?
)
