/*
 * Wraps the chat backend's REST calls and turns each one into a pair of success and failure
 * callbacks for the UI. Every public method builds a request on the shared IntercomApi, runs it on
 * the RxJava io scheduler, delivers the result on the Android main thread and funnels the Retrofit
 * Response through processDefaultResponse, which logs it and picks the callback. Dagger must
 * inject the managers before the API is built, and setAuthToken swaps the API instance for later
 * calls. Failures arrive as a nullable message, so callers must handle null.
 */
package com.dordator.sanctuaryandroid.business.networking

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.data.intercom.AstrologyRating
import com.dordator.sanctuaryandroid.data.intercom.ForceExit
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.data.intercom.IntercomConversation
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.data.intercom.IntercomSentMessage
import com.dordator.sanctuaryandroid.data.intercom.IntercomSentMessages
import com.dordator.sanctuaryandroid.data.intercom.IntercomSyncMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import javax.inject.Inject

import retrofit2.Response

/**
 * Each instance builds its own IntercomApi and keeps its own set of running subscriptions, so
 * calls made through one instance never use another instance's auth token.
 */
class IntercomClient() {

    @Inject lateinit var loggerManager: LoggerManager
    @Inject lateinit var commonManager: CommonManager
    /**
     * Every request subscription is added here, and kept while it runs.
     */
    private val compositeDisposable = RunningDisposables()
    /**
     * Replaced as a whole by setAuthToken, so a request already subscribed keeps the instance it
     * started with, and only later calls carry the new token.
     */
    private var intercomApi: IntercomApi

    init {
        // Must run before the API is built: getHost reads the lateinit commonManager, which would
        // throw UninitializedPropertyAccessException if it were still unset.
        App.dagger.inject(this)
        intercomApi =
                RetrofitHelper.createRetrofit(
                        getHost()
                )
                        .create(IntercomApi::class.java)
    }

    private fun getHost() = commonManager.getHost()

    /**
     * Builds a fresh Retrofit client for the same host with the token; nothing is changed on the
     * old client, so it must be called before any request that needs the token.
     */
    fun setAuthToken(authToken: String) {
        intercomApi = RetrofitHelper.createRetrofit(
            getHost(),
            authToken
        ).create(IntercomApi::class.java)
    }

    /**
     * On success the list from the payload is reversed in place, so [a, b, c] reaches the caller
     * as [c, b, a]; a null list becomes a new empty list rather than a failure.
     */
    fun loadConversations(onSuccess: (conversations: ArrayList<IntercomConversation>) -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        compositeDisposable.add(
                intercomApi.loadConversations()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Reached only when the HTTP exchange itself completed;
                                    // transport errors such as timeouts skip this and go to the
                                    // error lambda below, whose localizedMessage may be null.
                                    processDefaultResponse(it, { payload ->
                                        val conversations = payload.conversations?.let { currentList ->
                                            currentList.reverse()
                                            // This is the payload's own list object, now reversed,
                                            // not a copy.
                                            currentList
                                        } ?: run {
                                            ArrayList<IntercomConversation>()
                                        }
                                        onSuccess(conversations)
                                    }, onFailure)
                                },
                                { e ->
                                    onFailure(e.localizedMessage)
                                }
                        )
        )
    }

    /**
     * The failure callback is optional here, so every failure path uses a safe call and is
     * silently dropped when the caller passes none.
     */
    fun getMessages(conversationID: String, onSuccess: (conversation: IntercomConversation) -> Unit, onFailure: ((errorMessage: String?) -> Unit)? = null) {
        compositeDisposable.add(intercomApi.getMessages(conversationID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            processDefaultResponse(it, { payload ->
                                payload.conversation?.let { conversation ->
                                    onSuccess(conversation)
                                } ?: run {
                                    // A response body without a conversation still counts as a
                                    // failure, reported with a null message.
                                    onFailure?.invoke(null)
                                }
                            }, { onFailure?.invoke(it) })
                        },
                        { e ->
                            onFailure?.invoke(e.localizedMessage)
                        }
                ))
    }

    /**
     * The whole response body is handed to the caller as the coins list, with no check of its
     * contents.
     */
    fun getUserCoins(onSuccess: (coinsList: IntercomCoinsList) -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        compositeDisposable.add(
                intercomApi.getUserCoins()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    processDefaultResponse(it,
                                            { coinsList ->
                                                onSuccess(coinsList)
                                            },
                                            {
                                                onFailure(it)
                                            }
                                    )
                                },
                                { e ->
                                    onFailure(e.localizedMessage)
                                }
                        )
        )
    }

    /**
     * A null coinID is sent as a null string rather than being rejected, leaving the backend to
     * decide what a conversation without a coin means.
     */
    fun startConversation(coinID: Long?, message: String, onSuccess: (conversation: IntercomConversation) -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        compositeDisposable.add(
                intercomApi.startConversation(
                        coinID?.toString(),
                        IntercomSentMessage(message)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    processDefaultResponse(it,
                                            { payload ->
                                                payload.conversation?.let { conversation ->
                                                    onSuccess(conversation)
                                                } ?: run {
                                                    // A body with no conversation is treated as a
                                                    // failure with a null message, the same as in
                                                    // getMessages.
                                                    onFailure(null)
                                                }
                                            },
                                            {
                                                onFailure(it)
                                            }
                                    )
                                },
                                { e ->
                                    onFailure(e.localizedMessage)
                                }
                        )
        )
    }

    /**
     * The request is made only when the message has text; its other fields, such as createdAt, are
     * not sent.
     */
    fun sendMessage(conversationID: String, msg: IntercomMessage, onSuccess: (res: IntercomMessage) -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        msg.message?.let {
            compositeDisposable.add(
                    intercomApi.sendMessage(conversationID, IntercomSentMessage(it))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        processDefaultResponse(it,
                                                { res ->
                                                    onSuccess(res)
                                                },
                                                {
                                                    onFailure(it)
                                                }
                                        )
                                    },
                                    { e ->
                                        onFailure(e.localizedMessage)
                                    }
                            )
            )
        } ?: run {
            // Called at once on the caller's thread, not on the main thread via RxJava, because no
            // request was started.
            onFailure(null)
        }
    }

    /**
     * Messages whose text is null are dropped, and a null createdAt becomes 0; for three messages
     * where one has null text, only two sync entries are sent.
     */
    fun syncFailedMessages(conversationID: String, messages: ArrayList<IntercomMessage>, onSuccess: (res: IntercomConversation) -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        val syncMessages = ArrayList<IntercomSyncMessage>()
        messages.forEach { message ->
            message.message?.let {
                syncMessages.add(
                        IntercomSyncMessage(
                                it,
                                message.createdAt ?: 0
                        )
                )
            }
        }
        // Sent even when every message was dropped, in which case the body carries an empty list.
        compositeDisposable.add(
                intercomApi.syncFailedMessages(
                        conversationID,
                        IntercomSentMessages(syncMessages)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    processDefaultResponse(it,
                                            { payload ->
                                                payload.conversation?.let { conversation ->
                                                    onSuccess(conversation)
                                                } ?: run {
                                                    onFailure(null)
                                                }
                                            },
                                            {
                                                onFailure(it)
                                            }
                                    )
                                },
                                { e ->
                                    onFailure(e.localizedMessage)
                                }
                        )
        )
    }

    /**
     * The flag is wrapped in ForceExit as the request body; the payload of a successful response
     * is ignored and only its presence counts.
     */
    fun endConversation(conversationID: String, forceExit: Boolean, onSuccess: () -> Unit, onFailure: ((errorMessage: String?) -> Unit)? = null) {
        compositeDisposable.add(
                intercomApi.endConversation(
                        conversationID,
                        ForceExit(forceExit)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    processDefaultResponse(it,
                                            { payload ->
                                                onSuccess()
                                            },
                                            { onFailure?.invoke(it) }
                                    )
                                },
                                { e ->
                                    onFailure?.invoke(e.localizedMessage)
                                }
                        )
        )
    }

    /**
     * As in startConversation, a null coinID is passed on as a null string; success carries no
     * data.
     */
    fun resumeConversation(coinID: Long?, conversationID: String, onSuccess: () -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        compositeDisposable.add(
                intercomApi.resumeConversation(coinID?.toString(), conversationID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    processDefaultResponse(it,
                                            { payload ->
                                                onSuccess()
                                            },
                                            {
                                                onFailure(it)
                                            }
                                    )
                                },
                                { e ->
                                    onFailure(e.localizedMessage)
                                }
                        )
        )
    }

    /**
     * Positional arguments of AstrologyRating: user, rating, review text, coin and conversation,
     * in that order.
     */
    fun sendReview(conversationID: String, userID: String, coinID: Long, rating: Int, review: String, onSuccess: () -> Unit, onFailure: (errorMessage: String?) -> Unit) {
        compositeDisposable.add(
                intercomApi.logAstrologyRating(
                        AstrologyRating(
                                userID,
                                rating,
                                review,
                                coinID,
                                conversationID
                        )
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    processDefaultResponse(it,
                                            { res ->
                                                onSuccess()
                                            },
                                            { onFailure(it) }
                                    )
                                },
                                { e ->
                                    onFailure(e.localizedMessage)
                                }
                        )
        )
    }

    /**
     * Reading the error body can throw; because this runs inside the subscribe success lambda,
     * RxJava routes such an exception to the error lambda, so the caller gets its localized
     * message through onFailure.
     */
    @Throws(IOException::class)
    private fun <T> processDefaultResponse(response: Response<T>, onSuccess: (res: T) -> Unit, onFailure: (error: String?) -> Unit) {
        // The error body is read here and nowhere else, since its stream can only be consumed
        // once; for a successful response it is null.
        val errorString = response.errorBody()?.getErrorMessage()

        // Every completed response is logged before any callback runs, whether it succeeds or
        // fails.
        logEvent(response, errorString)
        // Success depends only on a non-null body, not on the status code; a 2xx response with an
        // empty body, such as 204, still takes the failure path.
        response.body()?.let {
            onSuccess(it)
        } ?: run {
            // When the server sent no readable error text, errorOrDefaultValue supplies the
            // message passed to the caller.
            onFailure(errorString.errorOrDefaultValue())
        }
    }

    private fun <T> logEvent(response: Response<T>, errorMessage: String?) {
        // A null error message is logged as "OK", which is the normal case for a 2xx response.
        val log = RetrofitLogger.generateLogger(response, errorMessage ?: "OK")
        loggerManager.logNetworkEvent(log)
    }

}
