/*
 * Sits between AppRatePresenter and the attached AppRateView instances. Each view method wraps its
 * arguments in a ViewCommand, lets the command queue apply that command's strategy, then forwards
 * the call to every attached view. Commands that their strategy stores are replayed when a view
 * attaches later, so a recreated fragment gets its texts and loading calls back. configureView
 * keeps only its latest command; prepareToolbar, startLoading and endLoading append; all other
 * methods use SkipStrategy and are never replayed.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate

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
 * Implements each AppRateView method, including those that come through BaseView, so the presenter
 * can call any of them whether or not a view is attached.
 */
class `AppRateView$$State` : MvpViewState<AppRateView>(), AppRateView {

    override fun configureView(
        title: String,
        text: String,
        rateButtonText: String,
        laterButtonText: String
    ) {
        val command = ConfigureViewCommand(
            title, text,
            rateButtonText, laterButtonText
        )
        // This runs before the no-view check, so the command is stored even while detached. Under
        // SingleStateStrategy it replaces any earlier configureView: calls with texts A and then B
        // replay only B.
        mViewCommands.beforeApply(command)

        // With no view attached, the method stops here and the stored command is delivered when a
        // view attaches.
        if (hasNotView()) return

        // Every attached view receives the same four strings.
        mViews.forEach { it.configureView(title, text, rateButtonText, laterButtonText) }

        // afterApply is skipped on the early return above, so it only sees commands that reached a
        // view.
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the four strings so the call can be replayed exactly as made. The "configureView" tag
     * names the command in the queue.
     */
    inner class ConfigureViewCommand(
        val title: String,
        val text: String,
        val rateButtonText: String,
        val laterButtonText: String
    ) :
        ViewCommand<AppRateView>(
            "configureView",
            SingleStateStrategy::class.java
        ) {
        /**
         * This is the replay path, run on a view that attaches while the command is stored.
         */
        override fun apply(view: AppRateView) {
            view.configureView(title, text, rateButtonText, laterButtonText)
        }
    }

    override fun prepareToolbar(
        title: String,
        style: ToolbarStyle,
        state: ToolbarState?
    ) {
        val command = PrepareToolbarCommand(
            title, style, state
        )
        // AddToEndStrategy appends, so every call is kept and replayed in call order. Three calls
        // while detached mean three replays.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.prepareToolbar(title, style, state) }

        mViewCommands.afterApply(command)
    }

    /**
     * state may be null and is passed through unchanged on both the live and the replayed path.
     */
    inner class PrepareToolbarCommand(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) :
        ViewCommand<AppRateView>(
            "prepareToolbar",
            AddToEndStrategy::class.java
        ) {
        override fun apply(view: AppRateView) {
            view.prepareToolbar(title, style, state)
        }
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(
            fragment, animation
        )
        // SkipStrategy stores nothing, so a replace requested while no view is attached is lost
        // rather than run on the next attach.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.replaceFragment(fragment, animation) }

        mViewCommands.afterApply(command)
    }

    inner class ReplaceFragmentCommand(
        val fragment: BaseFragment,
        val animation: TransitionAnimation?
    ) :
        ViewCommand<AppRateView>(
            "replaceFragment",
            SkipStrategy::class.java
        ) {
        override fun apply(view: AppRateView) {
            view.replaceFragment(fragment, animation)
        }
    }

    override fun startLoading() {
        val command = StartLoadingCommand()
        // Both startLoading and endLoading append. A detached start followed by an end therefore
        // replays as start then end, never end alone.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.startLoading() }

        mViewCommands.afterApply(command)
    }

    inner class StartLoadingCommand : ViewCommand<AppRateView>(
        "startLoading", AddToEndStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.startLoading()
        }
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        // Neither loading command removes the other from the queue, so one command is kept per
        // call for as long as this state lives.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.endLoading() }

        mViewCommands.afterApply(command)
    }

    inner class EndLoadingCommand : ViewCommand<AppRateView>(
        "endLoading", AddToEndStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.endLoading()
        }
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
        val command = ShowActionAlertCommand(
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
        // Under SkipStrategy the command and its captured callbacks are not kept. An alert
        // requested while detached is dropped, and its callbacks never run.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showActionAlert(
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

        mViewCommands.afterApply(command)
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
    ) :
        ViewCommand<AppRateView>(
            "showActionAlert",
            SkipStrategy::class.java
        ) {
        override fun apply(view: AppRateView) {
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

    override fun showErrorAlert(
        errorTitle: String?,
        errorMessage: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?
    ) {
        val command = ShowErrorAlertCommand(
            errorTitle,
            errorMessage,
            cancelable,
            actionButtonTitle,
            cancelButtonTitle,
            onActionClicked,
            onCanceled
        )
        // As with the action alert, nothing is stored, so an error alert shown while detached is
        // never seen.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showErrorAlert(
                errorTitle,
                errorMessage,
                cancelable,
                actionButtonTitle,
                cancelButtonTitle,
                onActionClicked,
                onCanceled
            )
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) :
        ViewCommand<AppRateView>(
            "showErrorAlert",
            SkipStrategy::class.java
        ) {
        override fun apply(view: AppRateView) {
            view.showErrorAlert(
                errorTitle,
                errorMessage,
                cancelable,
                actionButtonTitle,
                cancelButtonTitle,
                onActionClicked,
                onCanceled
            )
        }
    }

    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        // The message id is forwarded unchanged to attached views and dropped when none is
        // attached.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showDefaultError(messageId) }

        mViewCommands.afterApply(command)
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<AppRateView>(
        "showDefaultError", SkipStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.showDefaultError(messageId)
        }
    }

    override fun goBack() {
        val command = GoBackCommand()
        // A back request made with no view attached has no effect and is not retried.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.goBack() }

        mViewCommands.afterApply(command)
    }

    inner class GoBackCommand : ViewCommand<AppRateView>(
        "goBack", SkipStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.goBack()
        }
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        // Hiding the keyboard only affects views attached right now.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.hideKeyboard() }

        mViewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand : ViewCommand<AppRateView>(
        "hideKeyboard", SkipStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.hideKeyboard()
        }
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        // Reached from AppRatePresenter.onRateTheApp. If no view is attached at that moment, the
        // store never opens even though the rated flag is already set.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.openGooglePlay() }

        mViewCommands.afterApply(command)
    }

    inner class OpenGooglePlayCommand : ViewCommand<AppRateView>(
        "openGooglePlay", SkipStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.openGooglePlay()
        }
    }

    override fun showPurchases(type: ConversationType?) {
        // type may be null and is passed on as it is.
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showPurchases(type) }

        mViewCommands.afterApply(command)
    }

    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<AppRateView>(
        "showPurchases", SkipStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.showPurchases(type)
        }
    }

    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        // The four strings reach only the views attached now; none are kept for replay.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showWeAreClosed(title, description, openHours, bottomText) }

        mViewCommands.afterApply(command)
    }

    /**
     * The fields exist for apply, which the skip strategy never needs to replay.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<AppRateView>(
        "showWeAreClosed", SkipStrategy::class.java
    ) {
        override fun apply(view: AppRateView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

}
