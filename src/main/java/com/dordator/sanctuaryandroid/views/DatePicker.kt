/*
 * Shows date and time picker dialogs that exchange their values as strings. Each method parses the
 * incoming string with the same DatePattern it later uses to format the user's choice. A string
 * returned through the callback can therefore be passed back in as the initial value. Both methods
 * set the process default locale to English before building the dialog.
 */
package com.dordator.sanctuaryandroid.views

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.utils.DateFormatter
import com.dordator.sanctuaryandroid.utils.DatePattern
import java.util.Calendar
import java.util.Locale

object DatePicker {
    fun configureDatePicker(context: Context, initialValue: String, onDateSelected: (String) -> Unit) {
        val locale = Locale.ENGLISH
        // Locale.setDefault changes the default for the whole process, not just this dialog, so
        // any later locale-dependent formatting also uses English.
        Locale.setDefault(locale)
        // monthOfYear from the dialog is zero-based (January is 0) and is passed to prepareDate
        // unchanged.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val formattedDate = DateFormatter.prepareDate(year, monthOfYear, dayOfMonth, DatePattern.USER_INTERACTED_DATE)
            onDateSelected(formattedDate)
        }
        val calendar = Calendar.getInstance()

        // An empty string, or one that fails to parse and yields null, leaves the calendar at
        // today's date.
        if (initialValue.isNotEmpty()) {
            val initialDate = DateFormatter.getDateValue(initialValue, DatePattern.USER_INTERACTED_DATE)
            initialDate?.let {
                calendar.time = it
            }
        }

        val datePicker = DatePickerDialog(
            context,
            R.style.CustomPickerDialog,
            dateSetListener,
            // point to the initial value, or to today's date if there is none
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        val picker = datePicker.datePicker
        val currentDate = Calendar.getInstance()
        // With maxDate set to now, future days cannot be selected.
        picker.maxDate = currentDate.timeInMillis
        datePicker.show()
    }


    fun configureTimePicker(context: Context, initialValue: String, onTimeSelected: (String) -> Unit) {
        val locale = Locale.ENGLISH
        Locale.setDefault(locale)
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minutes ->
            val formattedTime = DateFormatter.prepareTime(hourOfDay, minutes, DatePattern.USER_INTERACTED_TIME)
            onTimeSelected(formattedTime)
        }
        val calendar = Calendar.getInstance()

        // Only the hour and minute of the parsed value are used; an empty or unparseable string
        // falls back to the current time.
        if (initialValue.isNotEmpty()) {
            val initialDate = DateFormatter.getDateValue(initialValue, DatePattern.USER_INTERACTED_TIME)
            initialDate?.let {
                calendar.time = it
            }
        }

        // The final false selects the 12-hour clock display.
        TimePickerDialog(
            context,
            R.style.CustomPickerDialog,
            timeSetListener,
            // point to the initial value, or to the current time if there is none
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        ).show()
    }
}
