/*
 * Wraps a single saved purchase under the JSON key payload.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseReceiptContainer(

    @SerializedName("payload")
    val payload: PurchaseItemSave

)
