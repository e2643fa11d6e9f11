/*
 * Sets up the whole process when the app starts. onCreate builds the Dagger component, injects the
 * managers, forces an English locale, and then starts telemetry, analytics, Places, remote config,
 * Adjust and Facebook app events in a fixed order. Two observers then run for the life of the
 * process. AppLifecycleListener logs and times app-open events on process start and stop, and
 * AdjustLifecycleCallbacks forwards activity resume and pause to Adjust. As the TelemetryListener,
 * the app supplies the current user and the experiments string to the telemetry layer.
 */
package com.dordator.sanctuaryandroid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.appevents.AppEventsLogger
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager
import com.dordator.sanctuaryandroid.data.analytics.MixpanelEvent
import com.dordator.sanctuaryandroid.di.AppComponent
import com.dordator.sanctuaryandroid.di.DaggerAppComponent
import com.dordator.sanctuaryandroid.di.modules.IntercomModule
import com.dordator.sanctuaryandroid.di.modules.ManagerModule
import com.dordator.sanctuaryandroid.di.modules.RepositoryModule
import com.dordator.sanctuaryandroid.extensions.nullIfEmpty
import com.dordator.sanctuaryandroid.utils.telemetry.TelemetryManager
import com.dordator.sanctuaryandroid.utils.telemetry.data.TelemetryListener
import java.util.Locale
import javax.inject.Inject

class App : Application(), TelemetryListener {

    companion object {
        /**
         * Assigned only in onCreate, and any read before that throws.
         */
        lateinit var instance: App
            private set

        lateinit var dagger: AppComponent
    }

    @Inject lateinit var billingManager: BillingManager
    @Inject lateinit var commonManager: CommonManager
    @Inject lateinit var firebaseAnalyticsManager: FirebaseAnalyticsManager
    @Inject lateinit var loggerManager: LoggerManager
    @Inject lateinit var mixpanelManager: MixpanelManager
    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    @Inject lateinit var userManager: UserManager

    override fun onCreate() {
        super.onCreate()

        // Each module gets the Application, and the component must exist before the inject call
        // below fills the @Inject fields.
        dagger = DaggerAppComponent.builder()
            .repositoryModule(RepositoryModule(this))
            .managerModule(ManagerModule(this))
            .intercomModule(IntercomModule(this))
            .build()

        // Assigned before injection, so anything created during inject that reads App.instance (as
        // Constants does) finds it set.
        instance = this
        dagger.inject(this)

        // Overrides the device locale and layout direction with English on the app's resources,
        // whatever the system language is.
        val locale = Locale.ENGLISH
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)

        // The endpoint is the injected host with a path appended, so a host "H" gives
        // "H/analytics/telemetry". This needs injection to have run first.
        TelemetryManager.initialize(this, commonManager.getHost() + "/analytics/telemetry")

        mixpanelManager.initialize()

        // Runs before the Firebase analytics and remote config managers are initialized further
        // down.
        FirebaseApp.initializeApp(this)

        // The observer receives ON_START and ON_STOP for the process as a whole, not for each
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener(loggerManager, mixpanelManager))

        Places.initialize(this, getString(R.string.google_places_key))

        firebaseAnalyticsManager.initialize()

        remoteConfigManager.initialize()

        // Adjust is configured for the production environment with verbose logging, whatever the
        // build type is.
        val appToken = getString(R.string.adjust_token)
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)
        Adjust.onCreate(config)

        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        AppEventsLogger.activateApp(this)
    }

    /**
     * Returns null when there is no user. Otherwise it writes strategy and pushID onto the object
     * getUser returns before handing it over.
     */
    override fun getTelemetryUser(): Any? {
        return userManager.getUser()?.apply {
            strategy = billingManager.strategyType
            pushID = notificationManager.pushID
        }
    }

    override fun getTelemetryExperiments(): String? {
        // The list is always empty, so joinToString yields an empty string, which is passed to
        // nullIfEmpty.
        return arrayListOf<String>().joinToString().nullIfEmpty()
    }

    /**
     * Adjust is told about each activity resume and pause. The other callbacks do nothing.
     */
    private class AdjustLifecycleCallbacks : ActivityLifecycleCallbacks {

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

    }

    class AppLifecycleListener(
        private val loggerManager: LoggerManager,
        private val mixpanelManager: MixpanelManager
    ) : LifecycleObserver {

        /**
         * Makes the first ON_START after launch skip the foreground trace. For example, launch
         * then start logs no trace, while start after a stop logs "app_onForeground".
         */
        private var isFirstLoad = true

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            if (isFirstLoad) {
                isFirstLoad = false
            } else {
                loggerManager.logTraceEvent("app_onForeground")
            }
            // Starts timing APP_OPEN. The matching log of the same event name happens in
            // onMoveToBackground.
            mixpanelManager.timeEvent(MixpanelEvent.APP_OPEN.eventName)
            loggerManager.logEvent("app_open", hashMapOf<String, Any>())
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
            loggerManager.logTraceEvent("app_onBackground")
            mixpanelManager.log(MixpanelEvent.APP_OPEN.eventName, hashMapOf())
            // Flushes the queued Mixpanel events as the process leaves the foreground.
            mixpanelManager.flush()
        }
    }
}
