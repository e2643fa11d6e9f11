/*
 * Wraps the coin array Gson reads from the data field and answers queries by scanning it in order,
 * leaving each test to IntercomCoin's state and start-time checks. A null list acts as empty, so
 * the count gives zero and the lookups give null. The first-match lookups return the earliest
 * qualifying coin in list order, not the one that starts soonest.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class IntercomCoinsList(@SerializedName("data") val coins: ArrayList<IntercomCoin>?) {
    /**
     * Counts unused coins that are past or within a minute of their start; for example, two unused
     * coins where one starts next week give 1.
     */
    val availableCount: Int get() {
        var count = 0
        if (coins != null) {
            for (coin in coins) {
                if (coin.isAvailable() && !coin.isUpcoming())
                    count++
            }
        }
        return count
    }

    fun hasSoonExpiring(): Boolean {
        if (coins != null) {
            for (coin in coins) {
                if (coin.isExpiresSoon()) return true
            }
        }
        return false
    }

    val nextAvailable: IntercomCoin? get() {
        if (coins != null) {
            for (coin in coins) {
                if (coin.isAvailable() && !coin.isUpcoming())
                    return coin
            }
        }
        return null
    }

    fun getNextAvailable(coinType: ConversationType): IntercomCoin? {
        if (coins != null) {
            for (coin in coins) {
                if (coin.isAvailable() && !coin.isUpcoming() && coin.coinType == coinType)
                    return coin
            }
        }
        return null
    }

    val unfinished: IntercomCoin? get() {
        if (coins != null) {
            for (coin in coins) {
                if (coin.isPending() && !coin.isUpcoming())
                    return coin
            }
        }
        return null
    }

    /**
     * Unlike the other queries, this keeps upcoming coins too.
     */
    val availableAndUpcoming: List<IntercomCoin> get() {
        val list = mutableListOf<IntercomCoin>()
        coins?.let { coins ->
            for (coin in coins) {
                if (coin.isAvailable())
                    list.add(coin)
            }
        }
        return list
    }
}
