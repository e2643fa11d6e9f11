/*
 * Gson-mapped button description with a type, a title, a key and the keys for success and failure
 * outcomes; only the title can be reassigned after parsing.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.google.gson.annotations.SerializedName

data class ButtonItem(
        @SerializedName("type")
        val type: ButtonType?,

        @SerializedName("title")
        var title: String?,

        @SerializedName("key")
        val key: String?,

        @SerializedName("success_key")
        val successKey: String?,

        @SerializedName("failure_key")
        val failureKey: String?
)
