/*
 * Gives the MVP library a new ReadingsAvailableView$$State object each time it asks for this
 * presenter's view state.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ReadingsAvailablePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReadingsAvailableView$$State`()
    }
}
