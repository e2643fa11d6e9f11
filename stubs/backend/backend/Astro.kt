// Stands in for the app server's astrology maths: the sun sign from the birthday and rough birth chart positions.
package backend

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

object Astro {
    val SIGNS = listOf("Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces")

    /** First day of the sign that begins in each month, Jan..Dec (the ranges the app's Date.getSign uses). */
    private val SIGN_START_DAY = intArrayOf(20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22)

    /** month 1..12. The sign that begins in March is Aries, so month m starts SIGNS[(m + 9) % 12]. */
    fun sunSign(month: Int, day: Int): String =
        SIGNS[if (day >= SIGN_START_DAY[month - 1]) (month + 9) % 12 else (month + 8) % 12]

    fun signOf(longitude: Double): String = SIGNS[((longitude % 360 + 360) % 360 / 30).toInt()]

    /** Days from J2000.0 (2000-01-01 12:00 UT). */
    private fun days(utcMillis: Long) = (utcMillis - 946728000000L) / 86400000.0

    private fun rad(d: Double) = d * PI / 180
    private fun deg(r: Double) = r * 180 / PI

    fun moonLongitude(utcMillis: Long): Double {
        val d = days(utcMillis)
        return 218.316 + 13.176396 * d + 6.289 * sin(rad(134.963 + 13.064993 * d))
    }

    /** Mean longitude at J2000 (deg), daily motion (deg), orbit radius (AU): circular orbits, good to a few degrees. */
    private val ORBITS = mapOf(
        "mercury" to Triple(252.25084, 4.09233445, 0.38710),
        "venus" to Triple(181.97973, 1.60213034, 0.72333),
        "earth" to Triple(100.46435, 0.98560910, 1.00000),
        "mars" to Triple(355.45332, 0.52403304, 1.52368),
        "jupiter" to Triple(34.40438, 0.08308676, 5.20260),
        "saturn" to Triple(49.94432, 0.03346063, 9.55491),
        "uranus" to Triple(313.23218, 0.01173129, 19.21845),
        "neptune" to Triple(304.88003, 0.00598106, 30.11039),
        "pluto" to Triple(238.92881, 0.00397558, 39.48169))

    private fun heliocentric(planet: String, d: Double): Pair<Double, Double> {
        val (l0, rate, a) = ORBITS.getValue(planet)
        val l = rad(l0 + rate * d)
        return Pair(a * cos(l), a * sin(l))
    }

    fun geocentricLongitude(planet: String, utcMillis: Long): Double {
        val d = days(utcMillis)
        val (px, py) = heliocentric(planet, d)
        val (ex, ey) = heliocentric("earth", d)
        return deg(atan2(py - ey, px - ex))
    }

    /** Ecliptic longitude rising in the east at the given place (latitude north, longitude east). */
    fun ascendant(utcMillis: Long, latitude: Double, longitude: Double): Double {
        val ramc = rad(280.46061837 + 360.98564736629 * days(utcMillis) + longitude)
        val e = rad(23.4393)
        return deg(atan2(cos(ramc), -(sin(ramc) * cos(e) + tan(rad(latitude)) * sin(e))))
    }

    /**
     * Birth chart as the app's planet_info: planet name -> sign. Birth time is taken as local mean
     * time at the birth longitude (noon when unknown); rising only when time and place are known.
     */
    fun chart(year: Int, month: Int, day: Int, hour: Int?, minute: Int?, latitude: Double?, longitude: Double?): LinkedHashMap<String, String> {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.clear()
        calendar.set(year, month - 1, day, hour ?: 12, minute ?: 0)
        val ut = calendar.timeInMillis - ((longitude ?: 0.0) / 15 * 3600000).toLong()
        val chart = linkedMapOf("sun" to sunSign(month, day), "moon" to signOf(moonLongitude(ut)))
        if (hour != null && latitude != null && longitude != null) {
            chart["rising"] = signOf(ascendant(ut, latitude, longitude))
        }
        for (planet in ORBITS.keys) {
            if (planet != "earth") chart[planet] = signOf(geocentricLongitude(planet, ut))
        }
        return chart
    }
}
