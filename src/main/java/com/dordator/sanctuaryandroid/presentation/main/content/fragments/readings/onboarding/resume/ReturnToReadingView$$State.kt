/*
 * Records each call made on a ReturnToReadingView as a command object and passes it to every
 * attached view, so that a view attaching later can be brought up to date by replaying the
 * commands that were kept. Every override follows the same order. It builds the command and hands
 * it to mViewCommands.beforeApply, which updates the queue according to the command's strategy. It
 * returns early if no view is attached, calls the same method on each view in mViews, and then
 * calls afterApply. Each inner command class holds the arguments of one call and repeats that call
 * in apply; the strategy class it names decides whether the command stays queued for replay.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume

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

class `ReturnToReadingView$$State` : MvpViewState<ReturnToReadingView>(), ReturnToReadingView {
    /**
     * The four texts are stored unchanged in a ConfigureViewCommand, whose SingleStateStrategy
     * lets this call replace everything queued before it.
     */
    override fun configureView(
        dialogTitle: String,
        dialogText: String,
        positiveButtonText: String,
        negativeButtonText: String
    ) {
        val command =
            ConfigureViewCommand(dialogTitle, dialogText, positiveButtonText, negativeButtonText)
        // Queueing happens before the view check, so a call made while no view is attached is
        // still recorded if its strategy keeps it, and it reaches the view when one attaches.
        mViewCommands.beforeApply(command)

        // With no views attached the method stops here and afterApply is not reached, so the
        // queued command is the only effect of the call.
        if (hasNotView()) return

        for (view in mViews) {
            view.configureView(dialogTitle, dialogText, positiveButtonText, negativeButtonText)
        }

        // afterApply runs only after every attached view has handled the call, giving the strategy
        // a chance to adjust the queue.
        mViewCommands.afterApply(command)
    }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        // PrepareToolbarCommand uses AddToEndStrategy, so every toolbar call is appended and all
        // of them are replayed in call order, not just the latest one.
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        // ReplaceFragmentCommand uses SkipStrategy, which in Moxy keeps nothing in the queue, so a
        // replacement requested while no view is attached is not replayed later.
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    override fun startLoading() {
        // Start and end loading both use AddToEndStrategy, so both stay queued; replaying start
        // then end leaves a newly attached view in the not-loading state.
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
        // The three callbacks are captured in the command alongside the texts, and a null style is
        // passed through to the view unchanged.
        val command = ShowActionAlertCommand(
            title,
            message,
            cancelable,
            actionButtonTitle,
            cancelButtonTitle,
            onActionClicked,
            onNegativeClicked,
            onCanceled,
            style)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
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
        // Error alerts differ from action alerts only in having no negative-button callback and no
        // style; they also use SkipStrategy.
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }

        mViewCommands.afterApply(command)
    }

    override fun showDefaultError(messageId: Int) {
        // Only the integer messageId is stored, so the view itself resolves the message it shows.
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showDefaultError(messageId)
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
        // A null type is stored and forwarded as is; the view decides how to handle it.
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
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
        // The four closed-notice texts are shown only to views attached at the time of the call,
        // because this command uses SkipStrategy.
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SingleStateStrategy empties the queue before adding this command, so earlier toolbar or
     * loading commands are dropped and replay starts from the latest configureView.
     */
    inner class ConfigureViewCommand(val dialogTitle: String, val dialogText: String, val positiveButtonText: String, val negativeButtonText: String) : ViewCommand<ReturnToReadingView>("configureView", SingleStateStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.configureView(dialogTitle, dialogText, positiveButtonText, negativeButtonText)
        }
    }

    /**
     * State, unlike title and style, may be null and is replayed as null.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<ReturnToReadingView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * The fragment instance itself is held by the command until apply runs on each view.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<ReturnToReadingView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.replaceFragment(fragment, animation)
        }
    }

    inner class StartLoadingCommand : ViewCommand<ReturnToReadingView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.startLoading()
        }
    }

    inner class EndLoadingCommand : ViewCommand<ReturnToReadingView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.endLoading()
        }
    }

    /**
     * Holds every argument of showActionAlert so that apply can repeat the call with the same
     * texts, callbacks and style.
     */
    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?) : ViewCommand<ReturnToReadingView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?) : ViewCommand<ReturnToReadingView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<ReturnToReadingView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Navigation commands such as goBack carry no arguments and use SkipStrategy, so they act only
     * on views attached at the moment of the call.
     */
    inner class GoBackCommand : ViewCommand<ReturnToReadingView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.goBack()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<ReturnToReadingView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.hideKeyboard()
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<ReturnToReadingView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.openGooglePlay()
        }
    }

    /**
     * Apply forwards the stored type, which may be null, exactly as it was given to showPurchases.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<ReturnToReadingView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.showPurchases(type)
        }
    }

    /**
     * Holds the four texts of the closed notice, which apply passes to showWeAreClosed in the same
     * order.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<ReturnToReadingView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: ReturnToReadingView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
