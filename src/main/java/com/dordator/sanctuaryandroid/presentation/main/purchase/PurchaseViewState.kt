/*
 * Sits between a presenter and any attached PurchaseView instances as a Moxy view state. Each
 * override wraps its arguments in a matching ViewCommand and lets the command queue's strategy
 * record or ignore it. It then forwards the call to every attached view and lets the strategy act
 * once more. AddToEndStrategy commands stay in the queue and are replayed in order to views that
 * attach later, so configuration, toolbar, loading and purchase-state calls survive view
 * recreation. SkipStrategy commands are never kept, so alerts, navigation and one-shot actions
 * reach only the views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.purchase.LayoutOrientation
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

// Moxy resolves the view state by the "<View>$$State" class name
class `PurchaseView$$State` : MvpViewState<PurchaseView>(), PurchaseView {

    /**
     * Configuration uses AddToEndStrategy, so a view that attaches after this call, such as one
     * rebuilt after rotation, still gets the same strategy type and orientation.
     */
    override fun configureView(strategyType: StrategyType, orientation: LayoutOrientation) {
       // The command holds the arguments so that ConfigureViewCommand.apply can replay this exact
       // call later.
       val command = ConfigureViewCommand(strategyType, orientation)
       // beforeApply runs before the no-view check so that the strategy can store the command even
       // when nothing is attached. Here the command is appended to the queue.
       mViewCommands.beforeApply(command)

       // With no attached view the call stops here. The queued command is then the only record,
       // and it is delivered on the next attach.
       if(hasNotView()) return

       // Moxy lets several views share one view state, so the call goes to each of them.
       mViews.forEach {
           
           it.configureView(strategyType, orientation)
       }

       // afterApply is reached only when at least one view was present. It gives the strategy its
       // step after delivery.
       mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy: if no view is attached the activity is not shown, and the call is not repeated
     * when a view attaches later.
     */
    override fun showPurchaseActivity() {
       val command = ShowPurchaseActivityCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.showPurchaseActivity()
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Each result, including a null errorMessage, is queued. Two calls leave two entries, and a
     * view that attaches later receives both in order.
     */
    override fun onPurchasesUpdated(orderValid: Boolean, overallSuccess: Boolean, restore: Boolean, errorMessage: String?) {
       val command = OnPurchasesUpdatedCommand(orderValid, overallSuccess, restore, errorMessage)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.onPurchasesUpdated(orderValid, overallSuccess, restore, errorMessage)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * This call, onPurchasePending and onPurchasesUpdated are all queued. If no view is attached
     * while "being sent" and then "updated" arrive, a new view replays them in that order and ends
     * in the updated state.
     */
    override fun onPurchasesBeingSent() {
       val command = OnPurchasesBeingSentCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.onPurchasesBeingSent()
       }

       mViewCommands.afterApply(command)
    }

    override fun onPurchasePending() {
       val command = OnPurchasePendingCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.onPurchasePending()
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndStrategy, so a view that attaches after this call receives launchBilling
     * again with the same skuID.
     */
    override fun launchBilling(skuID: String?) {
       val command = LaunchBillingCommand(skuID)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.launchBilling(skuID)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Kept in the queue like launchBilling, so a reattached view is asked to restore again.
     */
    override fun restorePurchase() {
       val command = RestorePurchaseCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.restorePurchase()
       }

       mViewCommands.afterApply(command)
    }

    /**
     * The toolbar setup is queued, so a recreated view rebuilds its toolbar. A null state is
     * passed through unchanged.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
       val command = PrepareToolbarCommand(title, style, state)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.prepareToolbar(title, style, state)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Fragment replacement uses SkipStrategy, so a request made while no view is attached is
     * dropped rather than replayed.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
       val command = ReplaceFragmentCommand(fragment, animation)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.replaceFragment(fragment, animation)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Start and end of loading are both queued. After startLoading then endLoading with no view,
     * the queue holds both, and a new view runs start then end, so it finishes with loading off.
     */
    override fun startLoading() {
       val command = StartLoadingCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.startLoading()
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Its entry is added after any earlier startLoading entry rather than replacing it, so the
     * order of calls decides the final loading state on replay.
     */
    override fun endLoading() {
       val command = EndLoadingCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.endLoading()
       }

       mViewCommands.afterApply(command)
    }

    /**
     * The click and cancel lambdas travel inside the command. Because SkipStrategy keeps nothing,
     * the alert and its callbacks are dropped if no view is attached.
     */
    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
       val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Delivered the same way as showActionAlert, but it carries no negative-click callback and no
     * style.
     */
    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
       val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * The Int message id goes only to views attached now. A later view never sees this error.
     */
    override fun showDefaultError(messageId: Int) {
       val command = ShowDefaultErrorCommand(messageId)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.showDefaultError(messageId)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Back navigation is not queued, so a request made without a view is lost.
     */
    override fun goBack() {
       val command = GoBackCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.goBack()
       }

       mViewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
       val command = HideKeyboardCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.hideKeyboard()
       }

       mViewCommands.afterApply(command)
    }

    /**
     * A one-shot action under SkipStrategy: it runs only for views attached at call time.
     */
    override fun openGooglePlay() {
       val command = OpenGooglePlayCommand()
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.openGooglePlay()
       }

       mViewCommands.afterApply(command)
    }

    /**
     * The nullable type is passed as is to the views attached now.
     */
    override fun showPurchases(type: ConversationType?) {
       val command = ShowPurchasesCommand(type)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.showPurchases(type)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * All four texts are non-null. The screen appears only on views attached at call time.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
       val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
       mViewCommands.beforeApply(command)

       if(hasNotView()) return

       mViews.forEach {
           
           it.showWeAreClosed(title, description, openHours, bottomText)
       }

       mViewCommands.afterApply(command)
    }

    /**
     * Like every inner command, it pairs a tag string with a strategy class, keeps the call's
     * arguments as properties, and replays them in apply. The queue also calls apply when it
     * restores commands to a newly attached view.
     */
    inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<PurchaseView>(
       "showWeAreClosed",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    /**
     * SkipStrategy, so this command is created, delivered once and then discarded.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<PurchaseView>(
       "showPurchases",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.showPurchases(type)
        }
    }

    /**
     * Takes no arguments, so apply only repeats the bare call.
     */
    inner class OpenGooglePlayCommand : ViewCommand<PurchaseView>(
       "openGooglePlay",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<PurchaseView>(
       "hideKeyboard",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<PurchaseView>(
       "goBack",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.goBack()
        }
    }

    /**
     * Holds the message id so that apply sends the same resource to the view.
     */
    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<PurchaseView>(
       "showDefaultError",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.showDefaultError(messageId)
        }
    }

    /**
     * Stores both callbacks, which are invoked only if the receiving view runs them.
     */
    inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?) : ViewCommand<PurchaseView>(
       "showErrorAlert",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    /**
     * Holds all nine alert arguments, including the nullable style, in the same order as the view
     * method.
     */
    inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?) : ViewCommand<PurchaseView>(
       "showActionAlert",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * AddToEndStrategy puts this after an earlier StartLoadingCommand in the queue, so replay ends
     * with loading stopped.
     */
    inner class EndLoadingCommand : ViewCommand<PurchaseView>(
       "endLoading",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.endLoading()
        }
    }

    /**
     * Queued so that a view attaching during a load is shown the loading state.
     */
    inner class StartLoadingCommand : ViewCommand<PurchaseView>(
       "startLoading",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.startLoading()
        }
    }

    /**
     * Stores the fragment and optional animation, but under SkipStrategy it is used only once.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<PurchaseView>(
       "replaceFragment",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Stores title, style and state so a later attach rebuilds the same toolbar.
     */
    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<PurchaseView>(
       "prepareToolbar",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.prepareToolbar(title, style, state)
        }
    }

    /**
     * Queued, so every attached or later-attached view gets the restore call.
     */
    inner class RestorePurchaseCommand : ViewCommand<PurchaseView>(
       "restorePurchase",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.restorePurchase()
        }
    }

    /**
     * The stored skuID may be null and is replayed as is.
     */
    inner class LaunchBillingCommand(val skuID: String?) : ViewCommand<PurchaseView>(
       "launchBilling",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.launchBilling(skuID)
        }
    }

    /**
     * Queued with AddToEndStrategy like the other purchase-state commands, so replay keeps their
     * call order.
     */
    inner class OnPurchasePendingCommand : ViewCommand<PurchaseView>(
       "onPurchasePending",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.onPurchasePending()
        }
    }

    inner class OnPurchasesBeingSentCommand : ViewCommand<PurchaseView>(
       "onPurchasesBeingSent",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.onPurchasesBeingSent()
        }
    }

    /**
     * All four values are fixed when the command is created, so replay shows the result as it was
     * then.
     */
    inner class OnPurchasesUpdatedCommand(val orderValid: Boolean, val overallSuccess: Boolean, val restore: Boolean, val errorMessage: String?) : ViewCommand<PurchaseView>(
       "onPurchasesUpdated",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.onPurchasesUpdated(orderValid, overallSuccess, restore, errorMessage)
        }
    }

    /**
     * Uses SkipStrategy, unlike the queued purchase-state commands, so a later attach never opens
     * the activity.
     */
    inner class ShowPurchaseActivityCommand : ViewCommand<PurchaseView>(
       "showPurchaseActivity",
       SkipStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.showPurchaseActivity()
        }
    }

    /**
     * The only command for a method that PurchaseView declares itself. Queuing it lets each new
     * view be configured before the commands that follow it are replayed.
     */
    inner class ConfigureViewCommand(val strategyType: StrategyType, val orientation: LayoutOrientation) : ViewCommand<PurchaseView>(
       "configureView",
       AddToEndStrategy::class.java
    ) {
        override fun apply(view: PurchaseView) {
        view.configureView(strategyType, orientation)
        }
    }
}
