package com.dordator.sanctuaryandroid.business.networking

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds each of the given headers to every request that goes through the client.
 */
class RetrofitAddHeadersInterceptor(private val headers: HashMap<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (name, value) -> builder.addHeader(name, value) }
        return chain.proceed(builder.build())
    }
}
