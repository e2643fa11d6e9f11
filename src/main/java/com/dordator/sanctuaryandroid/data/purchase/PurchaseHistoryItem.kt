/*
 * Mirrors the JSON of a Play Billing purchase history record, with each field named by its key.
 * The companion factory parses a record's original JSON with Gson and returns null when that JSON
 * is malformed.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class PurchaseHistoryItem(
    @SerializedName("orderId")
    val orderID: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("productId")
    val productID: String,
    @SerializedName("purchaseTime")
    val purchaseTime: Long,
    @SerializedName("purchaseState")
    val purchaseState: Int,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @SerializedName("acknowledged")
    val acknowledged: Boolean,
    @SerializedName("developerPayload")
    val developerPayload: String
) {
  companion object {
    fun fromHistoryRecord(purchase: PurchaseHistoryRecord): PurchaseHistoryItem? {
      return try {
        // Gson does not enforce Kotlin non-null types, so missing keys can leave these fields
        // null.
        Gson().fromJson(purchase.originalJson, PurchaseHistoryItem::class.java)
      } catch (e: JsonSyntaxException) {
        null
      }
    }
  }
}
