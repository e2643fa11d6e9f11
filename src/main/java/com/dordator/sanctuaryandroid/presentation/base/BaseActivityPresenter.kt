/*
 * Connects a purchase screen to BillingManager and UserManager. onCreate initializes billing.
 * startPurchaseFlow lets billing handle pending purchase tokens first. Only if none are handled
 * does it refresh the user and narrow the main products to those matching the user's subscription
 * status and an optional conversation type. A single match launches billing for its SKU, several
 * open the purchase screen, and none does nothing. restorePurchase shows loading but does not end
 * it here.
 */
package com.dordator.sanctuaryandroid.presentation.base

import android.app.Activity
import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.purchase.Product
import com.dordator.sanctuaryandroid.data.user.SubscriptionStatus
import com.dordator.sanctuaryandroid.data.user.User
import javax.inject.Inject

@InjectViewState
class BaseActivityPresenter : BasePresenter<CanPurchaseView>() {
    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var userManager: UserManager

    init {
        // Injection runs during construction so both lateinit managers are set before any method
        // can use them.
        injector().inject(this)
    }

    fun onCreate() {
        billingManager.initializeBilling()
    }

    fun startPurchaseFlow(activity: Activity, type: ConversationType?) {
        // Pending purchase tokens take priority; otherwise refresh the user and pick a matching product.
        if (!billingManager.processPendingTokens()) {
            viewState.startLoading()
            userManager.updateUser(
                    onSuccess = { user: User ->
                        viewState.endLoading()
                        val needActiveSubs = user.subscriptionStatus == SubscriptionStatus.ACTIVE
                        val filteredItems = billingManager.fetchMainProducts().also {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException and leaves filteredItems as the same
                            // list minus the rejected items.
                            val iterator = it.iterator()
                            while (iterator.hasNext()) {
                                val currentItem: Product = iterator.next()
                                // Example: an ACTIVE user and type CHAT keep only products with
                                // needActiveSubscription true and conversationType CHAT. A null
                                // type skips the second test.
                                if (currentItem.needActiveSubscription != needActiveSubs) {
                                    iterator.remove()
                                } else if (type != null && type != currentItem.conversationType) {
                                    iterator.remove()
                                }
                            }
                        }
                        val itemsCount = filteredItems.count()
                        when {
                            // If the only product has a null sku, nothing is launched.
                            itemsCount == 1 -> filteredItems.first().sku?.let {
                                billingManager.launchBilling(activity, it)
                            }
                            // An empty list matches no branch, so the flow ends silently after
                            // loading stops.
                            itemsCount != 0 -> viewState.showPurchaseActivity()
                        }
                    },
                    onFailure = { errorMessage ->
                        viewState.endLoading()
                        viewState.showErrorAlert(errorMessage = errorMessage)
                    })
        }
    }

    fun launchBilling(activity: Activity, skuID: String) {
        billingManager.launchBilling(activity, skuID)
    }

    fun restorePurchase() {
        viewState.startLoading()
        billingManager.restorePurchase()
    }

    fun removeBillingListener(activity: CanPurchaseView) {
        billingManager.removeListener(activity)
    }

    fun updateBillingListener(activity: CanPurchaseView) {
        billingManager.updateListener(activity)
    }
}
