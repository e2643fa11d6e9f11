/*
 * Builds a Retrofit instance with a Gson converter and an RxJava 2 call adapter over a fresh
 * OkHttp client; each call creates a new client, so instances share no connection pool or header
 * set.
 */
package com.dordator.sanctuaryandroid.business.networking

import com.google.gson.GsonBuilder

import java.net.CookieManager
import java.net.CookiePolicy

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHelper {
    fun createRetrofit(baseUrl: String, token: String? = null): Retrofit {
        val gson = GsonBuilder()
            .create()
        val client = createOkHttpClient(token)

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    private fun createOkHttpClient(token: String?): OkHttpClient {
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val builder = OkHttpClient.Builder()
        val headers = hashMapOf<String, String>()
        headers["Device-Type"] = "android"

        // With a null token no Authorization header is added, and the client sends only
        // Device-Type.
        if (token != null) {
            headers["Authorization"] = "Bearer $token"
        }

        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor below sees the request after these headers are attached.
        builder.addInterceptor(RetrofitAddHeadersInterceptor(headers))

        val interceptor = HttpLoggingInterceptor()
        // HEADERS logs request and response lines and headers, without bodies.
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        // Keep credentials out of the request log
        interceptor.redactHeader("Authorization")
        builder.addInterceptor(interceptor)

        return builder.build()
    }
}
