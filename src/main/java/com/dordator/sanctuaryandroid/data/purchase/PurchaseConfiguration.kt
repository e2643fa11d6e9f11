package com.dordator.sanctuaryandroid.data.purchase

import java.io.Serializable

/**
 * Represents parameters that initiate the purchase flow.
 */
data class PurchaseConfiguration(
        val orientation: LayoutOrientation,
        val type: StrategyType
) : Serializable
