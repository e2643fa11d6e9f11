/*
 * Copies an OkHttp request's full URL string and method name, such as "GET", into a plain value
 * for logging.
 */
package com.dordator.sanctuaryandroid.business.networking

import okhttp3.Request

data class URLRequest(
    val url: String,
    val httpMethod: String
) {
    companion object {
        fun generateURLRequest(request: Request): URLRequest {
            val urlString = request.url().toString()
            val method = request.method()

            return URLRequest(urlString, method)
        }
    }
}
