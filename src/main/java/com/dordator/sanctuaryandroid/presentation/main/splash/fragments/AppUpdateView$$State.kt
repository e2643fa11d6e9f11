/*
 * Sits between the presenter and every attached AppUpdateView. Each method wraps its call in a
 * ViewCommand, hands it to the command queue, forwards the call to all attached views, and then
 * signals the queue again. The queue's strategy decides what is kept. Commands using
 * AddToEndStrategy (configureView, prepareToolbar, startLoading, endLoading) are stored and
 * replayed to a view that attaches later. SkipStrategy commands are not stored, so they are lost
 * if no view is attached when they are issued. Every method apart from configureView and
 * closeDialog is inherited through BaseView.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash.fragments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class `AppUpdateView$$State` : MvpViewState<AppUpdateView>(), AppUpdateView {

    override fun configureView() {
        val command = ConfigureViewCommand()
        // beforeApply runs ahead of the no-view check, so the strategy records the command even
        // when nobody is attached to receive it right now.
        mViewCommands.beforeApply(command)

        // With no view attached the call stops here and afterApply never runs; an AddToEnd command
        // waits in the queue, while a Skip command is simply dropped.
        if (hasNotView()) return

        // Every attached view receives the same call with the same arguments.
        for (view in mViews) {
            view.configureView()
        }

        // afterApply lets the strategy adjust the queue once the command has been delivered.
        mViewCommands.afterApply(command)
    }

    /**
     * This is a Skip command, so a close requested while the dialog is detached is lost and a
     * recreated dialog does not close itself when it attaches.
     */
    override fun closeDialog() {
        val command = CloseDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.closeDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is kept with AddToEndStrategy, so each call appends another entry, and a view that
     * attaches later replays every entry in order.
     */
    override fun prepareToolbar(
        title: String,
        style: ToolbarStyle,
        state: ToolbarState?,
    ) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    override fun replaceFragment(
        fragment: BaseFragment,
        animation: TransitionAnimation?,
    ) {
        // The command holds the fragment instance itself; as a Skip command it is not stored in
        // the queue.
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Start and end loading both append to the queue, so a later view replays the pair in order
     * and finishes in the last state issued; for example, start, end, start leaves loading shown.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.startLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.endLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?,
    ) {
        // The callbacks travel inside the command to the view; as a Skip command, an alert issued
        // while nothing is attached is never shown.
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?,
    ) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }

        mViewCommands.afterApply(command)
    }

    override fun showDefaultError(messageId: Int) {
        // Only the resource id is carried, so the view resolves the text when the command is
        // delivered.
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * onUpdateClicked sends this just before openGooglePlay; both are Skip commands, so neither
     * takes effect while no view is attached.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.goBack()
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

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    override fun showPurchases(type: ConversationType?) {
        // A null type is passed through unchanged.
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String,
    ) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command class below stores its call's arguments and repeats the call in apply. The
     * string names the command, and the class argument picks the strategy the queue uses for it.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String,
    ) : ViewCommand<AppUpdateView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<AppUpdateView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<AppUpdateView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<AppUpdateView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<AppUpdateView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<AppUpdateView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.showDefaultError(messageId)
        }
    }

    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?,
    ) : ViewCommand<AppUpdateView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?,
    ) : ViewCommand<AppUpdateView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * AddToEndStrategy keeps this in the queue so that it can be replayed after the matching
     * StartLoadingCommand.
     */
    inner class EndLoadingCommand : ViewCommand<AppUpdateView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand : ViewCommand<AppUpdateView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.startLoading()
        }
    }

    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?,
    ) : ViewCommand<AppUpdateView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Holds the toolbar state, which may be null, exactly as given, so a replay repeats the
     * original call.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?,
    ) : ViewCommand<AppUpdateView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * SkipStrategy matches the annotation on closeDialog in AppUpdateView.
     */
    inner class CloseDialogCommand : ViewCommand<AppUpdateView>("closeDialog", SkipStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.closeDialog()
        }
    }

    /**
     * configureView carries no strategy annotation in AppUpdateView, and this command uses
     * AddToEndStrategy, so it is replayed on every reattach.
     */
    inner class ConfigureViewCommand : ViewCommand<AppUpdateView>("configureView", AddToEndStrategy::class.java) {
        override fun apply(view: AppUpdateView) {
            view.configureView()
        }
    }

}
