/*
 * Keeps the signed-in user's data and app-state flags in step between an in-memory copy, the
 * persisted UserRepository and the server reached through ApiClient. Reads go through getUser,
 * which loads the stored user once and caches it. Server updates write the result back with
 * saveUser, flag the horoscope and planet payloads for refresh, refresh analytics properties and
 * then push the user to observers. Monthly-forecast, app-rating and tarot state live only in the
 * repository, and changes to forecast status are pushed through a second subject.
 */
package com.dordator.sanctuaryandroid.business.manager

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.business.repository.UserRepository
import com.dordator.sanctuaryandroid.data.user.ChangePasswordInfo
import com.dordator.sanctuaryandroid.data.user.LoginState
import com.dordator.sanctuaryandroid.data.user.ProfileInfo
import com.dordator.sanctuaryandroid.data.user.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class UserManager {

    /**
     * Injection runs before the subjects below are created, and the lateinit fields have no
     * initializers, so the injected values stay set.
     */
    init {
        App.dagger.inject(this)
    }

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var mixpanelManager: MixpanelManager

    /**
     * Null means the user is not loaded yet or has been cleared. getUser reloads it from the
     * repository on the next call.
     */
    private var cachedUser: User? = null

    /**
     * The JvmName is needed because the default getter would clash on the JVM with the getUser()
     * function below.
     */
    val user: User? @JvmName("getCachedOrStoredUser") get() = getUser()

    /**
     * PublishSubject replays nothing, so only observers subscribed at emission time receive a user
     * or forecast update.
     */
    private val userSubject = PublishSubject.create<User>()
    private val newMonthlyForecastSubject = PublishSubject.create<Boolean>()

    /**
     * A missing user counts as partial info, the same as a user without a birthday.
     */
    val loginState: LoginState get() {

        val currentUser = getUser()

        return if (currentUser?.birthday != null ) {
            LoginState.RECEIVED_FULL_INFO
        } else {
            LoginState.RECEIVED_PARTIAL_INFO
        }
    }

    /**
     * If the repository holds no user, the cache stays null and every later call reads the
     * repository again.
     */
    fun getUser() : User? {
        return cachedUser ?: run {
            val user = userRepository.user
            this.cachedUser = user
            this.cachedUser
        }
    }

    val token: String? get() {
        return userRepository.token
    }

    fun saveToken(token: String) {
        userRepository.token = token
    }

    /**
     * The cache and the repository are written together so getUser never returns an older copy.
     */
    fun saveUser(user: User) {
        this.cachedUser = user
        userRepository.user = user
    }

    /**
     * pushState is set to true here, and nothing in this class sets it back to false.
     */
    fun savePushAllowed(token: String) {
        userRepository.pushToken = token
        userRepository.pushState = true

        mixpanelManager.setFCMToken(token)
    }

    fun getPushToken() : String? {
        return userRepository.pushToken
    }

    fun getPushState() : Boolean {
        return userRepository.pushState
    }

    fun clearUser() {
        cachedUser = null
        userRepository.clearUser()
    }

    /**
     * When no token is stored, nothing happens and neither callback runs. The change flags must be
     * computed before saveUser replaces cachedUser. With no cached user, any non-null zodiac
     * compares as changed, so the payloads are marked for refresh.
     */
    fun updateUser(profileInfo: ProfileInfo, onSuccess: (User) -> Unit, onFailure : (String) -> Unit) {
        token?.let { token ->
            apiClient.updateUser(profileInfo = profileInfo,
                token = token,
                onSuccess = {
                    val zodiacChanged = cachedUser?.zodiac != it.zodiac
                    val nicknameChanged = cachedUser?.nickname != it.nickname

                    HoroscopePayloadManager.shouldUpdatePayload = zodiacChanged || nicknameChanged
                    PlanetPayloadManager.shouldUpdatePayload = cachedUser?.planetInfo?.hashCode() != it.planetInfo?.hashCode()
                    saveUser(it)
                    mixpanelManager.updateProperties()
                    onSuccess(it)
                    userSubject.onNext(it)
                }, onFailure = onFailure)
        }
    }

    /**
     * Fetches the user without a local token check and applies the same refresh-flag, save and
     * notify steps as the profile update.
     */
    fun updateUser(onSuccess: (User) -> Unit, onFailure: (String) -> Unit) {
        apiClient.getUser(
            onSuccess = {
                val zodiacChanged = cachedUser?.zodiac != it.zodiac
                val nicknameChanged = cachedUser?.nickname != it.nickname

                HoroscopePayloadManager.shouldUpdatePayload = zodiacChanged || nicknameChanged
                PlanetPayloadManager.shouldUpdatePayload = cachedUser?.planetInfo?.hashCode() != it.planetInfo?.hashCode()
                saveUser(it)
                mixpanelManager.updateProperties()
                onSuccess(it)
                userSubject.onNext(it)
            }, onFailure = onFailure)

    }

    fun changePassword(changePasswordInfo: ChangePasswordInfo,  onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        apiClient.changePassword(changePasswordInfo = changePasswordInfo,
            onSuccess = {
            onSuccess()
        }, onFailure = onFailure)
    }

    /**
     * Reads only the cache, not getUser. If the user is not loaded yet, both names are null and
     * the result is true.
     */
    fun isEmailUser() : Boolean {
        return cachedUser?.firstName.isNullOrEmpty() && cachedUser?.lastName.isNullOrEmpty()
    }

    /**
     * Updates are delivered on the Android main thread. The caller must dispose the result to stop
     * receiving them.
     */
    fun observeUser(onNext: (User) -> Unit): Disposable {
        return userSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onNext(it)
            }
    }

    /**
     * Reading counts of 3 or more enable the dialog until the user has rated the app.
     */
    val isReadyToShowAppRateDialog: Boolean get() {

        return if (!userRepository.ratedTheApp) {
            (userRepository.numberOfReadings > 2)
        } else {
            false
        }
    }

    fun hasRatedTheApp() {
        userRepository.ratedTheApp = true
    }

    fun incNumberOfReadings() {
        userRepository.numberOfReadings += 1
    }

    fun dropNumberOfReadings() {
        userRepository.numberOfReadings = 0
    }

    /**
     * The update date is reset only for a different month, so receiving the same month again keeps
     * the original 10-day window. The unseen status is emitted either way.
     */
    fun monthlyForecastReceived(month: String) {
        if (userRepository.monthlyForecastLatestMonth != month ) {
            userRepository.monthlyForecastLatestMonth = month
            userRepository.monthlyForecastUpdateDate = System.currentTimeMillis()
        }
        newMonthlyForecastSubject.onNext(hasUnseenMonthlyForecast())
    }

    /**
     * A month counts as seen if it was marked from the horoscope screen or through
     * seenMonthlyForecast.
     */
    fun isSeenMonthlyForecastInHoroscope(month: String) : Boolean {
        if (userRepository.horoscopeSeenMonthlyForecast == month) {
            return true
        } else if (userRepository.seenMonthlyForecast == month) {
            return true
        }
        return false
    }

    fun seenMonthlyForecastInHoroscope(month: String) {
        userRepository.horoscopeSeenMonthlyForecast = month
    }

    /**
     * An empty latest month means no forecast has been received yet, so nothing is unseen.
     */
    fun hasUnseenMonthlyForecast() : Boolean {
        if (userRepository.monthlyForecastLatestMonth.isNotEmpty() &&
            userRepository.seenMonthlyForecast != userRepository.monthlyForecastLatestMonth) {
            return true
        }
        return false
    }

    fun seenMonthlyForecast(month: String) {
        userRepository.seenMonthlyForecast = month
        newMonthlyForecastSubject.onNext(hasUnseenMonthlyForecast())
    }

    /**
     * The window is 10*24*60*60*1000 = 864,000,000 ms, counted from when the latest month first
     * arrived.
     */
    fun isNewMonthlyForecast() : Boolean {

        if (userRepository.monthlyForecastLatestMonth.isNotEmpty()) {
            // new monthly forecast is marked for 10 days
            if (System.currentTimeMillis() - userRepository.monthlyForecastUpdateDate < 10*24*60*60*1000) {
                return true
            }
        }

        return false
    }

    fun observeNewMonthlyForecast(onNext: (Boolean) -> Unit): Disposable {
        return newMonthlyForecastSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onNext(it)
            }
    }

    /**
     * The tarot flags are read from and written to the repository directly, with no caching or
     * notification.
     */
    fun isSeenTarotCardRequest(): Boolean {
        return userRepository.isSeenTarotCardRequest
    }

    fun isTarotCardAllowed(): Boolean {
        return userRepository.isTarotCardAllowed
    }

    fun updateSeenTarotCardRequest(seen: Boolean) {
        userRepository.isSeenTarotCardRequest = seen
    }

    fun updateTarotCardAllowed(isAllowed: Boolean) {
        userRepository.isTarotCardAllowed = isAllowed
    }
}
