/*
 * Fills the exit dialog with texts that IntercomManager looks up by key, and sends all four to the
 * view in a single configureView call.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class DontGoDialogPresenter : BasePresenter<DontGoDialogView>() {

    @Inject
    lateinit var intercomManager: IntercomManager

    init {
        // Injecting in init makes intercomManager ready before any onViewLoaded call.
        injector().inject(this)
    }

    fun onViewLoaded() {
        // Argument order decides placement: the accept text becomes the stay button and the close
        // text becomes the leave button.
        viewState.configureView(
            intercomManager.getText("intercom_popup_exit_title"),
            intercomManager.getText("intercom_popup_exit_desc"),
            intercomManager.getText("intercom_popup_exit_btn_accept"),
            intercomManager.getText("intercom_popup_exit_btn_close")

        )
    }
}
