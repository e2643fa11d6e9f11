/*
 * Caches Gson-serialized payloads and lists of shown states per sign and per day in
 * SharedPreferences. Every key combines the sign, a space and the current day formatted by
 * DatePattern.BACKEND_DATE. Values written on one day are therefore not found on the next, while
 * older entries stay until clearPayload.
 */
package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.dordator.sanctuaryandroid.data.payload.Payload
import com.dordator.sanctuaryandroid.extensions.getStringArray
import com.dordator.sanctuaryandroid.extensions.putStringArray
import com.dordator.sanctuaryandroid.utils.DatePattern

class PayloadRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {

    private fun getCurrentDate() = DatePattern.BACKEND_DATE.getFormattedCurrentDay()

    fun savePayload(sign: String, payload: Payload) {
        preferences.edit().also {
            val string = gson.toJson(payload)
            it.putString(sign + ' ' + getCurrentDate(), string).apply()
        }
    }

    fun getPayload (sign: String): Payload? {
        return preferences.getString(sign + ' ' + getCurrentDate(), null)?.let {
            gson.fromJson(it, Payload::class.java)
        }
    }

    /**
     * The states key adds " states" to the day key, keeping it apart from the payload; entries are
     * appended without removing duplicates.
     */
    fun setShowedKeys(sign: String, newState: String) {
        val keys = getShowedKeys(sign)
        keys.add(newState)
        preferences.edit().putStringArray(keys, sign + ' ' + getCurrentDate() + " states").apply()
    }

    fun getShowedKeys(sign: String) : ArrayList<String> {
        return preferences.getStringArray(sign + ' ' + getCurrentDate() + " states")
    }

    fun clearPayload() {
        preferences.edit().clear().apply()
    }

}
