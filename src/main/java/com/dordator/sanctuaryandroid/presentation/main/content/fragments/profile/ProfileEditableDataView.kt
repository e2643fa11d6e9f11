/*
 * Declares the profile-editing screen's view calls for setting up, refreshing, finishing with a
 * nickname and reporting invalid input.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile

import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ProfileEditableDataView : BaseView {
    fun configureView(user: User)

    fun prepareForDone(nickname: String)

    fun updateView(user: User, resource: Int)

    fun invalidData(message: Int)
}
