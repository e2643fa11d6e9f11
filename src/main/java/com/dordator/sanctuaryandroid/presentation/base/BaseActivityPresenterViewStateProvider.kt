/*
 * Supplies a new CanPurchaseView$$State as the view state used by BaseActivityPresenter.
 */
package com.dordator.sanctuaryandroid.presentation.base

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `BaseActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CanPurchaseView$$State`()
    }
}
