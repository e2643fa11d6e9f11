/*
 * Implements CanPurchaseView as a Moxy view state that sits between a presenter and its attached
 * views. Each call is wrapped in a ViewCommand and handed to mViewCommands first, so the command's
 * strategy can record it. Then, if any views are attached, the call is forwarded to each of them
 * before afterApply runs. Commands tagged with AddToEndStrategy stay in the queue and are replayed
 * to views that attach later. Commands tagged with SkipStrategy reach only the views attached at
 * the moment of the call. Every method follows the same beforeApply, hasNotView, forEach,
 * afterApply order.
 */
package com.dordator.sanctuaryandroid.presentation.base

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * The backtick name holds the literal `$$State` suffix, so the class is referred to by exactly
 * this identifier. It overrides both the purchase methods and the BaseView methods, so one queue
 * covers every call a CanPurchaseView receives.
 */
class `CanPurchaseView$$State` : MvpViewState<CanPurchaseView>(), CanPurchaseView {

    /**
     * The matching command uses SkipStrategy, so a view that attaches later never sees this call.
     */
    override fun showPurchaseActivity() {
        ShowPurchaseActivityCommand().apply {
            // The command is registered before the no-view check, so a queued strategy keeps it
            // even when nothing is attached yet.
            mViewCommands.beforeApply(this)
            // This return is a non-local return out of the inline apply block, so it leaves
            // showPurchaseActivity itself and afterApply is skipped.
            if (hasNotView()) return

            mViews.forEach {
                it.showPurchaseActivity()
            }

            // Runs only after every attached view has received the call, which gives the strategy
            // its post-delivery hook.
            mViewCommands.afterApply(this)
        }
    }

    /**
     * No defaults may be redeclared here; the interface's false and null values still apply to
     * callers that omit restore and errorMessage.
     */
    override fun onPurchasesUpdated(
        orderValid: Boolean,
        overallSuccess: Boolean,
        restore: Boolean,
        errorMessage: String?
    ) {
        // Uses AddToEndStrategy, so calls accumulate. For example, two updates made while
        // detached, the first invalid and the second successful, are both replayed in that order
        // when a view attaches.
        OnPurchasesUpdatedCommand(orderValid, overallSuccess, restore, errorMessage).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.onPurchasesUpdated(orderValid, overallSuccess, restore, errorMessage)
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Queued with AddToEndStrategy, so a view attaching later is still told that purchases are
     * being sent.
     */
    override fun onPurchasesBeingSent() {
        OnPurchasesBeingSentCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.onPurchasesBeingSent()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Queued in the same way; a later update is added behind this call rather than removing it.
     */
    override fun onPurchasePending() {
        OnPurchasePendingCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.onPurchasePending()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * The skuID is passed through unchecked, including null. Because the command is queued, a view
     * attached later also receives this launchBilling call during replay.
     */
    override fun launchBilling(skuID: String?) {
        LaunchBillingCommand(skuID).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.launchBilling(skuID)
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Queued with AddToEndStrategy like the other purchase commands, so it is replayed to views
     * that attach later.
     */
    override fun restorePurchase() {
        RestorePurchaseCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.restorePurchase()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Toolbar setup is queued, so every view that attaches later rebuilds its toolbar from these
     * arguments, including a null state.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        PrepareToolbarCommand(title, style, state).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.prepareToolbar(title, style, state)
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Skip strategy: the fragment reference lives only inside this call and is never replayed to a
     * later view.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        ReplaceFragmentCommand(fragment, animation).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.replaceFragment(fragment, animation)
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Queued, and so is endLoading. A start followed by an end therefore replays as the same pair,
     * leaving a newly attached view with loading ended.
     */
    override fun startLoading() {
        StartLoadingCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.startLoading()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Queued with AddToEndStrategy; the call is added to the end of the queue and does not remove
     * an earlier startLoading.
     */
    override fun endLoading() {
        EndLoadingCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.endLoading()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Alerts use SkipStrategy, so the callbacks and style reach only the currently attached views.
     * If none is attached, the alert is dropped.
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
        ShowActionAlertCommand(
            title,
            message,
            cancelable,
            actionButtonTitle,
            cancelButtonTitle,
            onActionClicked,
            onNegativeClicked,
            onCanceled,
            style
        ).apply {
            mViewCommands.beforeApply(this)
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

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Same one-shot delivery as showActionAlert; this variant has no negative-button callback.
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
        ShowErrorAlertCommand(
            errorTitle,
            errorMessage,
            cancelable,
            actionButtonTitle,
            cancelButtonTitle,
            onActionClicked,
            onCanceled
        ).apply {
            mViewCommands.beforeApply(this)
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

            mViewCommands.afterApply(this)
        }
    }

    /**
     * The messageId value is forwarded unchanged; because the strategy is Skip, the error is lost
     * if no view is attached.
     */
    override fun showDefaultError(messageId: Int) {
        ShowDefaultErrorCommand(messageId).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.showDefaultError(messageId)
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * One-shot navigation; it is not replayed, so a view attaching later does not go back again.
     */
    override fun goBack() {
        GoBackCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.goBack()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Delivered only to attached views and never queued.
     */
    override fun hideKeyboard() {
        HideKeyboardCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.hideKeyboard()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * A single Skip-strategy call that is delivered only to the views attached right now.
     */
    override fun openGooglePlay() {
        OpenGooglePlayCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.openGooglePlay()
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * The type may be null and is forwarded as is; it is not replayed.
     */
    override fun showPurchases(type: ConversationType?) {
        ShowPurchasesCommand(type).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.showPurchases(type)
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * All four strings are forwarded only to the currently attached views.
     */
    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        ShowWeAreClosedCommand(title, description, openHours, bottomText).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return

            mViews.forEach {
                it.showWeAreClosed(title, description, openHours, bottomText)
            }

            mViewCommands.afterApply(this)
        }
    }

    /**
     * Each command pairs a tag string with a strategy class, and the strategies act on these
     * commands. apply replays the stored call on one view.
     */
    inner class ShowPurchaseActivityCommand : ViewCommand<CanPurchaseView>("showPurchaseActivity", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.showPurchaseActivity()
        }
    }

    /**
     * The arguments are kept as fields so a replay repeats the call with exactly the values from
     * the original invocation.
     */
    inner class OnPurchasesUpdatedCommand(val orderValid: Boolean, val overallSuccess: Boolean, val restore: Boolean, val errorMessage: String?) : ViewCommand<CanPurchaseView>("onPurchasesUpdated", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.onPurchasesUpdated(orderValid, overallSuccess, restore, errorMessage)
        }
    }

    /**
     * It has no arguments, so every replay of this command is identical.
     */
    inner class OnPurchasesBeingSentCommand : ViewCommand<CanPurchaseView>("onPurchasesBeingSent", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.onPurchasesBeingSent()
        }
    }

    inner class OnPurchasePendingCommand : ViewCommand<CanPurchaseView>("onPurchasePending", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.onPurchasePending()
        }
    }

    /**
     * Storing skuID lets a replay launch billing for the same SKU that was originally requested.
     */
    inner class LaunchBillingCommand(val skuID: String?) : ViewCommand<CanPurchaseView>("launchBilling", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.launchBilling(skuID)
        }
    }

    inner class RestorePurchaseCommand : ViewCommand<CanPurchaseView>("restorePurchase", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.restorePurchase()
        }
    }

    /**
     * The toolbar arguments are held so a view that attaches later gets the same title, style and
     * state.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<CanPurchaseView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * Skip strategy, although the fragment is still stored while apply runs.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<CanPurchaseView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * AddToEndStrategy keeps this command in the replay queue.
     */
    inner class StartLoadingCommand : ViewCommand<CanPurchaseView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.startLoading()
        }
    }

    inner class EndLoadingCommand : ViewCommand<CanPurchaseView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.endLoading()
        }
    }

    /**
     * It holds all nine alert arguments, including the lambdas, so apply can pass them on in the
     * same order as the interface method.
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
    ) : ViewCommand<CanPurchaseView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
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
     * Mirrors the showErrorAlert signature field for field, in the same order.
     */
    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<CanPurchaseView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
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
     * SkipStrategy means messageId is used only at the time of the call.
     */
    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<CanPurchaseView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * The empty constructor parentheses make no difference; the command carries no data.
     */
    inner class GoBackCommand() : ViewCommand<CanPurchaseView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.goBack()
        }
    }

    inner class HideKeyboardCommand() : ViewCommand<CanPurchaseView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.hideKeyboard()
        }
    }

    inner class OpenGooglePlayCommand() : ViewCommand<CanPurchaseView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.openGooglePlay()
        }
    }

    /**
     * The nullable type is passed straight through to the view.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<CanPurchaseView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.showPurchases(type)
        }
    }

    /**
     * It keeps the four display strings for a single delivery under SkipStrategy.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<CanPurchaseView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: CanPurchaseView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
