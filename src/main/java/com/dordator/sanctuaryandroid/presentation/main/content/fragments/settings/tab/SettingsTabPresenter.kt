/*
 * Drives the settings tab view. On load it sets the toolbar title from the current user's
 * nickname, then asks the view to configure itself. A deep link's subTabID picks the tab to show.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class SettingsTabPresenter : BasePresenter<SettingsTabView>() {

    @Inject
    lateinit var userManager: UserManager

    init {
        injector().inject(this)
    }

    fun onViewLoaded() {
        setUserNameToToolbarTitle()
        viewState.configureView()
    }

    fun setUserNameToToolbarTitle() {
        // With no user or no nickname, the toolbar is left unchanged.
        userManager.getUser()?.nickname?.let {
            prepareToolbar(it)
        }
    }

    fun processDeepLinkParams(deepLinkParams: HashMap<String, String>) {
        SettingsScreen.fromDeepLink(deepLinkParams["subTabID"])?.let {
            viewState.switchTab(it)
        }
    }

}
