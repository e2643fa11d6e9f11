/*
 * Persists billing state in SharedPreferences: one Gson-serialized MonetizationStrategy and two
 * lists of purchase items, pending and acknowledged, each kept as JSON strings under its own key.
 * The public pending and acknowledged methods only pick a list key and hand it to shared private
 * helpers. Those helpers read the whole list, change it in memory and write it back. Writes go
 * through apply, so later reads in this process see them at once.
 */
package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.dordator.sanctuaryandroid.data.purchase.MonetizationStrategy
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemSave
import com.dordator.sanctuaryandroid.extensions.getStringArray
import com.dordator.sanctuaryandroid.extensions.putStringArray

class BillingRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {

    /**
     * Assigning null stores the text Gson produces for null, which the getter parses back to null.
     */
    var strategy: MonetizationStrategy? set(strategy) {
        val string = gson.toJson(strategy)
        preferences.edit {
            putString(STRATEGY, string)
        }
    }

    get() {
        return preferences.getString(STRATEGY, null)?.let {
            gson.fromJson(it, MonetizationStrategy::class.java)
        }
    }

    fun setPendingToken(purchaseInfo: PurchaseItemSave) {
        setToken(PENDING_TOKENS, purchaseInfo)
    }

    fun removePendingToken(purchaseInfo: PurchaseItemSave) {
        removeToken(PENDING_TOKENS, purchaseInfo)
    }

    fun getPendingTokens() : ArrayList<PurchaseItemSave> {
        return getTokens(PENDING_TOKENS)
    }

    fun setAcknowledgedToken(purchaseInfo: PurchaseItemSave) {
        setToken(ACKNOWLEDGED_TOKENS, purchaseInfo)
    }

    fun removeAcknowledgedToken(purchaseInfo: PurchaseItemSave) {
        removeToken(ACKNOWLEDGED_TOKENS, purchaseInfo)
    }

    fun getAcknowledgedTokens() : ArrayList<PurchaseItemSave> {
        return getTokens(ACKNOWLEDGED_TOKENS)
    }

    private fun setToken(storage: String, purchaseInfo: PurchaseItemSave) {
        val string = gson.toJson(purchaseInfo)
        val tokens = getTokensJSON(storage)
        // Duplicates are detected by exact JSON text, so an item whose serialized form differs in
        // any field becomes a separate entry; an existing match causes no write.
        if (!tokens.contains(string)) {
            tokens.add(string)
            preferences.edit().putStringArray(tokens, storage).apply()
        }
    }

    private fun removeToken(storage: String, purchaseInfo: PurchaseItemSave) {
        val string = gson.toJson(purchaseInfo)
        val tokens = getTokensJSON(storage)
        // Removal also needs an exact JSON match; an item not found leaves preferences untouched.
        if (tokens.contains(string)) {
            tokens.remove(string)
            preferences.edit().putStringArray(tokens, storage).apply()
        }
    }

    private fun getTokens(storage: String) : ArrayList<PurchaseItemSave> {
        val list = getTokensJSON(storage)
        return list.mapTo(ArrayList()) { gson.fromJson(it, PurchaseItemSave::class.java) }
    }

    private fun getTokensJSON(storage: String) : ArrayList<String> {
        return preferences.getStringArray(storage)
    }

    /**
     * Clears every key in these preferences, so the pending and acknowledged lists go along with
     * the strategy.
     */
    fun clearStrategy() {
        preferences.edit { clear() }
    }

    companion object {
        const val STRATEGY = "strategy"
        const val PENDING_TOKENS = "pending_tokens"
        const val ACKNOWLEDGED_TOKENS = "acknowledged_tokens"
    }
}
