/*
 * Relays each ChatTopicView call to every attached view and keeps a queue so that views attaching
 * later can be brought up to date. Each override wraps its arguments in a ViewCommand and passes
 * it to mViewCommands.beforeApply, where the command's strategy decides whether it is kept. If no
 * view is attached it stops there; otherwise it calls the same method directly on each view in
 * mViews and then calls afterApply. When a view attaches, the kept commands are replayed through
 * their apply methods, so their fields are what that view receives.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * Implements ChatTopicView itself so that a presenter can call it as its view; mViews and
 * mViewCommands are inherited from MvpViewState.
 */
class `ChatTopicView$$State` : MvpViewState<ChatTopicView>(), ChatTopicView {

  // region Body view commands

  inner class ConfigureViewCommand(val topics: List<ChatTopic>, val title: String)
    : ViewCommand<ChatTopicView>("configureView", SingleStateStrategy::class.java) {
    /**
     * The command keeps the list reference it was given, not a copy, so changes made to that list
     * later show up on replay; view!! throws if a null view is passed.
     */
    override fun apply(view: ChatTopicView?) {
      view!!.configureView(topics, title)
    }
  }

  /**
   * SingleStateStrategy makes this command replace everything queued so far. For example,
   * prepareToolbar then startLoading then configureView while detached leaves only configureView,
   * and the toolbar call is lost unless it is made again afterwards.
   */
  override fun configureView(topics: List<ChatTopic>, title: String) {
    val command = ConfigureViewCommand(topics, title)
    // beforeApply runs before the hasNotView check, so the command is recorded even with no view
    // attached; that is how calls made while detached reach a view that attaches later.
    mViewCommands.beforeApply(command)
    // This return skips afterApply, so a strategy's post-delivery step runs only when at least one
    // view got the call.
    if (hasNotView()) return
    for (view in mViews) {
      view!!.configureView(topics, title)
    }
    // afterApply gives the strategy its step after delivery; SkipStrategy commands are not kept in
    // the queue at all.
    mViewCommands.afterApply(command)
  }

  inner class TopicSelectedCommand
    : ViewCommand<ChatTopicView>("topicSelected", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.topicSelected()
    }
  }

  /**
   * Under SkipStrategy, a call made while no view is attached is dropped and never replayed, so a
   * selection signalled during a configuration change is lost.
   */
  override fun topicSelected() {
    val command = TopicSelectedCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.topicSelected()
    }
    mViewCommands.afterApply(command)
  }

  inner class NextStepCommand(val topic: ChatTopic)
    : ViewCommand<ChatTopicView>("nextStep", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      // Only reached when a stored command is replayed; SkipStrategy commands are not stored, so
      // in practice views get nextStep through the direct loop.
      view!!.nextStep(topic)
    }
  }

  /**
   * The topic reaches only the views attached at this moment; nothing is kept for later ones.
   */
  override fun nextStep(topic: ChatTopic) {
    val command = NextStepCommand(topic)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.nextStep(topic)
    }
    mViewCommands.afterApply(command)
  }

  // endregion

  // region BaseView commands

  inner class PrepareToolbarCommand(
      val title: String,
      val style: ToolbarStyle,
      val state: ToolbarState?)
    : ViewCommand<ChatTopicView>("prepareToolbar", AddToEndStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.prepareToolbar(title, style, state)
    }
  }

  /**
   * AddToEndStrategy appends every call. Three prepareToolbar calls made while detached replay as
   * three calls in the same order, so the view sees the last title last.
   */
  override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
    val command = PrepareToolbarCommand(title, style, state)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.prepareToolbar(title, style, state)
    }
    mViewCommands.afterApply(command)
  }

  inner class ReplaceFragmentCommand(
      val fragment: BaseFragment,
      val animation: TransitionAnimation?)
    : ViewCommand<ChatTopicView>("replaceFragment", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.replaceFragment(fragment, animation)
    }
  }

  /**
   * Skipped while detached, so a fragment change asked for with no view attached never happens;
   * the command holds the fragment only for the length of this call.
   */
  override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
    val command = ReplaceFragmentCommand(fragment, animation)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.replaceFragment(fragment, animation)
    }
    mViewCommands.afterApply(command)
  }

  inner class StartLoadingCommand
    : ViewCommand<ChatTopicView>("startLoading", AddToEndStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.startLoading()
    }
  }

  /**
   * startLoading and endLoading both append, so a detached start followed by end replays as start
   * then end and the view finishes not loading. Each pair adds two entries until a configureView
   * call clears the queue.
   */
  override fun startLoading() {
    val command = StartLoadingCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.startLoading()
    }
    mViewCommands.afterApply(command)
  }

  inner class EndLoadingCommand
    : ViewCommand<ChatTopicView>("endLoading", AddToEndStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.endLoading()
    }
  }

  /**
   * Must come after its matching startLoading in call order, because replay keeps the order in
   * which the calls were made.
   */
  override fun endLoading() {
    val command = EndLoadingCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.endLoading()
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
      val style: Int?)
    : ViewCommand<ChatTopicView>("showActionAlert", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.showActionAlert(
          title,
          message,
          cancelable,
          actionButtonTitle,
          cancelButtonTitle,
          onActionClicked,
          onNegativeClicked,
          onCanceled,
          style)
    }
  }

  /**
   * The callbacks are handed to each view unchanged. Because this is a SkipStrategy call, an alert
   * raised while detached is never shown, so none of its callbacks can run.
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
      style: Int?) {
    val command = ShowActionAlertCommand(
        title,
        message,
        cancelable,
        actionButtonTitle,
        cancelButtonTitle,
        onActionClicked,
        onNegativeClicked,
        onCanceled,
        style)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      // Arguments are passed in the same order the command stores them, so the direct call and a
      // replay would match.
      view!!.showActionAlert(
          title,
          message,
          cancelable,
          actionButtonTitle,
          cancelButtonTitle,
          onActionClicked,
          onNegativeClicked,
          onCanceled,
          style)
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
      val onCanceled: (() -> Unit)?)
    : ViewCommand<ChatTopicView>("showErrorAlert", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.showErrorAlert(
          errorTitle,
          errorMessage,
          cancelable,
          actionButtonTitle,
          cancelButtonTitle,
          onActionClicked,
          onCanceled)
    }
  }

  /**
   * Like showActionAlert, this takes no negative-button callback; an error raised while detached
   * is dropped together with its onActionClicked and onCanceled.
   */
  override fun showErrorAlert(
      errorTitle: String?,
      errorMessage: String?,
      cancelable: Boolean,
      actionButtonTitle: String?,
      cancelButtonTitle: String?,
      onActionClicked: (() -> Unit)?,
      onCanceled: (() -> Unit)?) {
    val command = ShowErrorAlertCommand(
        errorTitle,
        errorMessage,
        cancelable,
        actionButtonTitle,
        cancelButtonTitle,
        onActionClicked,
        onCanceled)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.showErrorAlert(
          errorTitle,
          errorMessage,
          cancelable,
          actionButtonTitle,
          cancelButtonTitle,
          onActionClicked,
          onCanceled)
    }
    mViewCommands.afterApply(command)
  }

  inner class ShowDefaultErrorCommand(val messageId: Int)
    : ViewCommand<ChatTopicView>("showDefaultError", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.showDefaultError(messageId)
    }
  }

  /**
   * messageId is passed through unchanged; this class does not look it up or check it.
   */
  override fun showDefaultError(messageId: Int) {
    val command = ShowDefaultErrorCommand(messageId)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.showDefaultError(messageId)
    }
    mViewCommands.afterApply(command)
  }

  inner class GoBackCommand : ViewCommand<ChatTopicView>("goBack", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.goBack()
    }
  }

  /**
   * A back navigation requested while no view is attached is dropped, so the presenter has to ask
   * again after a view attaches.
   */
  override fun goBack() {
    val command = GoBackCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.goBack()
    }
    mViewCommands.afterApply(command)
  }

  inner class HideKeyboardCommand : ViewCommand<ChatTopicView>("hideKeyboard", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.hideKeyboard()
    }
  }

  /**
   * Skipped while detached, since a keyboard-hide call only means something for a view that is on
   * screen.
   */
  override fun hideKeyboard() {
    val command = HideKeyboardCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.hideKeyboard()
    }
    mViewCommands.afterApply(command)
  }

  inner class OpenGooglePlayCommand
    : ViewCommand<ChatTopicView>("openGooglePlay", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.openGooglePlay()
    }
  }

  /**
   * Like every SkipStrategy call here, it reaches only the views attached right now.
   */
  override fun openGooglePlay() {
    val command = OpenGooglePlayCommand()
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.openGooglePlay()
    }
    mViewCommands.afterApply(command)
  }

  inner class ShowPurchasesCommand(val type: ConversationType?)
    : ViewCommand<ChatTopicView>("showPurchases", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.showPurchases(type)
    }
  }

  /**
   * A null type is passed as null to each view; no default is used here.
   */
  override fun showPurchases(type: ConversationType?) {
    val command = ShowPurchasesCommand(type)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.showPurchases(type)
    }
    mViewCommands.afterApply(command)
  }

  inner class ShowWeAreClosedCommand(
      val title: String,
      val description: String,
      val openHours: String,
      val bottomText: String)
    : ViewCommand<ChatTopicView>("showWeAreClosed", SkipStrategy::class.java) {
    override fun apply(view: ChatTopicView?) {
      view!!.showWeAreClosed(title, description, openHours, bottomText)
    }
  }

  /**
   * The four strings go to each attached view unchanged and are not kept for views that attach
   * later.
   */
  override fun showWeAreClosed(
      title: String,
      description: String,
      openHours: String,
      bottomText: String
  ) {
    val command = ShowWeAreClosedCommand(title, description, openHours, bottomText)
    mViewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in mViews) {
      view!!.showWeAreClosed(title, description, openHours, bottomText)
    }
    mViewCommands.afterApply(command)
  }

  // endregion

}
