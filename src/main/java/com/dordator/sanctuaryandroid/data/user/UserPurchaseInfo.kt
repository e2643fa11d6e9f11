/*
 * Maps the user's nested purchase_info object: subscriber state as an integer code, purchase
 * counts and a customer type string.
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable, so a missing key yields null rather than a parse failure.
 */
data class UserPurchaseInfo(@SerializedName("subscriber_state") val subscriberInfo: Int?,
                            @SerializedName("is_regular_transaction_purchaser") val isRegularPurchaser: Boolean?,
                            @SerializedName("count_of_purchases_30_days") val thirtyDaysPurchases: Int?,
                            @SerializedName("count_of_purchases_total") val totalPurchases: Int?,
                            @SerializedName("customer_whale_type") val whaleType: String?)
