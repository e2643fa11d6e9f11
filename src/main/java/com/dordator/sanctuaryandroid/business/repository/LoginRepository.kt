/*
 * Keeps the login email and password as strings in SharedPreferences; setting either to null
 * removes its key, and clear wipes every key in these preferences.
 */
package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit

class LoginRepository(
    private val preferences: SharedPreferences
) {

    var email: String? get() {
        return preferences.getString(EMAIL, null)
    }

    set(value) {
        preferences.edit {
            putString(EMAIL, value)
        }
    }

    var password: String? get() {
        return preferences.getString(PASSWORD, null)
    }

    set(value) {
        preferences.edit {
            putString(PASSWORD, value)
        }
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val EMAIL = "email"
        const val PASSWORD = "password"
    }
}
