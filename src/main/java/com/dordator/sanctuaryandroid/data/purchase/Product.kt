package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.data.intercom.ConversationType

/**
 * Represents a server purchase product.
 */
data class Product(
    @SerializedName(value = "type")
    val type: ProductType?,
    @SerializedName(value = "title")
    val title: String?,
    /**
     * Unique identifier of a product.
     */
    @SerializedName(value = "store_product_id")
    val sku: String?,
    /**
     * Declares if a subscription has to be active to display a product.
     */
    @SerializedName(value = "need_subscription")
    val needActiveSubscription: Boolean = false,
    @SerializedName(value = "reading_type")
    val conversationType: ConversationType?
)
