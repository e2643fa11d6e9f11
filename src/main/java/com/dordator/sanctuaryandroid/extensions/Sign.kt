/*
 * Maps zodiac sign names to dial angles and to drawable and color resources, and maps a date to
 * its sign name. Resource lookups build names such as "sign_leo" and resolve them through the App
 * instance; getIdentifier returns 0 when nothing matches.
 */
package com.dordator.sanctuaryandroid.extensions

import com.dordator.sanctuaryandroid.App
import java.util.Calendar
import java.util.Date

fun String.getDegreesOffset(): Float {
    val signs = arrayListOf("Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius")
    // Each sign covers 30 degrees and points at its middle: Aries (index 3) gives 105, and Libra
    // (9) gives 285, which wraps to -75. An unknown name has index -1 and gives -15.
    val offset = (signs.indexOf(this) * 30 + 15).toFloat()
    return if (offset > 180) offset - 360 else offset
}

fun String.getSignImageResource(): Int {
    return App.instance.resources.getIdentifier("sign_${this.toLowerCase()}", "mipmap", App.instance.packageName)
}

fun String.getSignColor(): Int {
    // A missing color leaves the id at 0, and getColor then throws Resources.NotFoundException.
    return App.instance.resources.getColor(App.instance.resources.getIdentifier("sign_${this.toLowerCase()}", "color", App.instance.packageName), null)
}

fun String.getSundiskImageResource(): Int {
    return App.instance.resources.getIdentifier("sundisk_${this.toLowerCase()}", "mipmap", App.instance.packageName)
}

fun Date.getSign(): String {
	val calendar = Calendar.getInstance()
	calendar.time = this
	val day = calendar[Calendar.DAY_OF_MONTH]
	// Calendar.MONTH is zero-based, so 0 is January and 11 is December.
	val month = calendar[Calendar.MONTH]
	// Each sign covers the end of one month and the start of the next; for example, March 25 is
	// month 2, day 25, which gives Aries. A date that matches no range returns an empty string.
	return if (month == 11 && day >= 22 && day <= 31 || month == 0 && day >= 1 && day < 20) {
		"Capricorn"
	} else if (month == 0 && day >= 20 && day <= 31 || month == 1 && day >= 1 && day < 19) {
		"Aquarius"
	} else if (month == 1 && day >= 19 && day <= 29 || month == 2 && day >= 1 && day < 21) {
		"Pisces"
	} else if (month == 2 && day >= 21 && day <= 31 || month == 3 && day >= 1 && day < 20) {
		"Aries"
	} else if (month == 3 && day >= 20 && day <= 30 || month == 4 && day >= 1 && day < 21) {
		"Taurus"
	} else if (month == 4 && day >= 21 && day <= 31 || month == 5 && day >= 1 && day < 21) {
		"Gemini"
	} else if (month == 5 && day >= 21 && day <= 30 || month == 6 && day >= 1 && day < 23) {
		"Cancer"
	} else if (month == 6 && day >= 23 && day <= 31 || month == 7 && day >= 1 && day < 23) {
		"Leo"
	} else if (month == 7 && day >= 23 && day <= 31 || month == 8 && day >= 1 && day < 23) {
		"Virgo"
	} else if (month == 8 && day >= 23 && day <= 30 || month == 9 && day >= 1 && day < 23) {
		"Libra"
	} else if (month == 9 && day >= 23 && day <= 31 || month == 10 && day >= 1 && day < 22) {
		"Scorpio"
	} else if (month == 10 && day >= 22 && day <= 30 || month == 11 && day >= 1 && day < 22) {
		"Sagittarius"
	} else {
		""
	}
}
