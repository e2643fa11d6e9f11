/*
 * Describes the purchase screen as a view: it takes the purchase callbacks from CanPurchaseView
 * and adds one layout-configuration call.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase

import com.dordator.sanctuaryandroid.data.purchase.LayoutOrientation
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.presentation.base.CanPurchaseView

interface PurchaseView : CanPurchaseView {

    fun configureView(strategyType: StrategyType, orientation: LayoutOrientation)
}
