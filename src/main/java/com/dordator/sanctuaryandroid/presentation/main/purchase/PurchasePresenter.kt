/*
 * Chooses the purchase screen layout from the billing strategy and the current user, then sends it
 * to the view through viewState. Its managers are injected while the presenter is being built, so
 * they are ready when the activity calls onViewLoaded.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.data.purchase.LayoutOrientation
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class PurchasePresenter : BasePresenter<PurchaseView>() {

    @Inject lateinit var billingManager: BillingManager
    @Inject lateinit var userManager: UserManager

    init {
        // Injection runs in init, so both lateinit managers are set before any method uses them.
        injector().inject(this)
    }

    fun onViewLoaded() {
        // If either the strategy or the user is null, the method returns and configureView is
        // never sent, so the view stays empty.
        val type = billingManager.strategyType ?: return
        val user = userManager.user ?: return

        // Example: READING with hasPreviousPurchases true gives HORIZONTAL, while a false or null
        // value, or any other strategy, gives VERTICAL.
        val orientation = if (type == StrategyType.READING && user.hasPreviousPurchases == true)
            LayoutOrientation.HORIZONTAL else LayoutOrientation.VERTICAL

        viewState.configureView(type, orientation)
    }

}
