package com.dordator.sanctuaryandroid.data.user

/**
 * One shared instance for the whole process; its profileInfo stays until something reassigns it.
 */
object UserProfileBuilder {
    var profileInfo: ProfileInfo = ProfileInfo()
}
