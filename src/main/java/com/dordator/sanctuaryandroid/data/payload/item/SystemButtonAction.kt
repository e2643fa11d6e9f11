/*
 * Button actions keyed by the string each one carries, with a reverse lookup from that string.
 */
package com.dordator.sanctuaryandroid.data.payload.item

enum class SystemButtonAction(val value: String) {
    MONTHLY_FORECAST("monthly_forecast_payload"),
    PUSH_NOTIFICATION("push_notifications"),
    NEXT_GUIDE("next_guide"),
    SHOW_READING("get_reading"),
    HOROSCOPE("horoscope"),
    ALLOW_TAROT("tarot_cards_payload"),
    DENY_TAROT("not_now_tarot_cards");

    companion object {
        /**
         * Scans in declaration order for an exact, case-sensitive match, so "get_reading" gives
         * SHOW_READING and an unknown string gives null.
         */
        fun getValueOf(value: String): SystemButtonAction? {
            values().forEach {
                if (it.value == value)
                    return it
            }

            return null
        }
    }
}
