/*
 * Maps named events to token strings; SIGNUP is the only entry.
 */
package com.dordator.sanctuaryandroid.data.analytics

enum class SanctuaryAdjust(val token: String) {
    SIGNUP("sps7ib")
}
