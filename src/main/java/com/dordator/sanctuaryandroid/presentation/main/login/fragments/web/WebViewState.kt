/*
 * Sits between the presenter and the attached WebView objects, using the inherited mViews set of
 * attached views and the mViewCommands replay queue. Each method wraps its arguments in a command
 * and lets the command's strategy update the queue first. It then calls the same method on every
 * attached view and lets the strategy finish. A view attached later is sent the queued commands.
 * configureView and prepareToolbar keep only their latest call, startLoading and endLoading keep
 * every call in order, and all other commands reach only the views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.web

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class `WebView$$State`: MvpViewState<WebView>(), WebView {
    /**
     * AddToEndSingle, so after recreation the single stored command runs again, re-reading the
     * address and reloading the page. The fragment calls prepareToolbar inside configureView, which
     * replaces the stored toolbar command.
     */
    override fun configureView() {
        // A fresh command object is built on each call, and AddToEndSingle matches queued entries
        // by class, so this one displaces any earlier ConfigureViewCommand.
        val viewCommand = ConfigureViewCommand()
        // The strategy runs first: AddToEndSingle keeps one copy in the replay queue, and Skip
        // stores nothing. Doing this before the view check lets a queued command reach a view
        // attached later.
        mViewCommands.beforeApply(viewCommand)

        // With no view attached the call ends here, so a Skip command is lost while a queued
        // command waits for the next attach.
        if (hasNotView()) {
            return
        }

        // hasNotView returned false, so mViews is present and non-empty at this point.
        for (view in mViews!!) {
            view.configureView()
        }

        // afterApply runs only after every attached view has handled the call, letting the
        // strategy act once the command has been applied.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * AddToEndSingle: every call replaces the earlier entry, and only the latest replays on reattach.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val viewCommand = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        // Skip strategy: if no view is attached, the requested fragment is never swapped in, now
        // or on a later attach.
        val viewCommand = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun startLoading() {
        // AddToEnd queues every call; after startLoading, endLoading, startLoading, a newly
        // attached view replays all three in order and ends up showing loading.
        val viewCommand = StartLoadingCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.startLoading()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun endLoading() {
        // Each end call is queued too, so a later attach replays the start and end calls in their
        // original order and the last one decides the final state.
        val viewCommand = EndLoadingCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.endLoading()
        }

        mViewCommands.afterApply(viewCommand)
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
        // The callbacks travel inside the command, and under Skip it is not kept for replay, so a
        // view attached later never receives them.
        val viewCommand = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle,
            onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked,
                onNegativeClicked, onCanceled, style)
        }

        mViewCommands.afterApply(viewCommand)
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
        // Follows the showActionAlert pattern without the negative callback or style, and a view
        // attached after this call never sees the alert.
        val viewCommand = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle,
            cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onCanceled)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showDefaultError(messageId: Int) {
        // messageId is forwarded unchanged to each view, and nothing is stored for views attached
        // later.
        val viewCommand = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun goBack() {
        // goBack only reaches views attached right now, and a call made while detached has no
        // later effect.
        val viewCommand = GoBackCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.goBack()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun hideKeyboard() {
        // Not queued, so a view attached after this call keeps its own keyboard state.
        val viewCommand = HideKeyboardCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.hideKeyboard()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun openGooglePlay() {
        // Takes no arguments and, like the other Skip commands, runs once on the current views
        // only.
        val viewCommand = OpenGooglePlayCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.openGooglePlay()
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showPurchases(type: ConversationType?) {
        // type may be null and is passed to each view unchanged.
        val viewCommand = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.showPurchases(type)
        }

        mViewCommands.afterApply(viewCommand)
    }

    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        // All four texts are forwarded unchanged, and a call made while detached is lost.
        val viewCommand = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews!!) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Command classes: each apply repeats the matching call on one view when the queue replays it,
     * and the name string and strategy class are handed to the ViewCommand constructor.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<WebView>(
        "showWeAreClosed",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(
        val type: ConversationType?): ViewCommand<WebView>(
        "showPurchases",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<WebView>(
        "openGooglePlay",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<WebView>(
        "hideKeyboard",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<WebView>(
        "goBack",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<WebView>(
        "showDefaultError",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Keeps the error texts, button titles and callbacks so that apply can repeat the exact call.
     */
    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?,
                                      val cancelable: Boolean, val actionButtonTitle: String?,
                                      val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?,
                                      val onCanceled: (() -> Unit)?): ViewCommand<WebView>(
        "showErrorAlert",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onCanceled)
        }
    }

    inner class ShowActionAlertCommand(val title: String?, val message: String?,
                                       val cancelable: Boolean, val actionButtonTitle: String?,
                                       val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?,
                                       val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?,
                                       val style: Int?): ViewCommand<WebView>(
        "showActionAlert",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked,
                onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * AddToEnd: beforeApply appends each call without removing earlier ones, so repeated calls
     * build up in the queue.
     */
    inner class EndLoadingCommand : ViewCommand<WebView>(
        "endLoading",
        AddToEndStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand : ViewCommand<WebView>(
        "startLoading",
        AddToEndStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.startLoading()
        }
    }

    /**
     * Holds a reference to the fragment to show and its optional animation, and apply passes both
     * on unchanged.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment,
                                       val animation: TransitionAnimation?): ViewCommand<WebView>(
        "replaceFragment",
        SkipStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Under AddToEndSingle the queue holds at most one command of this class, so the fields
     * replayed are those of the most recent call.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle,
                                      val state: ToolbarState?): ViewCommand<WebView>(
        "prepareToolbar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: WebView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * AddToEndSingle keeps one copy for replay. With Skip, a view attached after the call would have
     * no page loaded.
     */
    inner class ConfigureViewCommand : ViewCommand<WebView>(
        "configureView",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * On replay this runs the fragment's configureView again, which enables JavaScript and
         * loads the address into the newly inflated layout.
         */
        override fun apply(view: WebView) {
            view.configureView()
        }
    }
}
