/*
 * Keeps app-wide settings in SharedPreferences: a yearly confetti flag, the backend host, the last
 * version check as Gson JSON and an analytics anonymous id. The nullable properties remove their
 * key when set to null, so their getters then return null rather than parsing stored text.
 */
package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.dordator.sanctuaryandroid.Constants
import com.google.gson.Gson
import com.dordator.sanctuaryandroid.data.app.CheckVersion
import java.util.Calendar

class CommonRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson
) {

    private fun getCurrentYear(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR)
    }

    fun isShowedConfetti() : Boolean {
        // Keying by calendar year makes the flag read false again once the year changes; keys from
        // earlier years stay stored.
        val key = CONFETTI +" "+ getCurrentYear()
        return preferences.getBoolean(key, false)
    }

    fun setConfettiShowed() {
        val key = CONFETTI +" "+ getCurrentYear()
        preferences.edit {
            putBoolean(key, true)
        }
    }

    var host: String get() {
        var host = preferences.getString(HOST, null)
        // The production host is returned when nothing is stored, but it is not written back, so
        // the key stays absent until the setter runs.
        if (host == null) {
            host = Constants.PRODUCTION_HOST
        }
        return host
    }

    set(host) {
        preferences.edit {
            putString(HOST, host)
        }
    }

    var lastCheckedVersion: CheckVersion? get() {
        return preferences.getString(APP_VERSION, null)?.let {
            gson.fromJson(it, CheckVersion::class.java)
        }
    }

    set(value) {
        // Null removes the key instead of storing JSON text, so the getter then skips Gson and
        // yields null.
        preferences.edit {
            value?.let {
                putString(APP_VERSION, gson.toJson(value))
            } ?: run {
                remove(APP_VERSION)
            }
        }
    }

    var mixpanelAnonymousId: String? get() {
        return preferences.getString(MIXPANEL_ANONYMOUS_ID, null)
    }

    set(value) {
        preferences.edit {
            value?.let {
                putString(MIXPANEL_ANONYMOUS_ID, it)
            } ?: run {
                remove(MIXPANEL_ANONYMOUS_ID)
            }
        }
    }

    companion object {
        const val CONFETTI = "birthdayConfettiShowed"
        const val HOST = "host"
        const val APP_VERSION = "app_version"
        const val MIXPANEL_ANONYMOUS_ID = "mixpanel_anonymous_id"
    }
}
