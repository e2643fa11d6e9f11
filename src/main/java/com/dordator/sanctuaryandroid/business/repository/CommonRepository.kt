package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit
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
        val key = CONFETTI +" "+ getCurrentYear()
        return preferences.getBoolean(key, false)
    }

    fun setConfettiShowed() {
        val key = CONFETTI +" "+ getCurrentYear()
        preferences.edit {
            putBoolean(key, true)
        }
    }

    fun getHost() : String {
        var host = preferences.getString(HOST, null)
        if (host == null) {
            host = "https://production.app-backend.example"
        }
        return host
    }

    fun setHost(host: String) {
        preferences.edit {
            putString(HOST, host)
        }
    }

    fun getLastCheckedVersion() : CheckVersion? {
        return preferences.getString(APP_VERSION, null)?.let {
            gson.fromJson(it, CheckVersion::class.java)
        }
    }

    fun setLastCheckedVersion(value: CheckVersion?) {
        preferences.edit {
            value?.let {
                putString(APP_VERSION, gson.toJson(value))
            } ?: run {
                remove(APP_VERSION)
            }
        }
    }

    fun getMixpanelAnonymousId() : String? {
        return preferences.getString(MIXPANEL_ANONYMOUS_ID, null)
    }

    fun setMixpanelAnonymousId(value: String?) {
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
