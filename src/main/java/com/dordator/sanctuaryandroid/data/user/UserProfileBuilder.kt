/*
 * Keeps one process-wide ProfileInfo, starting as a fresh instance, that any caller can read or
 * replace.
 */
package com.dordator.sanctuaryandroid.data.user

object UserProfileBuilder {
    private var profileInfo: ProfileInfo = ProfileInfo()
    fun getProfileInfo() = profileInfo
    fun setProfileInfo(value: ProfileInfo) { profileInfo = value }
}
