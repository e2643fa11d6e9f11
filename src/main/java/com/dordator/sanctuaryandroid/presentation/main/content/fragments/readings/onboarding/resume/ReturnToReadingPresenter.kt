/*
 * Supplies the resume dialog's texts and closes a conversation the user chose to leave. The init
 * block injects intercomManager when the presenter is built, so both methods can use it.
 * onViewLoaded fetches four texts by key and pushes them to the view through
 * viewState.configureView, and clearLastConversation passes the id on to
 * tryCloseConversationSilently.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

import javax.inject.Inject

@InjectViewState
class ReturnToReadingPresenter : BasePresenter<ReturnToReadingView>() {

    @Inject
    lateinit var intercomManager: IntercomManager

    init {
        injector().inject(this)
    }

    fun onViewLoaded() {

        val title = intercomManager.getText("intercom_continue_reading_title")
        val description = intercomManager.getText("intercom_continue_reading_desc")
        val positiveButtonText = intercomManager.getText("intercom_continue_reading_btn_accept")
        val negativeButtonText = intercomManager.getText("intercom_continue_reading_btn_close")

        viewState.configureView(title, description, positiveButtonText, negativeButtonText)
    }

    fun clearLastConversation(conversationID: String) {
        intercomManager.tryCloseConversationSilently(conversationID)
    }
}
