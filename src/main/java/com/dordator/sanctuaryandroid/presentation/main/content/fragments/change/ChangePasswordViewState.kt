/*
 * Records and forwards every ChangePasswordView call through the Moxy MVP library, so a presenter
 * can call its view whether or not one is attached. Each override wraps its arguments in a
 * ViewCommand and hands it to mViewCommands.beforeApply, where the command's strategy updates the
 * stored queue. If views are attached, it then calls the same method on each of them and finishes
 * with afterApply. AddToEndStrategy commands stay queued and are applied again to views that
 * attach later, while SkipStrategy commands reach only views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.change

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
 * Implements the view interface itself, so the presenter can hold it as its view; mViews and
 * mViewCommands come from MvpViewState.
 */
class `ChangePasswordView$$State` : MvpViewState<ChangePasswordView>(), ChangePasswordView {
    /**
     * Uses AddToEndStrategy, so the configuration call is kept and runs again on each view that
     * attaches or reattaches after it.
     */
    override fun configureView() {
        val command = ConfigureViewCommand()
        // The strategy acts before any view is reached, so a queued command is stored even when
        // the early return below fires.
        mViewCommands.beforeApply(command)
        // With no attached view the call stops here and afterApply is skipped; for a SkipStrategy
        // command that means the call is lost.
        if (hasNotView()) {
            return
        }
        // Every attached view gets the call, in the order mViews yields them.
        for (view in mViews) {
            view.configureView()
        }
        // Lets the strategy adjust the queue once all attached views have run the command.
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps this navigation step out of the queue, so a view attaching later does not
     * reopen the reset screen.
     */
    override fun openResetScreen() {
        val command = OpenResetScreenCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.openResetScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like openResetScreen, this runs only on views attached at call time and is not replayed.
     */
    override fun closeScreen() {
        val command = CloseScreenCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.closeScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndStrategy, so a reattached view gets the toolbar title, style and state
     * again; a null state is passed on unchanged.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Not queued, so a view attaching later is not given this fragment swap again.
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
     * Both loading calls use AddToEndStrategy and stack up in call order: after startLoading then
     * endLoading, a newly attached view replays start and then end, finishing in the ended state.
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
     * Alerts and their callbacks go only to views attached right now; with none attached, the
     * alert is dropped rather than shown later.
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
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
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
        mViewCommands.afterApply(command)
    }

    /**
     * Same flow as showActionAlert, but with no separate negative-button callback or style.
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
        val command = ShowErrorAlertCommand(
            errorTitle,
            errorMessage,
            cancelable,
            actionButtonTitle,
            cancelButtonTitle,
            onActionClicked,
            onCanceled
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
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
        mViewCommands.afterApply(command)
    }

    /**
     * messageId is forwarded as is; with no attached view the error is dropped.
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

    /**
     * A null type is forwarded unchanged to each view.
     */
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
     * All four texts are required and are forwarded unchanged; the screen is not shown to views
     * that attach afterwards.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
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
     * The first constructor argument is the tag that names the command in the queue, and the
     * second is the strategy class that beforeApply and afterApply consult; apply replays the call
     * on one view.
     */
    inner class ConfigureViewCommand : ViewCommand<ChangePasswordView>(
        "configureView",
        AddToEndStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.configureView()
        }
    }

    /**
     * SkipStrategy commands are still built on each call so the strategy can look at them, but
     * they are not kept for replay.
     */
    inner class OpenResetScreenCommand : ViewCommand<ChangePasswordView>(
        "openResetScreen",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.openResetScreen()
        }
    }

    inner class CloseScreenCommand : ViewCommand<ChangePasswordView>(
        "closeScreen",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.closeScreen()
        }
    }

    /**
     * Keeps title, style and state, so the same toolbar can be rebuilt on a view that attaches
     * later.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) :
        ViewCommand<ChangePasswordView>(
            "prepareToolbar",
            AddToEndStrategy::class.java
        ) {
        override fun apply(view: ChangePasswordView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * Holds the fragment and optional animation only for the immediate call, since SkipStrategy
     * does not store it.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) :
        ViewCommand<ChangePasswordView>(
            "replaceFragment",
            SkipStrategy::class.java
        ) {
        override fun apply(view: ChangePasswordView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Paired with EndLoadingCommand; both stay in the queue, so replay order matches call order.
     */
    inner class StartLoadingCommand : ViewCommand<ChangePasswordView>(
        "startLoading",
        AddToEndStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.startLoading()
        }
    }

    inner class EndLoadingCommand : ViewCommand<ChangePasswordView>(
        "endLoading",
        AddToEndStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.endLoading()
        }
    }

    /**
     * Holds the alert's texts, flags, style and callbacks; the callbacks are passed on as is and
     * are not invoked here.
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
    ) : ViewCommand<ChangePasswordView>(
        "showActionAlert",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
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

    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<ChangePasswordView>(
        "showErrorAlert",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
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

    /**
     * Carries the message resource id for a one-off error shown only to attached views.
     */
    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<ChangePasswordView>(
        "showDefaultError",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.showDefaultError(messageId)
        }
    }

    inner class GoBackCommand : ViewCommand<ChangePasswordView>(
        "goBack",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.goBack()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<ChangePasswordView>(
        "hideKeyboard",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.hideKeyboard()
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<ChangePasswordView>(
        "openGooglePlay",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.openGooglePlay()
        }
    }

    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<ChangePasswordView>(
        "showPurchases",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.showPurchases(type)
        }
    }

    /**
     * Carries the four texts to each view's showWeAreClosed; not queued.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<ChangePasswordView>(
        "showWeAreClosed",
        SkipStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
