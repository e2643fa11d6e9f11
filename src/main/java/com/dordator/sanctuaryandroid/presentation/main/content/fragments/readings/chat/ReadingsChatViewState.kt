/*
 * Records calls made on ReadingsChatView so that a view attached later, or reattached after
 * recreation, receives the calls it missed. Each overridden method wraps its arguments in an inner
 * ViewCommand and hands it to mViewCommands.beforeApply, where the command's strategy updates the
 * queue. It then forwards the call to every view currently in mViews and calls afterApply. When no
 * view is attached, a method stops after beforeApply, so the strategy decides the outcome: queued
 * commands wait for the next view, and skipped ones are lost. For ReadingsChatView's own methods
 * the strategy matches the interface annotations, with AddToEndStrategy where none is given.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

// Moxy resolves the view state by this class name.
class `ReadingsChatView$$State` : MvpViewState<ReadingsChatView>(), ReadingsChatView {
    /**
     * SingleStateStrategy makes beforeApply clear the queue and keep only this command. Example:
     * enterSyncState, updateConversation, configureView and exitSyncState are called in that
     * order. A view attaching afterwards replays only configureView, then exitSyncState.
     */
    override fun configureView(
        conversation: IntercomConversation,
        liveReadingTemplate: String,
        resumeConversationFooterText: String,
        chatMode: Boolean,
        resumedConversation: Boolean
    ) {
        // The command keeps these arguments for as long as it stays queued. That lasts until
        // another SingleStateStrategy command clears the queue, and configureView is the only such
        // method in this class.
        val command = ConfigureViewCommand(
            conversation,
            liveReadingTemplate,
            resumeConversationFooterText,
            chatMode,
            resumedConversation
        )
        // beforeApply has to run before the view check, because it is the step that stores the
        // command. Moving it below the early return would leave nothing to replay when no view is
        // attached.
        mViewCommands.beforeApply(command)
        // With no attached view the call ends here, and a later view receives it only through the
        // stored command's apply.
        if (hasNotView()) return
        mViews.forEach {
            it.configureView(
                conversation,
                liveReadingTemplate,
                resumeConversationFooterText,
                chatMode,
                resumedConversation
            )
        }
        // afterApply runs only when at least one view received the call, because of the early
        // return above.
        mViewCommands.afterApply(command)
    }

    /**
     * The tag "configureView" names the command inside the queue. Its apply runs when Moxy replays
     * the queue to a newly attached view.
     */
    inner class ConfigureViewCommand(
        val conversation: IntercomConversation,
        val liveReadingTemplate: String,
        val resumeConversationFooterText: String,
        val chatMode: Boolean,
        val resumedConversation: Boolean
    ) :
        ViewCommand<ReadingsChatView>("configureView", SingleStateStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.configureView(
                conversation,
                liveReadingTemplate,
                resumeConversationFooterText,
                chatMode,
                resumedConversation
            )
        }
    }

    /**
     * With SkipStrategy the alert reaches only views attached at call time. If none is attached
     * the message is dropped, so a recreated screen does not show it again.
     */
    override fun showSyncFailedAlert(message: String?) {
        val command = ShowSyncFailedAlertCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showSyncFailedAlert(message) }
        mViewCommands.afterApply(command)
    }

    inner class ShowSyncFailedAlertCommand(val message: String?) :
        ViewCommand<ReadingsChatView>("showSyncFailedAlert", SkipStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.showSyncFailedAlert(message)
        }
    }

    /**
     * AddToEndStrategy appends each call, so every update stays queued. Example: three updates
     * made before a view attaches become three queued commands and cause three updateConversation
     * calls, in order, when it attaches.
     */
    override fun updateConversation(conversation: IntercomConversation) {
        val command = UpdateConversationCommand(conversation)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.updateConversation(conversation) }
        mViewCommands.afterApply(command)
    }

    inner class UpdateConversationCommand(val conversation: IntercomConversation) :
        ViewCommand<ReadingsChatView>("updateConversation", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.updateConversation(conversation)
        }
    }

    /**
     * This two-argument overload needs its own command class, UpdateConversation1Command, because
     * UpdateConversationCommand already carries the one-argument form.
     */
    override fun updateConversation(unsentMsg: IntercomMessage, sentMsg: IntercomMessage) {
        val command = UpdateConversation1Command(unsentMsg, sentMsg)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.updateConversation(unsentMsg, sentMsg) }
        mViewCommands.afterApply(command)
    }

    /**
     * This command shares the tag "updateConversation" with the one-argument overload. Under
     * AddToEndStrategy the tag does not make one command replace the other, so both kinds stay
     * queued in the order they were called.
     */
    inner class UpdateConversation1Command(
        val unsentMsg: IntercomMessage,
        val sentMsg: IntercomMessage
    ) :
        ViewCommand<ReadingsChatView>("updateConversation", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.updateConversation(unsentMsg, sentMsg)
        }
    }

    /**
     * Queued with AddToEndStrategy, so beforeMessageSent and any later sendMessageFailed or
     * updateConversation for the same message replay in the order they happened.
     */
    override fun beforeMessageSent(message: IntercomMessage) {
        val command = BeforeMessageSentCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.beforeMessageSent(message) }
        mViewCommands.afterApply(command)
    }

    inner class BeforeMessageSentCommand(val message: IntercomMessage) :
        ViewCommand<ReadingsChatView>("beforeMessageSent", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.beforeMessageSent(message)
        }
    }

    /**
     * A failure is appended rather than merged with the earlier beforeMessageSent. A new view
     * therefore gets both calls for the same message, first the send, then the failure.
     */
    override fun sendMessageFailed(message: IntercomMessage) {
        val command = SendMessageFailedCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.sendMessageFailed(message) }
        mViewCommands.afterApply(command)
    }

    inner class SendMessageFailedCommand(val message: IntercomMessage) :
        ViewCommand<ReadingsChatView>("sendMessageFailed", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.sendMessageFailed(message)
        }
    }

    /**
     * enterSyncState and exitSyncState are both appended and never paired off. A view attaching
     * after both replays enter and then exit. One attaching between them replays only enter, until
     * exitSyncState is called and forwarded to it.
     */
    override fun enterSyncState() {
        val command = EnterSyncStateCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.enterSyncState() }
        mViewCommands.afterApply(command)
    }

    inner class EnterSyncStateCommand :
        ViewCommand<ReadingsChatView>("enterSyncState", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.enterSyncState()
        }
    }

    /**
     * Keeping this command queued is what lets a later view receive the exit that matches an
     * already replayed enterSyncState.
     */
    override fun exitSyncState() {
        val command = ExitSyncStateCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.exitSyncState() }
        mViewCommands.afterApply(command)
    }

    inner class ExitSyncStateCommand :
        ViewCommand<ReadingsChatView>("exitSyncState", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.exitSyncState()
        }
    }

    /**
     * Either ID may be null. The command stores whatever was passed, nulls included, and replay
     * repeats the same values.
     */
    override fun conversationEnded(conversationID: String?, coinID: Long?) {
        val command = ConversationEndedCommand(conversationID, coinID)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.conversationEnded(conversationID, coinID) }
        mViewCommands.afterApply(command)
    }

    inner class ConversationEndedCommand(val conversationID: String?, val coinID: Long?) :
        ViewCommand<ReadingsChatView>("conversationEnded", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.conversationEnded(conversationID, coinID)
        }
    }

    /**
     * Show and hide calls are both appended. A new view replays every show and hide in their
     * original order, so the most recent one reaches it last.
     */
    override fun showResumeDialog(
        available: Boolean,
        isReverted: Boolean,
        footerTemplate: String
    ) {
        val command = ShowResumeDialogCommand(available, isReverted, footerTemplate)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showResumeDialog(available, isReverted, footerTemplate) }
        mViewCommands.afterApply(command)
    }

    inner class ShowResumeDialogCommand(
        val available: Boolean,
        val isReverted: Boolean,
        val footerTemplate: String
    ) :
        ViewCommand<ReadingsChatView>("showResumeDialog", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.showResumeDialog(available, isReverted, footerTemplate)
        }
    }

    /**
     * Without this queued command, a view attaching after a hide would replay only the earlier
     * showResumeDialog.
     */
    override fun hideResumeDialog() {
        val command = HideResumeDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.hideResumeDialog() }
        mViewCommands.afterApply(command)
    }

    inner class HideResumeDialogCommand :
        ViewCommand<ReadingsChatView>("hideResumeDialog", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.hideResumeDialog()
        }
    }

    /**
     * SkipStrategy, like the other alerts here: the error reaches only views attached when it is
     * raised, and is not repeated on reattach.
     */
    override fun errorOnChatStart(errorMsg: String?) {
        val command = ErrorOnChatStartCommand(errorMsg)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.errorOnChatStart(errorMsg) }
        mViewCommands.afterApply(command)
    }

    inner class ErrorOnChatStartCommand(val errorMsg: String?) :
        ViewCommand<ReadingsChatView>("errorOnChatStart", SkipStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.errorOnChatStart(errorMsg)
        }
    }

    /**
     * The alert is skipped rather than queued, so a view that attaches later never receives it.
     */
    override fun showDontGoAlert() {
        val command = ShowDontGoAlertCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showDontGoAlert() }
        mViewCommands.afterApply(command)
    }

    inner class ShowDontGoAlertCommand :
        ViewCommand<ReadingsChatView>("showDontGoAlert", SkipStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.showDontGoAlert()
        }
    }

    /**
     * prepareToolbar comes from BaseView and is queued with AddToEndStrategy. Every toolbar setup
     * made since the state was created, or since the last configureView cleared the queue, is
     * replayed in order.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.prepareToolbar(title, style, state) }
        mViewCommands.afterApply(command)
    }

    inner class PrepareToolbarCommand(
        val title: String,
        val style: ToolbarStyle,
        val state: ToolbarState?
    ) :
        ViewCommand<ReadingsChatView>("prepareToolbar", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.prepareToolbar(title, style, state)
        }
    }

    /**
     * With SkipStrategy, a fragment replacement requested while no view is attached is dropped. It
     * is not performed again when a view reattaches.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.replaceFragment(fragment, animation) }
        mViewCommands.afterApply(command)
    }

    /**
     * The command holds a BaseFragment reference only while the call is delivered, since
     * SkipStrategy does not keep it in the queue.
     */
    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) :
        ViewCommand<ReadingsChatView>("replaceFragment", SkipStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.replaceFragment(fragment, animation)
        }
    }

    /**
     * startLoading and endLoading are both appended. Replay therefore runs every start and end in
     * the original order, never just the latest one.
     */
    override fun startLoading() {
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.startLoading() }
        mViewCommands.afterApply(command)
    }

    inner class StartLoadingCommand :
        ViewCommand<ReadingsChatView>("startLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.startLoading()
        }
    }

    /**
     * Because endLoading is queued too, a view attaching after a finished load receives the
     * matching end after the replayed start.
     */
    override fun endLoading() {
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.endLoading() }
        mViewCommands.afterApply(command)
    }

    inner class EndLoadingCommand :
        ViewCommand<ReadingsChatView>("endLoading", AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.endLoading()
        }
    }

    /**
     * The three callbacks are passed on unchanged to each attached view. With SkipStrategy the
     * command holding them is not kept in the queue after this call.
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
        // The command is built even when no view is attached, because beforeApply needs it. Under
        // SkipStrategy it is then discarded without being delivered.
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
        // Under SkipStrategy this leaves the queue as it was, so the hasNotView check below is the
        // only thing deciding whether any view sees the alert.
        mViewCommands.beforeApply(command)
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
        mViewCommands.afterApply(command)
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
    ) :
        ViewCommand<ReadingsChatView>("showActionAlert", SkipStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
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
     * This has the same delivery rules as showActionAlert, with no negative-button callback.
     * Nullable titles and buttons are forwarded as given, without defaults applied here.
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
        mViewCommands.afterApply(command)
    }

    /**
     * The command's fields mirror the method parameters one to one, so apply repeats exactly the
     * call that created it.
     */
    inner class ShowErrorAlertCommand(
        val errorTitle: String?,
        val errorMessage: String?,
        val cancelable: Boolean,
        val actionButtonTitle: String?,
        val cancelButtonTitle: String?,
        val onActionClicked: (() -> Unit)?,
        val onCanceled: (() -> Unit)?
    ) :
        ViewCommand<ReadingsChatView>("showErrorAlert", SkipStrategy::class.java) {

        override fun apply(view: ReadingsChatView) {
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
     * messageId is forwarded unchanged, and nothing in this class checks its value.
     */
    override fun showDefaultError(messageId: Int) {
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showDefaultError(messageId) }
        mViewCommands.afterApply(command)
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) :
        ViewCommand<ReadingsChatView>("showDefaultError", SkipStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.showDefaultError(messageId)
        }
    }

    /**
     * goBack is skipped, not queued, so reattaching a view never navigates back a second time.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.goBack() }
        mViewCommands.afterApply(command)
    }

    /**
     * apply only forwards the call, and under SkipStrategy it is never invoked from the queue.
     */
    inner class GoBackCommand : ViewCommand<ReadingsChatView>("goBack", SkipStrategy::class.java) {
        override fun apply(view: ReadingsChatView) {
            view.goBack()
        }
    }

    /**
     * Hiding the keyboard only affects views attached at call time, and a view that attaches later
     * is not asked to hide it.
     */
    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.hideKeyboard() }
        mViewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand :
        ViewCommand<ReadingsChatView>("hideKeyboard", SkipStrategy::class.java) {

        override fun apply(view: ReadingsChatView) {
            view.hideKeyboard()
        }
    }

    /**
     * A request made while no view is attached is dropped, so the store is not opened later on
     * reattach.
     */
    override fun openGooglePlay() {
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.openGooglePlay() }
        mViewCommands.afterApply(command)
    }

    inner class OpenGooglePlayCommand :
        ViewCommand<ReadingsChatView>("openGooglePlay", SkipStrategy::class.java) {

        override fun apply(view: ReadingsChatView) {
            view.openGooglePlay()
        }
    }

    /**
     * type may be null and is forwarded as received. Any handling of null is left to the view.
     */
    override fun showPurchases(type: ConversationType?) {
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showPurchases(type) }
        mViewCommands.afterApply(command)
    }

    inner class ShowPurchasesCommand(val type: ConversationType?) :
        ViewCommand<ReadingsChatView>("showPurchases", SkipStrategy::class.java) {

        override fun apply(view: ReadingsChatView) {
            view.showPurchases(type)
        }
    }

    /**
     * All four texts are non-null here. With SkipStrategy the closed notice reaches only the views
     * present at call time.
     */
    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        val command = ShowWeAreClosedCommand(title,description,openHours,bottomText)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showWeAreClosed(title,description,openHours,bottomText) }
        mViewCommands.afterApply(command)
    }

    /**
     * The command stores the four texts for delivery only, because SkipStrategy keeps it out of
     * the replay queue.
     */
    inner class ShowWeAreClosedCommand(val title:String,val description:String,val openHours:String, val bottomText:String) :
        ViewCommand<ReadingsChatView>("showWeAreClosed", SkipStrategy::class.java) {

        override fun apply(view: ReadingsChatView) {
            view.showWeAreClosed(title,description,openHours,bottomText)
        }
    }
}
