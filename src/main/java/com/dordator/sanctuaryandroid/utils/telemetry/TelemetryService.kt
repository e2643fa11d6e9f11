/*
 * Declares a Retrofit endpoint that POSTs a list of telemetry events as a JSON body to a URL
 * supplied by the caller. Its companion builds a new Retrofit instance and OkHttp client on each
 * call, with fixed headers and full-body logging.
 */
package com.dordator.sanctuaryandroid.utils.telemetry

import com.dordator.sanctuaryandroid.business.networking.RetrofitAddHeadersInterceptor
import com.dordator.sanctuaryandroid.utils.telemetry.data.TelemetryEvent

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface TelemetryService {
    @POST
    fun sendAnalyticsEvent(
        @Url url: String,
        @Body events: ArrayList<TelemetryEvent>,
    ): Call<ResponseBody>

    companion object {
        fun createRetrofit(): TelemetryService {
            return Retrofit
                .Builder()
                .baseUrl("http://localhost/")
                .client(createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TelemetryService::class.java)
        }

        private fun createOkHttpClient(): OkHttpClient {
            val okHttpClientBuilder = OkHttpClient.Builder()

            // These headers go to RetrofitAddHeadersInterceptor for every request made through
            // this client.
            val headers = HashMap<String, String>()
            headers["Device-Type"] = "android"
            headers["Accept-Version"] = "v1"

            okHttpClientBuilder.addInterceptor(RetrofitAddHeadersInterceptor(headers))

            val loggingInterceptor = HttpLoggingInterceptor()

            // Level.BODY logs request and response lines, headers and full bodies, including every
            // uploaded event.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            okHttpClientBuilder.addInterceptor(loggingInterceptor) // Level.BODY

            return okHttpClientBuilder.build()
        }
    }
}
