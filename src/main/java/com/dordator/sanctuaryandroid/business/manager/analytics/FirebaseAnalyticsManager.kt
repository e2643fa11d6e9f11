/*
 * Sends the current user id and a production or staging label to Firebase Analytics. It asks the
 * remote config manager to re-fetch when either value differs from the last call. The injected
 * managers are filled in during init, and lastUserId and lastEnvironment carry state from one call
 * to the next.
 */
package com.dordator.sanctuaryandroid.business.manager.analytics

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager

import javax.inject.Inject

class FirebaseAnalyticsManager(context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager
    @Inject
    lateinit var commonManager: CommonManager

    private var lastUserId: String? = null
    private var lastEnvironment: String? = null

    init {
        App.dagger.inject(this)
    }

    /**
     * Passing false means the first call only records the values. It does not trigger a config
     * re-fetch.
     */
    fun initialize() {
        updateProperties(false)
    }

    fun updateProperties(reFetchConfigIfNecessary: Boolean = true) {
        val userId = userManager.user?.id
        var shouldRefetch = lastUserId != userId
        lastUserId = userId

        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("sanctuary_user_id", userId)

        val environment = if (commonManager.isProductionHost()) "production" else "staging"
        // On the first call lastEnvironment is still null, so shouldRefetch is true here no matter
        // what the user id was.
        shouldRefetch = lastEnvironment != environment || shouldRefetch
        lastEnvironment = environment

        firebaseAnalytics.setUserProperty("environment", environment)

        if (shouldRefetch && reFetchConfigIfNecessary) {
            remoteConfigManager.reFetchConfig()
        }
    }
}
