/*
 * Stores a string list as a count under "<key> size" plus one entry per index under "<key> <i>".
 * Reading it back rebuilds the list from that count.
 */
package com.dordator.sanctuaryandroid.extensions

import android.content.SharedPreferences

/**
 * Only stages the writes and returns the editor; nothing is saved until the caller commits or
 * applies it.
 */
fun SharedPreferences.Editor.putStringArray(array: ArrayList<String>, key: String) = apply {
    putInt(key +  " size", array.size)
    for (i in 0 until array.size)
        putString(key + " " + i, array[i])
}

fun SharedPreferences.getStringArray(key: String): ArrayList<String> {
    val size = getInt(key + " size", 0)
    return ArrayList<String>().also {
        for (i in 0 until size)
            // Missing entries are skipped, so the result can be shorter than the stored size.
            getString(key + " " + i, null)?.let { s ->
                it.add(s)
            }
    }
}
