/*
 * Gson-mapped body wrapping a list of IntercomSyncMessage entries under the key messages.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class IntercomSentMessages (@SerializedName("messages") val messages: ArrayList<IntercomSyncMessage>)
