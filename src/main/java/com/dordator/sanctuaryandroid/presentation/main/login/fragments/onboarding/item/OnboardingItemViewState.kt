/*
 * Lets a presenter call OnboardingItemView methods whether or not a view is attached. Every
 * override wraps its arguments in a command and hands it to mViewCommands, so the command's
 * strategy can queue it. It returns early if no view is attached; otherwise it forwards the call
 * to each attached view and then calls afterApply. Commands left in the queue are replayed through
 * apply when a view attaches. The screen calls use SingleStateStrategy, the button, toolbar and
 * loading calls use AddToEndStrategy, and the rest use SkipStrategy, which keeps nothing.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item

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
 * Implements the view interface itself, so the presenter holds this object instead of a real view;
 * mViews holds the attached views and mViewCommands holds the queue.
 */
class `OnboardingItemView$$State` : MvpViewState<OnboardingItemView>(), OnboardingItemView {
	/**
	 * Button state is appended rather than replaced, so every earlier configureView call stays
	 * queued and replays in order until a SingleStateStrategy call clears the queue; the last
	 * replayed value wins.
	 */
	override fun configureView(buttonEnabled: Boolean) {
		val command = ConfigureViewCommand(buttonEnabled)
		// Queuing happens before the view check, so a call made while detached is still kept for
		// replay when its strategy stores it.
		mViewCommands.beforeApply(command)

		// With no view attached the method stops here and skips afterApply; the queued command
		// waits for the next attach.
		if (hasNotView()) return

		// Reached only when at least one view is attached, and each of those views gets the live
		// call with the same arguments.
		mViews.forEach { it.configureView(buttonEnabled) }

		// Runs the strategy's after-delivery step, which only happens once a view has received the
		// call.
		mViewCommands.afterApply(command)
	}

	/**
	 * Keeps buttonEnabled so a replay passes the value from the original call, e.g.
	 * configureView(false) replays as false.
	 */
	inner class ConfigureViewCommand(val buttonEnabled: Boolean) : ViewCommand<OnboardingItemView>("configureView", AddToEndStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.configureView(buttonEnabled)
		}
	}

	/**
	 * SingleStateStrategy empties the queue before adding this command: a queue holding
	 * configureView(true) and startLoading becomes just configureNameScreen, so a later attach
	 * shows this screen without the older button or loading state.
	 */
	override fun configureNameScreen() {
		val command = ConfigureNameScreenCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.configureNameScreen() }

		mViewCommands.afterApply(command)
	}

	inner class ConfigureNameScreenCommand : ViewCommand<OnboardingItemView>("configureNameScreen", SingleStateStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.configureNameScreen()
		}
	}

	/**
	 * Like the name screen, this clears every queued command; a configureView call made after it
	 * is appended behind it and replays second.
	 */
	override fun configureBirthdayScreen() {
		val command = ConfigureBirthdayScreenCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.configureBirthdayScreen() }

		mViewCommands.afterApply(command)
	}

	inner class ConfigureBirthdayScreenCommand : ViewCommand<OnboardingItemView>("configureBirthdayScreen", SingleStateStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.configureBirthdayScreen()
		}
	}

	/**
	 * Replaces whatever screen command was queued, so after configureBirthdayScreen then
	 * configureBirthplaceScreen only the birthplace call replays.
	 */
	override fun configureBirthplaceScreen() {
		val command = ConfigureBirthplaceScreenCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.configureBirthplaceScreen() }

		mViewCommands.afterApply(command)
	}

	inner class ConfigureBirthplaceScreenCommand : ViewCommand<OnboardingItemView>("configureBirthplaceScreen", SingleStateStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.configureBirthplaceScreen()
		}
	}

	/**
	 * Also single-state, so among the four screen calls only the latest one sent is replayed.
	 */
	override fun configureBirthtimeScreen() {
		val command = ConfigureBirthtimeScreenCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.configureBirthtimeScreen() }

		mViewCommands.afterApply(command)
	}

	inner class ConfigureBirthtimeScreenCommand : ViewCommand<OnboardingItemView>("configureBirthtimeScreen", SingleStateStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.configureBirthtimeScreen()
		}
	}

	/**
	 * Queued as the only command, so a view attaching later runs this advance once instead of any
	 * earlier screen setup.
	 */
	override fun showNextOnboardingScreen() {
		val command = ShowNextOnboardingScreenCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.showNextOnboardingScreen() }

		mViewCommands.afterApply(command)
	}

	inner class ShowNextOnboardingScreenCommand : ViewCommand<OnboardingItemView>("showNextOnboardingScreen", SingleStateStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.showNextOnboardingScreen()
		}
	}

	/**
	 * Clears the queue the same way, so leaving onboarding is the only state a reattached view
	 * receives.
	 */
	override fun openContentScreen() {
		val command = OpenContentScreenCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.openContentScreen() }

		mViewCommands.afterApply(command)
	}

	inner class OpenContentScreenCommand : ViewCommand<OnboardingItemView>("openContentScreen", SingleStateStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.openContentScreen()
		}
	}

	/**
	 * SkipStrategy stores nothing, so when no view is attached this call reaches no one and is not
	 * retried.
	 */
	override fun openContacts() {
		val command = OpenContactsCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.openContacts() }

		mViewCommands.afterApply(command)
	}

	inner class OpenContactsCommand : ViewCommand<OnboardingItemView>("openContacts", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.openContacts()
		}
	}

	/**
	 * Toolbar setups accumulate: three calls made while detached replay as three prepareToolbar
	 * calls in the order made, with the last title and style applied last.
	 */
	override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
		val command = PrepareToolbarCommand(title, style, state)
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.prepareToolbar(title, style, state) }

		mViewCommands.afterApply(command)
	}

	/**
	 * A null state is stored and replayed as null.
	 */
	inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<OnboardingItemView>("prepareToolbar", AddToEndStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.prepareToolbar(title, style, state)
		}
	}

	/**
	 * Under SkipStrategy the fragment reference lives only for this call; if no view is attached,
	 * the replacement never happens.
	 */
	override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
		val command = ReplaceFragmentCommand(fragment, animation)
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.replaceFragment(fragment, animation) }

		mViewCommands.afterApply(command)
	}

	inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<OnboardingItemView>("replaceFragment", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.replaceFragment(fragment, animation)
		}
	}

	/**
	 * Appended, so startLoading, endLoading, startLoading made while detached all replay in that
	 * order, which leaves loading shown.
	 */
	override fun startLoading() {
		val command = StartLoadingCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.startLoading() }

		mViewCommands.afterApply(command)
	}

	inner class StartLoadingCommand : ViewCommand<OnboardingItemView>("startLoading", AddToEndStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.startLoading()
		}
	}

	/**
	 * Shares the same queue as startLoading; only a single-state call removes either of them.
	 */
	override fun endLoading() {
		val command = EndLoadingCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.endLoading() }

		mViewCommands.afterApply(command)
	}

	inner class EndLoadingCommand : ViewCommand<OnboardingItemView>("endLoading", AddToEndStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.endLoading()
		}
	}

	/**
	 * The callbacks are passed straight to each attached view; since the command is not kept, an
	 * alert requested while detached is never shown.
	 */
	override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
		val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style) }

		mViewCommands.afterApply(command)
	}

	/**
	 * Holds all nine arguments, including the nullable callbacks and style, so apply passes them
	 * unchanged.
	 */
	inner class ShowActionAlertCommand(val title: String?, val message: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onNegativeClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?, val style: Int?) : ViewCommand<OnboardingItemView>("showActionAlert", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
		}
	}

	/**
	 * Forwards the same way as showActionAlert but has no negative-button callback; it is not
	 * queued, so nothing is shown if no view is attached.
	 */
	override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
		val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled) }

		mViewCommands.afterApply(command)
	}

	inner class ShowErrorAlertCommand(val errorTitle: String?, val errorMessage: String?, val cancelable: Boolean, val actionButtonTitle: String?, val cancelButtonTitle: String?, val onActionClicked: (() -> Unit)?, val onCanceled: (() -> Unit)?) : ViewCommand<OnboardingItemView>("showErrorAlert", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
		}
	}

	/**
	 * messageId is forwarded as given, with no check on its value.
	 */
	override fun showDefaultError(messageId: Int) {
		val command = ShowDefaultErrorCommand(messageId)
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.showDefaultError(messageId) }

		mViewCommands.afterApply(command)
	}

	inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<OnboardingItemView>("showDefaultError", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.showDefaultError(messageId)
		}
	}

	/**
	 * Going back is one-shot: the call is dropped while detached and never replayed on attach.
	 */
	override fun goBack() {
		val command = GoBackCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.goBack() }

		mViewCommands.afterApply(command)
	}

	inner class GoBackCommand : ViewCommand<OnboardingItemView>("goBack", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.goBack()
		}
	}

	/**
	 * Only views attached at the time of the call can hide the keyboard; the call is not stored.
	 */
	override fun hideKeyboard() {
		val command = HideKeyboardCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.hideKeyboard() }

		mViewCommands.afterApply(command)
	}

	inner class HideKeyboardCommand : ViewCommand<OnboardingItemView>("hideKeyboard", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.hideKeyboard()
		}
	}

	/**
	 * Like the other Skip commands, this affects only views attached at the moment of the call.
	 */
	override fun openGooglePlay() {
		val command = OpenGooglePlayCommand()
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.openGooglePlay() }

		mViewCommands.afterApply(command)
	}

	inner class OpenGooglePlayCommand : ViewCommand<OnboardingItemView>("openGooglePlay", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.openGooglePlay()
		}
	}

	override fun showPurchases(type: ConversationType?) {
		val command = ShowPurchasesCommand(type)
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.showPurchases(type) }

		mViewCommands.afterApply(command)
	}

	inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<OnboardingItemView>("showPurchases", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.showPurchases(type)
		}
	}

	/**
	 * All four strings are non-null and passed through unchanged; like the other skip-strategy
	 * calls, it is shown only to views attached now.
	 */
	override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
		val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
		mViewCommands.beforeApply(command)

		if (hasNotView()) return

		mViews.forEach { it.showWeAreClosed(title, description, openHours, bottomText) }

		mViewCommands.afterApply(command)
	}

	inner class ShowWeAreClosedCommand(val title: String, val description: String, val openHours: String, val bottomText: String) : ViewCommand<OnboardingItemView>("showWeAreClosed", SkipStrategy::class.java) {
		override fun apply(view: OnboardingItemView) {
			view.showWeAreClosed(title, description, openHours, bottomText)
		}
	}
}
