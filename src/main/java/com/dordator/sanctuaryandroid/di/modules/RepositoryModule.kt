/*
 * Turns the App into repositories backed by storage. Each provider opens its own named preferences
 * file and wraps it, passing Gson to the repositories whose constructors take it. User and login
 * data go through SecurePreferences, opened with a password string, while the other files are
 * plain private SharedPreferences. Every binding is @Singleton, so each file is wrapped by one
 * repository per component.
 */
package com.dordator.sanctuaryandroid.di.modules

import android.content.Context

import com.google.gson.Gson
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.repository.BillingRepository
import com.dordator.sanctuaryandroid.business.repository.CommonRepository
import com.dordator.sanctuaryandroid.business.repository.GuideRepository
import com.dordator.sanctuaryandroid.business.repository.IntercomRepository
import com.dordator.sanctuaryandroid.business.repository.LoggerRepository
import com.dordator.sanctuaryandroid.business.repository.LoginRepository
import com.dordator.sanctuaryandroid.business.repository.PayloadRepository
import com.dordator.sanctuaryandroid.business.repository.UserRepository
import com.securepreferences.SecurePreferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule(private val application: App) {

    /**
     * These are file names. Each repository must keep its own name, because two providers sharing
     * one file would read and overwrite each other's keys.
     */
    companion object {
        private const val LOGIN_PREFS = "login_prefs"
        private const val PAYLOAD_PREFS = "payload_prefs"
        private const val GUIDE_PREFS = "guide_prefs"
        private const val COMMON_PREFS = "common_prefs"
        private const val USER_PREFS = "user_prefs"
        private const val INTERCOM_PREFS = "intercom_prefs"
        private const val BILLING_PREFS = "billing_prefs"
    }

    /**
     * Binds the App under the Context type, so anything that injects Context receives the
     * application context, never an activity.
     */
    @Provides
    @Singleton
    internal fun provideContext() : Context {
        return application
    }

    @Provides
    @Singleton
    internal fun providePayloadRepository(gson: Gson) : PayloadRepository {
        // MODE_PRIVATE limits the file to this app. getSharedPreferences returns the same cached
        // instance for the same name within a process.
        val sharedPreferences = application.getSharedPreferences(PAYLOAD_PREFS, Context.MODE_PRIVATE)
        return PayloadRepository(sharedPreferences, gson)
    }

    @Provides
    @Singleton
    internal fun provideGuideRepository() : GuideRepository {
        val sharedPreferences = application.getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE)
        return GuideRepository(sharedPreferences)
    }

    @Provides
    @Singleton
    internal fun provideCommonRepository(gson: Gson) : CommonRepository {
        val sharedPreferences = application.getSharedPreferences(COMMON_PREFS, Context.MODE_PRIVATE)
        return CommonRepository(sharedPreferences, gson)
    }

    @Provides
    @Singleton
    internal fun provideUserRepository(gson: Gson) : UserRepository {
        // Encrypted preferences; the second argument is the encryption password
        val preferences = SecurePreferences(application, "USER_PREFS_PASSWORD_PLACEHOLDER", USER_PREFS)
        // The third SecurePreferences argument is the file name, which keeps this encrypted store
        // separate from the plain preferences files.
        return UserRepository(preferences, gson)
    }

    @Provides
    @Singleton
    internal fun provideLoginRepository() : LoginRepository {
        // Built the same way as the user store, but under LOGIN_PREFS with its own password.
        // Values written under one password cannot be decrypted after the password changes.
        val preferences = SecurePreferences(application, "LOGIN_PREFS_PASSWORD_PLACEHOLDER", LOGIN_PREFS)
        return LoginRepository(preferences)
    }

    @Provides
    @Singleton
    internal fun provideBillingRepository(gson: Gson) : BillingRepository {
        val sharedPreferences = application.getSharedPreferences(BILLING_PREFS, Context.MODE_PRIVATE)
        return BillingRepository(sharedPreferences, gson)
    }

    @Provides
    @Singleton
    internal fun provideIntercomRepository(gson: Gson) : IntercomRepository {
        val sharedPreferences = application.getSharedPreferences(INTERCOM_PREFS, Context.MODE_PRIVATE)
        return IntercomRepository(sharedPreferences, gson)
    }

    @Provides
    @Singleton
    internal fun provideLoggerRepository() : LoggerRepository {
        // LoggerRepository is the only repository here built with no preferences file and no Gson.
        return LoggerRepository()
    }
}
