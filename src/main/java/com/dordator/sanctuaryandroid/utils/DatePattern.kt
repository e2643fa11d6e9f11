/*
 * Named SimpleDateFormat patterns, which format and parse with English month and day names
 * whatever the device language is. Each call builds a fresh formatter. Its time zone is the one
 * passed in, or the device default when none is given.
 */
package com.dordator.sanctuaryandroid.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

enum class DatePattern(val value: String) {
    BACKEND_DATE("yyyy MM dd"),
    BACKEND_TIME("HH:mm"),
    HOROSCOPE_WELCOME("EEEE, MMMM d"),
    USER_INTERACTED_DATE("MM / dd / yyyy"),
    USER_INTERACTED_TIME("h:mm a"),
    BIRTHDAY_COMPARING("MM dd"),
    SHARE("MMMM d, yyyy"),
    READINGS_HISTORY_CONVERSATION_NAME("EEEE, MMMM"),
    READINGS_HISTORY_CONVERSATION_DATE("MM/dd/yyyy, h:mm a"),
    READINGS_HISTORY_CONVERSATION_TOOLBAR_NAME("EEEE, MMM dd"),
    READING_EXPIRATION_DATE("MM/dd/yyyy"),
    READINGS_FIRST_MESSAGE_DATE("MMMM d, yyyy"),
    /**
     * Only the two-digit month is formatted, so March gives 03.
     */
    MONTHLY_FORECAST_INDEX("MM"),
    MONTHLY_FORECAST_NAME("MMMM");

    fun getFormattedCurrentDay(): String {
        val calendar = Calendar.getInstance()
        return getFormattedDate(calendar.time)
    }

    fun getFormattedDate(date: Date?, timezone: TimeZone? = null): String {
        val simpleDateFormat = SimpleDateFormat(value, Locale.ENGLISH)
        timezone?.let { simpleDateFormat.setTimeZone(it) }
        // A null date gives an empty string.
        return date?.let { (simpleDateFormat.format(date)) } ?: ""
    }

    fun getDateFromString(dateString: String, timezone: TimeZone? = null): Date? {
        val simpleDateFormat = SimpleDateFormat(value, Locale.ENGLISH)
        timezone?.let { simpleDateFormat.setTimeZone(it) }
        // Unparseable text yields null instead of throwing.
        return try {
            simpleDateFormat.parse(dateString)
        } catch (exc: ParseException) {
            null
        }
    }
}
