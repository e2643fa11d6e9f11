package com.dordator.sanctuaryandroid.data.purchase

import com.android.billingclient.api.SkuDetails

/**
 * Represents an item to display.
 */
data class PurchaseItem(
    val skuDetails: SkuDetails,
    val type: String
)
