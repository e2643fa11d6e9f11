/*
 * Date and time helpers built on DatePattern. They fill a Calendar from the current time or from
 * given fields and format it, or they parse a string with one pattern and format it with another.
 * isUserBirthday chains these to compare today's month and day with a birthday stored in the
 * backend format. Every call uses the device's default time zone.
 */
package com.dordator.sanctuaryandroid.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateFormatter {


    fun getFormattedCurrentDayToHoroscopeWelcome(): String {
        val calendar = Calendar.getInstance()
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val dayNumberSuffix = getDayNumberSuffix(dayOfMonth)
        return DatePattern.HOROSCOPE_WELCOME.getFormattedCurrentDay() + dayNumberSuffix
    }

    fun prepareDate(year: Int, month: Int, day: Int, pattern: DatePattern): String {
        val calendar = Calendar.getInstance()
        // Month is zero-based as in Calendar, so 0 is January, and the time of day stays at the
        // current clock time.
        calendar.set(year, month, day)
        return pattern.getFormattedDate(calendar.time)
    }

    fun prepareTime(hour: Int, minute: Int, pattern: DatePattern): String {
        val calendar = Calendar.getInstance()
        // The date stays today and seconds stay current, because only hour and minute are
        // replaced.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        return pattern.getFormattedDate(calendar.time)
    }

    fun convertDate(
        dateString: String,
        patternFrom: DatePattern,
        patternTo: DatePattern
    ): String {
        val dateValue = getDateValue(dateString, patternFrom)
        // Unparseable input gives a null date, which formats to an empty string.
        return patternTo.getFormattedDate(dateValue)
    }

    fun getDateValue(dateString: String, pattern: DatePattern): Date? {
        return pattern.getDateFromString(dateString)
    }

    fun getCurrentTimezone(): Int {
        val offset = TimeZone.getDefault().getOffset(Date().time)
        // Integer division truncates to whole hours. UTC+5:30 (19,800,000 ms) gives 5, and
        // UTC-3:30 gives -3.
        return offset / (1000 * 3600)
    }

    fun isUserBirthday(userBirthday: String): Boolean {
        val now = DatePattern.BIRTHDAY_COMPARING.getFormattedCurrentDay()
        val birthday = DateFormatter.convertDate(
            userBirthday,
            DatePattern.BACKEND_DATE,
            DatePattern.BIRTHDAY_COMPARING
        )
        // The birthday "1990 07 04" converts to "07 04" and matches on any July 4th. An
        // unparseable birthday becomes "" and never matches.
        return birthday == now
    }

    private fun getDayNumberSuffix(day: Int): String {
        // 11, 12 and 13 take th even though they end in 1 to 3, so 12 gives th while 22 gives nd.
        if (day in 11..13) {
            return "th"
        }

        return when (day % 10) {
            0 -> "th"
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }
}
