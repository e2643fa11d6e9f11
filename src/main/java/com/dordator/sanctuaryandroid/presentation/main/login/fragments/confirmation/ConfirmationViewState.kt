/*
 * Relays every ConfirmationView call from a presenter to the views currently attached, and records
 * some of those calls so that a view attaching later can catch up. Each override wraps its
 * arguments in a matching ViewCommand and hands it to mViewCommands before dispatch. It then calls
 * the same method on each view in mViews and reports completion through afterApply. The strategy
 * named in each command decides what is kept. AddToEndStrategy commands are queued and replayed in
 * order to views that attach. SkipStrategy commands are not queued and reach only the views
 * attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * Extends MvpViewState so the presenter can call view methods at any time, even while no fragment
 * is attached; the inherited mViewCommands and mViews hold the command queue and the attached
 * views.
 */
open class `ConfirmationView$$State` : MvpViewState<ConfirmationView>() , ConfirmationView{
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        // beforeApply runs before the attach check so that queueing strategies record a command
        // even when no view exists. ShowWeAreClosedCommand uses SkipStrategy, so nothing is
        // recorded here and the message is lost if no view is attached.
        mViewCommands.beforeApply(command)

        // With no attached view the call returns here, and afterApply is not reached.
        if (hasNotView()) return

        // Each attached view receives the call, in the iteration order of mViews.
        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        // afterApply lets the command's strategy adjust the queue once every attached view has
        // been called.
        mViewCommands.afterApply(command)
    }

    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.hideKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(command)
    }

    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }

        mViewCommands.afterApply(command)
    }

    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * endLoading and startLoading both use AddToEndStrategy, so both stay in the queue. If
     * startLoading and then endLoading are called while detached, a reattaching view gets
     * startLoading followed by endLoading and ends up not loading.
     */
    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.endLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.startLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * ReplaceFragmentCommand is skipped rather than queued, so a fragment swap requested while no
     * view is attached never happens, and reattaching does not repeat an earlier swap.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each prepareToolbar call adds one more queued command. After two calls, a reattaching view
     * is configured twice, and the second title, style and state are applied last.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * backToLogin is queued, so a view that attaches after this call is still sent back to login,
     * and again on each later attach while the command stays in the queue.
     */
    override fun backToLogin() {
        val command = BackToLoginCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.backToLogin()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * configureView is queued as well; calling it repeatedly stores one command per call, and each
     * one is replayed on attach.
     */
    override fun configureView() {
        val command = ConfigureViewCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.configureView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * As inner classes, the commands each hold a reference to this state object as well as their
     * own arguments. The first constructor argument is the tag that the strategy uses to identify
     * the command.
     */
    inner class ConfigureViewCommand : ViewCommand<ConfirmationView>("configureView", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.configureView()
        }
    }

    inner class BackToLoginCommand : ViewCommand<ConfirmationView>("backToLogin", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.backToLogin()
        }
    }

    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<ConfirmationView>("prepareToolbar", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.prepareToolbar(title, style, state)
        }
    }

    /**
     * Holds the BaseFragment instance itself. Under SkipStrategy the command is not placed in the
     * queue, so the fragment is passed only to views attached during this dispatch.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<ConfirmationView>("replaceFragment", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.replaceFragment(fragment, animation)
        }
    }

    inner class StartLoadingCommand : ViewCommand<ConfirmationView>("startLoading", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.startLoading()
        }
    }

    inner class EndLoadingCommand : ViewCommand<ConfirmationView>("endLoading", AddToEndStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.endLoading()
        }
    }

    /**
     * The callbacks are passed straight through. Because SkipStrategy keeps no copy of the
     * command, no view that attaches later receives this alert or its callbacks.
     */
    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?) : ViewCommand<ConfirmationView>("showActionAlert", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * Passes its arguments through the same way as ShowActionAlertCommand, minus the
     * negative-button callback and the style.
     */
    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?) : ViewCommand<ConfirmationView>("showErrorAlert", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    /**
     * messageId is forwarded unchanged; zero or any other value is not checked here.
     */
    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<ConfirmationView>("showDefaultError", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.showDefaultError(messageId)
        }
    }

    /**
     * goBack, hideKeyboard and openGooglePlay carry no arguments. Like the other skipped commands,
     * they affect only the views attached at the moment of the call.
     */
    inner class GoBackCommand : ViewCommand<ConfirmationView>("goBack", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.goBack()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<ConfirmationView>("hideKeyboard", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.hideKeyboard()
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<ConfirmationView>("openGooglePlay", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.openGooglePlay()
        }
    }

    /**
     * type may be null and is forwarded as is.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<ConfirmationView>("showPurchases", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.showPurchases(type)
        }
    }

    /**
     * All four strings are non-null and forwarded unchanged.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<ConfirmationView>("showWeAreClosed", SkipStrategy::class.java) {

        override fun apply(mvpView: ConfirmationView) {
            mvpView.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
