/*
 * Supplies the view state for ReadingsHistoryPresenter by building a new
 * ReadingsHistoryView$$State on each getViewState call.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ReadingsHistoryPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReadingsHistoryView$$State`()
    }
}
