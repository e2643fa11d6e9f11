/*
 * Records each SignView call as a command object and passes it to every attached view, so a
 * presenter can call the view whether or not a fragment is attached. Each override builds its
 * command and hands it to mViewCommands.beforeApply. It returns early when hasNotView() reports no
 * view; otherwise it calls the same method on each view in mViews and then calls afterApply.
 * Commands tagged AddToEndStrategy stay queued and are replayed through their apply() when a view
 * attaches. SkipStrategy commands are not kept, so they reach only views attached at call time.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

// Moxy finds the view state by this generated-style name.
class `SignView$$State` : MvpViewState<SignView>(), SignView {

    /**
     * configureView is queued with AddToEndStrategy, so a view that attaches later is still
     * configured. Two calls leave two entries, and both are replayed in call order.
     */
    override fun configureView() {
        val command = ConfigureViewCommand()
        // beforeApply runs before the view check so that the command is recorded even with no view
        // attached. Moving it below the early return would lose the replay for AddToEndStrategy
        // commands.
        mViewCommands.beforeApply(command)

        // With no attached view the method stops here, so afterApply is skipped; the same early
        // return appears in every override below.
        if (hasNotView()) {
            return
        }

        // mViews can hold more than one view. Each one receives the call directly, not through the
        // command's apply().
        for (view in mViews) {
            view.configureView()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag and the class argument selects its strategy. apply() is what
     * the view state invokes when it replays the queue to a newly attached view.
     */
    inner class ConfigureViewCommand internal constructor() :
        ViewCommand<SignView>("configureView", AddToEndStrategy::class.java) {
        override fun apply(view: SignView) {
            view.configureView()
        }
    }

    /**
     * Under SkipStrategy, a navigation call made while no view is attached is dropped, not
     * deferred. openContentScreen() called in that gap reaches no screen, and nothing retries it.
     */
    override fun openContentScreen() {
        val command = OpenContentScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openContentScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This command is created only so beforeApply and afterApply can see it. Its apply() does not
     * run on a later attach because SkipStrategy keeps nothing.
     */
    inner class OpenContentScreenCommand internal constructor() :
        ViewCommand<SignView>("openContentScreen", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.openContentScreen()
        }
    }

    /**
     * This follows the same skip flow as openContentScreen. A call while detached is lost.
     */
    override fun openOnboardingScreen() {
        val command = OpenOnboardingScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openOnboardingScreen()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenOnboardingScreenCommand internal constructor() :
        ViewCommand<SignView>("openOnboardingScreen", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.openOnboardingScreen()
        }
    }

    /**
     * This follows the same skip flow. A confirmation screen requested with no view attached is
     * never opened.
     */
    override fun openConfirmationScreen() {
        val command = OpenConfirmationScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openConfirmationScreen()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenConfirmationScreenCommand internal constructor() :
        ViewCommand<SignView>("openConfirmationScreen", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.openConfirmationScreen()
        }
    }

    /**
     * This follows the same skip flow as the other open calls.
     */
    override fun openResetScreen() {
        val command = OpenResetScreenCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openResetScreen()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenResetScreenCommand internal constructor() :
        ViewCommand<SignView>("openResetScreen", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.openResetScreen()
        }
    }


    /**
     * url is stored in the command and is also passed to each view. Under SkipStrategy the stored
     * url is not used again after this call.
     */
    override fun openWebScreen(url: String) {
        val command = OpenWebScreenCommand(url)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openWebScreen(url)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * url is the only state this command carries, and apply() passes it through unchanged.
     */
    inner class OpenWebScreenCommand internal constructor(val url: String) :
        ViewCommand<SignView>("openWebScreen", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.openWebScreen(url)
        }
    }

    /**
     * prepareToolbar and every override below it come from BaseView, not SignView, and each is
     * mirrored here with its own strategy. Toolbar setup uses AddToEndStrategy, so every call is
     * queued and replayed in order, with a null state kept as null.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * All three arguments are held so the same toolbar call can be rebuilt on replay.
     */
    inner class PrepareToolbarCommand internal constructor(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) : ViewCommand<SignView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: SignView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * Fragment replacement is skipped rather than queued, so the swap happens only on views
     * attached when it is called. The animation may be null and is forwarded as given.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    inner class ReplaceFragmentCommand internal constructor(
        val fragment: BaseFragment,
        val animation: TransitionAnimation?
    ) : ViewCommand<SignView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * startLoading and endLoading are both queued. After startLoading then endLoading with no view
     * attached, a view that attaches later gets both, in that order, ending on the endLoading
     * call.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.startLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class StartLoadingCommand internal constructor() :
        ViewCommand<SignView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: SignView) {
            view.startLoading()
        }
    }

    /**
     * endLoading has no link to a matching startLoading here; each call adds its own entry.
     */
    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.endLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class EndLoadingCommand internal constructor() :
        ViewCommand<SignView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: SignView) {
            view.endLoading()
        }
    }

    /**
     * The alert and its three callbacks reach only views attached right now. With none attached
     * the dialog is never shown, so none of its callbacks can fire from this path.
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
        // The arguments follow the interface's order. Swapping two of the nullable String
        // parameters would still compile and silently put the wrong text on the buttons.
        val command = ShowActionAlertCommand(
            title, message, cancelable, actionButtonTitle, cancelButtonTitle,
            onActionClicked, onNegativeClicked, onCanceled, style
        )
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        // Each attached view gets the same lambda instances, so with two views a callback could be
        // invoked from either dialog.
        for (view in mViews) {
            view.showActionAlert(
                title, message, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onNegativeClicked, onCanceled, style
            )
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the callbacks as given. style stays a nullable Int and is not interpreted
     * here.
     */
    inner class ShowActionAlertCommand internal constructor(
        val title: String?,
        val message: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onNegativeClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?,
        val style: Int?
    ) : ViewCommand<SignView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.showActionAlert(
                title, message, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onNegativeClicked, onCanceled, style
            )
        }
    }

    /**
     * This uses the same skip flow as showActionAlert but without a negative-click callback. An
     * error raised while detached is not shown later.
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
        // The argument order must match showErrorAlert's parameters for the same reason as in
        // showActionAlert.
        val command = ShowErrorAlertCommand(
            errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
            onActionClicked, onCanceled
        )
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorAlert(
                errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onCanceled
            )
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorAlertCommand internal constructor(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) : ViewCommand<SignView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.showErrorAlert(
                errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
                onActionClicked, onCanceled
            )
        }
    }

    /**
     * messageId is passed through unchanged, with no range or resource check here.
     */
    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowDefaultErrorCommand internal constructor(val messageId: Int) :
        ViewCommand<SignView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * goBack is skipped, so a back request made while detached does not happen when a view
     * returns.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(command)
    }

    inner class GoBackCommand internal constructor() :
        ViewCommand<SignView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.goBack()
        }
    }

    /**
     * Hiding the keyboard needs a live view; with none attached the call does nothing.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand internal constructor() :
        ViewCommand<SignView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.hideKeyboard()
        }
    }

    /**
     * This is an external navigation call with the same skip behavior as the open calls above.
     */
    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenGooglePlayCommand internal constructor() :
        ViewCommand<SignView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.openGooglePlay()
        }
    }

    /**
     * type may be null and is forwarded as is, both directly and through the command.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowPurchasesCommand internal constructor(val type: ConversationType?) :
        ViewCommand<SignView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.showPurchases(type)
        }
    }

    /**
     * All four texts are non-null and forwarded without change. Like the other screens, this one
     * is dropped when no view is attached.
     */
    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the four strings together so its apply() can repeat the exact call.
     */
    inner class ShowWeAreClosedCommand internal constructor(
        val title: String,
        val description: String,
        val openHours: String,
        val bottomText: String
    ) : ViewCommand<SignView>("showWeAreClosed", SkipStrategy::class.java) {
        override fun apply(view: SignView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
