package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

/**
 * Defines the purchase workflow for a product.
 */
data class MonetizationStrategy(
    @SerializedName(value = "name")
    val strategyType: StrategyType?,
    @SerializedName(value = "offers")
    val offers: ArrayList<Offer>?
)
