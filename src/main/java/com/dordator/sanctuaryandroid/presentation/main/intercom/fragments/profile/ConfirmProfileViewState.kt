/*
 * Records every call made on the confirm-profile view and forwards it to each attached view, so
 * Moxy can replay state to views that attach later. Each override wraps its arguments in a command
 * object and passes it to the shared command queue through beforeApply. It then returns early if
 * no view is attached; otherwise it calls the same method on every view in mViews and finishes
 * with afterApply. Each inner command class names its method and strategy, and its apply repeats
 * the call during replay. The strategy decides what the queue keeps: SingleStateStrategy clears it
 * before adding, AddToEndStrategy appends, and SkipStrategy stores nothing, so skipped calls made
 * while detached are lost.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile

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

// Moxy looks up the view state of ConfirmProfileView by this class name
class `ConfirmProfileView$$State`: MvpViewState<ConfirmProfileView>(), ConfirmProfileView {

    /**
     * ConfigureViewCommand uses SingleStateStrategy, so beforeApply empties the queue first; e.g.
     * after startLoading, prepareToolbar and then configureView("Profile"), a view attaching later
     * replays only configureView("Profile").
     */
    override fun configureView(title: String) {
        val command = ConfigureViewCommand(title)
        // beforeApply runs before the view check so the queue is updated even when nothing is
        // attached; below the early return, detached calls would be left out of replay.
        mViewCommands.beforeApply(command)

        // With no attached view the call ends here and afterApply is skipped; only what
        // beforeApply stored survives for later replay.
        if(hasNotView()) return

        mViews.forEach {
            it.configureView(title)
        }
        // afterApply lets the command's strategy act once the views have run it, and is reached
        // only when at least one view was attached.
        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndStrategy each toolbar call stays queued in order, so a later-attached view
     * replays all of them and ends with the latest title, style and state, unless a configureView
     * call has cleared the queue since.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.prepareToolbar(title, style, state)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy the replacement is never queued: if no view is attached when this is
     * called, the replacement does not happen and is not repeated when a view attaches.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.replaceFragment(fragment, animation)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * startLoading and endLoading are both appended, so a view attaching after both calls replays
     * them in order, e.g. queue [startLoading, endLoading] shows and then hides the loading state.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.startLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.endLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The alert and its click and cancel callbacks reach only views attached at call time; the
     * command holds the callbacks, but SkipStrategy keeps it out of replay.
     */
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
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle,
            cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onNegativeClicked, onCanceled, style)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Works like showActionAlert without a negative-button callback or style, and is dropped when
     * no view is attached.
     */
    override fun showErrorAlert(
        errorTitle: String?,
        errorMessage: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?
    ) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle,
            cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onCanceled)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * messageId reaches each view unchanged; the error is not shown again to a view that attaches
     * later.
     */
    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.showDefaultError(messageId)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Going back is lost if called while detached, since SkipStrategy keeps nothing in the queue.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.goBack()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.hideKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.openGooglePlay()
        }
        mViewCommands.afterApply(command)
    }

    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.showPurchases(type)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The four texts reach each view in the same order; like the other skipped calls, this screen
     * is not restored after a view reattaches.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        mViews.forEach {
            it.showWeAreClosed(title, description, openHours, bottomText)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class captures the arguments of one call; the first ViewCommand argument is its
     * tag and the second is the strategy class that beforeApply consults.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String)
        : ViewCommand<ConfirmProfileView>("showWeAreClosed", SkipStrategy::class.java) {

        /**
         * Replay calls apply on a newly attached view, but a SkipStrategy command never enters the
         * queue, so replay does not reach it.
         */
        override fun apply(view: ConfirmProfileView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(val type: ConversationType?)
        : ViewCommand<ConfirmProfileView>("showPurchases", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand: ViewCommand<ConfirmProfileView>("openGooglePlay", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand: ViewCommand<ConfirmProfileView>("hideKeyboard", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand: ViewCommand<ConfirmProfileView>("goBack", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int)
        : ViewCommand<ConfirmProfileView>("showDefaultError", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.showDefaultError(messageId)
        }
    }

    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean,
                                      val actionButtonTitle: String?, val cancelButtonTitle: String?,
                                      val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?)
        : ViewCommand<ConfirmProfileView>("showErrorAlert", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onCanceled)
        }
    }

    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean,
                                       val actionButtonTitle: String?, val cancelButtonTitle: String?,
                                       val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?,
                                       val onCanceled: (() -> Unit)?, val style: Int?)
        : ViewCommand<ConfirmProfileView>("showActionAlert", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle,
                cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    inner class EndLoadingCommand: ViewCommand<ConfirmProfileView>("endLoading", AddToEndStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand: ViewCommand<ConfirmProfileView>("startLoading", AddToEndStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.startLoading()
        }
    }

    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?)
        : ViewCommand<ConfirmProfileView>("replaceFragment", SkipStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * A null state is stored and replayed unchanged.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?)
        : ViewCommand<ConfirmProfileView>("prepareToolbar", AddToEndStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * This is the only command here under SingleStateStrategy, matching the annotation on
     * ConfirmProfileView.configureView; the queue follows the strategy class passed in this
     * constructor.
     */
    inner class ConfigureViewCommand(val title: String)
        : ViewCommand<ConfirmProfileView>("configureView", SingleStateStrategy::class.java) {

        override fun apply(view: ConfirmProfileView) {
            view.configureView(title)
        }
    }
}
