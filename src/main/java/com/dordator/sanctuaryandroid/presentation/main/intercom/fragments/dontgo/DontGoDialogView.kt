/*
 * Declares the exit dialog's one screen command, on top of the shared BaseView commands.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface DontGoDialogView : BaseView {

    /**
     * Each call clears the queued commands, so a reattached view gets only the latest texts.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun configureView(dialogTitle: String, dialogText: String, positiveButtonText: String, negativeButtonText: String)
}
