/*
 * Builds the business and analytics managers the component hands out, each created at most once
 * per component because of @Singleton. Managers that take a constructor argument receive the App
 * this module holds, while UserManager, LoginManager and RemoteConfigManager take none. These
 * providers call constructors directly, so Dagger fills no @Inject fields on the results. That
 * happens only when an instance is passed to a matching AppComponent.inject overload.
 */
package com.dordator.sanctuaryandroid.di.modules

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.BillingManager
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.manager.LoginManager
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.FirebaseAnalyticsManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The App passed in is the only input. Dagger cannot create this module by itself, so it must be
 * handed to the component builder.
 */
@Module
class ManagerModule(private val application: App) {

    /**
     * Every provider here ignores its caller and uses the same App, so all managers share one
     * application context.
     */
    @Provides
    @Singleton
    internal fun provideNotificationManager(): NotificationManager {
        return NotificationManager(application)
    }

    @Provides
    @Singleton
    internal fun provideUserManager(): UserManager {
        return UserManager()
    }

    @Provides
    @Singleton
    internal fun provideLoginManager(): LoginManager {
        return LoginManager()
    }

    @Provides
    @Singleton
    internal fun provideCommonManager(): CommonManager {
        return CommonManager(application)
    }

    @Provides
    @Singleton
    internal fun provideLoggerManager(): LoggerManager {
        return LoggerManager(application)
    }

    @Provides
    @Singleton
    internal fun provideBillingManager(): BillingManager {
        return BillingManager(application)
    }

    @Provides
    @Singleton
    internal fun provideRemoteConfigManager(): RemoteConfigManager {
        return RemoteConfigManager()
    }

    @Provides
    @Singleton
    internal fun provideFirebaseAnalyticsManager(): FirebaseAnalyticsManager {
        return FirebaseAnalyticsManager(application)
    }

    @Provides
    @Singleton
    internal fun provideMixpanelManager(): MixpanelManager {
        return MixpanelManager(application)
    }
}
