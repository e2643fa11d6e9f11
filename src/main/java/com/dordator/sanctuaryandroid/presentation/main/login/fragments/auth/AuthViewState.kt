/*
 * Mirrors every AuthView call as a Moxy view command, so the screen can be driven whether or not a
 * view is attached. Each override builds a command that holds its arguments and hands it to
 * mViewCommands.beforeApply, where the command's strategy may store it. It then stops if no view
 * is attached, or else calls the same method on every view in mViews and finishes with afterApply.
 * Commands with AddToEndStrategy stay queued and are replayed through their apply methods when a
 * view attaches, while SkipStrategy commands reach only the views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign.SignType
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

// Name is looked up by Moxy, so it keeps the generated form.
class `AuthView$$State` : MvpViewState<AuthView>(), AuthView {

    /**
     * Navigation uses SkipStrategy, so this reaches only the views attached now and is lost if
     * there are none.
     */
    override fun openSignScreen(type: SignType) {
        val command = OpenSignScreenCommand(type)
        // The strategy decides on storage before delivery, so a stored command is already queued
        // even when the early return below fires.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply: a queued command waits for replay, and a skipped one is
        // simply dropped.
        if (hasNotView()) {
            return
        }
        // mViews may hold several views, and each one is called directly rather than through
        // command.apply, which would make the same call.
        for (view in mViews) {
            view.openSignScreen(type)
        }
        // afterApply runs only once every attached view has been called.
        mViewCommands.afterApply(command)
    }

    /**
     * RestartAppCommand uses AddToEndStrategy, so the restart is stored and replayed to views that
     * attach later, not only to current ones.
     */
    override fun restartApp() {
        val command = RestartAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.restartApp()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each call appends an entry, so after calls with A and then B, a newly attached view replays
     * both and gets B last.
     */
    override fun configureView(version: String) {
        val command = ConfigureViewCommand(version)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.configureView(version)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Toolbar setup from BaseView is appended as well, so a restored view rebuilds its toolbar by
     * replaying every call in order.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title,style,state)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.prepareToolbar(title,style,state)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Fragment replacement is skipped, not stored, so a reattached view is not sent the same
     * replacement again.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * After startLoading and then endLoading, a new view replays both in that order and receives
     * endLoading last.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.startLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.endLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Alerts are skipped, so their callbacks go only to views present now; an alert raised while
     * no view is attached is never shown.
     */
    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        val command = ShowActionAlertCommand(title,message,cancelable,actionButtonTitle,cancelButtonTitle,onActionClicked,onNegativeClicked,onCanceled,style)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showActionAlert(title,message,cancelable,actionButtonTitle,cancelButtonTitle,onActionClicked,onNegativeClicked,onCanceled,style)
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        val command = ShowErrorAlertCommand(errorTitle,errorMessage,cancelable,actionButtonTitle,cancelButtonTitle,onActionClicked,onCanceled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorAlert(errorTitle,errorMessage,cancelable,actionButtonTitle,cancelButtonTitle,onActionClicked,onCanceled)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * messageId is forwarded unchanged, and with no attached view the error is dropped.
     */
    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showDefaultError(messageId)
        }
        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.goBack()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Opening the store page is skipped, so a call made while detached has no effect.
     */
    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.openGooglePlay()
        }
        mViewCommands.afterApply(command)
    }

    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPurchases(type)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The closed notice is skipped like the other one-off UI, so it is not restored when a view
     * reattaches.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title,description,openHours,bottomText)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command captures its call's arguments so that apply can repeat that exact call during
     * replay; the first constructor argument is the tag and the second is the strategy class.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<AuthView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<AuthView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<AuthView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<AuthView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<AuthView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<AuthView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * The callbacks are held as given, and since SkipStrategy does not store this command, they
     * are not kept in the state queue.
     */
    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?) : ViewCommand<AuthView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?) : ViewCommand<AuthView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * AddToEndStrategy only appends and never removes, so ten loading cycles leave twenty loading
     * entries, all of which replay on attach.
     */
    inner class EndLoadingCommand : ViewCommand<AuthView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.endLoading()
        }
    }

    /**
     * apply targets the one view passed in during restore, not mViews.
     */
    inner class StartLoadingCommand : ViewCommand<AuthView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.startLoading()
        }
    }

    /**
     * Carries the fragment instance and the optional animation, and apply passes the animation
     * through even when it is null.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<AuthView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * state is nullable and stored as given, so replay passes null back unchanged.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<AuthView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * It takes no arguments, so every stored instance replays the same restart call.
     */
    inner class RestartAppCommand : ViewCommand<AuthView>("restartApp", AddToEndStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.restartApp()
        }
    }

    /**
     * Carries the SignType so that apply opens the same sign screen variant that was requested.
     */
    inner class OpenSignScreenCommand(val type: SignType) : ViewCommand<AuthView>("openSignScreen", SkipStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.openSignScreen(type)
        }
    }

    /**
     * Holds the version string so that replay re-applies the exact value from each call.
     */
    inner class ConfigureViewCommand(val version: String) : ViewCommand<AuthView>("configureView", AddToEndStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.configureView(version)
        }
    }
}
