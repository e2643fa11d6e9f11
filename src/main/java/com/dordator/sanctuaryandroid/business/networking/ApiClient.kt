/*
 * Wraps a Retrofit service interface so that each server call runs on an IO thread and reports
 * back on the Android main thread through plain success and failure lambdas. The constructor first
 * has its collaborators injected, then builds the service for the host that CommonManager reports.
 * changeRetrofit later swaps in a service carrying an auth token, and every call except
 * resetPassword goes through whichever service is current at call time. Each response handler logs
 * the outcome through logEvent, then picks a callback from the body, the status code or a status
 * field. Every subscription is added to one shared RunningDisposables holder.
 */
package com.dordator.sanctuaryandroid.business.networking

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.data.SanctuaryStatus
import com.dordator.sanctuaryandroid.data.guide.GuideLibrary
import com.dordator.sanctuaryandroid.data.payload.Payload
import com.dordator.sanctuaryandroid.data.purchase.MonetizationStrategy
import com.dordator.sanctuaryandroid.data.purchase.PurchaseHistoryItem
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemSave
import com.dordator.sanctuaryandroid.data.purchase.PurchaseReceiptContainer
import com.dordator.sanctuaryandroid.data.purchase.PurchaseReceiptHistoryContainer
import com.dordator.sanctuaryandroid.data.purchase.PurchaseReceiptResponse
import com.dordator.sanctuaryandroid.data.user.ChangePasswordInfo
import com.dordator.sanctuaryandroid.data.user.ClearPushNotification
import com.dordator.sanctuaryandroid.data.user.ProfileInfo
import com.dordator.sanctuaryandroid.data.user.PushNotification
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.data.user.UserResponse
import com.dordator.sanctuaryandroid.utils.HTTPHeadersUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Can only be constructed once App.dagger is ready, because the constructor injects itself before
 * doing anything else.
 */
class ApiClient {

    /**
     * Supplies the host for every Retrofit instance this client builds; it is read only through
     * the host getter.
     */
    @Inject
    lateinit var commonManager: CommonManager

    /**
     * Receives one network event per response from logEvent, for successful replies as well as
     * failed ones.
     */
    @Inject
    lateinit var loggerManager: LoggerManager

    /**
     * Replaced as a whole by changeRetrofit; a subscription already started keeps the service
     * object it was built from, so only calls made afterwards see the new token.
     */
    private lateinit var requestApi: RequestApi
    /**
     * Holds every subscription this client starts, while it runs.
     */
    private val compositeDisposable: RunningDisposables

    /**
     * Computed on each access rather than stored, so every Retrofit built here, including the one
     * in resetPassword, uses whatever host CommonManager returns at that moment.
     */
    private val host: String
        get() = commonManager.getHost()

    init {
        // Must run before anything reads host, because host dereferences the lateinit
        // commonManager, which throws until injection has filled it.
        App.dagger.inject(this)

        compositeDisposable = RunningDisposables()

        // The first service is built with the host only and no auth token; authenticated calls
        // either wait for changeRetrofit or pass a bearer header themselves, as updateUser and the
        // purchase methods do.
        requestApi = RetrofitHelper
                .createRetrofit(host)
                .create(RequestApi::class.java)
    }

    /**
     * Rebuilds the service for the current host with the given token, which may be null. Requests
     * issued before this call are unaffected; those issued after it use the new instance.
     */
    fun changeRetrofit(authToken: String?) {
        requestApi = RetrofitHelper
                .createRetrofit(host, authToken)
                .create(RequestApi::class.java)
    }

    /**
     * Success is decided only by a non-null body, not by the status code. A missing body sends the
     * parsed error-body text, passed through errorOrDefaultValue, to onFailure.
     */
    fun loadHoroscopePayload(onSuccess: (Payload) -> Unit,
                             onFailure: (String) -> Unit) {

        val subscriber = requestApi
                .loadHoroscopePayload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // save error message
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    // Logged before branching, so both successful and failed replies are recorded
                    // whichever callback runs next.
                    logEvent(response, errorMessage)

                    val payload = response.body()
                    if (payload != null) {
                        onSuccess(payload)
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
        }, {
                    error ->
                    onFailure(error.localizedMessage)
        })

        compositeDisposable.add(subscriber)
    }

    /**
     * Besides the library, hands the caller the raw Last-Modified header value, which is null when
     * the server omits it.
     */
    fun loadGuidePayload(onSuccess: (GuideLibrary, String?) -> Unit,
                         onFailure: (String) -> Unit) {

        val subscriber = requestApi
                .loadGuidePayload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<GuideLibrary> ->
                    // save error message
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    // save last modified date
                    val lastModifiedDateString: String? = response.headers().get("Last-Modified")

                    val guidePayload = response.body()
                    if (guidePayload != null) {
                        onSuccess(guidePayload, lastModifiedDateString)
                    } else {
                        // Unlike the horoscope and planet loaders, a missing body here reports the
                        // fixed default message, and any server error text reaches only the log.
                        onFailure(Constants.defaultErrorMessage)
                    }
                }, {
                    // failure
                    error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscriber)
    }

    /**
     * Yields a GuideLibrary like loadGuidePayload, but without the Last-Modified header, and a
     * missing body reports the server's error text instead of the fixed default.
     */
    fun loadPlanetPayload(onSuccess: (GuideLibrary) -> Unit,
                          onFailure: (String) -> Unit) {

        val subscriber = requestApi
                .loadPlanetPayload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // save error message
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    val payload = response.body()
                    if (payload != null) {
                        onSuccess(payload)
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
                }, {
                    // failure
                    error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscriber)
    }

    /**
     * Sends the token with a fixed platform string. Any non-null body counts as success here, even
     * one carrying a status field, unlike loginWithEmail.
     */
    fun loginWithFacebook(fbToken: String,
                          onSuccess: (UserResponse) -> Unit,
                          onFailure: (String) -> Unit) {

        val platform = "Android"
        val subscribe = requestApi
                .loginWithFacebook(fbToken, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<UserResponse> ->
                    // save error message
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    val userResponse = response.body()
                    if (userResponse != null) {
                        onSuccess(userResponse)
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    fun loginWithEmail(email: String,
                       password: String,
                       onSuccess: (UserResponse) -> Unit,
                       onFailure: (String) -> Unit) {

        // Credentials travel in a header built by HTTPHeadersUtils rather than in the request
        // body.
        val basic = HTTPHeadersUtils.createEmailHeader(email, password)

        val subscribe = requestApi
                .loginWithEmail(basic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // save error message
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    val userResponse = response.body()
                    if (userResponse != null) {
                        // A parsed body can still mean failure: when the server fills status, that
                        // text goes to onFailure and onSuccess is not called. For example, a 200
                        // reply whose body has status set ends in onFailure(status).
                        val status = userResponse.status
                        if (status != null) {
                            onFailure(status)
                        } else {
                            onSuccess(userResponse)
                        }
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    fun registerWithEmail(email: String,
                          password: String,
                          onSuccess: () -> Unit,
                          onFailure: (String) -> Unit) {

        val basic = HTTPHeadersUtils.createEmailHeader(email, password)
        val platform = "Android"

        val subscribe = requestApi
                .registerWithEmail(basic, platform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<SanctuaryStatus> ->
                    // save error message
                    var errorMessage: String? = response.errorBody()?.getErrorMessage()
                    // When the error body yields no text, the status from a parsed body is used
                    // instead, so the log and the fallback branch still get a message, for example
                    // on a 202 reply.
                    if (errorMessage == null) {
                        errorMessage = response.body()?.status
                    }
                    logEvent(response, errorMessage)

                    // Only the exact code 200 counts as success. 202 is a rejection explained by
                    // the body's status, and any other code, including 201 or 204, goes to the
                    // fallback failure.
                    when (response.code()) {
                        200 -> onSuccess()
                        202 -> {
                            val status: String = response.body()?.status ?: Constants.defaultErrorMessage
                            onFailure(status)
                        }
                        else -> {
                            onFailure(errorMessage.errorOrDefaultValue())
                        }
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    fun resetPassword(email: String,
                      onSuccess: () -> Unit,
                      onFailure: (String) -> Unit) {

        // Only the email is needed; the header comes from a separate HTTPHeadersUtils builder for
        // the forgot-password request.
        val basic = HTTPHeadersUtils.createForgotPasswordHeader(email)

        // A fresh service without an auth token is built for this call instead of using
        // requestApi, so a token set through changeRetrofit is not sent with a reset request.
        val request = RetrofitHelper
                .createRetrofit(host)
                .create(RequestApi::class.java)

        val subscribe = request
                .resetPassword(basic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ResponseBody> ->
                    // save error message
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    // Checks the HTTP success range rather than the body, since the body is an
                    // untyped ResponseBody.
                    if (response.isSuccessful) {
                        onSuccess()
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    fun changePassword(changePasswordInfo: ChangePasswordInfo,
                       onSuccess: () -> Unit,
                       onFailure: (String) -> Unit) {

        // Goes through requestApi without passing a token, so any authentication comes from the
        // instance installed by changeRetrofit.
        val subscribe = requestApi
                .changePassword(changePasswordInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // save error message
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    if (response.isSuccessful) {
                        onSuccess()
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    fun updateUser(profileInfo: ProfileInfo,
                   token: String,
                   onSuccess: (User) -> Unit,
                   onFailure: (String) -> Unit) {

        // The token is sent explicitly as a bearer header for this request, alongside whatever
        // credentials the current requestApi already carries.
        val bearer = HTTPHeadersUtils.createBearerHeader(token)

        val subscribe = requestApi
                .updateUser(profileInfo, bearer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<User> ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    // get user if success or error if !success
                    val user = response.body()
                    if (user != null) {
                        onSuccess(user)
                    } else {
                        // A missing user body reports the fixed default message; the parsed error
                        // text is only logged.
                        onFailure(Constants.defaultErrorMessage)
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    /**
     * Takes no token, so authentication depends entirely on the instance last installed by
     * changeRetrofit.
     */
    fun getUser(onSuccess: (User) -> Unit,
                onFailure: (String) -> Unit) {

        val subscribe = requestApi
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<User> ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    // get user if success or error if !success
                    val user = response.body()
                    if (user != null) {
                        onSuccess(user)
                    } else {
                        onFailure(Constants.defaultErrorMessage)
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    /**
     * Turns the response into logger parameters with RetrofitLogger. A null message is logged as
     * OK, so a non-2xx reply whose error message comes back null is also recorded as OK.
     */
    private fun <T>logEvent(response: Response<T>, errorMessage: String?) {
        val logger = RetrofitLogger.generateLogger(response, errorMessage ?: "OK")
        loggerManager.logNetworkEvent(parameters = logger)
    }

    /**
     * Has no failure callback: a null body is only logged, a stream error is ignored by the empty
     * error lambda, and onSuccess fires only when a body exists.
     */
    fun sendDeviceToken(pushNotification: PushNotification,
                        onSuccess: () -> Unit) {

        val subscribe = requestApi
                .sendDeviceToken(pushNotification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ResponseBody> ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    if (response.body() != null) {
                        onSuccess()
                    }
                }, { })

        compositeDisposable.add(subscribe)
    }

    /**
     * Success requires a body. Because the body is checked rather than the status code, a reply
     * with no body, such as a 204, goes to onFailure.
     */
    fun logout(clearPushNotification: ClearPushNotification,
               onSuccess: () -> Unit,
               onFailure: (String) -> Unit) {

        val subscribe = requestApi
                .logout(clearPushNotification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    if (response.body() != null) {
                        onSuccess()
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    /**
     * Follows the same body-based rule as logout: a reply without a body is reported as failure,
     * whatever its status code.
     */
    fun removeAccount(onSuccess: () -> Unit,
                      onFailure: (String) -> Unit) {

        val subscribe = requestApi
                .removeAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    if (response.body() != null) {
                        onSuccess()
                    } else {
                        onFailure(errorMessage.errorOrDefaultValue())
                    }
                }, { error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    /**
     * Failures carry no message, so the caller cannot tell an empty body from a stream error; both
     * just mean no strategy arrived.
     */
    fun getCurrentStrategy(token: String,
                           onSuccess: (MonetizationStrategy) -> Unit,
                           onFailure: () -> Unit) {

        val bearer = HTTPHeadersUtils.createBearerHeader(token)
        // The strategy version is fixed for this client and passed to getStrategy on every call.
        val version = "v2"

        val subscribe = requestApi.getStrategy(bearer, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    val strategy = response.body()
                    if (strategy != null) {
                        onSuccess(strategy)
                    } else {
                        onFailure()
                    }
                }, {
                    onFailure()
                })

        compositeDisposable.add(subscribe)
    }

    /**
     * onFailure's Boolean tells the caller whether retrying makes sense, and its message may be
     * null. Stream errors, such as a lost connection, always report retry as true.
     */
    fun sendPurchaseToken(authToken: String,
                          purchaseInfo: PurchaseItemSave,
                          onSuccess: () -> Unit,
                          onFailure: (Boolean, String?) -> Unit) {

        val bearer = HTTPHeadersUtils.createBearerHeader(authToken)



        val subscribe = requestApi
                .sendReceipt(PurchaseReceiptContainer(purchaseInfo), bearer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<PurchaseReceiptResponse> ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    val receiptResponse = response.body()
                    if (receiptResponse != null) {
                        // A parsed body whose success is not true is a definite rejection,
                        // reported with retry false and the server's message.
                        if (receiptResponse.success == true) {
                            onSuccess()
                        } else {
                            onFailure(false, receiptResponse.message)
                        }
                    } else {
                        // With no body, retry is allowed for codes above 400 except 409. For
                        // example, 500 or 404 give true, while 400, 409, a 3xx, or a 200 with an
                        // empty body give false.
                        val repeat = response.code() > 400 && response.code() != 409
                        onFailure(repeat, errorMessage)
                    }
                }, { error ->
                    onFailure(true, error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }

    /**
     * Passes the server's success flag straight to onSuccess, so onSuccess(false) is possible and
     * the caller must check it. onFailure may receive null when the error body yields no text.
     */
    fun restoreReceiptFromHistory(authToken: String,
                                  purchases: ArrayList<PurchaseHistoryItem>,
                                  onSuccess: (Boolean) -> Unit,
                                  onFailure: (String?) -> Unit) {

        val bearer = HTTPHeadersUtils.createBearerHeader(authToken)
        // All history items go to the server together in one request body.
        val body = PurchaseReceiptHistoryContainer(purchases)

        val subscribe = requestApi
                .restoreReceiptFromHistory(body, bearer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<PurchaseReceiptResponse> ->
                    val errorMessage = response.errorBody()?.getErrorMessage()
                    logEvent(response, errorMessage)

                    val restoreResponse = response.body()
                    if (restoreResponse != null) {
                        onSuccess(restoreResponse.success)
                    } else {
                        onFailure(errorMessage)
                    }
                },{ error ->
                    onFailure(error.localizedMessage)
                })

        compositeDisposable.add(subscribe)
    }
}
