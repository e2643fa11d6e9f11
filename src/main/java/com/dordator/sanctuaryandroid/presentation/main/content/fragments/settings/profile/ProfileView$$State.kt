/*
 * Records each ProfileView call as a command and forwards it to every attached view, so a caller
 * can address the profile screen whether or not a view is currently bound. Each public method
 * follows the same sequence: build the command, pass it to mViewCommands.beforeApply so the
 * command's strategy decides whether it is queued, return early if no view is attached, call the
 * same method on each view in mViews, then call afterApply. AddToEndStrategy commands stay queued
 * and are replayed to views that attach later. SkipStrategy commands are never queued and are lost
 * when no view is attached, and the OneExecutionStateStrategy command stays queued only until it
 * has been applied once.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

// Name follows the Moxy view state convention so the generated reflector can find it.
class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {

    /**
     * Stores the four closed-notice strings. Because it uses SkipStrategy, the notice reaches only
     * views that are attached at the moment of the call.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<ProfileView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<ProfileView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<ProfileView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<ProfileView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<ProfileView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.goBack()
        }
    }

    /**
     * Carries only messageId. With SkipStrategy, an error raised while no view is attached is
     * dropped rather than shown on the next attach.
     */
    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<ProfileView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Holds the dialog text and two callbacks. Because it uses SkipStrategy, the callbacks are
     * passed only to views attached at call time, and the command is not kept for later views.
     */
    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<ProfileView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    /**
     * Has the same shape as ShowErrorAlertCommand plus onNegativeClicked and a nullable style, all
     * forwarded to the view in declaration order. Any title, the message, the callbacks or style
     * may be null, and the view decides what null means.
     */
    inner class ShowActionAlertCommand(
        val title: String?,
        val message: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onNegativeClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?,
        val style: Int?
    ) : ViewCommand<ProfileView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showActionAlert(
                title,
                message,
                cancelable,
                actionButtonTitle,
                cancelButtonTitle,
                onActionClicked,
                onNegativeClicked,
                onCanceled,
                style
            )
        }
    }

    /**
     * AddToEndStrategy keeps every endLoading call in the queue. It is replayed together with
     * StartLoadingCommand entries in call order, so a view that attaches late ends in the state
     * left by whichever of the two came last.
     */
    inner class EndLoadingCommand : ViewCommand<ProfileView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.endLoading()
        }
    }

    /**
     * Each call adds another queued entry. Example: startLoading, endLoading, startLoading with no
     * view attached means a view attaching later receives all three in that order and is left
     * loading.
     */
    inner class StartLoadingCommand : ViewCommand<ProfileView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.startLoading()
        }
    }

    /**
     * Holds a reference to the fragment instance itself. With SkipStrategy, the replacement
     * happens only on views attached when replaceFragment is called.
     */
    inner class ReplaceFragmentCommand(
        val fragment: BaseFragment,
        val animation: TransitionAnimation?
    ) : ViewCommand<ProfileView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Queued with AddToEndStrategy, so a view that attaches after prepareToolbar was called still
     * receives the title, the style and the optional state.
     */
    inner class PrepareToolbarCommand(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) : ViewCommand<ProfileView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.prepareToolbar(title, style, state)
        }
    }

    inner class OpenBrowserCommand(val url: String) : ViewCommand<ProfileView>("openBrowser", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openBrowser(url)
        }
    }

    inner class StartChatOnBoardingCommand(val coin: IntercomCoin) : ViewCommand<ProfileView>("startChatOnBoarding", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.startChatOnBoarding(coin)
        }
    }

    inner class OpenChangePasswordScreenCommand : ViewCommand<ProfileView>("openChangePasswordScreen", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openChangePasswordScreen()
        }
    }

    /**
     * Bundles nine values for the email, including the numeric readingsAvailable and strategyID.
     * It is not queued, so it runs only if a view is attached when sendEmail is called.
     */
    inner class SendEmailCommand(
        val userId: String,
        val nickname: String,
        val subscriptionStatus: String,
        val readingsAvailable: Int,
        val strategyID: Int,
        val version: String,
        val pushState: String,
        val device: String,
        val osVersion: String
    ) : ViewCommand<ProfileView>("sendEmail", SkipStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.sendEmail(userId, nickname, subscriptionStatus, readingsAvailable, strategyID, version, pushState, device, osVersion)
        }
    }

    /**
     * This is the only navigation command here that is queued, until it has run once. replaceFragment, goBack,
     * openBrowser, openGooglePlay and openChangePasswordScreen all use SkipStrategy.
     */
    inner class OpenLoginScreenCommand : ViewCommand<ProfileView>("openLoginScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openLoginScreen()
        }
    }

    /**
     * Queued with AddToEndStrategy, so every configureView call is replayed to a newly attached
     * view in call order, with the latest applied last. subscriptionActive is nullable, and
     * remoteConfiguration may map keys to null values.
     */
    inner class ConfigureViewCommand(
        val user: User,
        val isEmailUser: Boolean,
        val version: String,
        val readingAvailable: Boolean,
        val subscriptionActive: Boolean?,
        val shouldShowWipeButton: Boolean,
        val remoteConfiguration: Map<String, String?>
    ) : ViewCommand<ProfileView>("configureView", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.configureView(user, isEmailUser, version, readingAvailable, subscriptionActive, shouldShowWipeButton, remoteConfiguration)
        }
    }

    override fun configureView(
        user: User,
        isEmailUser: Boolean,
        version: String,
        readingAvailable: Boolean,
        subscriptionActive: Boolean?,
        shouldShowWipeButton: Boolean,
        remoteConfiguration: Map<String, String?>
    ) {
        val command = ConfigureViewCommand(
            user,
            isEmailUser,
            version,
            readingAvailable,
            subscriptionActive,
            shouldShowWipeButton,
            remoteConfiguration
        )
        // beforeApply runs before the view check so the strategy can record the command even when
        // no view is attached. For this command, that is what lets a later view still be
        // configured.
        mViewCommands.beforeApply(command)
        // With no view attached there is nothing to forward to. The command waits in the queue if
        // its strategy kept it.
        if (hasNotView()) { return }
        mViews.forEach { it.configureView(user, isEmailUser, version, readingAvailable, subscriptionActive, shouldShowWipeButton, remoteConfiguration) }
        // afterApply comes only after every attached view has received the call, and the strategy
        // uses it to update the queue.
        mViewCommands.afterApply(command)
    }

    override fun openLoginScreen() {
        val command = OpenLoginScreenCommand()
        // OneExecutionStateStrategy keeps this in the queue until a view has received it, so a view
        // that attaches later still gets openLoginScreen, but only once.
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.openLoginScreen() }
        // Reached only when a view was attached, and this is where the OneExecutionStateStrategy
        // command leaves the queue. An early return at the view check therefore keeps it queued
        // for the next view.
        mViewCommands.afterApply(command)
    }

    override fun sendEmail(
        userId: String,
        nickname: String,
        subscriptionStatus: String,
        readingsAvailable: Int,
        strategyID: Int,
        version: String,
        pushState: String,
        device: String,
        osVersion: String
    ) {
        val command = SendEmailCommand(userId, nickname, subscriptionStatus, readingsAvailable, strategyID, version, pushState, device, osVersion)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        // Each attached view receives the same arguments, so with more than one view in mViews the
        // email is prepared once per view.
        mViews.forEach { it.sendEmail(userId, nickname, subscriptionStatus, readingsAvailable, strategyID, version, pushState, device, osVersion) }
        mViewCommands.afterApply(command)
    }

    override fun openChangePasswordScreen() {
        val command = OpenChangePasswordScreenCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.openChangePasswordScreen() }
        mViewCommands.afterApply(command)
    }

    override fun startChatOnBoarding(coin: IntercomCoin) {
        val command = StartChatOnBoardingCommand(coin)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.startChatOnBoarding(coin) }
        mViewCommands.afterApply(command)
    }

    override fun openBrowser(url: String) {
        val command = OpenBrowserCommand(url)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.openBrowser(url) }
        mViewCommands.afterApply(command)
    }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.prepareToolbar(title, style, state) }
        mViewCommands.afterApply(command)
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.replaceFragment(fragment, animation) }
        mViewCommands.afterApply(command)
    }

    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.startLoading() }
        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.endLoading() }
        mViewCommands.afterApply(command)
    }

    override fun showActionAlert(
        title: String?,
        message: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onNegativeClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?,
        style: Int?
    ) {
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style) }
        mViewCommands.afterApply(command)
    }

    override fun showErrorAlert(
        errorTitle: String?,
        errorMessage: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?
    ) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled) }
        mViewCommands.afterApply(command)
    }

    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.showDefaultError(messageId) }
        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.goBack() }
        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.hideKeyboard() }
        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.openGooglePlay() }
        mViewCommands.afterApply(command)
    }

    /**
     * type is nullable and is forwarded as is. Under SkipStrategy, nothing is replayed if no view
     * is attached.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.showPurchases(type) }
        mViewCommands.afterApply(command)
    }

    /**
     * Follows the same sequence as the other methods. A closed notice issued while no view is
     * attached is discarded rather than shown later.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)
        if (hasNotView()) { return }
        mViews.forEach { it.showWeAreClosed(title, description, openHours, bottomText) }
        mViewCommands.afterApply(command)
    }
}
