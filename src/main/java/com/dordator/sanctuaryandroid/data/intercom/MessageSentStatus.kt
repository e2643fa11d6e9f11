/*
 * Send states an IntercomMessage can report; DELIVERED is also the value its getter returns for
 * null.
 */
package com.dordator.sanctuaryandroid.data.intercom

enum class MessageSentStatus {
    DELIVERED, PENDING, ERROR
}
