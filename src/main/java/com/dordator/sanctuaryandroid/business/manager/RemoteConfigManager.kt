/*
 * Wraps Firebase Remote Config. initialize sets an hourly fetch limit and bundled defaults, then
 * fetches and activates; reFetchConfig forces an immediate fetch. Text getters pass values through
 * prepareString, which turns literal backslash-n into newlines and {n} placeholders into
 * positional %(n+1)$s specifiers. It then optionally formats the result with one argument.
 * getTextFromJSON reads a JSON object stored under one key and extracts a string field from it.
 */
package com.dordator.sanctuaryandroid.business.manager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dordator.sanctuaryandroid.R
import org.json.JSONObject

class RemoteConfigManager {

    /**
     * Firebase Remote Config
     */

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * These calls are asynchronous and not chained, so getters used right after may still see
     * earlier values.
     */
    fun initialize() {
        // Fetch at most once per hour.
        firebaseRemoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
        )
        // Set default Remote Config values from the bundled xml resource.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.firebase_default_config)
        firebaseRemoteConfig.fetchAndActivate()
    }

    fun reFetchConfig() {
        // Interval 0 bypasses the hourly minimum; activate runs once this fetch succeeds.
        firebaseRemoteConfig.fetch(0).addOnSuccessListener {
            firebaseRemoteConfig.activate()
        }
    }

    fun getText(key: String): String = prepareString(firebaseRemoteConfig.getString(key))

    fun getBoolean(key: String): Boolean = firebaseRemoteConfig.getBoolean(key)

    fun getTextFromJSON(parentKey: String, key: String, params: String? = null): String {
        val parent = firebaseRemoteConfig.getString(parentKey)
        // A non-empty value that is not valid JSON makes JSONObject throw JSONException here.
        if (parent.isEmpty()) {
            return ""
        }

        var textValue = ""

        val parentJSON = JSONObject(parent)
        // A missing field returns an empty string.
        if (parentJSON.has(key)) {
            val textByKey = parentJSON.getString(key)

            textValue = prepareString(textByKey, params)
        }


        return textValue
    }

    private fun prepareString(string: String, params: String? = null): String {
        var output: String = string.replace("\\n", "\n")

        //changing {0} style parameters to java style %1$s
        val pattern = "\\{(\\d+)\\}"
        // For example, "Hi {0}, you have {1}" becomes "Hi %1$s, you have %2$s". The search
        // restarts after each replacement because the text length changes.
        var match: MatchResult? = pattern.toRegex().find(output)

        while (match != null) {
            output = output.replaceRange(
                match.range,
                "%" + (match.groupValues[1].toInt() + 1) + "\$s"
            )
            match = pattern.toRegex().find(output)
        }

        // Only one argument is supplied, so it fills %1$s. When params is null the specifiers stay
        // in the text as they are.
        if (params != null) {
            output = String.format(output, params)
        }

        return output
    }
}
