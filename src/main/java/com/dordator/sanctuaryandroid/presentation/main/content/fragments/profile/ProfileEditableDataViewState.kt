/*
 * Buffers and forwards every ProfileEditableDataView call for the Moxy presenter layer. Each
 * overridden method wraps its arguments in a matching inner ViewCommand and passes it to
 * mViewCommands.beforeApply. Then, only if a view is attached, it calls the same method on every
 * view in mViews and finishes with afterApply. The strategy class each command declares decides
 * whether it stays in the queue. AddToEndStrategy commands are kept and replayed to a view that
 * attaches later, while SkipStrategy commands are lost when no view is there to receive them.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * Implements the view interface itself, so a presenter can call it like a view whether zero, one
 * or many real views are attached.
 */
class `ProfileEditableDataView$$State` : MvpViewState<ProfileEditableDataView>(), ProfileEditableDataView {
    /**
     * beforeApply runs ahead of the hasNotView check, so a toolbar setup made while detached still
     * reaches a later view, because PrepareToolbarCommand uses AddToEndStrategy.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        // With no attached view the method returns here, so no view is touched and afterApply is
        // not called for this command.
        if (hasNotView()) return

        // Every attached view gets the same arguments, in mViews order.
        mViews.forEach{ it.prepareToolbar(title, style, state) }

        mViewCommands.afterApply(command)
    }

    /**
     * ReplaceFragmentCommand holds the fragment instance itself, and with SkipStrategy a
     * replacement requested while no view is attached is not replayed later.
     */
    override fun replaceFragment(fragment: BaseFragment, transitionAnimation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, transitionAnimation)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.replaceFragment(fragment, transitionAnimation) }

        mViewCommands.afterApply(command)
    }

    /**
     * Both loading commands use AddToEndStrategy, so calls made while detached replay in call
     * order; for example, startLoading then endLoading replays both, and endLoading is applied
     * last.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.startLoading() }

        mViewCommands.afterApply(command)
    }

    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.endLoading() }

        mViewCommands.afterApply(command)
    }

    /**
     * The three lambdas travel inside the command, so the view invokes callbacks supplied by the
     * caller; with SkipStrategy the alert is not shown again when a view reattaches.
     */
    override fun showActionAlert(title: String?, message: String?, isCancelable: Boolean, positiveText: String?, negativeText: String?, positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?, cancelAction: (() -> Unit)?, style: Int?) {
        val command = ShowActionAlertCommand(title, message, isCancelable, positiveText, negativeText, positiveAction, negativeAction, cancelAction, style)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showActionAlert(title, message, isCancelable, positiveText, negativeText, positiveAction, negativeAction, cancelAction, style) }

        mViewCommands.afterApply(command)
    }

    /**
     * The command is appended to the queue, so a view that attaches later is configured again with
     * this same User.
     */
    override fun configureView(user: User) {
        val command = ConfigureViewCommand(user)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.configureView(user) }

        mViewCommands.afterApply(command)
    }

    /**
     * Each call appends another command, so several calls made before a view attaches replay in
     * order, with the last nickname applied last.
     */
    override fun prepareForDone(nickname: String) {
        val command = PrepareForDoneCommand(nickname)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.prepareForDone(nickname) }

        mViewCommands.afterApply(command)
    }

    /**
     * resource is an Int forwarded unchanged; like configureView, the command is queued and
     * replayed to views that attach later.
     */
    override fun updateView(user: User, resource: Int) {
        val command = UpdateViewCommand(user, resource)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.updateView(user, resource) }

        mViewCommands.afterApply(command)
    }

    /**
     * The command is queued, so the invalid-data message is shown again on a view that attaches
     * later, not only on the views present now.
     */
    override fun invalidData(message: Int) {
        val command = InvalidDataCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.invalidData(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * Unlike showActionAlert this carries no negative callback, though negativeText is still
     * forwarded to the view.
     */
    override fun showErrorAlert(errorTitle: String?, message: String?, isCancelable: Boolean, positiveText: String?, negativeText: String?, positiveAction: (() -> Unit)?, cancelAction: (() -> Unit)?) {
        val command = ShowErrorAlertCommand(errorTitle, message, isCancelable, positiveText, negativeText, positiveAction, cancelAction)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showErrorAlert(errorTitle, message, isCancelable, positiveText, negativeText, positiveAction, cancelAction) }

        mViewCommands.afterApply(command)
    }

    /**
     * The id is stored as messageId in the command and is not kept when no view is attached.
     */
    override fun showDefaultError(id: Int) {
        val command = ShowDefaultErrorCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showDefaultError(id) }

        mViewCommands.afterApply(command)
    }

    /**
     * With SkipStrategy, a back request made while detached is not repeated when a view
     * reattaches.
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
     * type may be null and is forwarded as is, both directly and through the command.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showPurchases(type) }

        mViewCommands.afterApply(command)
    }

    /**
     * The mapping depends on argument position: hours is stored as openHours and footer as
     * bottomText, and apply passes them back in the same positions.
     */
    override fun showWeAreClosed(title: String, description: String, hours: String, footer: String) {
        val command = ShowWeAreClosedCommand(title, description, hours, footer)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showWeAreClosed(title, description, hours, footer) }

        mViewCommands.afterApply(command)
    }


    /**
     * Each inner class below carries one call's arguments; the first ViewCommand argument is its
     * tag, the second its strategy class.
     */
    inner class ShowWeAreClosedCommand(
            val title: String,
            val description: String,
            val openHours: String,
            val bottomText: String
    ) : ViewCommand<ProfileEditableDataView>("showWeAreClosed", SkipStrategy::class.java) {
        /**
         * apply is not used on the direct path above, which calls the views itself; it runs only
         * when a queued command is replayed to a view.
         */
        override fun apply(view: ProfileEditableDataView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }

    inner class ShowPurchasesCommand(
            val type: ConversationType?
    ) : ViewCommand<ProfileEditableDataView>("showPurchases", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.showPurchases(type)
        }
    }

    inner class OpenGooglePlayCommand : ViewCommand<ProfileEditableDataView>("openGooglePlay", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.openGooglePlay()
        }
    }

    inner class HideKeyboardCommand : ViewCommand<ProfileEditableDataView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.hideKeyboard()
        }
    }

    inner class GoBackCommand : ViewCommand<ProfileEditableDataView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.goBack()
        }
    }

    inner class ShowDefaultErrorCommand(
            val messageId: Int
    ) : ViewCommand<ProfileEditableDataView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * The field names differ from the method's parameter names, but the positional order matches
     * showErrorAlert exactly, so reordering either side would swap values.
     */
    inner class ShowErrorAlertCommand(
            val errorTitle: String?,
            val errorMessage: String?,
            val cancelable: Boolean,
            val actionButtonTitle: String?,
            val cancelButtonTitle: String?,
            val onActionClicked: (() -> Unit)?,
            val onCanceled: (() -> Unit)?
    ) : ViewCommand<ProfileEditableDataView>("showErrorAlert", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    /**
     * A null style passes through unchanged.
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

    ) : ViewCommand<ProfileEditableDataView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    /**
     * AddToEndStrategy appends this command after any StartLoadingCommand already queued rather
     * than replacing it.
     */
    inner class EndLoadingCommand : ViewCommand<ProfileEditableDataView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.endLoading()
        }
    }

    inner class StartLoadingCommand : ViewCommand<ProfileEditableDataView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.startLoading()
        }
    }

    /**
     * The animation may be null and is passed to the view unchanged.
     */
    inner class ReplaceFragmentCommand(
            val fragment: BaseFragment,
            val animation: TransitionAnimation?
    ) : ViewCommand<ProfileEditableDataView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * The toolbar setup is appended to the queue, so every view that attaches later gets
     * prepareToolbar replayed with these values.
     */
    inner class PrepareToolbarCommand(
            val title: String,
            val style: ToolbarStyle,
            val state: ToolbarState?
    ) : ViewCommand<ProfileEditableDataView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * message is an Int passed through unchanged and kept in the queue for replay.
     */
    inner class InvalidDataCommand(
            val message: Int
    ) : ViewCommand<ProfileEditableDataView>("invalidData", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.invalidData(message)
        }
    }

    /**
     * Holds the User reference and the resource Int together so a replay restores both in one
     * call.
     */
    inner class UpdateViewCommand(
            val user: User,
            val resource: Int
    ) : ViewCommand<ProfileEditableDataView>("updateView", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.updateView(user, resource)
        }
    }

    /**
     * Keeps the nickname String so a view attaching later receives the same value.
     */
    inner class PrepareForDoneCommand(
            val nickname: String
    ) : ViewCommand<ProfileEditableDataView>("prepareForDone", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.prepareForDone(nickname)
        }
    }

    /**
     * Holds the User for replay to views that attach after configureView was called.
     */
    inner class ConfigureViewCommand(
            val user: User
    ) : ViewCommand<ProfileEditableDataView>("configureView", AddToEndStrategy::class.java) {
        override fun apply(view: ProfileEditableDataView) {
            view.configureView(user)
        }
    }
}
