/*
 * Records and forwards every SettingsTabView call for a presenter, so a view can be detached and
 * reattached without losing its state. Each override wraps its arguments in an inner ViewCommand
 * and lets mViewCommands apply that command's strategy. It then calls the same method on every
 * view attached in mViews. AddToEndStrategy commands are queued and replayed in order when a view
 * attaches, and SingleStateStrategy clears the queue before queuing itself. SkipStrategy commands
 * are never stored, so they reach only views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab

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
 * Acts as the SettingsTabView the presenter talks to; the real views it fans out to are held in
 * the inherited mViews.
 */
class `SettingsTabView$$State` : MvpViewState<SettingsTabView>(), SettingsTabView {
	override fun configureView() {
		val command = ConfigureViewCommand()
		// beforeApply runs before the attached-view check, so the command is recorded even when no
		// view is present. Under SingleStateStrategy this empties the queue first, so after
		// startLoading then configureView only configureView is left to replay.
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.configureView()
		// afterApply is reached only when at least one view took the call; while detached, the
		// command lives solely in the queue.
		mViewCommands.afterApply(command)
	}

	/**
	 * Replayed on a newly attached view, which then runs configureView again.
	 */
	inner class ConfigureViewCommand : ViewCommand<SettingsTabView>("configureView", SingleStateStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.configureView()
		}
	}

	/**
	 * switchTab is queued at the end each time, so calling it with two screens while detached
	 * replays both in order and the view ends on the second.
	 */
	override fun switchTab(screen: SettingsScreen) {
		val command = SwitchTabCommand(screen)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.switchTab(screen)
		mViewCommands.afterApply(command)
	}

	/**
	 * Keeps the screen so the same switch can be repeated on a view that attaches later.
	 */
	inner class SwitchTabCommand(val screen: SettingsScreen) : ViewCommand<SettingsTabView>("switchTab", AddToEndStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.switchTab(screen)
		}
	}

	/**
	 * Toolbar setup is queued, so a reattached view gets its title and style again; a null state
	 * is stored and passed through as is.
	 */
	override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
		val command = PrepareToolbarCommand(title, style, state)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.prepareToolbar(title, style, state)
		mViewCommands.afterApply(command)
	}

	inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<SettingsTabView>("prepareToolbar", AddToEndStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.prepareToolbar(title, style, state)
		}
	}

	/**
	 * With SkipStrategy nothing is stored, so a fragment replacement requested while no view is
	 * attached is dropped, not deferred.
	 */
	override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
		val command = ReplaceFragmentCommand(fragment, animation)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.replaceFragment(fragment, animation)
		mViewCommands.afterApply(command)
	}

	inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<SettingsTabView>("replaceFragment", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.replaceFragment(fragment, animation)
		}
	}

	/**
	 * Loading start and end are both queued, so start then end while detached replays as
	 * startLoading followed by endLoading on the next view that attaches.
	 */
	override fun startLoading() {
		val command = StartLoadingCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.startLoading()
		mViewCommands.afterApply(command)
	}

	inner class StartLoadingCommand : ViewCommand<SettingsTabView>("startLoading", AddToEndStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.startLoading()
		}
	}

	override fun endLoading() {
		val command = EndLoadingCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.endLoading()
		mViewCommands.afterApply(command)
	}

	inner class EndLoadingCommand : ViewCommand<SettingsTabView>("endLoading", AddToEndStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.endLoading()
		}
	}

	/**
	 * Alerts are not queued, so the dialog and its callbacks reach only views attached at the
	 * moment of the call; the nullable style and callbacks are forwarded without checks.
	 */
	override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
		val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
		mViewCommands.afterApply(command)
	}

	/**
	 * Holds the callbacks as references, so a view applying this command invokes the same lambdas
	 * the caller passed.
	 */
	inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?) : ViewCommand<SettingsTabView>("showActionAlert", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
		}
	}

	override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
		val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
		mViewCommands.afterApply(command)
	}

	inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?) : ViewCommand<SettingsTabView>("showErrorAlert", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
		}
	}

	/**
	 * messageId is passed straight to each view; what it refers to is left to the view.
	 */
	override fun showDefaultError(messageId: Int) {
		val command = ShowDefaultErrorCommand(messageId)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.showDefaultError(messageId)
		mViewCommands.afterApply(command)
	}

	inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<SettingsTabView>("showDefaultError", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.showDefaultError(messageId)
		}
	}

	/**
	 * Back navigation is skipped, not queued, so a reattaching view never repeats an earlier
	 * goBack.
	 */
	override fun goBack() {
		val command = GoBackCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.goBack()
		mViewCommands.afterApply(command)
	}

	inner class GoBackCommand : ViewCommand<SettingsTabView>("goBack", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.goBack()
		}
	}

	override fun hideKeyboard() {
		val command = HideKeyboardCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.hideKeyboard()
		mViewCommands.afterApply(command)
	}

	inner class HideKeyboardCommand : ViewCommand<SettingsTabView>("hideKeyboard", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.hideKeyboard()
		}
	}

	/**
	 * Like goBack, openGooglePlay is a one-shot call that is lost if no view is attached.
	 */
	override fun openGooglePlay() {
		val command = OpenGooglePlayCommand()
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.openGooglePlay()
		mViewCommands.afterApply(command)
	}

	inner class OpenGooglePlayCommand : ViewCommand<SettingsTabView>("openGooglePlay", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.openGooglePlay()
		}
	}

	/**
	 * A null type is forwarded unchanged; the call is not recorded for later views.
	 */
	override fun showPurchases(type: ConversationType?) {
		val command = ShowPurchasesCommand(type)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.showPurchases(type)
		mViewCommands.afterApply(command)
	}

	inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<SettingsTabView>("showPurchases", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.showPurchases(type)
		}
	}

	/**
	 * The closed notice with its four texts is shown only on views attached now and is not shown
	 * again after reattachment.
	 */
	override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
		val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
		mViewCommands.beforeApply(command)
		if (hasNotView()) return

		for (view in mViews)
			view.showWeAreClosed(title, description, openHours, bottomText)
		mViewCommands.afterApply(command)
	}

	inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<SettingsTabView>("showWeAreClosed", SkipStrategy::class.java) {
		override fun apply(v: SettingsTabView) {
			v.showWeAreClosed(title, description, openHours, bottomText)
		}
	}
}
