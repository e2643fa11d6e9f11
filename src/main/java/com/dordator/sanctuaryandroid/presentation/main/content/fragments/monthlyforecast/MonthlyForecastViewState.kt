/*
 * Sits between the monthly forecast presenter and its attached views, turning each view call into
 * a ViewCommand object. Every override follows the same order: pass the command to
 * mViewCommands.beforeApply, return early if no view is attached, call the method on each attached
 * view, then call afterApply. The strategy class in each command decides what beforeApply keeps:
 * SingleStateStrategy replaces the whole stored queue with the command, AddToEndStrategy appends
 * it, and SkipStrategy stores nothing. Moxy replays the stored queue through each command's apply
 * when a view attaches, so only stored commands reach a detached or recreated view.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

// Moxy locates the view state by this generated-style class name.
class `MonthlyForecastView$$State` : MvpViewState<MonthlyForecastView>(), MonthlyForecastView {

    /**
     * Because this command uses SingleStateStrategy, recording it also discards any queued
     * startLoading, endLoading, prepareToolbar or onLoadError commands. A view attached afterwards
     * sees only this configuration and whatever was queued after it.
     */
    override fun configureView(
        monthlyForecast: MonthlyForecast,
        payload: MonthlyForecastPayload?,
        redirectTitle: String,
        redirectButtonTitle: String,
        redirectChatMessage: String?
    ) {
        val configureViewCommand: ConfigureViewCommand = ConfigureViewCommand(
            monthlyForecast,
            payload,
            redirectTitle,
            redirectButtonTitle,
            redirectChatMessage
        )

        // Recording happens before the view check, so a stored command is kept for replay even
        // when no view is attached yet; a command with SkipStrategy is simply lost in that case.
        mViewCommands.beforeApply(configureViewCommand)

        // With no attached view there is nothing to call now, and the stored queue is replayed
        // when a view attaches.
        if (hasNotView()) {
            return
        }

        // mViews can hold more than one view, and each one receives the same arguments in
        // iteration order.
        for (view: MonthlyForecastView in mViews) {
            view.configureView(
                monthlyForecast,
                payload,
                redirectTitle,
                redirectButtonTitle,
                redirectChatMessage
            )
        }

        // afterApply runs only when at least one view was called, because the early return above
        // bypasses it.
        mViewCommands.afterApply(configureViewCommand)
    }

    /**
     * Captures the arguments so apply can repeat the exact call on a view that attaches later.
     * payload and redirectChatMessage may be null and are passed through unchanged.
     */
    inner class ConfigureViewCommand(
        val monthlyForecast: MonthlyForecast,
        val payload: MonthlyForecastPayload?,
        val redirectTitle: String,
        val redirectButtonTitle: String,
        val redirectChatMessage: String?
    ) : ViewCommand<MonthlyForecastView>("configureView", SingleStateStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.configureView(
                monthlyForecast,
                payload,
                redirectTitle,
                redirectButtonTitle,
                redirectChatMessage
            )
        }
    }

    /**
     * Queued with AddToEndStrategy, so a view attached later still receives an error that happened
     * while it was detached. Repeated errors queue up and replay one after another.
     */
    override fun onLoadError() {
        val onLoadErrorCommand: OnLoadErrorCommand = OnLoadErrorCommand()

        mViewCommands.beforeApply(onLoadErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.onLoadError()
        }

        mViewCommands.afterApply(onLoadErrorCommand)
    }

    /**
     * A later configureView call removes this queued error, because SingleStateStrategy empties
     * the queue before adding itself.
     */
    inner class OnLoadErrorCommand
        : ViewCommand<MonthlyForecastView>("onLoadError", AddToEndStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.onLoadError()
        }
    }

    /**
     * Uses SkipStrategy, so a redirect raised while no view is attached is dropped rather than
     * replayed. Since the command is never stored, a recreated view is not redirected a second
     * time on replay.
     */
    override fun redirect(hasPreviousPurchases: Boolean) {
        val redirectCommand: RedirectCommand = RedirectCommand(hasPreviousPurchases)
        mViewCommands.beforeApply(redirectCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.redirect(hasPreviousPurchases)
        }

        mViewCommands.afterApply(redirectCommand)
    }

    /**
     * hasPreviousPurchases is captured at call time, so apply passes the value the presenter had
     * when redirect was called.
     */
    inner class RedirectCommand(
        val hasPreviousPurchases: Boolean
    ) : ViewCommand<MonthlyForecastView>("redirect", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.redirect(hasPreviousPurchases)
        }
    }

    // BaseView

    override fun prepareToolbar(
        title: String,
        style: ToolbarStyle,
        state: ToolbarState?
    ) {
        // Toolbar setup is appended with AddToEndStrategy, so a newly attached view rebuilds its
        // toolbar from the stored arguments. Each call adds another entry, and replay applies them
        // in call order, so the last call is also applied last.
        val prepareToolbarCommand: PrepareToolbarCommand = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(prepareToolbarCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(prepareToolbarCommand)
    }

    inner class PrepareToolbarCommand(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) : ViewCommand<MonthlyForecastView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.prepareToolbar(title, style, state)
        }
    }


    /**
     * Fragment replacement uses SkipStrategy, so it is neither stored nor replayed, and a call
     * made while detached has no effect on any view.
     */
    override fun replaceFragment(
        fragment: BaseFragment,
        animation: TransitionAnimation?
    ) {
        val replaceFragmentCommand: ReplaceFragmentCommand =
            ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(replaceFragmentCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(replaceFragmentCommand)
    }

    /**
     * Keeps the fragment instance and the optional animation; the view receives that same fragment
     * object.
     */
    inner class ReplaceFragmentCommand(
        val fragment: BaseFragment,
        val animation: TransitionAnimation?
    ) : ViewCommand<MonthlyForecastView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * startLoading and endLoading are both appended to the queue. A view attached after the pair
     * gets the queue [startLoading, endLoading] and replays startLoading first, then endLoading.
     */
    override fun startLoading() {
        val startLoadingCommand = StartLoadingCommand()
        mViewCommands.beforeApply(startLoadingCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.startLoading()
        }

        mViewCommands.afterApply(startLoadingCommand)
    }

    /**
     * Replay keeps the call order, so whichever of startLoading or endLoading was called last is
     * also applied last to a reattached view.
     */
    override fun endLoading() {
        val endLoadingCommand = EndLoadingCommand()
        mViewCommands.beforeApply(endLoadingCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.endLoading()
        }

        mViewCommands.afterApply(endLoadingCommand)
    }

    inner class StartLoadingCommand
        : ViewCommand<MonthlyForecastView>("startLoading", AddToEndStrategy::class.java) {

        override fun apply(view: MonthlyForecastView) {
            view.startLoading()
        }
    }

    inner class EndLoadingCommand
        : ViewCommand<MonthlyForecastView>("endLoading", AddToEndStrategy::class.java) {

        override fun apply(view: MonthlyForecastView) {
            view.endLoading()
        }
    }

    /**
     * The three callbacks are captured in the command, but SkipStrategy means it is never stored.
     * The alert and its lambdas therefore reach only the views attached at call time.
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
        val showActionAlertCommand: ShowActionAlertCommand = ShowActionAlertCommand(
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
        mViewCommands.beforeApply(showActionAlertCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.showActionAlert(
                title, message, cancelable,
                actionButtonTitle, cancelButtonTitle,
                onActionClicked, onNegativeClicked,
                onCanceled, style
            )
        }

        mViewCommands.afterApply(showActionAlertCommand)
    }

    /**
     * Nullable fields let callers omit titles, buttons, callbacks or style, and apply forwards
     * those nulls as they are.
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
        val style: Int?
    ) : ViewCommand<MonthlyForecastView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.showActionAlert(
                title, message, cancelable,
                actionButtonTitle, cancelButtonTitle,
                onActionClicked, onNegativeClicked,
                onCanceled, style
            )
        }
    }

    /**
     * Error alerts behave like action alerts: they are shown only to views attached now and are
     * never replayed, so an error raised while detached is not seen later. onLoadError is the call
     * here that is queued for replay.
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
        val showErrorAlertCommand: ShowErrorAlertCommand = ShowErrorAlertCommand(
            errorTitle,
            errorMessage,
            cancelable,
            actionButtonTitle,
            cancelButtonTitle,
            onActionClicked,
            onCanceled
        )
        mViewCommands.beforeApply(showErrorAlertCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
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

        mViewCommands.afterApply(showErrorAlertCommand)
    }

    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<MonthlyForecastView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.showErrorAlert(
                errorTitle, errorMessage, cancelable,
                actionButtonTitle, cancelButtonTitle,
                onActionClicked, onCanceled
            )
        }
    }

    /**
     * messageId is not resolved here; the view receives the Int unchanged, and with SkipStrategy
     * only if it is attached at call time.
     */
    override fun showDefaultError(messageId: Int) {
        val showDefaultErrorCommand: ShowDefaultErrorCommand = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(showDefaultErrorCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(showDefaultErrorCommand)
    }

    inner class ShowDefaultErrorCommand(
        val messageId: Int
    ) : ViewCommand<MonthlyForecastView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Back navigation is skipped rather than stored, so a recreated view does not go back again on
     * replay.
     */
    override fun goBack() {
        val goBackCommand: GoBackCommand = GoBackCommand()
        mViewCommands.beforeApply(goBackCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(goBackCommand)
    }

    inner class GoBackCommand : ViewCommand<MonthlyForecastView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.goBack()
        }
    }

    /**
     * Not stored, so a view attached later is not asked to hide its keyboard.
     */
    override fun hideKeyboard() {
        val hideKeyboardCommand: HideKeyboardCommand = HideKeyboardCommand()
        mViewCommands.beforeApply(hideKeyboardCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.hideKeyboard()
        }

        mViewCommands.afterApply(hideKeyboardCommand)
    }

    inner class HideKeyboardCommand : ViewCommand<MonthlyForecastView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.hideKeyboard()
        }
    }

    /**
     * openGooglePlay is not queued either, so a call made while no view is attached does nothing.
     */
    override fun openGooglePlay() {
        val openGooglePlayCommand: OpenGooglePlayCommand = OpenGooglePlayCommand()
        mViewCommands.beforeApply(openGooglePlayCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.openGooglePlay()
        }

        mViewCommands.afterApply(openGooglePlayCommand)
    }

    inner class OpenGooglePlayCommand : ViewCommand<MonthlyForecastView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.openGooglePlay()
        }
    }

    /**
     * type may be null and is forwarded as is; like the other navigation calls, it is skipped when
     * no view is attached.
     */
    override fun showPurchases(type: ConversationType?) {
        val showPurchasesCommand: ShowPurchasesCommand = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(showPurchasesCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.showPurchases(type)
        }

        mViewCommands.afterApply(showPurchasesCommand)
    }

    inner class ShowPurchasesCommand(
        val type: ConversationType?
    ) : ViewCommand<MonthlyForecastView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.showPurchases(type)
        }
    }

    /**
     * All four texts are non-null and forwarded unchanged. With SkipStrategy, a view attached
     * after the call does not show this notice.
     */
    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        val showWeAreClosedCommand: ShowWeAreClosedCommand =
            ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(showWeAreClosedCommand)

        if (hasNotView()) {
            return
        }

        for (view: MonthlyForecastView in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(showWeAreClosedCommand)
    }

    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<MonthlyForecastView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: MonthlyForecastView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
