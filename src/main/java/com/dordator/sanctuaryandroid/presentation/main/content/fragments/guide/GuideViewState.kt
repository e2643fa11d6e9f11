/*
 * Records and forwards every GuideView call so that a presenter can talk to the screen whether or
 * not a view is attached. Each method wraps its arguments in a command object and lets the command
 * queue apply that command's strategy. Then, only if views are attached, it calls the same method
 * on each of them and lets the queue finish the strategy. Commands the queue keeps are replayed
 * later through their apply on a view that attaches. Single-state commands wipe the queue,
 * add-to-end commands pile up, and skip commands are never kept.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.guide.GuideSection
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

import java.util.ArrayList

/**
 * Implements GuideView itself so a presenter can hold this object in place of the real view. The
 * three guide calls and the BaseView calls all go through the queue the same way.
 */
class `GuideView$$State` : MvpViewState<GuideView>(), GuideView {
    override fun configureView(guideSections: ArrayList<GuideSection>, monthlyForecastHint: String, monthlyForecastPayload: MonthlyForecastPayload?, isNewMonthlyForecast: Boolean) {
        val command = ConfigureViewCommand(guideSections, monthlyForecastHint, monthlyForecastPayload, isNewMonthlyForecast)
        // Runs before the attachment check so the strategy records the command even with no view;
        // for single-state it first clears every queued command. For example, prepareToolbar then
        // startLoading queued while detached, followed by configureView, leaves only configureView
        // to replay.
        mViewCommands.beforeApply(command)
        // With no attached view the call ends here; a view that attaches later sees it only if the
        // strategy kept it in the queue.
        if (hasNotView()) return
        for (view in mViews) {
            view.configureView(guideSections, monthlyForecastHint, monthlyForecastPayload, isNewMonthlyForecast)
        }
        // Reached only when the command was delivered to at least one view, so the strategy's
        // post-delivery step never runs while detached.
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the arguments so apply can repeat the exact call on a view that attaches later; the
     * tag string names the method and the class sets the single-state strategy.
     */
    inner class ConfigureViewCommand(val guideSections: ArrayList<GuideSection>, val monthlyForecastHint: String, val monthlyForecastPayload: MonthlyForecastPayload?, val isNewMonthlyForecast: Boolean): ViewCommand<GuideView>("configureView", SingleStateStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.configureView(guideSections, monthlyForecastHint, monthlyForecastPayload, isNewMonthlyForecast)
        }
    }

    /**
     * Skip strategy: with no view attached the request is dropped and never replayed, so
     * reattaching does not reopen the guide screen.
     */
    override fun openGuideScreen(title: String) {
        val command = OpenGuideScreenCommand(title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openGuideScreen(title)
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenGuideScreenCommand(val title: String): ViewCommand<GuideView>("openGuideScreen", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.openGuideScreen(title)
        }
    }

    /**
     * Same skip handling as openGuideScreen: a forecast opened while detached is lost rather than
     * deferred.
     */
    override fun openMonthlyForecastScreen(monthlyForecast: MonthlyForecast) {
        val command = OpenMonthlyForecastScreenCommand(monthlyForecast)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openMonthlyForecastScreen(monthlyForecast)
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenMonthlyForecastScreenCommand(val monthlyForecast: MonthlyForecast): ViewCommand<GuideView>("openMonthlyForecastScreen", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.openMonthlyForecastScreen(monthlyForecast)
        }
    }

    /**
     * Add-to-end: every call appends. With no single-state call in between, a reattaching view
     * replays each toolbar setup in order and ends on the last one.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The nullable state is stored as given and passed through unchanged on replay.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?): ViewCommand<GuideView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * A fragment replacement requested while detached is dropped and not retried by this class.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }
        mViewCommands.afterApply(command)
    }

    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?): ViewCommand<GuideView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Loading flags use add-to-end, so start and end calls pile up while detached. For example,
     * two start/end pairs queue four commands, which replay as start, end, start, end and leave
     * the view not loading.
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

    inner class StartLoadingCommand: ViewCommand<GuideView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.startLoading()
        }
    }

    /**
     * A replay finishes in the not-loading state only if this call came after the matching
     * startLoading, since the queue keeps call order and drops neither.
     */
    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.endLoading()
        }
        mViewCommands.afterApply(command)
    }

    inner class EndLoadingCommand: ViewCommand<GuideView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.endLoading()
        }
    }

    /**
     * Alerts use skip: an alert raised while detached is never shown, and this class never runs
     * its callbacks.
     */
    override fun showActionAlert(
        title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?,
        cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?
    ) {
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the three nullable callbacks and the nullable style as given; a null callback reaches
     * the view unchanged.
     */
    inner class ShowActionAlertCommand(
        val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?,
        val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?
    ): ViewCommand<GuideView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * Like showActionAlert but with one action callback and a cancel callback; also dropped while
     * detached.
     */
    override fun showErrorAlert(
        errorTitle: String?, errorMessage: String?, cancelable: Boolean,
        actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?
    ) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorAlertCommand(
        val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean,
        val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ): ViewCommand<GuideView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    /**
     * Carries only the integer message id and is discarded when no view is attached.
     */
    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showDefaultError(messageId)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowDefaultErrorCommand(val messageId: Int): ViewCommand<GuideView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Back navigation is not deferred: with no view attached it has no effect and is not replayed
     * later.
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

    inner class GoBackCommand: ViewCommand<GuideView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.goBack()
        }
    }

    /**
     * Skip strategy, so hiding the keyboard only affects views attached at call time.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand: ViewCommand<GuideView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.hideKeyboard()
        }
    }

    /**
     * Dropped while detached, like the other one-shot actions.
     */
    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openGooglePlay()
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenGooglePlayCommand: ViewCommand<GuideView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.openGooglePlay()
        }
    }

    /**
     * The nullable conversation type is forwarded unchanged; the call is skipped when no view is
     * attached.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showPurchases(type)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowPurchasesCommand(val type: ConversationType?): ViewCommand<GuideView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.showPurchases(type)
        }
    }

    /**
     * All four texts are non-null; the closed notice reaches only attached views and is never
     * replayed.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Like every skip command here, it is built even when no view is attached, but nothing keeps
     * it once the call returns.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String): ViewCommand<GuideView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: GuideView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
