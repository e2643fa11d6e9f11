/*
 * Injects IntercomManager in its constructor; then, when the fragment reports its view loaded, it
 * looks up the step title by a text key and passes it to configureView.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

import javax.inject.Inject

@InjectViewState
class ConfirmProfilePresenter: BasePresenter<ConfirmProfileView>(){

    @Inject
    lateinit var intercomManager: IntercomManager

    init {
        injector().inject(this)
    }

    fun onViewLoaded() {
        viewState.configureView(intercomManager.getText("intercom_create_conv_title"))
    }
}
