/*
 * Gson-mapped conversation record that derives display values from its raw fields: a Date from the
 * created_at number, a reading type that falls back to ASTROLOGY when absent, an icon resource
 * chosen by that type, and whether any message came from the device.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.payload.item.MessageAuthor
import com.dordator.sanctuaryandroid.extensions.toMilliSeconds

import java.util.ArrayList
import java.util.Date

data class IntercomConversation(
    @SerializedName("id")           val id                  : String,
    @SerializedName("status")       val status              : ConversationStatus,
    @SerializedName("is_reverted")  val isReverted          : Boolean?,
    @SerializedName("created_at")   val createdAt           : Long?,
    @SerializedName("reading_type") val conversationType    : ConversationType?,
    @SerializedName("messages")     val messages            : ArrayList<IntercomMessage>?)
{
    /**
     * createdAt is passed through toMilliSeconds before the Date is built, and a null createdAt
     * gives a null date.
     */
    val dateAt: Date? get() = createdAt?.let { Date(it.toLong().toMilliSeconds()) }

    val type: ConversationType get() = when (conversationType) {
       null  -> ConversationType.ASTROLOGY
        else -> conversationType
    }

    /**
     * Unlike type, this reads the raw field, so a null or any other unlisted value falls to else
     * and gets the astrology icon, the same as ASTROLOGY.
     */
    val conversationIcon: Int get() = when (conversationType) {
        ConversationType.ASTROLOGY  -> R.mipmap.astrology_tab_icn
        ConversationType.PSYCHIC    -> R.mipmap.psychic_tab_icn
        ConversationType.TAROT      -> R.mipmap.tarot_tab_icn
        else                        -> R.mipmap.astrology_tab_icn
    }

    /**
     * Returns true at the first message whose author is DEVICE; null or empty messages give false.
     */
    fun hasBeenReplied() : Boolean {
        messages?.forEach { message -> if (message.author == MessageAuthor.DEVICE) return true }
        return false
    }

}
