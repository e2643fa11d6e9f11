/*
 * Declares the Retrofit endpoints for chat conversations, the coin balance and rating analytics.
 * Each call returns an RxJava Single of the raw Retrofit Response, so a non-2xx status still
 * succeeds and callers must check the response themselves; only transport or conversion failures
 * make the Single fail. Paths begin with "/", so they resolve against the host root of the base
 * URL.
 */
package com.dordator.sanctuaryandroid.business.networking

import com.dordator.sanctuaryandroid.data.intercom.AstrologyRating
import com.dordator.sanctuaryandroid.data.intercom.ForceExit
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.data.intercom.IntercomMessage
import com.dordator.sanctuaryandroid.data.intercom.IntercomPayload
import com.dordator.sanctuaryandroid.data.intercom.IntercomSentMessage
import com.dordator.sanctuaryandroid.data.intercom.IntercomSentMessages
import com.dordator.sanctuaryandroid.data.intercom.IntercomSinglePayload

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface IntercomApi {

    @GET("/intercom/conversations")
    fun loadConversations(): Single<Response<IntercomPayload>>

    @GET("/intercom/conversations/{conversationID}/messages")
    fun getMessages(@Path("conversationID") conversationID: String): Single<Response<IntercomSinglePayload>>

    @GET("/api/v1/app/user/coins")
    fun getUserCoins(): Single<Response<IntercomCoinsList>>

    /**
     * The conversation ID fills the path segment and the message is serialized as the JSON body;
     * the reply is one message, not a whole conversation payload.
     */
    @POST("/intercom/conversations/{conversationID}/messages")
    fun sendMessage(@Path("conversationID") conversationID: String, @Body body: IntercomSentMessage): Single<Response<IntercomMessage>>

    /**
     * A null coinID leaves out the Coin-ID header, because Retrofit skips null header values;
     * resumeConversation below works the same way.
     */
    @POST("/intercom/conversations")
    fun startConversation(@Header("Coin-ID") coinID: String?, @Body body: IntercomSentMessage): Single<Response<IntercomSinglePayload>>

    @PUT("/intercom/conversations/{conversationID}/end")
    fun endConversation(@Path("conversationID") conversationID: String, @Body body: ForceExit): Single<Response<IntercomSinglePayload>>

    @PUT("/intercom/conversations/{conversationID}/resume")
    fun resumeConversation(@Header("Coin-ID") coinID: String?, @Path("conversationID") conversationID: String): Single<Response<IntercomSinglePayload>>

    /**
     * Sends the messages the caller marks as failed as one JSON body and gets the conversation
     * payload back.
     */
    @PUT("/intercom/conversations/{conversationID}/sync")
    fun syncFailedMessages(@Path("conversationID") conversationID: String, @Body failedMessages: IntercomSentMessages): Single<Response<IntercomSinglePayload>>

    @POST("/analytics/rating")
    fun logAstrologyRating(@Body body: AstrologyRating): Single<Response<ResponseBody>>
}
