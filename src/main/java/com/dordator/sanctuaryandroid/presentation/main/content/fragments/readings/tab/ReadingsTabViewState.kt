/*
 * Sits between a presenter and a screen that may or may not be attached, keeping and forwarding
 * each ReadingsTabView call. Each override wraps its arguments in a matching inner ViewCommand and
 * hands it to the inherited mViewCommands queue. Only if at least one view is attached does it
 * then call the same method on each attached view and report that delivery is done. The strategy
 * on each command decides what a view that attaches later gets replayed: SingleStateStrategy cuts
 * the queue down to the latest configureView, AddToEndStrategy keeps every call in order, and
 * SkipStrategy keeps nothing.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab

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
 * Implements the view interface itself, so a presenter can hold this object in place of the real
 * screen; mViews and mViewCommands come from MvpViewState.
 */
class `ReadingsTabView$$State` : MvpViewState<ReadingsTabView>(), ReadingsTabView {

    /**
     * Queued under SingleStateStrategy, which drops every earlier command. If startLoading,
     * onNewReadingsCount(3, false) and configureView(5, true) are all called while detached, a
     * view that attaches later gets only configureView(5, true).
     */
    inner class ConfigureViewCommand(val availableCount: Int, val subscriptionMode: Boolean) : ViewCommand<ReadingsTabView>("configureView", SingleStateStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.configureView(availableCount, subscriptionMode)
        }
    }

    /**
     * AddToEndStrategy keeps each count update. Three updates made while detached are replayed as
     * three calls, oldest first, behind any configureView queued before them.
     */
    inner class OnNewReadingsCountCommand(val availableCount: Int, val subscriptionMode: Boolean) : ViewCommand<ReadingsTabView>("onNewReadingsCount", AddToEndStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.onNewReadingsCount(availableCount, subscriptionMode)
        }
    }

    /**
     * Toolbar setup is appended to the queue as well; state may be null and is passed on
     * unchanged.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<ReadingsTabView>("prepareToolbar", AddToEndStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * Under SkipStrategy, a fragment swap asked for while no view is attached is never stored, so
     * no view ever receives it.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<ReadingsTabView>("replaceFragment", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Start and end of loading are both appended. A view that attaches later gets every start and
     * end in the order they were called, not just the latest one.
     */
    inner class StartLoadingCommand : ViewCommand<ReadingsTabView>("startLoading", AddToEndStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.startLoading()
        }
    }

    inner class EndLoadingCommand : ViewCommand<ReadingsTabView>("endLoading", AddToEndStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.endLoading()
        }
    }

    /**
     * Not queued: an alert raised while detached is never shown, and none of its callbacks can
     * run.
     */
    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?) : ViewCommand<ReadingsTabView>("showActionAlert", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * Error alerts follow the same skip rule, so an error raised with no view attached is lost,
     * not shown when a view returns.
     */
    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?) : ViewCommand<ReadingsTabView>("showErrorAlert", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<ReadingsTabView>("showDefaultError", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Going back, hiding the keyboard and opening the store are one-shot actions. They are
     * skipped, not replayed, when no view is attached.
     */
    inner class GoBackCommand : ViewCommand<ReadingsTabView>("goBack", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.goBack()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<ReadingsTabView>("hideKeyboard", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.hideKeyboard()
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<ReadingsTabView>("openGooglePlay", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.openGooglePlay()
        }
    }

    /**
     * type may be null and is forwarded as is.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<ReadingsTabView>("showPurchases", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.showPurchases(type)
        }
    }

    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<ReadingsTabView>("showWeAreClosed", SkipStrategy::class.java) {

        override fun apply(view: ReadingsTabView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    /**
     * The command goes to the queue before the attachment check. This is what lets a SingleState
     * or AddToEnd command survive a call made while no view is attached.
     */
    override fun configureView(availableCount: Int, subscriptionMode: Boolean) {
        val command: ViewCommand<ReadingsTabView> = ConfigureViewCommand(availableCount, subscriptionMode)
        mViewCommands.beforeApply(command)

        // With no view attached, delivery stops here and afterApply is not called. Whatever the
        // strategy stored waits for the next view to attach.
        if(hasNotView()) {
            return
        }
        // Each attached view gets the call directly, in the order mViews iterates.
        for (view in mViews) {
            view.configureView(availableCount, subscriptionMode)
        }
        // Tells the strategy that delivery finished; it is reached only when at least one view got
        // the call.
        mViewCommands.afterApply(command)
    }

    /**
     * Same store-then-deliver steps as configureView, but the command is added to the end instead
     * of replacing the queue.
     */
    override fun onNewReadingsCount(availableCount: Int, subscriptionMode: Boolean) {
        val command: ViewCommand<ReadingsTabView> = OnNewReadingsCountCommand(availableCount, subscriptionMode)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.onNewReadingsCount(availableCount, subscriptionMode)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Here title and style are required while state is not, matching PrepareToolbarCommand.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command: ViewCommand<ReadingsTabView> = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * While a view is attached, the fragment and the optional animation go straight to it. When
     * detached, the early return ends the call and nothing is kept.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command: ViewCommand<ReadingsTabView> = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Every call adds a new entry to the queue, and that entry is not merged with a later
     * endLoading.
     */
    override fun startLoading() {
        val command: ViewCommand<ReadingsTabView> = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.startLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Appended after any queued startLoading, so replay keeps the start-then-end order.
     */
    override fun endLoading() {
        val command: ViewCommand<ReadingsTabView> = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.endLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The lambdas go straight through to each attached view; this class never calls them.
     */
    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        val command: ViewCommand<ReadingsTabView> = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * When more than one view is attached, each gets its own alert with the same callbacks.
     */
    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        val command: ViewCommand<ReadingsTabView> = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * messageId is passed on unchanged to every attached view.
     */
    override fun showDefaultError(messageId: Int) {
        val command: ViewCommand<ReadingsTabView> = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showDefaultError(messageId)
        }
        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        val command: ViewCommand<ReadingsTabView> = GoBackCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.goBack()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command: ViewCommand<ReadingsTabView> = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.hideKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command: ViewCommand<ReadingsTabView> = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.openGooglePlay()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A null type reaches the view as null.
     */
    override fun showPurchases(type: ConversationType?) {
        val command: ViewCommand<ReadingsTabView> = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showPurchases(type)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like every override here, it builds the command even when its strategy will keep nothing.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command: ViewCommand<ReadingsTabView> = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if(hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
        // Reached only after every attached view has been given the closed notice.
        mViewCommands.afterApply(command)
    }
}
