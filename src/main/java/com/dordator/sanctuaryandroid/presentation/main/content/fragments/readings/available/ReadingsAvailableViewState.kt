/*
 * Implements ReadingsAvailableView by wrapping each call in a ViewCommand object and routing it
 * through Moxy's command queue. Every override follows one sequence: build the command, let
 * beforeApply update the queue according to the command's strategy, stop if no view is attached,
 * forward the call to each attached view, then call afterApply. The queue is what gets replayed to
 * a view that attaches later, so each command's strategy decides what survives. The single-state
 * configureView survives, the appended toolbar and loading calls survive, and none of the skipped
 * calls do. Each inner command class stores its arguments so its apply can repeat the call on any
 * view.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

// Records view commands by strategy so they can be replayed to views attached later.
class `ReadingsAvailableView$$State`:MvpViewState<ReadingsAvailableView>(), ReadingsAvailableView {
    /**
     * The command is queued before the view check so that, under SingleStateStrategy, a list
     * configured while no view is attached still reaches the next view. For example, configuring
     * with list A and then list B leaves only B in the queue.
     */
    override fun configureView(coinsList: IntercomCoinsList, buyReadingButtonBottomOfTheListText: String?, buyReadingButtonEmptyViewText: String?, buyReadingTitle:String?) {
        val command = ConfigureViewCommand(coinsList, buyReadingButtonBottomOfTheListText, buyReadingButtonEmptyViewText, buyReadingTitle)
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, but the queue entry made by beforeApply stays.
        if (hasNotView()) return
        for (view in mViews) {
            view.configureView(coinsList, buyReadingButtonBottomOfTheListText, buyReadingButtonEmptyViewText,buyReadingTitle)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the four configureView arguments so apply can replay them; the nullable texts are
     * passed on unchanged, null included.
     */
    inner class ConfigureViewCommand(val coinsList: IntercomCoinsList,
                                     val buyReadingButtonBottomOfTheListText: String?,
                                     val buyReadingButtonEmptyViewText: String?,
                                     val buyReadingTitle:String?): ViewCommand<ReadingsAvailableView>("configureView", SingleStateStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.configureView(coinsList, buyReadingButtonBottomOfTheListText, buyReadingButtonEmptyViewText, buyReadingTitle)
        }
    }

    /**
     * Skipped command: if no view is attached when this runs, the onboarding request reaches no
     * view and is not kept for later.
     */
    override fun startChatOnBoarding(coin: IntercomCoin?) {
        val command = StartChatOnBoardingCommand(coin)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.startChatOnBoarding(coin)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the possibly null coin as given; apply passes it on without a null check.
     */
    inner class StartChatOnBoardingCommand(val coin: IntercomCoin?): ViewCommand<ReadingsAvailableView>("startChatOnBoarding", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.startChatOnBoarding(coin)
        }
    }
    /**
     * Forwards the conversation ID and coin ID unchanged to each attached view; like the
     * onboarding call, it is not stored for replay.
     */
    override fun returnToConversation(lastConversationID: String, coinID: Long) {
        val command = ReturnToConversationCommand(lastConversationID, coinID)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.returnToConversation(lastConversationID, coinID)
        }
        mViewCommands.afterApply(command)
    }

    inner class ReturnToConversationCommand(val lastConversationID: String, val coinID: Long): ViewCommand<ReadingsAvailableView>("returnToConversation", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.returnToConversation(lastConversationID, coinID)
        }
    }

    /**
     * AddToEndStrategy appends every call. A view attached after three toolbar calls therefore
     * receives all three in order and ends with the last call's title, style and state.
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

    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?): ViewCommand<ReadingsAvailableView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * The fragment instance itself is passed to each view. SkipStrategy keeps it out of the queue,
     * so a view attached afterwards never replays the replacement.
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

    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?): ViewCommand<ReadingsAvailableView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * startLoading and endLoading both append to the queue. For example, after startLoading then
     * endLoading while no view is attached, a new view gets both calls in that order and ends up
     * not loading.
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

    inner class StartLoadingCommand: ViewCommand<ReadingsAvailableView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.startLoading()
        }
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

    /**
     * Carries no arguments and apply only calls endLoading, so its position in the queue alone
     * decides the final loading state.
     */
    inner class EndLoadingCommand: ViewCommand<ReadingsAvailableView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.endLoading()
        }
    }

    /**
     * All nine arguments, including the three optional callbacks, go to each attached view. The
     * alert is shown once and not restored for a view attached later.
     */
    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the callbacks as fields so apply can hand the same lambdas to a view; style is an
     * optional Int passed through untouched.
     */
    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?): ViewCommand<ReadingsAvailableView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * Same flow as the action alert, but with seven arguments and no negative-button callback.
     */
    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?):
            ViewCommand<ReadingsAvailableView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    /**
     * messageId goes to each view unchanged, and the call is dropped rather than queued when no
     * view is attached.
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

    inner class ShowDefaultErrorCommand(val messageId: Int): ViewCommand<ReadingsAvailableView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * Back navigation is a one-off event: it runs on the views attached now and is never replayed
     * after reattachment, so it cannot repeat on a recreated screen.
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

    inner class GoBackCommand: ViewCommand<ReadingsAvailableView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.goBack()
        }
    }

    /**
     * Also one-off and argument-free; with no view attached, the request is lost.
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

    inner class HideKeyboardCommand: ViewCommand<ReadingsAvailableView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.hideKeyboard()
        }
    }

    /**
     * No arguments reach the view; like the other skipped calls, it fires only on views attached
     * at call time.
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

    inner class OpenGooglePlayCommand: ViewCommand<ReadingsAvailableView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.openGooglePlay()
        }
    }

    /**
     * The conversation type may be null and is forwarded unchanged.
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

    inner class ShowPurchasesCommand(val type: ConversationType?): ViewCommand<ReadingsAvailableView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.showPurchases(type)
        }
    }

    /**
     * All four texts are non-null Strings here, unlike the nullable texts of configureView. They
     * reach the view unchanged and are not kept for replay.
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
     * Its apply repeats showWeAreClosed with the same four stored texts.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String): ViewCommand<ReadingsAvailableView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: ReadingsAvailableView) {
            view.showWeAreClosed(title,description, openHours, bottomText)
        }
    }


}
