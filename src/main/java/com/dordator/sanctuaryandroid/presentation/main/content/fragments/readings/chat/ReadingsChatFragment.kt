/*
 * Shows one reading conversation, either as a read-only history entry or as a live chat with a
 * message input. onCreate turns the fragment arguments into a single presenter.setup call, and the
 * presenter then drives the screen through the ReadingsChatView callbacks: configureView builds
 * the message adapter, the updateConversation overloads change its contents, and showResumeDialog
 * and hideResumeDialog toggle the footer panel. Lifecycle methods tie presenter polling to the
 * resumed state. The two newInstance overloads write the argument keys that onCreate reads back.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.data.intercom.ConversationStatus
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogListener
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogFragment
import com.dordator.sanctuaryandroid.utils.DatePattern
import kotlinx.android.synthetic.main.fragment_readings_chat.*
import java.util.Date

class ReadingsChatFragment : BaseFragment(), ReadingsChatView, BaseFloatingDialogListener {

  @InjectPresenter
  lateinit var presenter: ReadingsChatPresenter

  /**
   * Assigned only in configureView; calling updateConversation, beforeMessageSent or
   * sendMessageFailed before that throws UninitializedPropertyAccessException.
   */
  private lateinit var messagesAdapter: ReadingsMessagesAdapter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_readings_chat, container, false)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With no arguments bundle, setup is never called.
    arguments?.apply {
      val conversationID = getString(ARG_CONVERSATION_ID)
      // Bundle.getLong returns 0 for a missing key, so containsKey keeps "no coin" as null rather
      // than 0.
      val coinID = if (containsKey(ARG_COIN_ID)) getLong(ARG_COIN_ID) else null
      // When ARG_CHAT_MODE is absent, a missing conversation ID implies live chat, so empty
      // arguments give chatMode true.
      val chatMode = getBoolean(ARG_CHAT_MODE, conversationID == null)
      val topic = getSerializable(ARG_TOPIC) as ChatTopic?
      val conversationDate = when {
        // A stored timestamp wins; otherwise a live chat is dated now and a history entry without
        // a date gets null.
        containsKey(ARG_CONVERSATION_DATE) -> Date(getLong(ARG_CONVERSATION_DATE))
        chatMode -> Date()
        else -> null
      }
      presenter.setup(chatMode, conversationID, coinID, topic, conversationDate)
    }
  }

  override fun configureView(conversation: IntercomConversation, liveReadingTemplate: String, resumeConversationFooterText: String, chatMode: Boolean, resumedConversation: Boolean) {
    messagesAdapter = ReadingsMessagesAdapter(conversation)

    messagesAdapter.setHasStableIds(false)

    recycler_messages.visible()
    recycler_messages.layoutManager = LinearLayoutManager(context)
    recycler_messages.adapter = messagesAdapter

    resume_dialog.gone()

    complete_reading.setOnClickListener {
      presenter.conversationEnded()
    }

    continue_reading.setOnClickListener {
      presenter.continueReading()
    }

    // The input row appears only for a live chat whose conversation is OPEN; history entries and
    // closed chats hide it.
    if (chatMode && conversation.status === ConversationStatus.OPEN) {
      send_message_layout.visible()

      // Focus gain handles the first tap; the click listener covers later taps while the field
      // already has focus, when no focus change fires. Both post the scroll 500 ms later.
      message_edit_text.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
          v.postDelayed({ scrollToBottom() }, 500)
        }
      }

      message_edit_text.setOnClickListener { v ->
        if (v.hasFocus()) {
          v.postDelayed({ scrollToBottom() }, 500)
        }
      }

      send_btn.setOnClickListener { sendMessage() }
    } else {
      send_message_layout.gone()
    }

    conversation.dateAt?.let {
      var toolbarTitle = DatePattern.READINGS_HISTORY_CONVERSATION_TOOLBAR_NAME.getFormattedDate(it)

      if (chatMode) {
        // liveReadingTemplate is used as a format string with the date as its argument; for
        // example "Live %s" with "May 3" becomes "Live May 3".
        toolbarTitle = String.format(liveReadingTemplate, toolbarTitle)
      }

      presenter.prepareToolbar(toolbarTitle)
    }

    resume_text.text = resumeConversationFooterText

    // Only a resumed conversation starts scrolled to the newest message.
    if (resumedConversation) {
      scrollToBottom()
    }
  }

  override fun updateConversation(unsentMsg: IntercomMessage, sentMsg: IntercomMessage) {

    // Passes the unsent copy together with the sent version so the adapter can reconcile the two.
    messagesAdapter.update(unsentMsg, sentMsg)
  }

  override fun updateConversation(conversation: IntercomConversation) {

    // The adapter's update result decides whether to scroll; a false result leaves the scroll
    // position alone.
    if (messagesAdapter.update(conversation)) {
      scrollToBottom()
    }

    // On close, the keyboard and input row are hidden and the toolbar title is rebuilt from the
    // date alone, without the live template.
    if (conversation.status === ConversationStatus.CLOSED) {
      hideKeyboard()
      conversation.dateAt?.let {
        val toolbarTitle = DatePattern.READINGS_HISTORY_CONVERSATION_TOOLBAR_NAME.getFormattedDate(it)
        presenter.prepareToolbar(toolbarTitle)
      }
      send_message_layout.gone()
    }

  }

  override fun showResumeDialog(available: Boolean, isReverted: Boolean, footerTemplate: String) {

    recycler_messages.visible()
    resume_dialog.visible()

    // Reverted mode shows the footer text as given and keeps only the complete button, stretched
    // to full width. Otherwise the same string resource is inserted into the footer and used as
    // the continue button label, so text and button always agree; available true picks
    // resume_continue, false picks resume_buy.
    if (isReverted) {

      resume_text.text = footerTemplate
      continue_reading.gone()
      complete_reading.layoutParams = complete_reading.layoutParams.apply {
        this.width = ConstraintLayout.LayoutParams.MATCH_PARENT
      }

    } else {

      resume_text.text = String.format(
        footerTemplate, if (available) getString(R.string.resume_continue) else getString(R.string.resume_buy)
      )
      continue_reading.setText(if (available) R.string.resume_continue else R.string.resume_buy)
      continue_reading.visible()
      complete_reading.layoutParams = complete_reading.layoutParams.apply {
        this.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
      }

    }

    (recycler_messages.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = R.id.resume_dialog

    // The input row stays hidden while the resume panel is shown.
    send_message_layout.gone()

    scrollToBottom()
  }

  override fun hideResumeDialog() {

    recycler_messages.visible()
    resume_dialog.gone()

    (recycler_messages.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = R.id.toolbar

    scrollToBottom()
  }

  override fun enterSyncState() {

    hideKeyboard()
    send_message_layout.gone()
  }

  override fun exitSyncState() {

    send_message_layout.visible()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Pass the insets on without the top system window inset
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
      ViewCompat.onApplyWindowInsets(
        v, insets.replaceSystemWindowInsets(
          insets.systemWindowInsetLeft,
          0,
          insets.systemWindowInsetRight,
          insets.systemWindowInsetBottom
        )
      )
    }

    // Called after the insets listener is installed, so the presenter starts once the view is
    // ready.
    presenter.onViewLoaded()
  }

  override fun onPause() {
    // Polling runs only between onResume and onPause, so a backgrounded screen does not poll.
    presenter.stopPolling()
    super.onPause()
  }

  override fun onResume() {
    presenter.startPolling()
    super.onResume()
  }

  override fun onStop() {
    presenter.onStop()
    super.onStop()
  }

  override fun onLeave() {
    presenter.stopChat()
  }

  override fun conversationEnded(conversationID: String?, coinID: Long?) {

    (activity as? ReadingsChatActivity)?.conversationEnded(conversationID, coinID)
  }

  /**
   * The field is cleared even when the text is blank, and whitespace-only input is never sent.
   */
  private fun sendMessage() {

    val message = message_edit_text.text.toString().trim()
    message_edit_text.text.clear()
    if (message.isNotEmpty()) {
      presenter.sendMessage(message)
    }
  }

  override fun beforeMessageSent(message: IntercomMessage) {

    // A null first argument hands the adapter only the new message.
    messagesAdapter.update(null, message)

    scrollToBottom()
  }

  override fun sendMessageFailed(message: IntercomMessage) {

    // Redraws the whole list instead of a single row.
    messagesAdapter.notifyDataSetChanged()
  }

  override fun showSyncFailedAlert(message: String?) {

    // The alert cannot be dismissed without a choice: retry asks the presenter for another poll,
    // and close stops the chat and leaves the screen.
    showErrorAlert(
      errorMessage = message,
      cancelable = false,
      actionButtonTitle = getString(R.string.retry),
      cancelButtonTitle = getString(R.string.close),
      onActionClicked = { presenter.nextPoll() },
      onCanceled = {
        presenter.stopChat()
        goBack()
      }
    )
  }

  fun scrollToBottom() {

    recycler_messages.adapter?.let {
      // The guard skips empty lists, where the target position would be -1.
      if (it.itemCount > 0) recycler_messages.scrollToPosition(it.itemCount - 1)
    }
  }

  override fun errorOnChatStart(errorMsg: String?) {

    // Closing this alert reports an ended conversation with no ID and no coin.
    showErrorAlert(
      errorMessage = errorMsg,
      cancelButtonTitle = getString(R.string.close),
      onCanceled = {
        (activity as? ReadingsChatActivity)?.conversationEnded(null, null)
      }
    )
  }

  fun leaveChat() {

    presenter.leaveChat()
  }

  override fun showDontGoAlert() {
    // Skips the dialog while the fragment is not attached, since childFragmentManager is not
    // usable then.
    if (!isAdded) return
    DontGoDialogFragment().show(childFragmentManager, null)
  }

  fun checkConversationCoinsStatusAndResumeChat() {

    presenter.checkConversationCoinsStatusAndResumeChat()
  }

  companion object {

    const val ARG_CHAT_MODE = "arg_chat_mode"
    const val ARG_CONVERSATION_ID = "arg_conversation_id"
    const val ARG_CONVERSATION_DATE = "arg_conversation_date"
    const val ARG_COIN_ID = "arg_coin_id"
    const val ARG_TOPIC = "arg_topic"

    /**
     * A history entry always sets chat mode to false and stores the date only when the
     * conversation has one.
     */
    fun newInstance(conversation: IntercomConversation) = ReadingsChatFragment().apply {

      arguments = Bundle().apply {

        putString(ARG_CONVERSATION_ID, conversation.id)
        conversation.dateAt?.let {
          putLong(ARG_CONVERSATION_DATE, it.time)
        }
        putBoolean(ARG_CHAT_MODE, false)
      }
    }

    /**
     * Sets chat mode to true; a null coinID leaves its key out so onCreate reads null, and a null
     * conversationID leaves onCreate with a null ID.
     */
    fun newInstance(topic: ChatTopic?, coinID: Long?, conversationID: String? = null) =
      ReadingsChatFragment().apply {

        arguments = Bundle().apply {
          putBoolean(ARG_CHAT_MODE, true)
          putSerializable(ARG_TOPIC, topic)
          coinID?.let { putLong(ARG_COIN_ID, it) }
          putString(ARG_CONVERSATION_ID, conversationID)
        }
      }
  }

}
