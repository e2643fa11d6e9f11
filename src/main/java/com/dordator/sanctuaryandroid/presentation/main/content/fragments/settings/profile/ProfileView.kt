/*
 * Defines the calls made on the profile screen on top of BaseView, with StateStrategyType
 * annotations choosing how each call is held while no view is attached. The four SkipStrategy
 * methods reach only views attached at call time, while openLoginScreen is held until it has been
 * delivered once.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.presentation.base.BaseView

interface ProfileView : BaseView {

    /**
     * Carries no StateStrategyType here. The profile view state queues it with AddToEndStrategy,
     * so each call is replayed to views that attach later.
     */
    fun configureView(
        user: User,
        isEmailUser: Boolean,
        version: String,
        readingAvailable: Boolean,
        subscriptionActive: Boolean?,
        shouldShowWipeButton: Boolean,
        remoteConfiguration: Map<String, String?>
    )

    /**
     * OneExecutionStateStrategy queues the call until a view has received it, so a view that
     * attaches later still gets it, but only once.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLoginScreen()

    /**
     * Skipped when no view is attached, so the email is prepared only if a view is bound at that
     * moment.
     */
    @StateStrategyType(SkipStrategy::class)
    fun sendEmail(
        userId: String,
        nickname: String,
        subscriptionStatus: String,
        readingsAvailable: Int,
        strategyID: Int,
        version: String,
        pushState: String,
        device: String,
        osVersion: String
    )

    @StateStrategyType(SkipStrategy::class)
    fun openChangePasswordScreen()

    @StateStrategyType(SkipStrategy::class)
    fun startChatOnBoarding(coin: IntercomCoin)

    @StateStrategyType(SkipStrategy::class)
    fun openBrowser(url: String)
}
