package com.dordator.sanctuaryandroid.data.intercom

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.toMilliSeconds

import java.util.Date

data class IntercomCoin(
    @SerializedName("state")
    val state: CoinState?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("starts_on")
    val startsAt: Long?, // Start time, converted with toMilliSeconds
    @SerializedName("ends_on")
    val expiresAt: Long?, // Expiration time, converted with toMilliSeconds
    @SerializedName("reading_type")
    val coinType: ConversationType?,
    @SerializedName("reading_duration")
    val duration: Long?
) {
    /**
     * Returns null instead of throwing when no expiry is known.
     */
    val expirationDate: Date? get() = if (expiresAt == null) null
    else Date(expiresAt.toMilliSeconds())

    /**
     * Only unused coins that have already started qualify; the window is seven days. An already
     * passed expiry gives a negative difference, so it also counts.
     */
    fun isExpiresSoon(): Boolean =
        expiresAt != null
                && isAvailable()
                && !isUpcoming()
                && (expiresAt.toMilliSeconds() - System.currentTimeMillis()) < Constants.SEVEN_DAY

    /**
     * A coin stops being upcoming one minute before startsAt; a null start is never upcoming.
     */
    fun isUpcoming(): Boolean =
        startsAt != null && (startsAt.toMilliSeconds() - Constants.ONE_MINUTE) > System.currentTimeMillis()

    fun isAvailable(): Boolean =
        state == CoinState.UNUSED

    fun isPending(): Boolean =
        state == CoinState.PENDING

    /**
     * A null type is treated as ASTROLOGY.
     */
    val type: ConversationType get() =
        coinType ?: ConversationType.ASTROLOGY

    /**
     * A missing duration becomes 15.
     */
    val coinDuration: Long get() =
        duration ?: 15

    /**
     * ASTROLOGY and a null type both get the live reading title.
     */
    fun getCoinTitle(context: Context): String =
        when (coinType) {
            ConversationType.PSYCHIC -> {
                context.getString(R.string.psychic_reading)
            }
            ConversationType.TAROT -> {
                context.getString(R.string.tarot_reading)
            }
            else -> {
                context.getString(R.string.live_reading)
            }
        }

    /**
     * ASTROLOGY and a null type give an empty suffix.
     */
    fun getExtensionFromType(): String =
        when (coinType) {
            ConversationType.PSYCHIC -> {
                "_psychic"
            }
            ConversationType.TAROT -> {
                "_tarot"
            }
            else -> {
                ""
            }
        }
}
