/*
 * Declares the Retrofit endpoints for sign-in, account upkeep, push tokens, horoscope and library
 * content, monetization strategy and purchase receipts. Each returns a Single of the raw Response,
 * so HTTP errors arrive as unsuccessful responses rather than failures. Several calls take the
 * Authorization header as an argument, and callers that omit info_key or params send the default
 * shown.
 */
package com.dordator.sanctuaryandroid.business.networking

import com.dordator.sanctuaryandroid.data.SanctuaryStatus
import com.dordator.sanctuaryandroid.data.guide.GuideLibrary
import com.dordator.sanctuaryandroid.data.payload.Payload
import com.dordator.sanctuaryandroid.data.purchase.MonetizationStrategy
import com.dordator.sanctuaryandroid.data.purchase.PurchaseReceiptContainer
import com.dordator.sanctuaryandroid.data.purchase.PurchaseReceiptHistoryContainer
import com.dordator.sanctuaryandroid.data.purchase.PurchaseReceiptResponse
import com.dordator.sanctuaryandroid.data.user.ChangePasswordInfo
import com.dordator.sanctuaryandroid.data.user.ClearPushNotification
import com.dordator.sanctuaryandroid.data.user.ProfileInfo
import com.dordator.sanctuaryandroid.data.user.PushNotification
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.data.user.UserResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface RequestApi {

    /**
     * Credentials travel only in the caller-built Authorization header, with no body; info_key
     * asks for purchase_information by default.
     */
    @POST("/auth/email/login")
    fun loginWithEmail(
        @Header("Authorization") headers: String,
        @Query("info_key") info: String = "purchase_information"
    ): Single<Response<UserResponse>>

    /**
     * The Facebook token goes in the query string along with the caller's device type.
     */
    @GET("/auth/fb")
    fun loginWithFacebook(
        @Query("token") fbToken: String,
        @Query("device_type") deviceType: String,
        @Query("info_key") info: String = "purchase_information"
    ): Single<Response<UserResponse>>

    @POST("/auth/email/registration")
    fun registerWithEmail(
        @Header("Authorization") headers: String,
        @Query("device_type") deviceType: String
    ): Single<Response<SanctuaryStatus>>

    @POST("/auth/email/password/change")
    fun changePassword(@Body changePasswordInfo: ChangePasswordInfo): Single<Response<ResponseBody>>

    @GET("/auth/email/password/reset")
    fun resetPassword(@Header("Authorization") headers: String): Single<Response<ResponseBody>>

    @POST("/push/token")
    fun sendDeviceToken(@Body pushNotification: PushNotification): Single<Response<ResponseBody>>

    @POST("/auth/logout")
    fun logout(@Body clearPushNotification: ClearPushNotification): Single<Response<ResponseBody>>

    /**
     * The default is one comma-separated string naming four items; passing a custom value replaces
     * the whole list.
     */
    @GET("/payload")
    fun loadHoroscopePayload(@Query(value = "params") params: String = "tarot_cards,monthly_forecast,horoscope_button_as_system_button,ignore_push"): Single<Response<Payload>>

    /**
     * Sends the profile as the JSON body with a caller-supplied Authorization header and the same
     * info_key default.
     */
    @PUT("/user/update")
    fun updateUser(
        @Body profileInfo: ProfileInfo,
        @Header("Authorization") headers: String,
        @Query("info_key") requestInfoKey: String = "purchase_information"
    ): Single<Response<User>>

    @GET("/user")
    fun getUser(@Query("info_key") requestInfoKey: String = "purchase_information"): Single<Response<User>>

    @DELETE("/user")
    fun removeAccount(): Single<Response<ResponseBody>>

    @GET("/library/payload")
    fun loadGuidePayload(): Single<Response<GuideLibrary>>

    /**
     * Returns the same GuideLibrary type as loadGuidePayload, only from the planets path.
     */
    @GET("/library/planets")
    fun loadPlanetPayload(): Single<Response<GuideLibrary>>

    /**
     * The caller supplies both the Authorization and the Accept-Version values.
     */
    @GET("/api/v1/app/user/strategy")
    fun getStrategy(@Header("Authorization") headers: String, @Header("Accept-Version") acceptVersion: String): Single<Response<MonetizationStrategy>>

    /**
     * Receipt and restore both post a JSON container with a caller-built bearer header and share
     * the PurchaseReceiptResponse result.
     */
    @POST("/api/v1/app/purchase/receipt")
    fun sendReceipt(@Body purchaseReceipt: PurchaseReceiptContainer, @Header("Authorization") bearer: String): Single<Response<PurchaseReceiptResponse>>

    @POST("/api/v1/app/purchase/restore")
    fun restoreReceiptFromHistory(@Body purchaseReceipt: PurchaseReceiptHistoryContainer, @Header("Authorization") bearer: String): Single<Response<PurchaseReceiptResponse>>
}
