/*
 * Turns IntercomManager coin lists into view commands. A requested refresh and a pushed update
 * both go through onCoinsListUpdated. It picks purchase texts by billing strategy, configures the
 * view, and then may ask to resume an unfinished reading. A tap on a reading checks opening hours
 * for that coin's type, then either starts onboarding or shows a closed notice built from texts.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.extensions.unsubscribe
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@InjectViewState
class ReadingsAvailablePresenter : BasePresenter<ReadingsAvailableView>() {

    @Inject lateinit var intercomManager: IntercomManager
    @Inject lateinit var billingManager: BillingManager
    /**
     * Replaced by each subscribeOnReadingStatus call and used by unsubscribe.
     */
    private var intercomCoinsListSubscription: Disposable? = null

    init {
        // Injects in init so both lateinit managers are set before any public method runs.
        injector().inject(this)
    }

    // -----------------------------------------------------------------------------------
    // #region Public
    // -----------------------------------------------------------------------------------

    fun onUpdateData() {
        // Each outcome callback calls endLoading, so loading always ends whether the refresh
        // succeeds or fails.
        viewState.startLoading()
        intercomManager.updateCoinsList(
            onSuccess = { intercomCoinsList ->
                viewState.endLoading()
                onCoinsListUpdated(intercomCoinsList = intercomCoinsList)
            },
            onFailure = { message ->
                viewState.endLoading()
                viewState.showErrorAlert(errorMessage = message)
            }
        )
        // Runs straight after the request starts, without waiting for its result.
        billingManager.processPendingTokens()
    }

    private fun onCoinsListUpdated(intercomCoinsList: IntercomCoinsList) {
        // Example: strategyType SUBSCRIPTION gives the "intercom_buy_reading_button_subscription"
        // text. Any other type, or a null strategy, gives the hybrid text.
        val buyReadingButtonBottomOfTheListText =
            if (billingManager.strategy
                    ?.strategyType == StrategyType.SUBSCRIPTION) intercomManager.getText("intercom_buy_reading_button_subscription")
            else intercomManager.getText("intercom_buy_reading_button_hybrid")
        val buyReadingButtonEmptyViewText = intercomManager.getText("intercom_buy_reading_button")
        val buyReadingTitle  = intercomManager.getText("intercom_private_reading_footer_title")

        viewState.configureView(
            coinsList = intercomCoinsList,
            buyReadingButtonBottomOfTheListText = buyReadingButtonBottomOfTheListText,
            buyReadingButtonEmptyViewText = buyReadingButtonEmptyViewText,
            buyReadingTitle = buyReadingTitle,
        )
        // Runs after configureView, so the list is set before a resume dialog can be requested.
        checkForUnfinishedReading(intercomCoinsList.unfinished)
    }


    fun onReadingClicked(coin: IntercomCoin) {
        if (intercomManager.weAreOpen(coin.type))
            viewState.startChatOnBoarding(coin)
        else{
            // All four keys share the suffix from the coin's type, so each type has its own
            // closed-notice texts.
            val title =  intercomManager.getText("weAreClose_title" + coin.getExtensionFromType())
            val description = intercomManager.getText("weAreClose_description"+ coin.getExtensionFromType())
            val openHours = intercomManager.getText("weAreClose_when"+ coin.getExtensionFromType())
            val bottomText = intercomManager.getText("weAreClose_bottomText"+ coin.getExtensionFromType())
            viewState.showWeAreClosed(title, description, openHours, bottomText)
        }
    }


    private fun checkForUnfinishedReading(unfinishedCoin: IntercomCoin?) {
        // Needs a coin with an id whose type is open now. The stored conversation id is cleared
        // before the dialog is requested, so a later update finds null and prompts nothing.
        if (unfinishedCoin?.id != null && intercomManager.weAreOpen(unfinishedCoin.type)) {
          val lastConversationID = intercomManager.getLastConversationID()
            if (lastConversationID != null) {
                intercomManager.setLastConversationID(null)
                viewState.returnToConversation(lastConversationID = lastConversationID, coinID = unfinishedCoin.id!!)
            }
        }
    }


    fun subscribeOnReadingStatus() {
        // Null emissions are ignored. Non-null lists are handled exactly like a refresh result.
        intercomCoinsListSubscription = intercomManager.observeCoinsList{
            if (it != null) {
                onCoinsListUpdated(intercomCoinsList = it)
            }
        }
    }

    fun unsubscribe() {
        // Does nothing if subscribeOnReadingStatus was never called.
        intercomCoinsListSubscription?.unsubscribe()

    }
    // #endregion

}
