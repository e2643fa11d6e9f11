/*
 * Holds arbitrary values in an in-memory map that is never persisted, where assigning null deletes
 * the key.
 */
package com.dordator.sanctuaryandroid.business.repository

class LoggerRepository {

    private val values = HashMap<String, Any>()

    operator fun set(key: String, value: Any?) {
        if (value != null) {
            values[key] = value
        } else {
            values.remove(key)
        }
    }

    operator fun get(key: String) : Any? {
        return values[key]
    }

}
