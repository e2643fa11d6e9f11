/*
 * Adds configureView to the commands inherited from BaseView.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.web

import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface WebView: BaseView {
    fun configureView()
}
