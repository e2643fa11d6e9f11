/*
 * Records and forwards every ResetView call that the presenter makes through viewState. Each
 * method wraps its arguments in a ViewCommand and lets mViewCommands apply the command's strategy;
 * if any views are attached, it then calls the same method on each one. AddToEndStrategy commands
 * (configureView, prepareToolbar, startLoading, endLoading) stay in the queue and are replayed in
 * order to a view that attaches later, such as one recreated after rotation. SkipStrategy commands
 * are not stored, so such a call made while no view is attached is lost.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class `ResetView$$State`: MvpViewState<ResetView>(), ResetView {

    override fun configureView() {
        val command: ViewCommand<ResetView> = ConfigureViewCommand()
         // beforeApply must come before the hasNotView check. With no view attached, it is the
         // only step that records the command, so configureView is still queued for the next view.
         mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, so the strategy sees afterApply only when at least
        // one view has received the call.
        if (hasNotView()) return

        // mViews may hold more than one attached view, and each one gets the same call with the
        // same arguments.
        for (view in mViews) {
            view.configureView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy: if the reset succeeds while no view is attached, the navigation to the
     * confirmation screen is not replayed later.
     */
    override fun openConfirmationScreen() {
        val command: ViewCommand<ResetView> = OpenConfirmationScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openConfirmationScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy: every call appends a new command. After two calls, a reattaching view
     * receives both in order, so the later title is applied last.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command: ViewCommand<ResetView> = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy, the command and its fragment reference are not kept in the queue after
     * this call.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command: ViewCommand<ResetView> = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each reset attempt appends one startLoading and one endLoading. A view that attaches after
     * two finished attempts replays start, end, start, end and ends with loading off. While a
     * request is still pending, the last replayed command is startLoading, so the new view shows
     * loading.
     */
    override fun startLoading() {
        val command: ViewCommand<ResetView> = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.startLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Loading commands are appended, never replaced, so the queue grows by two for every attempt.
     */
    override fun endLoading() {
        val command: ViewCommand<ResetView> = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.endLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * All nine arguments, including the three callbacks, are forwarded in declaration order.
     * SkipStrategy means the callbacks are not kept in the queue afterwards.
     */
    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        val command: ViewCommand<ResetView> = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Reached from the failure path of ResetPresenter.resetPassword, which names only
     * errorMessage. An error that arrives while no view is attached is not shown later.
     */
    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        val command: ViewCommand<ResetView> = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * messageId is passed through as a plain Int, and nothing here looks it up.
     */
    override fun showDefaultError(messageId: Int) {
        val command: ViewCommand<ResetView> = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy: a goBack issued with no view attached is dropped, not replayed on
     * reattachment.
     */
    override fun goBack() {
        val command: ViewCommand<ResetView> = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * resetPassword calls this right after startLoading. Under SkipStrategy it affects only the
     * views attached at that moment.
     */
    override fun hideKeyboard() {
        val command: ViewCommand<ResetView> = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.hideKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command: ViewCommand<ResetView> = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    override fun showPurchases(type: ConversationType?) {
        val command: ViewCommand<ResetView> = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * All four strings are non-null and are forwarded in the same order.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command: ViewCommand<ResetView> = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command class keeps its call's arguments as fields and repeats the same view call
     * in apply. The first constructor argument is the tag, and the second is the strategy class
     * that mViewCommands consults.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String):
            ViewCommand<ResetView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(val type: ConversationType?):
            ViewCommand<ResetView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand:
            ViewCommand<ResetView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand:
            ViewCommand<ResetView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand:
            ViewCommand<ResetView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int):
            ViewCommand<ResetView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Mirrors showErrorAlert's seven parameters one to one. apply must pass them in the order the
     * view method declares them.
     */
    inner class ShowErrorAlertCommand(
            val errorTitle: String?,
            val errorMessage: String?,
            val cancelable: Boolean,
            val actionButtonTitle: String?,
            val cancelButtonTitle: String?,
            val onActionClicked: (() -> Unit)?,
            val onCanceled: (() -> Unit)?):
            ViewCommand<ResetView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    /**
     * Nine fields, including three nullable callbacks and an optional style Int, each passed by
     * position in apply.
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
            val style: Int?):
            ViewCommand<ResetView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * Uses AddToEndStrategy, so this command stays queued, and its apply is what runs when the
     * queue is replayed to a reattaching view.
     */
    inner class EndLoadingCommand:
            ViewCommand<ResetView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand:
            ViewCommand<ResetView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.startLoading()
        }
    }

    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?):
            ViewCommand<ResetView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Stores title, style and the nullable state so that a replay restores the toolbar as it was
     * last requested.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?):
            ViewCommand<ResetView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.prepareToolbar(title, style, state)
        }
    }

    inner class OpenConfirmationScreenCommand:
            ViewCommand<ResetView>("openConfirmationScreen", SkipStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.openConfirmationScreen()
        }
    }

    /**
     * AddToEndStrategy matches the unannotated configureView in ResetView. Replaying it re-runs
     * the fragment's widget setup on the new view.
     */
    inner class ConfigureViewCommand:
            ViewCommand<ResetView>("configureView", AddToEndStrategy::class.java) {
        override fun apply(view: ResetView) {
            view.configureView()
        }
    }
}
