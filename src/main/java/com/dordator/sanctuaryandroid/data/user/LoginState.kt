/*
 * Enum with two values, marking whether full or partial information was received.
 */
package com.dordator.sanctuaryandroid.data.user

enum class LoginState {
    RECEIVED_FULL_INFO,
    RECEIVED_PARTIAL_INFO
}
