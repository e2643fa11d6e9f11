/*
 * Dagger module that supplies one ApiClient and one Gson, each built with its no-argument
 * constructor and, through @Singleton, reused for the component's lifetime.
 */
package com.dordator.sanctuaryandroid.di.modules

import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Singleton
    internal fun provideApiClient(): ApiClient {
        return ApiClient()
    }

    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        return Gson()
    }
}
