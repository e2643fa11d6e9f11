/*
 * Server product kinds, each paired with its Play Billing SKU type string.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.android.billingclient.api.BillingClient
import com.google.gson.annotations.SerializedName

enum class ProductType(val skuType: String) {
    @SerializedName(value = "subscription")
    SUBSCRIPTION(BillingClient.SkuType.SUBS),

    /**
     * Coins map to the in-app SKU type.
     */
    @SerializedName(value = "coin")
    COIN(BillingClient.SkuType.INAPP),
}
