/*
 * Builds Authorization header values. Basic carries the lowercased email, joined to the password
 * by a colon when there is one, and Bearer carries a token as given.
 */
package com.dordator.sanctuaryandroid.utils

object HTTPHeadersUtils {

    fun createEmailHeader(email: String, password: String): String {
        val emailLowercase = email.toLowerCase()
        return "Basic $emailLowercase:$password"
    }

    fun createForgotPasswordHeader(email: String): String {
        val emailLowercase = email.toLowerCase()
        return "Basic $emailLowercase"
    }

    fun createBearerHeader(token: String): String {
        return "Bearer $token"
    }

}
