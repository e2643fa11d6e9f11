/*
 * Records and forwards PurchaseFragmentView calls using the Moxy view-state classes. Each
 * overridden method wraps its arguments in an inner ViewCommand and passes it to
 * mViewCommands.beforeApply, so the command's strategy can update the stored queue. It then calls
 * the same method on every attached view and finally calls afterApply. AddToEndStrategy commands
 * stay in the queue and are replayed on views that attach later, while SkipStrategy commands reach
 * only views attached at that moment. Every method keeps the order beforeApply, attach check,
 * dispatch, afterApply, which keeps the queue and the live views in step.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase.fragments

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemToShow
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

import java.util.ArrayList

/**
 * Implements the view interface itself, so a presenter can call it as if it were the view; mViews
 * and mViewCommands come from MvpViewState.
 */
class `PurchaseFragmentView$$State`: MvpViewState<PurchaseFragmentView>(), PurchaseFragmentView {


    override fun configureView(products: ArrayList<PurchaseItemToShow>, tos: String, description: String) {

        // The command is built before the attach check so it can be queued even when no view is
        // present.
        val command = ConfigureViewCommand(products, tos, description)
        // AddToEndStrategy appends this command, so a view that attaches later still gets
        // configureView. The command keeps the same products list reference, so changes made to
        // that list afterwards appear on replay.
        mViewCommands.beforeApply(command)

        // With no attached view the method stops here, and the command is delivered only if its
        // strategy kept it in the queue.
        if (hasNotView()) {
            return
        }

        // Attached views are called directly rather than through the queue.
        mViews.forEach { it.configureView(products, tos, description) }

        // Runs only after the live views have received the call, and is skipped together with the
        // dispatch when no view is attached.
        mViewCommands.afterApply(command)
    }



    /**
     * The toolbar command uses AddToEndStrategy, so every toolbar setup call is kept and replayed
     * in order, not only the latest one.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {

        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.prepareToolbar(title, style, state) }

        mViewCommands.afterApply(command)
    }

    /**
     * Fragment replacement uses SkipStrategy, so with no view attached the request is dropped
     * rather than replayed later.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {

        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.replaceFragment(fragment, animation) }

        mViewCommands.afterApply(command)
    }

    /**
     * Loading start and end both use AddToEndStrategy, so a reattached view replays them in their
     * original order. If only startLoading was queued, the reattached view enters the loading
     * state again.
     */
    override fun startLoading() {

        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.startLoading() }

        mViewCommands.afterApply(command)
    }

    override fun endLoading() {

        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.endLoading() }

        mViewCommands.afterApply(command)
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

        // All nine arguments, including the three callbacks, are captured in the command. Under
        // SkipStrategy the alert reaches only views attached now and is not stored for replay.
        val command = ShowActionAlertCommand(
            title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style
        )
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showActionAlert(
            title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style
        ) }

        mViewCommands.afterApply(command)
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

        // Mirrors showActionAlert but has no negative-button callback and no style argument.
        val command = ShowErrorAlertCommand(
            errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled
        )
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showErrorAlert(
            errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled
        ) }

        mViewCommands.afterApply(command)
    }

    /**
     * Default errors are skipped rather than queued, so an error raised while no view is attached
     * is never shown.
     */
    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showDefaultError(messageId) }
        mViewCommands.afterApply(command)
    }

    /**
     * Back navigation, keyboard hiding and opening the store page are one-off actions under
     * SkipStrategy with no arguments to store.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.goBack() }
        mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.hideKeyboard() }
        mViewCommands.afterApply(command)
    }

    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.openGooglePlay() }
        mViewCommands.afterApply(command)
    }

    /**
     * A null type is passed to each view as it is.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showPurchases(type) }
        mViewCommands.afterApply(command)
    }

    /**
     * Four text fields go to the view; like the other Skip commands, this one is not replayed if a
     * view attaches afterwards.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        mViews.forEach {
            it.showWeAreClosed(title, description, openHours, bottomText)
        }
        mViewCommands.afterApply(command)
    }


    /**
     * Replays configureView on a view that attaches later; the tag string names the method the
     * command stands for.
     */
    inner class ConfigureViewCommand(val products: ArrayList<PurchaseItemToShow>, val tos: String, val description: String)
        : ViewCommand<PurchaseFragmentView>("configureView", AddToEndStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.configureView(products, tos, description)
        }
    }

    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?)
        : ViewCommand<PurchaseFragmentView>("prepareToolbar", AddToEndStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * Under SkipStrategy this command is built and handed to the queue but never kept in it.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?)
        : ViewCommand<PurchaseFragmentView>("replaceFragment", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Takes no constructor arguments, so each call creates a fresh instance that the queue holds
     * as a separate entry.
     */
    inner class StartLoadingCommand
        : ViewCommand<PurchaseFragmentView>("startLoading", AddToEndStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.startLoading()
        }
    }

    inner class EndLoadingCommand
        : ViewCommand<PurchaseFragmentView>("endLoading", AddToEndStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.endLoading()
        }
    }

    /**
     * Holds references to the callbacks, so the lambdas and anything they capture live as long as
     * this command object.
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
    ) : ViewCommand<PurchaseFragmentView>("showActionAlert", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.showActionAlert(
                title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style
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
    ) : ViewCommand<PurchaseFragmentView>("showErrorAlert", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.showErrorAlert(
                errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled
            )
        }
    }

    inner class ShowDefaultErrorCommand(
        val messageId: Int
    ) : ViewCommand<PurchaseFragmentView>("showDefaultError", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.showDefaultError(messageId)
        }
    }

    inner class GoBackCommand : ViewCommand<PurchaseFragmentView>("goBack", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.goBack()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<PurchaseFragmentView>("hideKeyboard", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.hideKeyboard()
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<PurchaseFragmentView>("openGooglePlay", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.openGooglePlay()
        }
    }

    /**
     * The nullable type is forwarded unchanged by apply.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<PurchaseFragmentView>("showPurchases", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.showPurchases(type)
        }
    }

    /**
     * apply forwards the four strings in the same order the state method received them.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<PurchaseFragmentView>("showWeAreClosed", SkipStrategy::class.java) {

        override fun apply(view: PurchaseFragmentView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
