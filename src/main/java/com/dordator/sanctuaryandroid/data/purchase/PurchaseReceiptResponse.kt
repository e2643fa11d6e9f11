/*
 * Server reply to a receipt call: a success flag and a message, which may be null.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseReceiptResponse(

        @SerializedName("success")
        val success: Boolean,
        @SerializedName("message")
        val message: String?

        )
