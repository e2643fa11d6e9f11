/*
 * Sits between the presenter and any attached SettingsPlanetView. Each view method wraps its
 * arguments in a ViewCommand and hands it to mViewCommands, where the command's strategy decides
 * whether to keep it, and then forwards the call to every view in mViews. Kept commands are
 * replayed through their apply methods when a view attaches later, so a recreated screen gets back
 * its toolbar, loading state and planet list. Commands built on SkipStrategy are never kept, so
 * navigation, alerts and errors reach only the views attached at the moment of the call.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

open class `SettingsPlanetView$$State` : MvpViewState<SettingsPlanetView>(), SettingsPlanetView {

    /**
     * Every method here follows the same order: build the command, let beforeApply queue it by its
     * strategy, return early when no view is attached, call each view, then run afterApply. With
     * no view attached, a kept command still waits in the queue for replay, but afterApply never
     * runs for it.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command: ViewCommand<SettingsPlanetView> = PrepareToolbarCommand(title, style, state)
        // This must run before the view check; otherwise a call made while no view is attached
        // would be lost instead of replayed.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        // Each attached view receives the same arguments in the same order.
        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * ShowWeAreClosedCommand uses SkipStrategy, so beforeApply keeps nothing and a call made with
     * no view attached is simply dropped.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command: ViewCommand<SettingsPlanetView> = ShowWeAreClosedCommand(title, description, openHours, bottomText)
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
     * StartLoadingCommand and EndLoadingCommand both use AddToEndStrategy, so every call is queued
     * and replayed in order. After startLoading and then endLoading, a newly attached view runs
     * both and ends up not loading.
     */
    override fun startLoading() {
        val command: ViewCommand<SettingsPlanetView> = StartLoadingCommand()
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
        val command: ViewCommand<SettingsPlanetView> = EndLoadingCommand()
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
     * AddToEndSingleStrategy removes any earlier ConfigureViewCommand before queuing this one. A
     * reattached view is therefore configured once, with the latest list, stub flag and text, even
     * after several reloads.
     */
    override fun configureView(planetSections: ArrayList<GuideItem>, isStub: Boolean, moreInfoText: String) {
        // The command holds a reference to the list, so later changes to that same list are what a
        // replay sees.
        val command: ViewCommand<SettingsPlanetView> = ConfigureViewCommand(planetSections, isStub, moreInfoText)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.configureView(planetSections, isStub, moreInfoText)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Skipped like the other navigation calls, so a planet opened while no view is attached is
     * never reopened later.
     */
    override fun openPlanetScreen(title: String) {
        val command: ViewCommand<SettingsPlanetView> = OpenPlanetScreenCommand(title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openPlanetScreen(title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The fragment instance itself travels in the command and is passed straight to each view.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command: ViewCommand<SettingsPlanetView> = ReplaceFragmentCommand(fragment, animation)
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
     * The callbacks are forwarded untouched; because SkipStrategy keeps nothing, the command does
     * not hold them after this call returns.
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
        val command: ViewCommand<SettingsPlanetView> = ShowActionAlertCommand(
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
     * The presenter's error path fills only errorMessage, and the other arguments take the
     * defaults declared on the view interface.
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
        val command: ViewCommand<SettingsPlanetView> = ShowErrorAlertCommand(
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
     * messageId is passed through as it is; this class does not resolve it into text.
     */
    override fun showDefaultError(messageId: Int) {
        val command: ViewCommand<SettingsPlanetView> = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * goBack, hideKeyboard, openGooglePlay and showPurchases all use SkipStrategy, so each acts
     * once on the views present and leaves the replay queue unchanged.
     */
    override fun goBack() {
        val command: ViewCommand<SettingsPlanetView> = GoBackCommand()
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
        val command: ViewCommand<SettingsPlanetView> = HideKeyboardCommand()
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
        val command: ViewCommand<SettingsPlanetView> = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    override fun showPurchases(type: ConversationType?) {
        val command: ViewCommand<SettingsPlanetView> = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    // region PrepareToolbarCommand

    inner class PrepareToolbarCommand (val title: String, val style: ToolbarStyle, val state: ToolbarState?) :
        ViewCommand<SettingsPlanetView>(
            "prepareToolbar",
            AddToEndStrategy::class.java
        ) {
        /**
         * Replay calls this on a newly attached view. AddToEndStrategy keeps every toolbar setup,
         * so that view runs all of them in call order.
         */
        override fun apply(view: SettingsPlanetView) {
            view.prepareToolbar(title, style, state)
        }
    }

    //endregion

    // region ShowWeAreClosedCommand

    inner class ShowWeAreClosedCommand (val title: String, val description: String, val openHours: String, val bottomText: String) :
        ViewCommand<SettingsPlanetView>(
            "showWeAreClosed",
            SkipStrategy::class.java
        ) {
        override fun apply(view: SettingsPlanetView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    //endregion

    // region StartLoadingCommand

    inner class StartLoadingCommand : ViewCommand<SettingsPlanetView>(
        "startLoading",
        AddToEndStrategy::class.java
    ) {
        /**
         * Replay calls this once for each startLoading call still in the queue.
         */
        override fun apply(view: SettingsPlanetView) {
            view.startLoading()
        }
    }

    //endregion

    // region EndLoadingCommand

    inner class EndLoadingCommand : ViewCommand<SettingsPlanetView>(
        "endLoading",
        AddToEndStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.endLoading()
        }
    }

    //endregion

    // region ConfigureViewCommand

    inner class ConfigureViewCommand (val planetSections: ArrayList<GuideItem>, val isStub: Boolean, val moreInfoText: String) : ViewCommand<SettingsPlanetView>(
        "configureView",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * Only the newest configuration is ever queued, so replay runs this a single time.
         */
        override fun apply(view: SettingsPlanetView) {
            view.configureView(planetSections, isStub, moreInfoText)
        }
    }

    //endregion

    // region OpenPlanetScreenCommand

    inner class OpenPlanetScreenCommand (val title: String) : ViewCommand<SettingsPlanetView>(
        "openPlanetScreen",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.openPlanetScreen(title)
        }
    }

    //endregion

    //region GoBackCommand

    inner class GoBackCommand : ViewCommand<SettingsPlanetView>(
        "goBack",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.goBack()
        }
    }

    //endregion

    //region HideKeyboardCommand

    inner class HideKeyboardCommand : ViewCommand<SettingsPlanetView>(
        "hideKeyboard",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.hideKeyboard()
        }
    }

    //endregion

    //region OpenGooglePlayCommand

    inner class OpenGooglePlayCommand : ViewCommand<SettingsPlanetView>(
        "openGooglePlay",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.openGooglePlay()
        }
    }

    //endregion

    //region ShowPurchasesCommand

    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<SettingsPlanetView>(
        "showPurchases",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.showPurchases(type)
        }
    }

    //endregion

    // region ReplaceFragmentCommand

    inner class ReplaceFragmentCommand (val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<SettingsPlanetView>(
        "replaceFragment",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.replaceFragment(fragment, animation)
        }
    }

    //endregion

    // region ShowActionAlertCommand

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
    ) : ViewCommand<SettingsPlanetView>(
        "showActionAlert",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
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

    //endregion

    // region ShowErrorAlertCommand

    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<SettingsPlanetView>(
        "showErrorAlert",
        SkipStrategy::class.java
    ) {
        /**
         * Each apply must keep the public method's argument order. Swapping two nullable strings,
         * such as the action and cancel titles, would still compile but would show the wrong
         * labels.
         */
        override fun apply(view: SettingsPlanetView) {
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

    //endregion

    // region ShowDefaultErrorCommand

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<SettingsPlanetView>(
        "showDefaultError",
        SkipStrategy::class.java
    ) {
        override fun apply(view: SettingsPlanetView) {
            view.showDefaultError(messageId)
        }
    }

    //endregion
}
