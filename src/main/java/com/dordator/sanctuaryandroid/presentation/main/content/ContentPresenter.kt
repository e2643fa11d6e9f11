/*
 * Drives the main content screen for a signed-in user. On load it gives the stored token to the
 * API client and Intercom, and passes the coins list and the monthly-forecast flag to the view. It
 * then routes any section or conversation from the intent and refreshes the profile. Two Rx
 * subscriptions relay coins-list and forecast updates to the view until unsubscribe disposes them.
 * Access to readings depends on the cached coins list and the user's purchase history, and the
 * list is fetched from the server first when it is absent.
 */
package com.dordator.sanctuaryandroid.presentation.main.content

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.intercom.AstrologyRatingData
import com.dordator.sanctuaryandroid.data.user.UserProfileBuilder
import com.dordator.sanctuaryandroid.extensions.getSignImageResource
import com.dordator.sanctuaryandroid.extensions.unsubscribe
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@InjectViewState
class ContentPresenter : BasePresenter<ContentView>() {
    @Inject lateinit var apiClient: ApiClient
    @Inject lateinit var userManager: UserManager
    @Inject lateinit var commonManager: CommonManager
    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var loggerManager: LoggerManager
    @Inject lateinit var mixpanelManager: MixpanelManager
    @Inject lateinit var intercomManager: IntercomManager
    @Inject lateinit var billingManager: BillingManager

    /**
     * Set by the subscribe methods below and disposed together in unsubscribe.
     */
    private var intercomCoinsListSubscription: Disposable? = null
    private var newMonthlyForecastSubscription: Disposable? = null

    init {
        injector().inject(this)
    }

    fun onViewLoaded(savedInstanceState: Bundle?,
                     section: MainScreen? = null,
                     conversationID: String? = null,
                     deepLinkParams: HashMap<String, String>? = null) {
        val user = userManager.user
        val token = userManager.token

        // Without a token nothing happens: no push setup, no view configuration, no intent routing
        // and no profile update.
        if (token != null) {
            notificationManager.applyPushNotification()
            val logoId = user?.zodiac?.getSignImageResource()

            if (user?.nickname != null) {
                MainScreen.PROFILE.setString(user.nickname!!)
            }

            // Both get the token before the coins list is read and before the intent is routed
            // below.
            apiClient.changeRetrofit(token)
            intercomManager.setAuthToken(token)
            // Users known to have no previous purchases get no coins list
            val coinsList =
                    if (user?.hasPreviousPurchases == false) {
                        null
                    } else {
                        intercomManager.getCoinsList()
                    }
            viewState.configureView(savedInstanceState, logoId, coinsList, userManager.hasUnseenMonthlyForecast())

            // The launch intent goes through the same routing as later intents.
            onNewIntent(section, conversationID, deepLinkParams)

            updateUserTimezone()
        }
    }

    fun updateMixpanel(context: Context? = null) {
        if (context != null) {
            mixpanelManager.reInit(context)
        } else {
            mixpanelManager.reInit()
        }
    }

    fun showMixpanelNotifications(activity: Activity) {
        mixpanelManager.showNotificationIfAvailable(activity)
    }

    fun onNewIntent(section: MainScreen?,
                    conversationID: String?,
                    deepLinkParams: HashMap<String, String>?) {
        section?.let {
            viewState.switchTab(section, deepLinkParams)
        }

        // When a conversation is requested, a different remembered conversation is closed silently
        // first. The remembered ID is then cleared and the requested conversation resumed. A
        // remembered ID equal to the requested one is not closed.
        conversationID?.let {
            intercomManager.getLastConversationID()?.let {
                if (it != conversationID) {
                    intercomManager.tryCloseConversationSilently(it)
                }
            }
            intercomManager.setLastConversationID(null)
            viewState.resumeConversation(null, conversationID)
        }
    }

    private fun updateUserTimezone() {
        // Both callbacks are empty, so the result of the profile update is ignored.
        userManager.updateUser(UserProfileBuilder.getProfileInfo(),
                { }, { })
    }

    fun subscribeOnReadingStatus(updateCoinsList: Boolean) {
        intercomCoinsListSubscription = intercomManager.observeCoinsList {
            val user = userManager.user
            // The counter updates for past buyers, for a null list, or when at least one coin is
            // available. For example, availableCount 0 with hasPreviousPurchases false or null
            // leaves the counter unchanged.
            if (user?.hasPreviousPurchases == true ||
                    it == null ||
                    it.availableCount > 0) {
                viewState.updateReadingsCounter(it)
            }
        }

        // The observer is registered first, so the list requested here reaches it.
        if (updateCoinsList) {
            intercomManager.updateCoinsList()
        }
    }

    fun subscribeOnNewMonthlyForecast() {
        newMonthlyForecastSubscription = userManager.observeNewMonthlyForecast {
            viewState.updateGuidesBadge(it)
        }
    }

    fun unsubscribe() {
        intercomCoinsListSubscription?.unsubscribe()
        newMonthlyForecastSubscription?.unsubscribe()
    }

    fun checkReadingsAvailable() {
        // Pending purchase tokens come first: the view waits, and the readings check does not run.
        if (billingManager.processPendingTokens()) {
            viewState.waitingForPendingTokens()
            return
        }

        val user = userManager.user

        val coinsList = intercomManager.getCoinsList()
        if (coinsList == null) {
            viewState.startLoading()
            // On success the whole check runs again, including the pending-token test, now with
            // the fetched list.
            intercomManager.updateCoinsList({
                viewState.endLoading()
                checkReadingsAvailable()
            }, {
                viewState.endLoading()
                viewState.showErrorAlert(errorMessage = it)
            })
            return
        }

        // A missing user is treated like a past buyer and sent to readings. A hasPreviousPurchases
        // of false or null shows purchases instead.
        if (user == null || user.hasPreviousPurchases == true) {
            viewState.switchTab(MainScreen.READING)
        } else {
            viewState.showPurchases()
        }
    }

    /**
     * Unlike checkReadingsAvailable, this always fetches and skips the pending-token test. After
     * success it leaves non-buyers where they are.
     */
    fun checkReadingsAvailableOnServer() {
        viewState.startLoading()
        intercomManager.updateCoinsList({
            viewState.endLoading()

            val user = userManager.user

            if (user == null || user.hasPreviousPurchases == true) {
                viewState.switchTab(MainScreen.READING)
            }
        }, {
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = it)
        })
    }

    fun checkAstrologyRatingRequired() {
        val coin = AstrologyRatingData.coinID
        val conversation = AstrologyRatingData.conversationID
        // The dialog appears once, because both fields are cleared after it is shown. A coin ID of
        // 0 or below, or a missing conversation, leaves the data untouched.
        if (coin != null && coin > 0 && conversation != null) {
            viewState.showRateTheReadingDialog(coin, conversation)
            AstrologyRatingData.coinID = null
            AstrologyRatingData.conversationID = null
        }
    }

    fun clearGlobalParam() {
        loggerManager.setGlobalParam("content_id", null)
    }
}
