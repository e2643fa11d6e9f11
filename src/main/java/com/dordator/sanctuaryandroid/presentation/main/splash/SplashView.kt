/*
 * Declares the navigation actions a splash presenter can ask for on top of BaseView.
 * openUpdateScreen uses SkipStrategy, so it is not kept for views that attach later.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface SplashView : BaseView {
    fun openLoginScreen(tryAutoLogin: Boolean = false)
    fun openContentScreen(sectionToOpen: MainScreen?, conversationIDToOpen: String?, deepLinkParams: HashMap<String, String>?)
    @StateStrategyType(SkipStrategy::class)
    fun openUpdateScreen(title: String, isRequired: Boolean)
}
