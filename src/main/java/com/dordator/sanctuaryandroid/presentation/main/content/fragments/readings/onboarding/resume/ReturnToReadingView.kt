/*
 * Adds to BaseView one screen-specific method that sets a dialog's title, text and two button
 * labels.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ReturnToReadingView : BaseView {
    /**
     * SingleStateStrategy makes each call clear earlier queued commands, so a re-attached view is
     * rebuilt from the newest configuration.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun configureView(
        dialogTitle: String,
        dialogText: String,
        positiveButtonText: String,
        negativeButtonText: String
    )

}
