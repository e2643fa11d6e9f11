/*
 * Declares the purchase callbacks a screen must handle on top of BaseView. Only
 * showPurchaseActivity is annotated with SkipStrategy; the other five carry no strategy annotation
 * here.
 */
package com.dordator.sanctuaryandroid.presentation.base

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface CanPurchaseView : BaseView {

    @StateStrategyType(SkipStrategy::class)
    fun showPurchaseActivity()

    /**
     * Callers may omit restore and errorMessage, which then default to false and null; overriding
     * implementations inherit these defaults.
     */
    fun onPurchasesUpdated(
        orderValid: Boolean,
        overallSuccess: Boolean,
        restore: Boolean = false,
        errorMessage: String? = null
    )
    fun onPurchasesBeingSent()
    fun onPurchasePending()
    fun launchBilling(skuID: String?)
    fun restorePurchase()
}
