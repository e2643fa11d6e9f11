/*
 * Saves the last conversation id and a Gson-serialized coins list in SharedPreferences; clear
 * resets both by passing null to the setters.
 */
package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList

class IntercomRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {
    fun getLastConversationID() : String? {
        return preferences.getString(LAST_CONVERSATION_ID, null)
    }

    fun setLastConversationID(value: String?) {
        preferences.edit {
            // Per the SharedPreferences contract, putting a null string removes this key.
            putString(LAST_CONVERSATION_ID, value)
        }
    }

    fun getIntercomCoinsList() : IntercomCoinsList? {
        return preferences.getString(INTERCOM_COINS_LIST, null)?.let {
            gson.fromJson(it, IntercomCoinsList::class.java)
        }
    }

    fun setIntercomCoinsList(value: IntercomCoinsList?) {
        preferences.edit {
            // Null serializes to the JSON text null, which the getter parses back to null, so the
            // key remains but reads as absent.
            putString(INTERCOM_COINS_LIST, gson.toJson(value))
        }
    }

    fun clear() {
        setLastConversationID(null)
        setIntercomCoinsList(null)
    }

    companion object {
        const val LAST_CONVERSATION_ID = "intercom_last_conversation_id"
        const val INTERCOM_COINS_LIST = "intercom_coins_list"
    }
}
