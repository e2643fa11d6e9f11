/*
 * Callbacks a host gets when the profile fragment saves, finishes editing or rejects input.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile

import com.dordator.sanctuaryandroid.data.user.User

interface OnUserUpdateListener {
    fun onUserUpdated(user: User, resource: Int)
    fun prepareForDone(nickname: String)
    fun dataValidationError()
}
