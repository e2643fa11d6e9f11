/*
 * Backs the profile settings screen: it reads the current user, remote config flags and social
 * link texts, then asks the Intercom manager for the coin list before configuring the view. It
 * also builds the support email from user, billing and device data, and runs logout and account
 * removal with loading and error feedback. The coin picked during loading is kept in a field and
 * later read by onReadingClicked, so a reading request has no effect until a successful load has
 * found a next available coin.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile

import android.os.Build
import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.business.manager.LoginManager
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.data.user.SubscriptionStatus
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class ProfilePresenter: BasePresenter<ProfileView>() {

    /**
     * These constants serve both as remote config keys and as the keys of the socialLinks map
     * passed to the view.
     */
    companion object {
        const val SPOTIFY_TITLE_KEY = "settings_spotify_title"
        const val SPOTIFY_URL_KEY = "settings_spotify_url"
        const val NEWSLETTER_TITLE_KEY = "settings_newsletter_title"
        const val NEWSLETTER_URL_KEY = "settings_newsletter_url"
        const val INSTAGRAM_TITLE_KEY = "settings_instagram_title"
    }

    @Inject lateinit var userManager: UserManager
    @Inject lateinit var loginManager: LoginManager
    @Inject lateinit var commonManager: CommonManager
    @Inject lateinit var loggerManager: LoggerManager
    @Inject lateinit var intercomManager: IntercomManager
    @Inject lateinit var billingManager: BillingManager
    @Inject lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Injection runs at construction so the lateinit managers are set before any method uses them;
     * reading one uninjected would throw.
     */
    init {
        injector().inject(this)
    }

    private var coinID: Long? = null

    /**
     * Holds the next available coin from the last successful coin list update; it stays null
     * before loading, after a failed load, or when no coin is available.
     */
    private var coin: IntercomCoin? = null

    /**
     * Nothing is shown or loaded when there is no current user.
     */
    fun onViewLoaded() {
        userManager.user?.let { user ->
            val isEmailUser = userManager.isEmailUser()
            val sanctuaryVersionString = commonManager.getSanctuaryVersionString()
            val showWipeAccountBtn = remoteConfigManager.getBoolean("show_wipe_account_button")

            val strategyType = billingManager.strategyType
            // A three-state flag: null for the READING strategy, otherwise true only when the
            // subscription is ACTIVE.
            val showSubscriptionBtn = if (strategyType == StrategyType.READING) {
                null
            } else {
                user.subscriptionStatus == SubscriptionStatus.ACTIVE
            }

            val socialLinks = mapOf<String, String?>(
                INSTAGRAM_TITLE_KEY to remoteConfigManager.getText(INSTAGRAM_TITLE_KEY),
                NEWSLETTER_TITLE_KEY to remoteConfigManager.getText(NEWSLETTER_TITLE_KEY),
                SPOTIFY_TITLE_KEY to remoteConfigManager.getText(SPOTIFY_TITLE_KEY),
                NEWSLETTER_URL_KEY to remoteConfigManager.getText(NEWSLETTER_URL_KEY),
                SPOTIFY_URL_KEY to remoteConfigManager.getText(SPOTIFY_URL_KEY)
            )

            // Loading starts before the asynchronous request, and each of the two callbacks ends
            // it before configuring the view.
            viewState.startLoading()
            intercomManager.updateCoinsList({
                val firstCoin = it.nextAvailable
                coinID = firstCoin?.id
                coin = firstCoin
                viewState.endLoading()
                // The reading option is enabled only when nextAvailable returned a coin.
                viewState.configureView(user, isEmailUser, sanctuaryVersionString, firstCoin != null, showSubscriptionBtn, showWipeAccountBtn, socialLinks)
            },{
                viewState.endLoading()
                // On failure the profile is still configured, with the reading option off, and the
                // error is shown on top.
                viewState.configureView(user, isEmailUser, sanctuaryVersionString, false, showSubscriptionBtn, showWipeAccountBtn, socialLinks)
                viewState.showErrorAlert(errorMessage = it)
            })
        }
    }

    fun setUserNameToToolbarTitle() {
        userManager.user?.nickname?.let { name->
            prepareToolbar(name)
        }
    }

    fun onSupportClicked() {
        // Reports zero readings when no coin list is cached.
        fun getCoins(): Int = intercomManager.getCoinsList()?.availableCount ?: 0

        // Falls back to -1 when no billing strategy is known.
        fun getStrategyID(strategyType: StrategyType?): Int = strategyType?.strategyID ?: -1

        // Returns "unavailable" with no strategy, a strategy without subscription, or no user
        // status; otherwise the enum name in lowercase, e.g. ACTIVE becomes "active".
        fun getSubscriptionStatus(strategyType: StrategyType?): String =
                if (strategyType == null || !strategyType.hasSubscription()) {
                    "unavailable"
                } else {
                    userManager.user?.subscriptionStatus?.name?.toLowerCase() ?: "unavailable"
                }

        fun getPushStatus(): String {
            return if (userManager.getPushState()) "enabled" else "disabled"
        }

        fun getDeviceInfo(): String {
            return "${Build.BRAND} ${Build.MODEL} ${Build.DEVICE}"
        }

        fun getPlatformInfo(): String {
            return "${Build.DISPLAY} (SDK: ${Build.VERSION.SDK_INT}, security patch: ${Build.VERSION.SECURITY_PATCH})"
        }

        // The strategy type here comes from billingManager.strategy, not from
        // billingManager.strategyType as in onViewLoaded.
        val strategyType = billingManager.strategy?.strategyType

        // A missing user gives empty id and nickname instead of skipping the email.
        viewState.sendEmail(
                userId = userManager.user?.id ?: "",
                nickname = userManager.user?.nickname ?: "",
                subscriptionStatus = getSubscriptionStatus(strategyType),
                readingsAvailable = getCoins(),
                strategyID = getStrategyID(strategyType),
                version = commonManager.getSanctuaryVersionString(),
                pushState = getPushStatus(),
                device = getDeviceInfo(),
                osVersion = getPlatformInfo()
        )
    }

    fun onChangePasswordClicked() {
        viewState.openChangePasswordScreen()
    }

    fun onShowingRemoveAccountPopup() {
        loggerManager.logTraceEvent("delete account popup showed")
    }

    /**
     * On success loading is not ended because the view moves to the login screen; only the failure
     * path clears it and shows the error.
     */
    fun logout(newHost: String? = null) {
        viewState.startLoading()
        loginManager.logout(newHost, {
            viewState.openLoginScreen()
        }, {
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = it)
        })
    }

    fun removeAccount() {
        viewState.startLoading()
        // Same flow as logout: success opens the login screen, failure ends loading and shows the
        // error.
        loginManager.removeAccount(onSuccess = {
            viewState.openLoginScreen()
        }, onFailure = {
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = it)
        })
    }

    fun onLinkClicked(url: String) {
        viewState.openBrowser(url)
    }

    fun onReadingClicked() {
        // Clicks are ignored while no coin has been loaded.
        coin?.let {
            if(intercomManager.weAreOpen(it.type)) {
                viewState.startChatOnBoarding(it)
            } else {
                // Each text key adds the coin's type extension to a fixed prefix, so every coin
                // type can have its own closed-hours texts.
                val title = intercomManager.getText("weAreClose_title${it.getExtensionFromType()}")
                val description = intercomManager.getText("weAreClose_description${it.getExtensionFromType()}")
                val openHours = intercomManager.getText("weAreClose_when${it.getExtensionFromType()}")
                val bottomText = intercomManager.getText("weAreClose_bottomText${it.getExtensionFromType()}")

                viewState.showWeAreClosed(title, description, openHours, bottomText)
            }
        }
    }
}
