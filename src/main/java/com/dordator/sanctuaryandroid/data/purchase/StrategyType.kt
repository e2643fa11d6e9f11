/*
 * Purchase strategy kinds, each with a numeric id and a lowercase Gson name.
 */
package com.dordator.sanctuaryandroid.data.purchase

import com.google.gson.annotations.SerializedName

enum class StrategyType(val strategyID: Int) {
    @SerializedName("subscription")
    SUBSCRIPTION(0),

    @SerializedName("reading")
    READING(1),

    @SerializedName("hybrid")
    HYBRID(2);

    /**
     * True for SUBSCRIPTION and HYBRID, false for READING.
     */
    fun hasSubscription(): Boolean {
        return this == SUBSCRIPTION || this == HYBRID
    }
}
