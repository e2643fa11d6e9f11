/*
 * Drives the readings history screen: onUpdateData shows loading and asks intercomManager for
 * conversations. On either outcome it ends loading, then shows the list or an error alert. A
 * tapped conversation is forwarded to the view as navigation.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class ReadingsHistoryPresenter : BasePresenter<ReadingsHistoryView>() {

    @Inject
    lateinit var intercomManager: IntercomManager

    init {
        // Injection runs in init so intercomManager is set before onUpdateData can use it.
        injector().inject(this)
    }

    fun onUpdateData(){
        viewState.startLoading()
        intercomManager.loadConversations({ result ->
            viewState.endLoading()

            viewState.configureView(result)

        }, { errorMessage ->
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = errorMessage)
        })
    }

    fun onReadingClicked(conversation: IntercomConversation) {
        viewState.openReadingsScreen(conversation)
    }
}
