/*
 * Fills the rate dialog with texts looked up by key from RemoteConfigManager and records the
 * user's choice. Rating marks the user as having rated and then asks the view to open the store,
 * while cancelling resets the reading count. Dependencies are injected in init, so they are set
 * before viewLoaded or any click handler can use them.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

import javax.inject.Inject

@InjectViewState
class AppRatePresenter : BasePresenter<AppRateView>() {

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var userManager: UserManager

    init {
        injector().inject(this)
    }

    fun viewLoaded() {
        viewState.configureView(
            title = remoteConfigManager.getText("app_rate_title"),
            text = remoteConfigManager.getText("app_rate_text"),
            rateButtonText = remoteConfigManager.getText("app_rate_rate_now_btn"),
            laterButtonText = remoteConfigManager.getText("app_rate_later_btn")
        )
    }

    fun onRateTheApp() {
        // The flag is recorded first and is always set. The store command that follows is
        // skip-strategy, so it is dropped if no view is attached at that moment.
        userManager.hasRatedTheApp()
        viewState.openGooglePlay()
    }

    fun onCancel() {
        userManager.dropNumberOfReadings()
    }

}
