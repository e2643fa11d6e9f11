/*
 * Supplies the Intercom manager and client as component-wide singletons. The manager is built with
 * the App this module holds, and the client with no arguments.
 */
package com.dordator.sanctuaryandroid.di.modules

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.business.networking.IntercomClient

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class IntercomModule(private val application: App) {

    @Provides
    @Singleton
    internal fun provideIntercomManager() : IntercomManager {
        return IntercomManager(application)
    }

    @Provides
    @Singleton
    internal fun provideIntercomClient(): IntercomClient {
        return IntercomClient()
    }
}
