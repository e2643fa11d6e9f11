/*
 * Records every ContentView call made by a presenter and forwards it to whichever views are
 * attached, so a view that attaches later can be brought back to the screen's state. Each override
 * builds a command object holding its arguments and hands it to mViewCommands.beforeApply so the
 * command's strategy can update the replay queue. It returns early when no view is attached;
 * otherwise it invokes the same method on each view in mViews and then calls afterApply. Each
 * command's apply() repeats the original call on a given view, which is what a replay uses. The
 * strategy class passed to each command decides how many are kept: AddToEndSingle keeps one,
 * AddToEnd keeps all and Skip keeps none.
 */
package com.dordator.sanctuaryandroid.presentation.main.content

import android.os.Bundle
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import java.util.HashMap

/**
 * Implements ContentView itself, so a presenter can hold it in place of the real view; the
 * BaseView methods further down are here because ContentView inherits them.
 */
class `ContentView$$State`: MvpViewState<ContentView>(), ContentView {
	override fun configureView(savedInstanceState: Bundle?, resource: Int?, intercomCoinsList: IntercomCoinsList?, newMonthlyForecast: Boolean) {
		// The command is built and queued before checking for a view; doing this first is what
		// lets a call made while detached survive until a view attaches.
		val currentCommand = ConfigureViewCommand(savedInstanceState, resource, intercomCoinsList, newMonthlyForecast).also {
			mViewCommands.beforeApply(it) }
		// hasNotView() is true when no view is attached; the early return means afterApply is not
		// reached in that case, and only a queued command is ever delivered, later through
		// apply().
		if(hasNotView()) return
		// Calls the real view directly rather than through currentCommand.apply; both reach the
		// same method with the same arguments.
		mViews.forEach { it.configureView(savedInstanceState, resource, intercomCoinsList, newMonthlyForecast) }
		// afterApply gives the strategy a hook once every attached view has run the call.
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Tagged configureView with AddToEndSingleStrategy, matching the interface annotation: a newer
	 * call replaces the queued one. Calling it twice while detached, first with resource 1 and
	 * then with resource 2, leaves only the resource 2 command to replay. The stored Bundle is
	 * handed back unchanged on every replay.
	 */
	inner class ConfigureViewCommand(val savedInstanceState: Bundle?, val resource: Int?, val intercomCoinsList: IntercomCoinsList?, val newMonthlyForecast: Boolean): ViewCommand<ContentView>("configureView", AddToEndSingleStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.configureView(savedInstanceState, resource, intercomCoinsList, newMonthlyForecast)
		}
	}

	override fun updateReadingsCounter(intercomCoinsList: IntercomCoinsList?) {
		val currentCommand = UpdateReadingsCounterCommand(intercomCoinsList).also {
			mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.updateReadingsCounter(intercomCoinsList) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Uses AddToEndStrategy although the interface method has no annotation: every call is
	 * appended, so three counter updates made while detached are all replayed, oldest first.
	 */
	inner class UpdateReadingsCounterCommand(val intercomCoinsList: IntercomCoinsList?): ViewCommand<ContentView>("updateReadingsCounter", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.updateReadingsCounter(intercomCoinsList)
		}
	}

	override fun updateGuidesBadge(newMonthlyForecast: Boolean) {
		val currentCommand = UpdateGuidesBadgeCommand(newMonthlyForecast).also {
			mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.updateGuidesBadge(newMonthlyForecast) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Same queueing as the counter update: each badge change, true or false, is appended and
	 * replayed in call order.
	 */
	inner class UpdateGuidesBadgeCommand(val newMonthlyForecast: Boolean): ViewCommand<ContentView>("updateGuidesBadge", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.updateGuidesBadge(newMonthlyForecast)
		}
	}

	/**
	 * No default for deepLinkParams here because a Kotlin override inherits it from the interface;
	 * a call with only a section arrives with null params.
	 */
	override fun switchTab(section: MainScreen?, deepLinkParams: HashMap<String, String>?) {
		val currentCommand = SwitchTabCommand(section, deepLinkParams).also {
			mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.switchTab(section, deepLinkParams) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Appended on every call, so a view attaching after a switch to one section and then another
	 * receives both switches, in that order.
	 */
	inner class SwitchTabCommand(val section: MainScreen?, val deepLinkParams: HashMap<String, String>?): ViewCommand<ContentView>("switchTab", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.switchTab(section, deepLinkParams)
		}
	}

	override fun waitingForPendingTokens() {
		val currentCommand = WaitingForPendingTokensCommand().also {
			mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.waitingForPendingTokens() }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Carries no arguments; each call still appends a fresh instance, so two calls queue two
	 * replays.
	 */
	inner class WaitingForPendingTokensCommand: ViewCommand<ContentView>("waitingForPendingTokens", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.waitingForPendingTokens()
		}
	}

	override fun resumeConversation(coinID: Long?, conversationID: String?) {
		val currentCommand = ResumeConversationCommand(coinID, conversationID).also {
			mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.resumeConversation(coinID, conversationID) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Both ids are nullable and passed through untouched; this command stays in the queue like the
	 * other appended ones and is applied again on replay.
	 */
	inner class ResumeConversationCommand(val coinID: Long?, val conversationID: String?): ViewCommand<ContentView>("resumeConversation", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.resumeConversation(coinID, conversationID)
		}
	}

	override fun showRateTheReadingDialog(coinID: Long, conversationID: String?) {
		val currentCommand = ShowRateTheReadingDialogCommand(coinID, conversationID).also {
			mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.showRateTheReadingDialog(coinID, conversationID) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * SkipStrategy leaves the queue alone, so with no view attached the call is dropped rather
	 * than deferred. coinID is non-null here, unlike in resumeConversation.
	 */
	inner class ShowRateTheReadingDialogCommand(val coinID: Long, val conversationID: String?) : ViewCommand<ContentView>("showRateTheReadingDialog", SkipStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.showRateTheReadingDialog(coinID, conversationID)
		}
	}

	//*****************
	// Base View Implementation
	//*****************

	override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
		// BaseView methods follow the same record, check and deliver sequence as above.
		val currentCommand = PrepareToolbarCommand(title, style, state).also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.prepareToolbar(title, style, state) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Appended on each call, so every toolbar setup made in a session is replayed in order, not
	 * only the latest.
	 */
	inner class PrepareToolbarCommand(val title: String,
	                                  val style: ToolbarStyle,
	                                  val state: ToolbarState?): ViewCommand<ContentView>("prepareToolbar", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) { view.prepareToolbar(title, style, state) }
	}

	override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
		val currentCommand = ReplaceFragmentCommand(fragment, animation).also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.replaceFragment(fragment, animation) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Skipped rather than queued: a fragment replacement requested with no view attached is lost,
	 * and one that was delivered is not re-run on a later attach.
	 */
	inner class ReplaceFragmentCommand(val fragment: BaseFragment,
	                                   val animation: TransitionAnimation?): ViewCommand<ContentView>("replaceFragment", SkipStrategy::class.java) {
		override fun apply(view: ContentView) { view.replaceFragment(fragment, animation) }
	}

	override fun startLoading() {
		val currentCommand = StartLoadingCommand().also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.startLoading() }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Start and end loading are both appended, so a replay repeats the whole sequence; start, end,
	 * start recorded while detached replays as three calls ending with start.
	 */
	inner class StartLoadingCommand: ViewCommand<ContentView>("startLoading", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) { view.startLoading() }
	}

	override fun endLoading() {
		val currentCommand = EndLoadingCommand().also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.endLoading() }
		mViewCommands.afterApply(currentCommand)
	}

	inner class EndLoadingCommand: ViewCommand<ContentView>("endLoading", AddToEndStrategy::class.java) {
		override fun apply(view: ContentView) { view.endLoading() }
	}

	override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
		val currentCommand = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style).also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Holds the three optional click callbacks alongside the texts so apply() can pass them on;
	 * with SkipStrategy the command is used only for the immediate delivery.
	 */
	inner class ShowActionAlertCommand(val title: String?,
	                                   val message: String?,
	                                   val cancelable: Boolean,
	                                   val actionButtonTitle: String?,
	                                   val cancelButtonTitle: String?,
	                                   val onActionClicked: (() -> Unit)?,
	                                   val onNegativeClicked: (() -> Unit)?,
	                                   val onCanceled: (() -> Unit)?,
	                                   val style: Int?): ViewCommand<ContentView>("showActionAlert", SkipStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
		}
	}

	override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
		val currentCommand = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled).also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Same shape as the action alert but without a negative callback; also skipped, so an error
	 * raised while detached is never shown.
	 */
	inner class ShowErrorAlertCommand(val errorTitle: String?,
	                                  val errorMessage: String?,
	                                  val cancelable: Boolean,
	                                  val actionButtonTitle: String?,
	                                  val cancelButtonTitle: String?,
	                                  val onActionClicked: (() -> Unit)?,
	                                  val onCanceled: (() -> Unit)?): ViewCommand<ContentView>("showErrorAlert", SkipStrategy::class.java) {
		override fun apply(view: ContentView) {
			view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
		}
	}

	override fun showDefaultError(messageId: Int) {
		val currentCommand = ShowDefaultErrorCommand(messageId).also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.showDefaultError(messageId) }
		mViewCommands.afterApply(currentCommand)
	}

	inner class ShowDefaultErrorCommand(val messageId: Int): ViewCommand<ContentView>("showDefaultError", SkipStrategy::class.java) {
		override fun apply(view: ContentView) { view.showDefaultError(messageId) }
	}

	override fun goBack() {
		val currentCommand = GoBackCommand().also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.goBack() }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Skipped, so a back navigation requested with no view attached does not happen later when one
	 * attaches.
	 */
	inner class GoBackCommand: ViewCommand<ContentView>("goBack", SkipStrategy::class.java) {
		override fun apply(view: ContentView) { view.goBack() }
	}

	override fun hideKeyboard() {
		val currentCommand = HideKeyboardCommand().also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.hideKeyboard() }
		mViewCommands.afterApply(currentCommand)
	}

	inner class HideKeyboardCommand: ViewCommand<ContentView>("hideKeyboard", SkipStrategy::class.java) {
		override fun apply(view: ContentView) { view.hideKeyboard() }
	}

	override fun openGooglePlay() {
		val currentCommand = OpenGooglePlayCommand().also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.openGooglePlay() }
		mViewCommands.afterApply(currentCommand)
	}

	inner class OpenGooglePlayCommand: ViewCommand<ContentView>("openGooglePlay", SkipStrategy::class.java) {
		override fun apply(view: ContentView) { view.openGooglePlay() }
	}

	override fun showPurchases(type: ConversationType?) {
		val currentCommand = ShowPurchasesCommand(type).also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.showPurchases(type) }
		mViewCommands.afterApply(currentCommand)
	}

	inner class ShowPurchasesCommand(val type: ConversationType?): ViewCommand<ContentView>("showPurchases", SkipStrategy::class.java) {
		override fun apply(view: ContentView) { view.showPurchases(type)}
	}

	override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
		val currentCommand = ShowWeAreClosedCommand(title, description, openHours, bottomText).also { mViewCommands.beforeApply(it) }
		if(hasNotView()) return
		mViews.forEach { it.showWeAreClosed(title, description, openHours, bottomText) }
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * All four texts are non-null; like the other one-off screens here it is skipped, so a closed
	 * notice issued while detached is not shown on reattach.
	 */
	inner class ShowWeAreClosedCommand(val title: String,
	                                   val description: String,
	                                   val openHours: String,
	                                   val bottomText: String): ViewCommand<ContentView>("showWeAreClosed", SkipStrategy::class.java) {
		override fun apply(view: ContentView) { view.showWeAreClosed(title, description, openHours, bottomText) }
	}

}
