/*
 * Presenter for the readings tabs. It reads the available-readings count from intercomManager and
 * the billing strategy from billingManager, then sends both to the view: once on load, and again
 * on each change while subscribed. Both managers are injected in init, before any method can use
 * them.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.extensions.unsubscribe
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

import io.reactivex.disposables.Disposable

import javax.inject.Inject

@InjectViewState
class ReadingsTabPresenter : BasePresenter<ReadingsTabView>() {

    @Inject
    lateinit var intercomManager: IntercomManager

    @Inject
    lateinit var billingManager: BillingManager


    private var coinsListSubscription: Disposable? = null

    init {
        injector().inject(this)
    }

    fun onViewLoaded() {
        viewState.configureView(
            availableCount = intercomManager.getCoinsList()?.availableCount ?: 0,
            subscriptionMode = billingManager.strategyType == StrategyType.SUBSCRIPTION
        )
    }

    fun subscribeOnReadingStatus() {
        // The callback may receive null, which is again treated as a count of zero.
        coinsListSubscription = intercomManager.observeCoinsList {
            viewState.onNewReadingsCount(
                it?.availableCount ?: 0,
                billingManager.strategyType == StrategyType.SUBSCRIPTION
            )
        }
    }

    fun unsubscribe() {
        coinsListSubscription?.unsubscribe()
    }
}
