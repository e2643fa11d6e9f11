/*
 * Sits between DontGoDialogPresenter and the fragment. Every view method, including those
 * inherited from BaseView, is turned into a command object, recorded by its strategy and then
 * forwarded to each attached view. When no view is attached, the call stops after recording.
 * Queued commands can then be replayed once a view attaches, while skipped ones are dropped. Each
 * command's apply repeats the original call with its stored arguments, which is what replay uses.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * mViews and mViewCommands come from MvpViewState; implementing DontGoDialogView itself lets the
 * presenter call viewState like the real view.
 */
class `DontGoDialogView$$State` : MvpViewState<DontGoDialogView>(), DontGoDialogView {
    override fun configureView(
        dialogTitle: String,
        dialogText: String,
        positiveButtonText: String,
        negativeButtonText: String
    ) {
        val command = ConfigureViewCommand(dialogTitle, dialogText, positiveButtonText, negativeButtonText)
        // beforeApply runs before the attached-view check, so SingleStateStrategy records this
        // call even with no view present. For example, configureView(A), then startLoading, then
        // configureView(B) leaves only B queued, since each configureView clears the whole queue.
        mViewCommands.beforeApply(command)
        // With no view attached the method ends here, and afterApply is not reached.
        if(hasNotView()) return

        // Each attached view receives the same arguments, in mViews order.
        for(view in mViews) {
            view.configureView(dialogTitle, dialogText, positiveButtonText, negativeButtonText)
        }
        // Lets the strategy act once the call has been delivered; it is reached only when at least
        // one view got the call.
        mViewCommands.afterApply(command)
    }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        // AddToEndStrategy appends this command, so repeated toolbar calls pile up and all replay
        // in order on attach.
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.prepareToolbar(title, style, state)
        }
        mViewCommands.afterApply(command)
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        // ReplaceFragmentCommand uses SkipStrategy, which keeps nothing in the queue, so a
        // replaceFragment made while no view is attached is lost rather than replayed.
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.replaceFragment(fragment, animation)
        }
        mViewCommands.afterApply(command)
    }

    override fun startLoading() {
        // Queued with AddToEndStrategy like endLoading. A startLoading then endLoading pair made
        // while detached therefore replays in that order, leaving loading ended.
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.startLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.endLoading()
        }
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
        // The callbacks travel inside the command, so only views present now see the alert; under
        // SkipStrategy it is never stored for later.
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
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
        // Same pattern as showActionAlert, without the negative callback and the style.
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
        mViewCommands.afterApply(command)
    }

    override fun showDefaultError(messageId: Int) {
        // messageId is forwarded unchanged; what it refers to is left to the view.
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.showDefaultError(messageId)
        }
        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        // Navigation commands like this one are skipped while detached, so goBack cannot fire
        // again on a later reattach.
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.goBack()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        // Skipped like the other one-shot actions in this class.
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.hideKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.openGooglePlay()
        }
        mViewCommands.afterApply(command)
    }

    override fun showPurchases(type: ConversationType?) {
        // type may be null and is passed through as is.
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.showPurchases(type)
        }
        mViewCommands.afterApply(command)
    }

    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        // All four texts are non-null, unlike the alert parameters.
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return

        for(view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class is inner to this view state and tagged with its method name and strategy
     * class; apply replays the call on one view.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<DontGoDialogView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(
        val type: ConversationType?
    ) : ViewCommand<DontGoDialogView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<DontGoDialogView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<DontGoDialogView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<DontGoDialogView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(
        val messageId: Int
    ) : ViewCommand<DontGoDialogView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.showDefaultError(messageId)
        }
    }

    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<DontGoDialogView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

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
    ) : ViewCommand<DontGoDialogView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * Uses AddToEndStrategy like StartLoadingCommand and PrepareToolbarCommand, so it stays queued
     * until a SingleStateStrategy command clears the queue.
     */
    inner class EndLoadingCommand : ViewCommand<DontGoDialogView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand : ViewCommand<DontGoDialogView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.startLoading()
        }
    }

    inner class ReplaceFragmentCommand(
        val fragment: BaseFragment,
        val animation: TransitionAnimation?
    ) : ViewCommand<DontGoDialogView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Holds the toolbar arguments for replay; state may be null.
     */
    inner class PrepareToolbarCommand(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) : ViewCommand<DontGoDialogView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: DontGoDialogView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * The only SingleStateStrategy command here, matching the annotation on
     * DontGoDialogView.configureView; recording it empties the queue first.
     */
    inner class ConfigureViewCommand(
        val dialogTitle: String,
        val dialogText: String,
        val positiveButtonText: String,
        val negativeButtonText: String
    ) : ViewCommand<DontGoDialogView>("configureView", SingleStateStrategy::class.java) {
        /**
         * Replays the stored texts, so a view that attaches later gets the dialog's texts again
         * without asking the presenter.
         */
        override fun apply(view: DontGoDialogView) {
            view.configureView(dialogTitle, dialogText, positiveButtonText, negativeButtonText)
        }
    }
}
