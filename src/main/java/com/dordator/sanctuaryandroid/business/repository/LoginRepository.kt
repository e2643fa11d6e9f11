package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit

class LoginRepository(
    private val preferences: SharedPreferences
) {

    fun getEmail() : String? {
        return preferences.getString(EMAIL, null)
    }

    fun setEmail(value: String?) {
        preferences.edit {
            putString(EMAIL, value)
        }
    }

    fun getPassword() : String? {
        return preferences.getString(PASSWORD, null)
    }

    fun setPassword(value: String?) {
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
