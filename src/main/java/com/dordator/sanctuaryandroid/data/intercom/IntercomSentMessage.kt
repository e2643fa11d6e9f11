/*
 * Gson-mapped body holding one outgoing message text under the key message.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

data class IntercomSentMessage (@SerializedName("message") val message: String)
