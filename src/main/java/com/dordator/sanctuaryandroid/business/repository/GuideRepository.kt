/*
 * Stores the library's last-modified value and, per guide, a list of shown states under the key
 * formed by the guide name plus " states".
 */
package com.dordator.sanctuaryandroid.business.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.dordator.sanctuaryandroid.extensions.getStringArray
import com.dordator.sanctuaryandroid.extensions.putStringArray

class GuideRepository(
    private val preferences: SharedPreferences
) {

    fun saveLastModified(lastModified: String?) {
        preferences.edit {
            putString("library_last_modified", lastModified)
        }
    }

    /**
     * Appends without checking for an existing entry, so repeated calls with the same state store
     * duplicates.
     */
    fun setShowedKeys(guideName: String, newState: String) {
        val keys = getShowedKeys(guideName)
        keys.add(newState)
        preferences.edit().putStringArray(keys, guideName + " states").apply()
    }

    fun getShowedKeys(guideName: String) : ArrayList<String> {
        return preferences.getStringArray(guideName + " states")
    }

    fun lastModified(): String? {
        return preferences.getString("library_last_modified", null)
    }

    /**
     * Wipes every key, including each guide's shown states.
     */
    fun clearLibrary() {
        preferences.edit().clear().apply()
    }

}
