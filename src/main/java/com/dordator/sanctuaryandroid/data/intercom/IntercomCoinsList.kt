package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * coins may be null; every query below treats null as an empty list.
 */
data class IntercomCoinsList(@SerializedName("data") val coins: ArrayList<IntercomCoin>?) {
    /**
     * Upcoming coins are excluded, so the count can be lower than getAvailableAndUpcoming().size.
     */
    fun getAvailableCount(): Int {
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

    /**
     * The first match in list order wins, so the order the server sends decides which coin is
     * used.
     */
    fun getNextAvailable(): IntercomCoin? {
        if (coins != null) {
            for (coin in coins) {
                if (coin.isAvailable() && !coin.isUpcoming())
                    return coin
            }
        }
        return null
    }

    /**
     * A coin with a null coinType never matches here, even though getType() reports it as
     * ASTROLOGY.
     */
    fun getNextAvailable(coinType: ConversationType): IntercomCoin? {
        if (coins != null) {
            for (coin in coins) {
                if (coin.isAvailable() && !coin.isUpcoming() && coin.coinType == coinType)
                    return coin
            }
        }
        return null
    }

    fun getUnfinished(): IntercomCoin? {
        if (coins != null) {
            for (coin in coins) {
                if (coin.isPending() && !coin.isUpcoming())
                    return coin
            }
        }
        return null
    }

    /**
     * Includes upcoming coins. Returns a new list, which is empty when coins is null.
     */
    fun getAvailableAndUpcoming(): List<IntercomCoin> {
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
