/*
 * Adds to the base view a title-setting call whose command Moxy keeps as the only entry left in
 * its replay queue.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile

import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ConfirmProfileView: BaseView {

    @StateStrategyType(SingleStateStrategy::class)
    fun configureView(title: String)
}
