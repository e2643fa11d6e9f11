/*
 * Records and forwards every ReadingsHistoryView call so the presenter can talk to a view that is
 * detached or being recreated. Each override builds a command and hands it to
 * mViewCommands.beforeApply, which applies the command's strategy to the replay queue. It returns
 * early when no view is attached; otherwise it calls the same method on every attached view and
 * then calls afterApply. Each inner command class stores the arguments and repeats the call in
 * apply when a view later attaches and the queue is replayed. Only the strategy differs between
 * commands, and it decides what survives for replay.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import java.util.ArrayList

class `ReadingsHistoryView$$State` : MvpViewState<ReadingsHistoryView>(), ReadingsHistoryView {

    override fun configureView(conversations: ArrayList<IntercomConversation>) {
        val command = ConfigureViewCommand(conversations)
        // beforeApply runs before the view check so the queue is updated even when nothing is
        // attached. SingleStateStrategy drops every earlier queued command and keeps only this
        // one, so a view that attaches after a successful load is given just the conversation
        // list.
        mViewCommands.beforeApply(command)

        // With no attached view the call ends here, and only a queued command can still deliver it
        // later.
        if(hasNotView()) return

        // Each attached view gets the same list reference that was passed in.
        for(view in mViews){
            view.configureView(conversations)
        }

        // afterApply lets the strategy adjust the queue once views have handled the call; the
        // early return above skips it.
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the list reference, so changes made to that list after queuing are what a replay
     * shows.
     */
    inner class ConfigureViewCommand(val conversations: ArrayList<IntercomConversation>) : ViewCommand<ReadingsHistoryView>("configureView",
            SingleStateStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.configureView(conversations)
        }
    }

    override fun openReadingsScreen(conversation: IntercomConversation) {
        val command = OpenReadingsScreenCommand(conversation)
        // SkipStrategy keeps navigation out of the queue: a view that is not attached when this
        // runs never opens the screen, and a recreated view does not open it again.
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.openReadingsScreen(conversation)
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenReadingsScreenCommand(val conversation: IntercomConversation) : ViewCommand<ReadingsHistoryView>("openReadingsScreen",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.openReadingsScreen(conversation)
        }
    }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        // AddToEndStrategy appends each call, so repeated toolbar setups replay in order until a
        // configureView clears the queue.
        val command = PrepareToolbarCommand(title, style, state)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.prepareToolbar(title, style, state)
        }

        mViewCommands.afterApply(command)
    }

    inner class PrepareToolbarCommand(val title: String, val style: ToolbarStyle, val state: ToolbarState?) : ViewCommand<ReadingsHistoryView>("prepareToolbar",
            AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.prepareToolbar(title, style, state)
        }
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        // Skipped, so a replacement requested while no view is attached is dropped rather than
        // replayed.
        val command = ReplaceFragmentCommand(fragment, animation)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.replaceFragment(fragment, animation)
        }

        mViewCommands.afterApply(command)
    }

    inner class ReplaceFragmentCommand(val fragment: BaseFragment, val animation: TransitionAnimation?) : ViewCommand<ReadingsHistoryView>("replaceFragment",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.replaceFragment(fragment, animation)
        }
    }

    override fun startLoading() {
        // Start and end of loading are both appended. After a failed load the queue holds
        // startLoading then endLoading, and a reattached view replays them in that order, ending
        // up not loading. Each onUpdateData call adds two more entries until a configureView
        // clears them.
        val command = StartLoadingCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.startLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class StartLoadingCommand : ViewCommand<ReadingsHistoryView>("startLoading",
            AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.startLoading()
        }
    }

    override fun endLoading() {
        // Appended like startLoading; queue order follows call order, which keeps a replayed view
        // from staying in a loading state.
        val command = EndLoadingCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.endLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class EndLoadingCommand : ViewCommand<ReadingsHistoryView>("endLoading",
            AddToEndStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.endLoading()
        }
    }

    override fun showActionAlert(title: String?, message: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onNegativeClicked: (() -> Unit)?, onCanceled: (() -> Unit)?, style: Int?) {
        // The callbacks are stored in the command as given; since the strategy is skip, an alert
        // requested while detached is not shown later.
        val command = ShowActionAlertCommand(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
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
    ) : ViewCommand<ReadingsHistoryView>("showActionAlert",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.showActionAlert(title, message, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked, onCanceled, style)
        }
    }

    override fun showErrorAlert(errorTitle: String?, errorMessage: String?, cancelable: Boolean, actionButtonTitle: String?, cancelButtonTitle: String?, onActionClicked: (() -> Unit)?, onCanceled: (() -> Unit)?) {
        // The alert after a failed load is skipped too, so a view detached when loadConversations
        // fails gets only the loading commands and no message.
        val command = ShowErrorAlertCommand(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorAlertCommand(
            val errorTitle: String?,
            val errorMessage: String?,
            val cancelable: Boolean,
            val actionButtonTitle: String?,
            val cancelButtonTitle: String?,
            val onActionClicked: (() -> Unit)?,
            val onCanceled: (() -> Unit)?
    ) : ViewCommand<ReadingsHistoryView>("showErrorAlert",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.showErrorAlert(errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
        }
    }

    override fun showDefaultError(messageId: Int) {
        // messageId is passed through unchanged and, being skipped, is not kept for replay.
        val command = ShowDefaultErrorCommand(messageId)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.showDefaultError(messageId)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowDefaultErrorCommand(val messageId: Int) : ViewCommand<ReadingsHistoryView>("showDefaultError",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.showDefaultError(messageId)
        }
    }

    override fun goBack() {
        // Skipped, so replaying the queue never triggers back navigation a second time.
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.goBack()
        }

        mViewCommands.afterApply(command)
    }

    inner class GoBackCommand : ViewCommand<ReadingsHistoryView>("goBack",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.goBack()
        }
    }

    override fun hideKeyboard() {
        // Neither queued nor replayed; only views attached at call time hide the keyboard.
        val command = HideKeyboardCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.hideKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand : ViewCommand<ReadingsHistoryView>("hideKeyboard",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.hideKeyboard()
        }
    }

    override fun openGooglePlay() {
        // Skipped like the other one-shot actions; each call reaches only the views attached right
        // now.
        val command = OpenGooglePlayCommand()
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.openGooglePlay()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenGooglePlayCommand : ViewCommand<ReadingsHistoryView>("openGooglePlay",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.openGooglePlay()
        }
    }

    override fun showPurchases(type: ConversationType?) {
        // type may be null and is forwarded as null to every attached view.
        val command = ShowPurchasesCommand(type)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.showPurchases(type)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowPurchasesCommand(val type: ConversationType?) : ViewCommand<ReadingsHistoryView>("showPurchases",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.showPurchases(type)
        }
    }

    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        // All four texts are non-null; the notice is not queued, so it appears only if a view is
        // attached when this is called.
        val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
        mViewCommands.beforeApply(command)

        if(hasNotView()) return

        for(view in mViews){
            view.showWeAreClosed(title, description, openHours, bottomText)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Stores the four texts only for apply; with SkipStrategy the queue does not keep this
     * command.
     */
    inner class ShowWeAreClosedCommand(
            val title: String,
            val description: String,
            val openHours: String,
            val bottomText: String
    ) : ViewCommand<ReadingsHistoryView>("showWeAreClosed",
            SkipStrategy::class.java) {
        override fun apply(view: ReadingsHistoryView) {
            view.showWeAreClosed(title, description, openHours, bottomText)
        }
    }
}
