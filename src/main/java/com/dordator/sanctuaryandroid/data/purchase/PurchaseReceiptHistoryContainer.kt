/*
 * Wraps a list of purchase history items under the JSON key payload.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseReceiptHistoryContainer(

    @SerializedName("payload")
    val payload: ArrayList<PurchaseHistoryItem>

)
