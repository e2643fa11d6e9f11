/*
 * Once the fragment reports that its view exists, this presenter tells its view state to configure
 * the view.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.web

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

@InjectViewState
class WebPresenter : BasePresenter<WebView>() {

    fun onViewLoaded() {
        viewState.configureView()
    }
}
