/*
 * Records each call made on RateTheReadingView as a Moxy ViewCommand and forwards it to every
 * attached view. Each interface method follows the same steps. It builds the matching inner
 * command holding the arguments and passes it to mViewCommands.beforeApply, where the command's
 * strategy decides whether it is kept for replay. It then stops if no view is attached, calls
 * every view in mViews, and finally calls afterApply. Kept commands are replayed to a view when it
 * attaches, so the strategy class named in each command's constructor decides what a recreated
 * screen sees again.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating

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
 * View state that records each view call as a command and forwards it to the attached views.
 */
class `RateTheReadingView$$State` : MvpViewState<RateTheReadingView>(), RateTheReadingView {
    /**
     * SingleStateStrategy clears the stored queue before adding this command. A view attaching
     * later therefore replays configureView followed only by commands recorded after the last
     * configureView call.
     */
    inner class ConfigureViewCommand: ViewCommand<RateTheReadingView>("configureView", SingleStateStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.configureView()
        }
    }

    override fun configureView() {
        val command = ConfigureViewCommand()
        // beforeApply runs before the hasNotView check, so the command is stored under its
        // strategy even when no view is attached, and it reaches the view later through replay.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns before afterApply, so the command exists only
        // in the stored queue, if its strategy kept it.
        if (hasNotView()) return

        mViews.forEach {
            it.configureView()
        }

        // Reached only after at least one view has received the call, so afterApply never runs for
        // calls made while every view was detached.
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy appends every call. After updateRating(3) and then updateRating(5), a
     * reattached view replays both in order and ends showing 5.
     */
    inner class UpdateRatingCommand(val rating: Int): ViewCommand<RateTheReadingView>("updateRating", AddToEndStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.updateRating(rating)
        }
    }

    /**
     * The rating is passed through unchanged, so any range check belongs to the receiving view.
     */
    override fun updateRating(rating: Int) {
        val command = UpdateRatingCommand(rating)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.updateRating(rating)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Stored with AddToEndStrategy, so reviewSent runs again on each view that attaches later,
     * until a configureView call clears the queue.
     */
    inner class ReviewSentCommand: ViewCommand<RateTheReadingView>("reviewSent", AddToEndStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.reviewSent()
        }
    }

    override fun reviewSent() {
        val command = ReviewSentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.reviewSent()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The nullable state is kept as given and reaches the view as null when no state was supplied.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?): ViewCommand<RateTheReadingView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.prepareToolbar(title, style, state)
        }
    }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy stores nothing, so a fragment replacement requested while no view is attached
     * is lost rather than performed on reattach.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?): ViewCommand<RateTheReadingView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.replaceFragment(fragment, animation)
        }
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Start and end loading are both appended, so replay runs them in their original order. For
     * example, start followed by end leaves a reattached view not loading.
     */
    inner class StartLoadingCommand: ViewCommand<RateTheReadingView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.startLoading()
        }
    }

    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.startLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Every endLoading call stays queued beside its startLoading, and both are replayed as a pair
     * on each attach until configureView clears the queue.
     */
    inner class EndLoadingCommand: ViewCommand<RateTheReadingView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.endLoading()
        }
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.endLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy the alert and its click callbacks go only to views attached at call time
     * and are never shown again after recreation.
     */
    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?): ViewCommand<RateTheReadingView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the action alert, this command is not stored, so an error raised while detached is
     * never shown.
     */
    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?): ViewCommand<RateTheReadingView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * messageId is forwarded as is. How it is resolved to text is up to the view.
     */
    inner class ShowDefaultErrorCommand(val messageId: Int): ViewCommand<RateTheReadingView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.showDefaultError(messageId)
        }
    }

    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Skipped on replay so that a recreated view does not navigate back a second time.
     */
    inner class GoBackCommand: ViewCommand<RateTheReadingView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.goBack()
        }
    }

    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.goBack()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Hiding the keyboard only matters at call time, so the command is not kept for views
     * attaching later.
     */
    inner class HideKeyboardCommand: ViewCommand<RateTheReadingView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.hideKeyboard()
        }
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.hideKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Not stored, so a recreated view does not open the store again. A call made while detached
     * does nothing.
     */
    inner class OpenGooglePlayCommand: ViewCommand<RateTheReadingView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.openGooglePlay()
        }
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * type may be null and reaches the view unchanged.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?): ViewCommand<RateTheReadingView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.showPurchases(type)
        }
    }

    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * All four strings are required. The command is not stored, so this screen appears only on
     * views attached when it is called.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String): ViewCommand<RateTheReadingView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: RateTheReadingView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(command)
    }
}
