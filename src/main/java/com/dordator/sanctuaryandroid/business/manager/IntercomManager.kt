/*
 * Handles the chat feature's business logic. It decides from remote-config text whether chat is
 * open, builds the topic list and the user's opening message, and keeps the user's coin list. Most
 * network calls go straight to IntercomClient with success and failure callbacks. updateCoinsList
 * fetches the coin list, caches it in memory, saves it through the repository and emits it to
 * observers. getCoinsList and clear read and reset the cached copy.
 */
package com.dordator.sanctuaryandroid.business.manager

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.networking.IntercomClient
import com.dordator.sanctuaryandroid.business.repository.IntercomRepository
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.data.intercom.ConversationStatus
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.utils.DateFormatter
import com.dordator.sanctuaryandroid.utils.DatePattern

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

class IntercomManager(private val application: App) {

    companion object {
        const val INTERCOM_CHAT_TITLE_KEY = "intercom_chat_title"
        const val CHAT_TOPIC_SELECT_TITLE_KEY = "intercom_conv_topic_title"
        const val RESUME_CHAT_FOOTER_TITLE_KEY = "intercom_title_resume_menu"
        const val RESUME_CHAT_FOOTER_TITLE_REVERTED_KEY = "intercom_title_resume_menu_reverted"
        const val RESUME_CHAT_FOOTER_TITLE_NO_COINS_KEY = "intercom_title_resume_menu_no_coins"
        const val BUY_READING_FOOTER_TITLE_KEY = "intercom_private_reading_footer_title"
        const val BUY_READING_BUTTON_KEY = "intercom_buy_reading_button"
        const val BUY_READING_BUTTON_SUBSCRIPTION_KEY = "intercom_buy_reading_button_subscription"
        const val BUY_READING_BUTTON_HYBRID_KEY = "intercom_buy_reading_button_hybrid"
        const val RETURN_TO_READING_TITLE_KEY = "intercom_continue_reading_title"
        const val RETURN_TO_READING_TEXT_KEY = "intercom_continue_reading_desc"
        const val RETURN_TO_READING_CONTINUE_BTN_KEY = "intercom_continue_reading_btn_accept"
        const val RETURN_TO_READING_CLOSE_BTN_KEY = "intercom_continue_reading_btn_close"
        const val CONFIRM_PROFILE_INFO_TITLE_KEY = "intercom_create_conv_title"
        const val DONT_GO_DIALOG_TITLE_KEY = "intercom_popup_exit_title"
        const val DONT_GO_DIALOG_TEXT_KEY = "intercom_popup_exit_desc"
        const val DONT_GO_DIALOG_ACCEPT_BTN_KEY = "intercom_popup_exit_btn_accept"
        const val DONT_GO_DIALOG_LEAVE_BTN_KEY = "intercom_popup_exit_btn_close"
        const val WE_ARE_CLOSED_TITLE_KEY = "weAreClose_title"
        const val WE_ARE_CLOSED_WHEN_KEY = "weAreClose_when"
        const val WE_ARE_CLOSED_DESCRIPTION_KEY = "weAreClose_description"
        const val WE_ARE_CLOSED_BOTTOM_TEXT_KEY = "weAreClose_bottomText"
        const val ON_BACKGROUND_NOTIFICATION_TITLE = "intercom_local_push_comeback_title"
        const val ON_BACKGROUND_NOTIFICATION_TEXT = "intercom_local_push_comeback_body"
        /**
         * tryCloseConversationSilently cancels the notification with this ID.
         */
        const val WAIT_DONT_GO_NOTIFICATION_ID = 1234
    }

    init {
        App.dagger.inject(this)
    }

    @Inject lateinit var intercomRepository: IntercomRepository
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    @Inject lateinit var userManager: UserManager
    @Inject lateinit var intercomClient: IntercomClient
    @Inject lateinit var notificationManager: NotificationManager

    /**
     * In-memory copy of the coin list; null means not loaded yet. getCoinsList falls back to the
     * repository and clear resets it.
     */
    private var intercomCoinsList: IntercomCoinsList? = null
    /**
     * A PublishSubject only delivers to current subscribers, so an observer registered after an
     * update misses it and should read getCoinsList for the current value.
     */
    private val intercomCoinsListSubject = PublishSubject.create<IntercomCoinsList>()

    fun weAreOpen(type: ConversationType?): Boolean {
        // A non-null type other than ASTROLOGY adds an underscore plus its lowercased enum name to
        // every key read below; null or ASTROLOGY use the bare keys.
        val postFix = if (type != null && type != ConversationType.ASTROLOGY) "_${type.name.toLowerCase()}" else ""
        val weAreClosedPermanently = getText("weAreClose_permanently$postFix")
        // The permanent-closure flag overrides the hours; only the exact text "1" triggers it.
        if (weAreClosedPermanently == "1") return false
        val timeZone = TimeZone.getTimeZone("America/New_York")
        // The current New York time is moved to 1 January 1970 with its time of day kept, so the
        // comparisons below depend only on time of day.
        val now = Calendar.getInstance(timeZone)
        now.set(Calendar.DAY_OF_YEAR, 1)
        now.set(Calendar.YEAR, 1970)

        val startTime = DatePattern.USER_INTERACTED_TIME.getDateFromString(getText("history_startTime$postFix"), timeZone)?.time
        val endTime = DatePattern.USER_INTERACTED_TIME.getDateFromString(getText("history_endTime$postFix"), timeZone)?.time

        // Missing or unparsable hours count as closed.
        if (endTime == null || startTime == null) return false

        // Both bounds are inclusive. With start 09:00 and end 21:00, 22:00 is closed. With start
        // 20:00 and end 02:00, 01:00 is open, because end < now fails, while 10:00 is closed.
        return if (endTime >= startTime) {
            startTime <= now.time.time && endTime >= now.time.time
        } else {
            // Opening hours wrap past midnight: closed only between end and start
            !(endTime < now.time.time && startTime > now.time.time)
        }

    }

    /**
     * Topic keys come as one comma-separated config value, and each key selects its own title and
     * message entries. Entries are not trimmed, so "a, b" yields the key " b". Duplicate keys give
     * duplicate topics, and an empty value gives an empty list.
     */
    fun buildTopicList(): List<ChatTopic> {
        val topics: MutableList<ChatTopic> = ArrayList()
        val keys = getText("intercom_topic_keys")
        if (keys.isNotEmpty()) {
            val keysArray = keys.split(",")
            for (key in keysArray) {
                val title = getText("intercom_topic_title_$key")
                val message = getText("intercom_topic_msg_$key")
                topics.add(ChatTopic(key, title, message))
            }
        }
        return topics
    }

    fun prepareFirstMessage(topic: ChatTopic?): String {
        val user = userManager.getUser()
        // Each optional part is either empty or starts with a space, so missing data leaves no
        // doubled spaces in the formatted string.
        val date = user?.birthday?.let { " " + DateFormatter.convertDate(it, DatePattern.BACKEND_DATE, DatePattern.READINGS_FIRST_MESSAGE_DATE) } ?: ""
        val time = user?.birthTime?.let { " " + application.getString(R.string.intercom_first_message_time, DateFormatter.convertDate(it, DatePattern.BACKEND_TIME, DatePattern.USER_INTERACTED_TIME)) } ?: ""
        var place = user?.placeName ?: ""
        place = if (place.isNotEmpty()) " " + application.getString(R.string.intercom_first_message_place, place) else place
        // Arguments go in the order date, place, time. A null topic still leaves a trailing space
        // after the formatted text.
        return application.getString(R.string.intercom_first_message, date, place, time) + " " + (topic?.message ?: "")
    }

    fun setLastConversationID(conversationID: String?) = intercomRepository.setLastConversationID(conversationID)
    fun getLastConversationID() = intercomRepository.getLastConversationID()
    fun getText(key: String) = remoteConfigManager.getText(key)

    /**
     * On success the steps run in this order: cache in memory, save to the repository, call the
     * caller's callback, then emit to observers. A failure only calls onFailure and leaves the
     * cached list unchanged.
     */
    fun updateCoinsList(
            onSuccess: ((coinsList: IntercomCoinsList) -> Unit)? = null,
            onFailure: ((error: String?) -> Unit)? = null
    ) {
        intercomClient.getUserCoins({
            intercomCoinsList = it
            intercomRepository.setIntercomCoinsList(it)
            onSuccess?.invoke(it)
            intercomCoinsListSubject.onNext(it)
        }, {
            onFailure?.invoke(it)
        })
    }

    /**
     * Memory first, then the repository. If the repository returns null, the field stays null and
     * the repository is read again on the next call.
     */
    fun getCoinsList(): IntercomCoinsList? {
        if (intercomCoinsList != null) return intercomCoinsList
        intercomCoinsList = intercomRepository.getIntercomCoinsList()
        return intercomCoinsList
    }
    /**
     * Values are emitted on whichever thread calls onNext, so subscribeOn has little effect here,
     * while observeOn moves delivery to the main thread. The caller must dispose the returned
     * Disposable to stop receiving updates.
     */
    fun observeCoinsList(onNext: (coinsList: IntercomCoinsList) -> Unit): Disposable =
            intercomCoinsListSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { onNext(it) }

    fun setAuthToken(authToken: String) = intercomClient.setAuthToken(authToken)
    fun loadConversations(onSuccess: (conversations: ArrayList<IntercomConversation>) -> Unit, onFailure: (error: String?) -> Unit) = intercomClient.loadConversations(onSuccess, onFailure)
    fun getMessages(
            conversationID: String,
            onSuccess: (conversation: IntercomConversation) -> Unit,
            onFailure: ((error: String?) -> Unit)? = null
    ) = intercomClient.getMessages(conversationID, onSuccess, onFailure)

    fun startConversation(coinID: Long?, message: String, onSuccess: (conv: IntercomConversation) -> Unit, onFailure: (error: String?) -> Unit) =
            intercomClient.startConversation(coinID, message, onSuccess, onFailure)

    fun sendMessage(conversationID: String, msg: IntercomMessage, onSuccess: (msg: IntercomMessage) -> Unit, onFailure: (error: String?) -> Unit) =
            intercomClient.sendMessage(conversationID, msg, onSuccess, onFailure)

    fun syncFailedMessages(
            conversationID: String,
            messages: ArrayList<IntercomMessage>,
            onSuccess: (conv: IntercomConversation) -> Unit,
            onFailure: (error: String?) -> Unit
    ) = intercomClient.syncFailedMessages(conversationID, messages, onSuccess, onFailure)

    fun endConversation(
            conversationID: String,
            forceExit: Boolean,
            onSuccess: () -> Unit,
            onFailure: ((error: String?) -> Unit)? = null
    ) = intercomClient.endConversation(conversationID, forceExit, onSuccess, onFailure)

    fun resumeConversation(coinID: Long?, conversationID: String, onSuccess: () -> Unit, onFailure: (error: String?) -> Unit) =
            intercomClient.resumeConversation(coinID, conversationID, onSuccess, onFailure)

    fun sendReview(
            conversationID: String,
            userID: String,
            coinID: Long,
            rating: Int,
            review: String,
            onSuccess: () -> Unit,
            onFailure: (error: String?) -> Unit
    ) = intercomClient.sendReview(conversationID, userID, coinID, rating, review, onSuccess, onFailure)

    /**
     * After this, getCoinsList reads from the repository again. The subject keeps its subscribers.
     */
    fun clear() {
        intercomCoinsList = null
        intercomRepository.clear()
    }

    /**
     * The conversation is fetched first and ended only if it is still OPEN. forceExit is true when
     * nobody has replied yet, and the coin list is refreshed after a successful end. No failure
     * callbacks are passed, so errors at either step are ignored.
     */
    fun tryCloseConversationSilently(conversationID: String) {
        getMessages(conversationID, {
            if (it.status == ConversationStatus.OPEN) {
                endConversation(conversationID, !it.hasBeenReplied(), {
                    updateCoinsList() // Silent update
                })
            }
        })
        // This runs right away, without waiting for the network calls above to finish.
        notificationManager.cancelNotification(WAIT_DONT_GO_NOTIFICATION_ID)
    }
}
