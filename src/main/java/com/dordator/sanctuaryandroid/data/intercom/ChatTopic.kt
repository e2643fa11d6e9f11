/*
 * Java-serializable topic with a private key plus a public title and message.
 */
package com.dordator.sanctuaryandroid.data.intercom

import java.io.Serializable

data class ChatTopic(
    private val key: String,
    val title: String,
    val message: String
) : Serializable
