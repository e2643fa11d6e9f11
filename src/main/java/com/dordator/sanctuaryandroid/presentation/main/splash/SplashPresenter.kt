/*
 * Decides where the app goes after the splash. checkIntent runs first and records push and
 * deep-link targets in private fields. onViewLoaded waits 500 ms and then compares this build's
 * version against remote config values. Depending on the result, it either shows an update dialog
 * through the view state or calls openAppContent. openAppContent picks login or content from the
 * user, token and login state, and passes the targets stored by checkIntent. For an optional
 * update, the next reminder time is persisted through commonManager.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash

import android.content.Intent
import android.net.Uri
import android.os.Handler

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.networking.parseProtobufBoolean
import com.dordator.sanctuaryandroid.business.networking.parseProtobufString
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.app.CheckVersion
import com.dordator.sanctuaryandroid.data.app.IntentType
import com.dordator.sanctuaryandroid.data.user.LoginState
import com.dordator.sanctuaryandroid.extensions.nullIfEmpty
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter

import java.util.HashMap

import javax.inject.Inject

@InjectViewState
class SplashPresenter : BasePresenter<SplashView>() {

    // Dependencies
    @Inject lateinit var billingManager: BillingManager
    @Inject lateinit var commonManager: CommonManager
    @Inject lateinit var intercomManager: IntercomManager
    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    @Inject lateinit var userManager: UserManager

    private var intentType: IntentType? = null
    private val deepLinkParams: HashMap<String, String>
    private var sectionToOpen: MainScreen? = null
    private var conversationIDToOpen: String? = null

    init {
        // Injection runs in init, so the lateinit managers are set before any method can use them.
        injector().inject(this)
        deepLinkParams = hashMapOf()
    }

    fun onViewLoaded() {
        // A Handler created without a looper posts to the calling thread's looper, here the one
        // running onResume.
        Handler().postDelayed({
            checkAppVersion()
        }, 500)
    }

    // Version control: 42 is the version code of this build
    private fun checkAppVersion() {
        // A missing or empty remote value skips the version check entirely and goes straight to
        // navigation. Example: required "40" and latest "45" give 42 ≥ 40, so the update is not
        // forced. Since 42 < 45, the optional-update branch runs.
        val requiredVersion = remoteConfigManager.getText("android_minimum_required_version").nullIfEmpty()?.toInt() ?: kotlin.run {
            openAppContent()
            return
        }

        val latestVersion = remoteConfigManager.getText("android_latest_version").nullIfEmpty()?.toInt() ?: kotlin.run {
            openAppContent()
            return
        }

        if (42 < requiredVersion) {
            prepareUpdateScreen(true)
        } else if (42 < latestVersion) {
            val lastCheckedVersion = commonManager.getLastCheckedVersion()

            if (lastCheckedVersion != null) {
                // A reminder is shown again only once the stored alert time has passed. Before
                // that, navigation continues silently.
                if (System.currentTimeMillis() > lastCheckedVersion.timeToShowAlert) {
                    prepareUpdateScreen(false)
                } else {
                    openAppContent()
                }
            } else {
                prepareUpdateScreen(false)
            }
        } else {
            // When the build is current, the stored reminder is cleared. A later newer release
            // will then prompt immediately instead of waiting out an old delay.
            commonManager.setLastCheckedVersion(null)
            openAppContent()
        }
    }

    private fun prepareUpdateScreen(updateRequired: Boolean) {
        if (!updateRequired) {
            // An optional update is offered again after a week
            val timeToShowAlert: Long = System.currentTimeMillis() + Constants.SEVEN_DAY
            val lastCheckedVersion = CheckVersion(42, timeToShowAlert)
            commonManager.setLastCheckedVersion(lastCheckedVersion)
        }

        val key = updateRequired.let {
            if (updateRequired) {
                "app_update_required_message"
            } else {
                "app_update_available_message"
            }
        }

        val text = remoteConfigManager.getText(key)
        // The remote text becomes the dialog's title.
        viewState.openUpdateScreen(text, updateRequired)
    }

    // Navigation methods
    fun openAppContent() {
        val user = userManager.getUser()

        // Without a user or token, the user goes to login. Auto-login is requested only when the
        // intent was a registration deep link.
        if (user == null || userManager.token == null) {
            viewState.openLoginScreen(intentType == IntentType.REGISTRATION_DEEP_LINK)
            return
        }

        when(userManager.loginState) {
            LoginState.RECEIVED_PARTIAL_INFO -> {
                viewState.openLoginScreen()
            }
            LoginState.RECEIVED_FULL_INFO -> {
                // The section, conversation ID and params passed here are the ones collected by
                // checkIntent.
                viewState.openContentScreen(sectionToOpen, conversationIDToOpen, deepLinkParams)
            }
            else -> {
            }
        }
    }

    // Check intent parameters
    fun checkIntent(intent: Intent) {
        // Intercom push
        val pushId = intent.extras?.getString("identifier").parseProtobufString()
        // Any push ID is stored except that one marker value, which is stored as null.
        notificationManager.pushID = if (pushId != "astrology_intercom_push") pushId else null

        // System push
        if (intent.extras?.getString("redirect").parseProtobufBoolean() == true) {
            val section = intent.extras?.getString("section").parseProtobufString()
            sectionToOpen = MainScreen.fromNotification(section)
            conversationIDToOpen = intent.extras?.getString("conversation_id").parseProtobufString()
        }

        // Deep link check
        intentType = null
        deepLinkParams.clear()
        val intentData = intent.dataString
        if (intentData != null) {
            val intentUri = Uri.parse(intentData)
            // The loop does not stop at the first match, so if several types share a host, the
            // last one in enum order wins.
            for (type in IntentType.values()) {
                if (intentUri.host == type.data) {
                    intentType = type
                }
            }

            if (intentType != null) {
                val params = intentUri.queryParameterNames
                for (key in params) {
                    // A query key with no value is stored as an empty string.
                    val param = intentUri.getQueryParameter(key) ?: ""
                    deepLinkParams[key] = param
                }
            }
            // This runs after the push extras were read, so a content deep link's tabID overrides
            // a section taken from a push.
            processDeepLinkParams(deepLinkParams)
        }
    }

    // Deep Links
    private fun processDeepLinkParams(deepLinkParams: Map<String, String>) {
        if (intentType == IntentType.CONTENT_DEEP_LINK) {
            val tabID = deepLinkParams["tabID"]

            // An absent or empty tabID keeps whatever section the push set.
            if (!tabID.isNullOrEmpty()) {
                val section = MainScreen.fromNotification(deepLinkParams["tabID"])
                sectionToOpen = section
            }
        }
    }

}
