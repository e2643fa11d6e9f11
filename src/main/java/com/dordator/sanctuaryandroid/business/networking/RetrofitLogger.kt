/*
 * Captures one finished call for logging: its URL and method, HTTP code, a status string from the
 * caller, and the elapsed time.
 */
package com.dordator.sanctuaryandroid.business.networking

import retrofit2.Response

data class RetrofitLogger(
    val request: URLRequest,
    val duration: Long,
    val responseCode: Int,
    val statusCode: String
) {
    companion object {
        fun <T> generateLogger(response: Response<T>, statusCode: String): RetrofitLogger {
            val okRequest = response.raw().request()
            val urlRequest = URLRequest.generateURLRequest(okRequest)
            // Milliseconds between OkHttp's send and receive timestamps: a request sent at 1200
            // and answered at 1500 gives 300.
            val duration = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()

            return RetrofitLogger(urlRequest, duration, response.code(), statusCode)
        }
    }
}
