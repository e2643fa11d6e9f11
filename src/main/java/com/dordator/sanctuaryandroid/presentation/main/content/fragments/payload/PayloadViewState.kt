/*
 * Records and relays every PayloadView call for a presenter. Each override wraps its arguments in
 * a command and lets that command's strategy decide whether it is stored in mViewCommands. It then
 * forwards the call to each attached view and finally gives the strategy its afterApply step.
 * Stored commands are what MvpViewState replays when a view attaches later, so the strategy on
 * each inner command class decides what a recreated screen sees again. All 21 overrides run the
 * same fixed sequence, each with its own command class, including the methods that PayloadView
 * inherits rather than declares.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import java.util.ArrayList

/**
 * Stands in for the view as far as the presenter can tell: mViews holds the views attached right
 * now, and mViewCommands holds the queue replayed into any view that attaches.
 */
class `PayloadView$$State` : MvpViewState<PayloadView>(), PayloadView {

    override fun showPayload(
        messageItems: List<MessageItem>,
        buttonItems: ArrayList<ButtonItem>,
        welcomeItem: WelcomeItem?,
        isFirstLoad: Boolean
    ) {
        // The command is built even when no view is attached, because storing it is the only way
        // this call can reach a view that attaches later.
        val command = ShowPayloadCommand(messageItems, buttonItems, welcomeItem, isFirstLoad)
        // Runs before delivery so that, under AddToEndSingleStrategy, any earlier showPayload
        // command is dropped and this one queued; three calls made while detached leave one
        // command, holding the last arguments, to replay.
        mViewCommands.beforeApply(command)

        // With no attached view the call ends here: queued commands wait for replay, while
        // commands under SkipStrategy were never stored and are lost.
        if (hasNotView()) {
            return
        }

        // Every attached view receives the call, not just the first, so two views attached at once
        // both show the payload.
        for (controller in mViews) {
            controller.showPayload(messageItems, buttonItems, welcomeItem, isFirstLoad)
        }

        // afterApply is reached only when at least one view received the call; the early return
        // above skips it.
        mViewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndStrategy, so each call stays in the queue and a view that attaches
     * replays all of them in their original order among the other kept commands.
     */
    override fun prepareForUpdate() {
        val command = PrepareForUpdateCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.prepareForUpdate()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps nothing, so a guide title sent while no view is attached is discarded
     * instead of appearing on the next attach.
     */
    override fun showNextGuide(title: String) {
        val command = ShowNextGuideCommand(title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.showNextGuide(title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept with AddToEndStrategy: confetti requested while detached plays on the next attach, and
     * two requests replay twice.
     */
    override fun showBirthdayConfetti(resource: Int) {
        val command = ShowBirthdayConfettiCommand(resource)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.showBirthdayConfetti(resource)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The share screen is opened once per call and not stored; queueing it would reopen the screen
     * on every reattach.
     */
    override fun openShareScreen(text: String, isPlanetReport: Boolean) {
        val command = OpenShareScreenCommand(text, isPlanetReport)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.openShareScreen(text, isPlanetReport)
        }

        mViewCommands.afterApply(command)
    }

    override fun openGuideScreen() {
        val command = OpenGuideScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.openGuideScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the guide screen, opening readings or the rate dialog while detached is simply dropped.
     */
    override fun openReadingsScreen() {
        val command = OpenReadingsScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.openReadingsScreen()
        }

        mViewCommands.afterApply(command)
    }

    override fun openAppRateDialog() {
        val command = OpenAppRateDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.openAppRateDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null forecast is passed through unchanged; nothing here checks or replaces it.
     */
    override fun openMonthlyForecast(monthlyForecast: MonthlyForecast?) {
        val command = OpenMonthlyForecastCommand(monthlyForecast)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.openMonthlyForecast(monthlyForecast)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Toolbar setup is queued with AddToEndStrategy, so a reattached view replays each setup in
     * order and ends with the latest title, style and state.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy the queue does not keep this fragment, so a replace requested while
     * detached does not happen later.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * startLoading and endLoading are both kept in call order; for example start, end, start
     * leaves a reattached view loading, while start, end leaves it idle.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.startLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.endLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The callbacks travel inside the command; since SkipStrategy never queues it, an alert raised
     * while detached is dropped together with its handlers.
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

        for (controller in mViews) {
            controller.showActionAlert(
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
     * Unlike showActionAlert there is no negative-button callback or style, but the same skip rule
     * applies.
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

        for (controller in mViews) {
            controller.showErrorAlert(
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

    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * goBack, hideKeyboard and openGooglePlay are one-shot actions under SkipStrategy, so none of
     * them is repeated when a view reattaches.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.goBack()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.hideKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null type is forwarded as is to each view.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The closed-hours notice is not stored, so it is not shown again when the screen returns.
     */
    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (controller in mViews) {
            controller.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command class pairs a view call with a tag and a strategy, and keeps its arguments in
     * val fields so apply can deliver exactly the same values during replay.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<PayloadView>("showWeAreClosed", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(
        val type: ConversationType?
    ) : ViewCommand<PayloadView>("showPurchases", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<PayloadView>("openGooglePlay", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<PayloadView>("hideKeyboard", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<PayloadView>("goBack", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) :
        ViewCommand<PayloadView>("showDefaultError", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.showDefaultError(messageId)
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
    ) : ViewCommand<PayloadView>("showErrorAlert", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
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
    ) : ViewCommand<PayloadView>("showActionAlert", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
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

    /**
     * EndLoading and StartLoading share AddToEndStrategy so the queue keeps both in order; giving
     * only one of them a single or skip strategy would let replay leave the loading indicator in
     * the wrong state.
     */
    inner class EndLoadingCommand : ViewCommand<PayloadView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: PayloadView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand : ViewCommand<PayloadView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: PayloadView) {
            view.startLoading()
        }
    }

    /**
     * The tag string repeats the view method name, and at run time the strategy class passed here
     * decides how calls of this kind are queued.
     */
    inner class ReplaceFragmentCommand(
        val fragment: BaseFragment,
        val animation: TransitionAnimation?
    ) : ViewCommand<PayloadView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: PayloadView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Every toolbar command is kept, so a screen reattached after three toolbar changes replays
     * all three, and the last one sets what is visible.
     */
    inner class PrepareToolbarCommand(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) : ViewCommand<PayloadView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: PayloadView) {
            view.prepareToolbar(title, style, state)
        }
    }

    inner class OpenMonthlyForecastCommand(
        val monthlyForecast: MonthlyForecast?
    ) : ViewCommand<PayloadView>("openMonthlyForecast", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.openMonthlyForecast(monthlyForecast)
        }
    }

    inner class OpenAppRateDialogCommand : ViewCommand<PayloadView>("openAppRateDialog", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.openAppRateDialog()
        }
    }

    inner class OpenReadingsScreenCommand : ViewCommand<PayloadView>("openReadingsScreen", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.openReadingsScreen()
        }
    }

    inner class OpenGuideScreenCommand : ViewCommand<PayloadView>("openGuideScreen", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.openGuideScreen()
        }
    }

    inner class OpenShareScreenCommand(
        val text: String,
        val isPlanetReport: Boolean
    ) : ViewCommand<PayloadView>("openShareScreen", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.openShareScreen(text, isPlanetReport)
        }
    }

    /**
     * resource is an Int passed through unchanged; keeping the command means a detached view still
     * gets the confetti on attach.
     */
    inner class ShowBirthdayConfettiCommand(
        val resource: Int
    ) : ViewCommand<PayloadView>("showBirthdayConfetti", AddToEndStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.showBirthdayConfetti(resource)
        }
    }

    inner class ShowNextGuideCommand(
        val title: String
    ) : ViewCommand<PayloadView>("showNextGuide", SkipStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.showNextGuide(title)
        }
    }

    /**
     * AddToEndStrategy here matches the unannotated prepareForUpdate in PayloadView, so every call
     * is replayed.
     */
    inner class PrepareForUpdateCommand : ViewCommand<PayloadView>("prepareForUpdate", AddToEndStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.prepareForUpdate()
        }
    }

    /**
     * AddToEndSingleStrategy leaves at most one showPayload command in the queue, so replay after
     * reattach shows the last payload once, still carrying the isFirstLoad value it was originally
     * sent with.
     */
    inner class ShowPayloadCommand(
        val messageItems: List<MessageItem>,
        val buttonItems: ArrayList<ButtonItem>,
        val welcomeItem: WelcomeItem?,
        val isFirstLoad: Boolean
    ) : ViewCommand<PayloadView>("showPayload", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PayloadView) {
            view.showPayload(messageItems, buttonItems, welcomeItem, isFirstLoad)
        }
    }
}
