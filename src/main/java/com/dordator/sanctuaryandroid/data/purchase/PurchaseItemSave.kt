/*
 * Holds a Play Billing purchase in a Gson-serialisable form with snake_case keys, plus a payload
 * string supplied by the caller. The factory copies each field from a Purchase and takes the state
 * from the purchase's raw JSON where it can be read.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.android.billingclient.api.Purchase
import com.google.gson.annotations.SerializedName

import org.json.JSONObject

data class PurchaseItemSave(
    @SerializedName("order_id")
    val orderID: String,
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("product_id")
    val productID: String,
    @SerializedName("purchase_time")
    val purchaseTime: Long,
    @SerializedName("purchase_state")
    val purchaseState: Int,
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("auto_renewing")
    val autoRenewing: Boolean,
    @SerializedName("acknowledged")
    val acknowledged: Boolean,
    @SerializedName("developer_payload")
    val developerPayload: String

) {

    companion object {

        fun fromPurchase(purchase: Purchase, payload: String): PurchaseItemSave {
            // Used only when the raw JSON has no readable integer purchaseState: 4 if the library
            // reports PENDING, otherwise 0.
            var stateFallback =
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) 4 else 0
            try {
                // When present, the raw JSON value replaces the fallback, so the stored state
                // follows the raw field rather than the library's mapped state.
                stateFallback = JSONObject(purchase.originalJson).getInt("purchaseState")
            } catch (e: Exception) {
                // keep the fallback state when the raw JSON can't be read
            }
            return PurchaseItemSave(
                purchase.orderId,
                purchase.packageName,
                purchase.sku,
                purchase.purchaseTime,
                stateFallback,
                purchase.purchaseToken,
                purchase.isAutoRenewing,
                purchase.isAcknowledged,
                payload
            )
        }

    }

}
