/*
 * Stands between a splash presenter and its attached SplashView instances, turning every view call
 * into a Moxy ViewCommand. Each call builds a command and hands it to mViewCommands.beforeApply.
 * There the command's strategy decides whether it is queued for replay. Then the command runs on
 * every view in mViews, and afterApply is called. Commands with AddToEndStrategy are replayed in
 * call order when a view attaches later: the login, content and toolbar calls and both loading
 * calls. SkipStrategy commands reach only the views attached at call time; if none are attached,
 * they are lost.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * Implements both the SplashView methods and the BaseView methods, such as the toolbar, fragment,
 * loading and alert calls. Each method uses the same four-step sequence, so a view never needs a
 * separate code path for the replay case.
 */
open class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    /**
     * Builds the command first so the same object can be recorded for replay and applied to live
     * views. The tryAutoLogin flag is captured inside it, which lets a late view see the same
     * value.
     */
    override fun openLoginScreen(tryAutoLogin: Boolean) {
        val command =
            OpenLoginScreenCommand(
                tryAutoLogin
            )
        // Must run before the early return. Otherwise an AddToEndStrategy command issued while no
        // view is attached would never enter the queue, and the next view to attach would miss the
        // navigation.
        mViewCommands.beforeApply(command)
        // With no attached view there is nothing to apply. Queued commands wait for replay, and
        // SkipStrategy commands are simply dropped here.
        if (hasNotView()) return
        // Each attached view gets the call, so several views attached at once stay in step.
        mViews.forEach { command.apply(it) }
        // Lets the strategy update the queue now that the command has been delivered.
        mViewCommands.afterApply(command)
    }

    /**
     * Queued with AddToEndStrategy, so a splash screen that reattaches after a configuration
     * change still receives the content navigation, with its section, conversation ID and
     * deep-link map.
     */
    override fun openContentScreen(
        sectionToOpen: MainScreen?,
        conversationIDToOpen: String?,
        deepLinkParams: HashMap<String, String>?
    ) {
        val command = OpenContentScreenCommand(
            sectionToOpen,
            conversationIDToOpen,
            deepLinkParams
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * SkipStrategy here means an update prompt raised while no view is attached is not shown
     * later. The presenter must call it again if it still applies.
     */
    override fun openUpdateScreen(title: String, isRequired: Boolean) {
        val command =
            OpenUpdateScreenCommand(
                title,
                isRequired
            )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Toolbar setup is appended to the queue, so a view recreated later gets the same title, style
     * and state.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(
            title,
            style,
            state
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Not queued, because the fragment instance is passed through directly. A replacement
     * requested with no view attached is dropped and must be requested again.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command =
            ReplaceFragmentCommand(
                fragment,
                animation
            )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Both loading calls are appended in order. For example, startLoading followed by endLoading
     * while detached replays as start then end, so the view that attaches ends up not loading.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Recorded like startLoading so the two calls stay paired in the replay queue.
     */
    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Alerts carry click and cancel callbacks. Under SkipStrategy they are passed only to the
     * views attached now and are not kept in the queue.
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
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Same delivery as showActionAlert, without a negative-button callback.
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
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Only the resource id is passed; resolving it to text is left to the view.
     */
    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * A back navigation requested while detached is discarded rather than replayed later.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Skipped when no view is attached, since there is no keyboard to hide then.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Delivered only to attached views, so it opens at most once per call.
     */
    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * The conversation type may be null and is forwarded unchanged.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * All four texts are required and passed through as given. The screen is not queued for later
     * views.
     */
    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        val command = ShowWeAreClosedCommand(
            title,
            description,
            openHours,
            bottomText
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { command.apply(it) }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class stores the call's arguments and names the view method as its tag. Its
     * apply method replays that exact call on a given view. This command is appended to the queue
     * for later replay.
     */
    inner class OpenLoginScreenCommand(val tryAutoLogin: Boolean) :
        ViewCommand<SplashView>("openLoginScreen", AddToEndStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openLoginScreen(tryAutoLogin)
        }
    }

    /**
     * Holds the optional section, conversation ID and deep-link map until the command is applied
     * or replayed.
     */
    inner class OpenContentScreenCommand(
        val sectionToOpen: MainScreen?,
        val conversationIDToOpen: String?,
        val deepLinkParams: HashMap<String, String>?
    ) : ViewCommand<SplashView>("openContentScreen", AddToEndStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openContentScreen(
                sectionToOpen,
                conversationIDToOpen,
                deepLinkParams
            )
        }
    }

    /**
     * Uses SkipStrategy, matching the annotation on SplashView.openUpdateScreen.
     */
    inner class OpenUpdateScreenCommand(val title: String, val isRequired: Boolean) :
        ViewCommand<SplashView>("openUpdateScreen", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openUpdateScreen(title, isRequired)
        }
    }

    /**
     * Keeps the nullable toolbar state as given; null is forwarded unchanged to the view.
     */
    inner class PrepareToolbarCommand(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) : ViewCommand<SplashView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * Holds a reference to the fragment only while the call is in progress, since SkipStrategy
     * does not queue it.
     */
    inner class ReplaceFragmentCommand(
        val fragment: BaseFragment,
        val animation: TransitionAnimation?
    ) : ViewCommand<SplashView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * Carries no arguments; its place in the queue relative to EndLoadingCommand is what matters.
     */
    inner class StartLoadingCommand :
        ViewCommand<SplashView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.startLoading()
        }
    }

    inner class EndLoadingCommand :
        ViewCommand<SplashView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.endLoading()
        }
    }

    /**
     * Carries all nine alert arguments, including the optional style id and three optional
     * callbacks.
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
    ) : ViewCommand<SplashView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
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
     * Seven arguments; like the action alert but with no negative-button callback.
     */
    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<SplashView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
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

    inner class ShowDefaultErrorCommand(val messageId: Int) :
        ViewCommand<SplashView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * The commands without arguments below share one shape: a tag, SkipStrategy and a single view
     * call.
     */
    inner class GoBackCommand : ViewCommand<SplashView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.goBack()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<SplashView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.hideKeyboard()
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<SplashView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openGooglePlay()
        }
    }

    /**
     * Forwards a possibly null conversation type.
     */
    inner class ShowPurchasesCommand(val type: ConversationType?)
        : ViewCommand<SplashView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showPurchases(type)
        }
    }

    /**
     * The four display strings are captured as passed and handed to the view in the same order.
     */
    inner class ShowWeAreClosedCommand(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String)
        : ViewCommand<SplashView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
