/*
 * Runs a live reading chat screen on top of IntercomManager, either loading an existing
 * conversation or starting a new one, and in read-only mode just loading one for display. setup
 * must run before onViewLoaded, which reads its values. Once a conversation is loaded, configure
 * stores it and starts a polling chain. Each poll first resends or batch-syncs queued failed
 * messages and then fetches messages, and the next poll is scheduled when that result arrives
 * rather than on a fixed rate. The state shared across these callbacks is conversationID,
 * conversation, nextAvailableCoinId and the notSentMessages queue, which is locked on itself.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat

import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.data.analytics.MixpanelEvent
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.data.intercom.ConversationStatus
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.data.intercom.MessageSentStatus
import com.dordator.sanctuaryandroid.data.payload.item.MessageAuthor
import com.dordator.sanctuaryandroid.data.payload.item.MessageType
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

@InjectViewState
class ReadingsChatPresenter : BasePresenter<ReadingsChatView>() {

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var intercomManager: IntercomManager

    @Inject
    lateinit var loggerManager: LoggerManager

    /**
     * True means a live chat with polling and coin handling, false a read-only view; stopChat sets
     * it false, which also makes nextPoll return early.
     */
    private var chatMode: Boolean = true
    private var conversationID: String? = null
    private var conversation: IntercomConversation? = null
    private var coinID: Long? = null
    private var topic: ChatTopic? = null
    private var conversationDate: Date? = null

    /**
     * Set once a conversation is opened, started or resumed here; conversationEnded reports the
     * conversation and coin IDs only when this is true.
     */
    private var hasBeenToChatMode = false

    /**
     * Filled from the coins list whenever a closed conversation is shown; continueReading resumes
     * with it, or opens purchases when it is null.
     */
    private var nextAvailableCoinId: Long? = null

    private var timer: Timer? = null

    private var pollingEnabled: Boolean = false

    /**
     * Messages whose send failed; callbacks add to it and performPoll drains it, both under a lock
     * on the list itself.
     */
    private val notSentMessages = ArrayList<IntercomMessage>()

    init {
        // Fills the lateinit managers; reading any of them before this line would throw
        // UninitializedPropertyAccessException.
        injector().inject(this)
    }

    companion object {
        private const val POLLING_PERIOD = 1000L
        /**
         * With 2 or more queued failures performPoll sends them as one sync batch; with 0 or 1 it
         * resends them one by one.
         */
        private const val MAX_UNSENT_MESSAGES_BEFORE_SYNC = 1
    }

    fun setup(
        chatMode: Boolean,
        conversationID: String?,
        coinID: Long?,
        topic: ChatTopic?,
        conversationDate: Date?
    ) {
        this.chatMode = chatMode
        this.conversationID = conversationID
        this.coinID = coinID
        this.topic = topic
        this.conversationDate = conversationDate
    }

    fun onViewLoaded() {
        if (chatMode) {
            viewState.startLoading()

            // Existing conversation: configure is called with showUnfinished true before the coins
            // list is known.
            if (conversationID != null) {
                intercomManager.getMessages(conversationID!!,
                    { conversation ->
                        configure(conversation, true)

                        if (conversation.status == ConversationStatus.OPEN) {
                            hasBeenToChatMode = true
                            intercomManager.setLastConversationID(conversation.id)
                        }

                        // The coins list is refreshed for both statuses: an open chat records the
                        // unfinished coin, while a closed one gets the resume dialog and the next
                        // available coin.
                        intercomManager.updateCoinsList({ list ->
                            if (conversation.status == ConversationStatus.OPEN) {
                                viewState.endLoading()

                                val unfinished = list.unfinished
                                unfinished?.let { coinID = it.id }
                            } else {
                                nextAvailableCoinId = list.getNextAvailable(conversation.type)?.id

                                viewState.showResumeDialog(
                                    available = nextAvailableCoinId != null,
                                    isReverted = conversation.isReverted == true,
                                    footerTemplate = getClosedFooterTemplate(
                                        hasAnother = nextAvailableCoinId != null,
                                        isReverted = conversation.isReverted == true
                                    )
                                )

                                // An unfinished coin is resumed at once with pendingCoin true, so
                                // no READING_RESUMED event is logged; otherwise only the spinner
                                // stops.
                                list.unfinished?.let {
                                    resumeConversation(it.id, true)
                                } ?: this.viewState.endLoading()
                            }
                        }, { error ->
                            viewState.endLoading()
                            // For an open conversation the chat is already configured, so a
                            // coins-list error only stops the spinner.
                            if (conversation.status != ConversationStatus.OPEN) {
                                viewState.errorOnChatStart(error)
                            }
                        })
                    },
                    { error ->
                        viewState.endLoading()
                        viewState.errorOnChatStart(error)
                    }
                )
            } else {
                // With no ID a new conversation is started, billed to coinID, with a first message
                // built from topic.
                intercomManager.startConversation(
                    coinID,
                    intercomManager.prepareFirstMessage(topic),
                    { conversation ->
                        viewState.endLoading()

                        hasBeenToChatMode = true
                        intercomManager.setLastConversationID(conversation.id)
                        configure(conversation)

                        val params = HashMap<String, Any>()
                        // content_id is added to the event only when that global param is set.
                        val contentId = loggerManager.getGlobalParam("content_id")
                        if (contentId != null) {
                            params["content_id"] = contentId
                        }
                        loggerManager.logMixpanelEvent(MixpanelEvent.READING_START, params)
                    },
                    { error ->
                        viewState.endLoading()
                        viewState.errorOnChatStart(error)
                    }
                )
            }
        } else {
            // Read-only mode loads once; configure still calls startPolling, but nextPoll returns
            // because chatMode is false.
            if (conversationID != null) {
                viewState.startLoading()
                intercomManager.getMessages(
                    conversationID!!,
                    { conversation ->
                        viewState.endLoading()
                        configure(conversation)
                    },
                    { error ->
                        viewState.endLoading()
                        viewState.showErrorAlert(errorMessage = error)
                    }
                )
            }
        }
    }

    /**
     * Used for the first load and whenever a conversation reopens; showUnfinished is passed to the
     * view as resumedConversation.
     */
    private fun configure(conversation: IntercomConversation, showUnfinished: Boolean = false) {
        this.conversation = conversation

        conversationID = conversation.id
        conversationDate = conversation.dateAt

        viewState.configureView(
            conversation,
            liveReadingTemplate = intercomManager.getText("intercom_chat_title"),
            resumeConversationFooterText = intercomManager.getText("intercom_title_resume_menu"),
            chatMode = chatMode,
            resumedConversation = showUnfinished
        )

        // chat notification id
        notificationManager.cancelNotification(IntercomManager.WAIT_DONT_GO_NOTIFICATION_ID)

        // startPolling cancels any existing timer first, so repeated configure calls restart the
        // chain instead of adding timers.
        startPolling()
    }

    private fun resumeConversation(coinID: Long?, pendingCoin: Boolean) {
        if (conversationID != null) {
            viewState.startLoading()
            intercomManager.resumeConversation(coinID, conversationID!!,
                {
                    viewState.endLoading()

                    hasBeenToChatMode = true
                    // The coinID parameter shadows the field, so the stored coin is replaced only
                    // when a non-null coin was given.
                    coinID?.let { this.coinID = coinID }
                    viewState.hideResumeDialog()

                    // The view is reconfigured with an OPEN copy of the cached conversation; if
                    // nothing is cached, only the dialog is hidden.
                    conversation?.let {
                        intercomManager.setLastConversationID(it.id)

                        // reopen a copy of the conversation with the OPEN status
                        configure(IntercomConversation(it.id, ConversationStatus.OPEN, false, it.createdAt, it.conversationType, it.messages), true)
                        if (!pendingCoin) {
                            loggerManager.logMixpanelEvent(MixpanelEvent.READING_RESUMED)
                        }
                    }
                },
                { error ->
                    viewState.endLoading()
                    viewState.showErrorAlert(errorMessage = error)
                }
            )
        }
    }

    /**
     * Both outcomes keep polling alive: success goes through updateConversation, which calls
     * nextPoll, and failure calls nextPoll directly.
     */
    private fun updateMessages() {
        conversationID?.let {
            intercomManager.getMessages(
                it,
                { conversation ->
                    updateConversation(conversation)
                },
                { _ ->
                    nextPoll()
                }
            )
        }
    }

    /**
     * Resends a queued message object; unlike the String overload it does not call
     * beforeMessageSent.
     */
    private fun sendMessage(message: IntercomMessage) {
        doSendMessage(message)
    }

    fun sendMessage(message: String) {
        if (conversationID != null) {
            // The timestamp is in seconds, so 12345678 ms becomes 12345; the id stays null until
            // the server answers.
            val msg = IntercomMessage(
                null,
                message,
                System.currentTimeMillis() / 1000,
                MessageAuthor.USER,
                MessageType.TEXT
            )
            msg.sendStatus = MessageSentStatus.PENDING

            viewState.beforeMessageSent(msg)
            doSendMessage(msg)
        }
    }

    /**
     * On success the view swaps the local message for the server's copy; on failure the message is
     * marked ERROR and queued for the next poll.
     */
    private fun doSendMessage(msg: IntercomMessage) {
        if (conversationID != null) {
            intercomManager.sendMessage(
                conversationID!!,
                msg,
                { message ->
                    viewState.updateConversation(msg, message)
                },
                { _ ->
                    msg.sendStatus = MessageSentStatus.ERROR
                    synchronized(notSentMessages) { notSentMessages.add(msg) }
                    viewState.sendMessageFailed(msg)
                }
            )
        }
    }

    /**
     * Both callbacks end in conversationEnded so the screen closes either way; only success clears
     * the last conversation ID and the notification.
     */
    private fun endConversation(exitSilently: Boolean) {
        if (conversationID != null) {
            viewState.startLoading()

            intercomManager.endConversation(
                conversationID!!,
                exitSilently,
                {
                    intercomManager.setLastConversationID(null)
                    notificationManager.cancelNotification(IntercomManager.WAIT_DONT_GO_NOTIFICATION_ID)
                    viewState.endLoading()
                    conversationEnded()
                },
                { _ ->
                    viewState.endLoading()
                    conversationEnded()
                }
            )
        }
    }

    private fun syncFailedMessages(messages: ArrayList<IntercomMessage>) {
        if (conversationID != null) {
            viewState.startLoading()
            // enterSyncState is always called, but exitSyncState is called only in chat mode.
            viewState.enterSyncState()

            intercomManager.syncFailedMessages(
                conversationID!!,
                messages,
                { conversation ->
                    for (message in messages) {
                        message.sendStatus = MessageSentStatus.DELIVERED
                    }

                    updateConversation(conversation)
                    viewState.endLoading()
                    if (chatMode) {
                        viewState.exitSyncState()
                    }
                },
                { error ->
                    for (message in messages) {
                        message.sendStatus = MessageSentStatus.ERROR
                    }
                    viewState.endLoading()

                    // Inserting at index 0 keeps this batch ahead of any messages that failed
                    // while the sync was running, so the original order survives the retry.
                    synchronized(notSentMessages) { notSentMessages.addAll(0, messages) }
                    viewState.showSyncFailedAlert(error)
                }
            )
        }
    }

    private fun updateConversation(newConversation: IntercomConversation) {
        // update conversation on screen
        // check if the status has changed since the last update
        val statusChanged = conversation != null && conversation?.status != newConversation.status

        conversation = newConversation

        // Example: CLOSED to OPEN hides the dialog and reconfigures, which restarts polling; OPEN
        // to CLOSED updates the view and then runs the closed-conversation flow below.
        if (statusChanged && newConversation.status != ConversationStatus.CLOSED) {
            viewState.hideResumeDialog()

            configure(newConversation, true)
        } else {
            viewState.updateConversation(newConversation)
        }

        if (statusChanged && newConversation.status == ConversationStatus.CLOSED) {
            conversationHasBeenClosed()
        }

        nextPoll()
    }

    /**
     * In chat mode this only acts on a closed conversation: it reloads coins and, when another
     * coin is available, resumes with it.
     */
    fun checkConversationCoinsStatusAndResumeChat() {
        if (!chatMode) {
            return
        }

        conversation?.let {
            if (it.status == ConversationStatus.CLOSED) {
                conversationHasBeenClosed(resumeChat = true)
            }
        }
    }

    private fun conversationHasBeenClosed(resumeChat: Boolean = false) {
        viewState.startLoading()

        intercomManager.updateCoinsList({ list ->
            viewState.endLoading()

            // ASTROLOGY is the type used when no conversation is cached.
            nextAvailableCoinId = list.getNextAvailable(
                conversation?.type ?: ConversationType.ASTROLOGY
            )?.id

            viewState.showResumeDialog(
                available = nextAvailableCoinId != null,
                isReverted = conversation?.isReverted == true,
                footerTemplate = getClosedFooterTemplate(
                    hasAnother = nextAvailableCoinId != null,
                    isReverted = conversation?.isReverted == true
                )
            )

            // Auto-resume happens only on the path from checkConversationCoinsStatusAndResumeChat;
            // polling-detected closes just show the dialog.
            if (resumeChat && nextAvailableCoinId != null) {
                resumeConversation(nextAvailableCoinId, false)
            }
        }, { error ->
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = error)
        })
    }

    private fun getClosedFooterTemplate(hasAnother: Boolean, isReverted: Boolean): String {
        // A reverted conversation takes priority over coin availability when the footer text is
        // chosen.
        return when {
            isReverted -> intercomManager.getText("intercom_title_resume_menu_reverted")
            hasAnother -> intercomManager.getText("intercom_title_resume_menu")
            else -> intercomManager.getText("intercom_title_resume_menu_no_coins")
        }
    }

    fun nextPoll() {

        if (!chatMode ||
            !pollingEnabled ||
            conversationID == null
        ) {
            return
        }

        // Created lazily because stopPolling cancels and drops the timer, and a cancelled
        // java.util.Timer rejects new tasks with IllegalStateException.
        if (timer == null) {
            timer = Timer()
        }

        var pollMS: Long = POLLING_PERIOD

        // Delay is 1000 plus lastTimerRun minus now, clamped to 0..1000. With the last run at 5000
        // and now at 5300 the delay is 700; at 6500 it is -500, clamped to 0. While lastTimerRun
        // is 0 the first poll fires at once.
        var lastDelay: Long = POLLING_PERIOD + lastTimerRun - SystemClock.uptimeMillis()
        if (lastDelay > pollMS) {
            lastDelay = pollMS
        } else if (lastDelay < 0) {
            lastDelay = 0
        }
        pollMS = lastDelay

        timer?.schedule(object : TimerTask() {
            override fun run() {

                // TimerTask runs on the timer's background thread; posting to timerHandler moves
                // performPoll onto the handler's looper thread.
                timerHandler.post {
                    performPoll()
                }

                // Recorded when the task fires, not when the poll finishes, so slow network
                // replies shorten the next delay.
                lastTimerRun = SystemClock.uptimeMillis()
            }
        }, pollMS)
    }

    internal var lastTimerRun: Long = 0
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the presenter.
     */
    internal val timerHandler = Handler()

    /**
     * The queue is copied and cleared under the lock in one step, so a failure that arrives during
     * sending is kept for the next poll.
     */
    internal fun performPoll() {
        if (conversationID == null) {
            stopPolling()
        } else {
            val toSend = ArrayList<IntercomMessage>()

            synchronized(notSentMessages) {
                if (notSentMessages.isNotEmpty()) {
                    toSend.addAll(notSentMessages)
                    notSentMessages.clear()
                }
            }

            if (toSend.size > MAX_UNSENT_MESSAGES_BEFORE_SYNC) {
                // A batch sync replaces the message fetch; its success path calls
                // updateConversation, which schedules the next poll.
                syncFailedMessages(toSend)
            } else {
                for (message in toSend) {
                    sendMessage(message)
                }

                updateMessages()
            }
        }
    }

    fun startPolling() {
        stopPolling()

        // Polling is enabled only after a conversation has loaded; otherwise it stays off after
        // the stop above.
        if (conversation != null) {
            pollingEnabled = true
            nextPoll()
        }
    }

    fun stopPolling() {
        pollingEnabled = false

        timer?.cancel()
        timer?.purge()
        timer = null
    }

    fun stopChat() {
        if (chatMode) {
            // With no reply yet the conversation ends silently, and setting chatMode false
            // afterwards turns off polling and makes later calls no-ops.
            val hasBeenReplied: Boolean = conversation?.hasBeenReplied() ?: false

            endConversation(!hasBeenReplied)
            chatMode = false
        }
    }

    fun continueReading() {
        nextAvailableCoinId?.let {
            resumeConversation(it, false)
        } ?: run {
            // With no coin left the view is sent to purchases for the conversation's type, which
            // may be null.
            viewState.showPurchases(conversation?.type)
        }
    }

    fun conversationEnded() {
        // IDs are passed on only when the user reached the chat, the conversation has a reply and
        // it is not reverted; otherwise both are null.
        if (hasBeenToChatMode &&
            conversation != null &&
            conversation!!.hasBeenReplied() &&
            conversation?.isReverted != true
        ) {
            viewState.conversationEnded(conversationID, coinID)
        } else {
            viewState.conversationEnded(null, null)
        }
    }

    fun leaveChat() {
        // Leaving an open live chat first shows a warning instead of ending the conversation.
        if (chatMode &&
            conversation?.status == ConversationStatus.OPEN
        ) {
            viewState.showDontGoAlert()
        } else {
            conversationEnded()
        }
    }

    fun onStop() {
        conversation?.let { convo ->
            convo.id?.let {
                // The come-back notification reuses the ID that configure and endConversation
                // cancel, and it carries the conversation ID in its extras.
                if (chatMode &&
                    conversation?.status == ConversationStatus.OPEN
                ) {
                    val data = Bundle()
                    data.putString("conversationID", it)

                    notificationManager.showNotification(
                        intercomManager.getText("intercom_local_push_comeback_title"),
                        intercomManager.getText("intercom_local_push_comeback_body"),
                        data,
                        ReadingsChatActivity::class.java,
                        IntercomManager.WAIT_DONT_GO_NOTIFICATION_ID
                    )
                }
            }
        }
    }
}
