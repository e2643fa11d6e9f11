/*
 * Stands between the presenter and LoginActivity. Each LoginView or BaseView call becomes a
 * command object, which mViewCommands records according to its strategy, and is then forwarded
 * directly to every attached view. Every method follows the same order: build the command, call
 * beforeApply, return if no view is attached, call each view, then call afterApply.
 * AddToEndStrategy commands (toolbar and loading) are kept and replayed through apply to a view
 * that attaches later, such as an activity recreated after rotation. SkipStrategy commands are not
 * kept, so they reach only the views attached at the moment of the call.
 */
package com.dordator.sanctuaryandroid.presentation.main.login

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
 * Moxy gives the presenter this object as its view, so presenter calls arrive here first; mViews
 * holds the views attached right now.
 */
class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {

    override fun openOnboardingScreen() {
        val command = OpenOnboardingScreenCommand()
        // beforeApply runs before the view check so that an AddToEnd command is recorded even with
        // no view; for this SkipStrategy command it records nothing.
        this.mViewCommands.beforeApply(command)

        // With no view the call ends here, so this navigation request is dropped rather than
        // delivered later.
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.openOnboardingScreen()
        }

        // afterApply runs only when views were called, giving the strategy its step after
        // delivery.
        this.mViewCommands.afterApply(command)
    }

    override fun openContentScreen() {
        val command = OpenContentScreenCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.openContentScreen()
        }

        this.mViewCommands.afterApply(command)
    }


    /**
     * apply is what replay invokes on a view; the name and strategy class identify the command
     * inside mViewCommands.
     */
    inner class OpenOnboardingScreenCommand :
            ViewCommand<LoginView>("openOnboardingScreen", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.openOnboardingScreen()
        }
    }

    inner class OpenContentScreenCommand :
            ViewCommand<LoginView>("openContentScreen", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.openContentScreen()
        }
    }

    /**
     * Holds the fragment instance itself; under SkipStrategy it is never stored, so no fragment is
     * kept past the call.
     */
    inner class ReplaceFragmentCommand(val fragment:BaseFragment, val animation: TransitionAnimation?):
            ViewCommand<LoginView>("replaceFragment", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * AddToEndStrategy appends every call, so a view attaching later receives all prepareToolbar
     * calls in their original order, ending with the latest one.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state:ToolbarState?) :
            ViewCommand<LoginView>("prepareToolbar", AddToEndStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.prepareToolbar(title, style, state)
        }
    }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state:ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        this.mViewCommands.beforeApply(command)

        // Returning here still leaves the toolbar command queued, so it reaches the next view that
        // attaches.
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.prepareToolbar(title, style, state)
        }

        this.mViewCommands.afterApply(command)
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.replaceFragment(fragment, animation)
        }

        this.mViewCommands.afterApply(command)
    }


    /**
     * Start and end loading both use AddToEndStrategy, so replay walks the whole history. After
     * startLoading then endLoading, a recreated view gets both calls in that order and ends not
     * loading; after a lone startLoading, it ends loading.
     */
    inner class StartLoadingCommand : ViewCommand<LoginView>("startLoading", AddToEndStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.startLoading()
        }
    }

    override fun startLoading() {
        val command = StartLoadingCommand()
        this.mViewCommands.beforeApply(command)

        // The start command is already queued at this point, so a view attached later still gets
        // startLoading.
        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.startLoading()
        }

        this.mViewCommands.afterApply(command)
    }

    inner class EndLoadingCommand : ViewCommand<LoginView>("endLoading", AddToEndStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.endLoading()
        }
    }

    /**
     * Recorded as its own entry rather than removing the start entry, so both stay in the queue.
     */
    override fun endLoading() {
        val command = EndLoadingCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.endLoading()
        }

        this.mViewCommands.afterApply(command)
    }


    /**
     * Captures the click and cancel callbacks. Under SkipStrategy the alert goes only to views
     * attached now and is never replayed, so a recreated view does not show it again.
     */
    inner class ShowActionAlertCommand(val title: String?, val message:String?, val cancelable:Boolean, val actionButtonTitle:String?,
                                               val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?,
                                               val onNegativeClicked:(() -> Unit)?,val onCanceled:(() -> Unit)?,val style:Int?) :
            ViewCommand<LoginView>("showActionAlert", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle,
                    onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?,
                                 cancelButtonTitle: String?, onActionClicked: (() -> Unit)?,
                                 onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle,
                                    onActionClicked, onNegativeClicked, onCanceled, style)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Same delivery as the action alert: nothing is stored, so with no view attached the error
     * alert is lost.
     */
    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage:String?, val cancelable:Boolean,
                                      val actionButtonTitle:String?, val cancelButtonTitle: String?,
                                      val onActionClicked: (() -> Unit)?, val onCanceled:(() -> Unit)?) :
            ViewCommand<LoginView>("showErrorAlert", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
                    onActionClicked, onCanceled)
        }
    }

    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean,
                                actionButtonTitle: String?, cancelButtonTitle: String?,
                                onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle,
                                    cancelButtonTitle, onActionClicked, onCanceled)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }

        this.mViewCommands.afterApply(command)
    }


    /**
     * messageId is passed through unchanged for the view to resolve.
     */
    inner class ShowDefaultErrorCommand(val messageId:Int) : ViewCommand<LoginView>("showDefaultError", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.showDefaultError(messageId)
        }
    }

    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showDefaultError(messageId)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * A back request issued while no view is attached is discarded and never performed later.
     */
    inner class GoBackCommand : ViewCommand<LoginView>("goBack", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.goBack()
        }
    }

    override fun goBack() {
        val command = GoBackCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.goBack()
        }

        this.mViewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand : ViewCommand<LoginView>("hideKeyboard", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.hideKeyboard()
        }
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.hideKeyboard()
        }

        this.mViewCommands.afterApply(command)
    }


    /**
     * Like the other SkipStrategy commands, openGooglePlay runs once, on the views attached at
     * call time.
     */
    inner class OpenGooglePlayCommand : ViewCommand<LoginView>("openGooglePlay", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.openGooglePlay()
        }
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.openGooglePlay()
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * type may be null and is passed to the view as is.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?) :
                ViewCommand<LoginView>("showPurchases", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.showPurchases(type)
        }
    }

    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showPurchases(type)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * All four texts are non-null strings, forwarded unchanged to each attached view.
     */
    inner class ShowWeAreClosedCommand(val title:String, val description:String, val openHours:String, val bottomText:String) :
            ViewCommand<LoginView>("showWeAreClosed", SkipStrategy::class.java) {

        override fun apply(view: LoginView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    override fun showWeAreClosed(title:String, description:String, openHours:String, bottomText:String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        for (view in this.mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        this.mViewCommands.afterApply(command)
    }

}
