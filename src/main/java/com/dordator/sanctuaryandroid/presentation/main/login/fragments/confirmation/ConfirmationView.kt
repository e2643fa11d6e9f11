/*
 * Extends BaseView with two calls: configuring the view and returning to login.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation

import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ConfirmationView : BaseView {

    fun configureView()
    fun backToLogin()
}
