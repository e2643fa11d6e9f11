/*
 * A Robolectric test that the readings flow shows the closed dialog when the current time is
 * outside the opening hours taken from Remote Config. It sets a window that opens two hours from
 * now in New York time, then logs in, buys a reading, opens the readings tab and taps the first
 * reading. It borrows those steps from a ReadingsJobsTest instance and asserts that
 * WeAreClosedDialogFragment appears while StartTheReadingDialogFragment does not.
 */
package com.dordator.sanctuaryandroid.readings

import com.dordator.sanctuaryandroid.AppHost
import com.dordator.sanctuaryandroid.AppRunner
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailableFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.StartTheReadingDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.WeAreClosedDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A class of its own: the Remote Config values the app fetched stay for the rest of its process. */
@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ClosedHoursTest {
    private val backend get() = AppHost.backend
    /**
     * Used only for its internal helpers; JUnit runs only this class's own test methods here.
     */
    private val readings = ReadingsJobsTest()

    @Test
    fun outsideOpeningHoursTheClosedDialogShowsInstead() {
        val email = "closed@test.example"
        val newYork = ZonedDateTime.now(ZoneId.of("America/New_York"))
        // Times are written as h:mm a in English, so at 1:30 PM in New York the window becomes
        // 3:30 PM to 4:30 PM, which puts now before it.
        val hours = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
        // Set before logging in, so the values are in place when the app fetches its config.
        backend.remoteConfig["history_startTime"] = newYork.plusHours(2).format(hours)
        backend.remoteConfig["history_endTime"] = newYork.plusHours(3).format(hours)
        AppHost.account(email)
        val content = AppHost.logIn(email) as ContentActivity
        readings.buyReading(content, email)
        readings.openReadingsTab(content)
        // Taps the first row of the available readings, as the start of a reading would.
        readings.row(readings.find<ReadingsAvailableFragment>(content)!!.requireView().findViewById(R.id.recycler_readings)).performClick()
        AppHost.settle()
        val closed = readings.find<WeAreClosedDialogFragment>(content)!!.requireView()
        assertTrue(AppHost.texts(closed).toString(), AppHost.texts(closed).contains("We are closed"))
        // The start dialog must not be shown alongside the closed one.
        assertEquals(null, readings.find<StartTheReadingDialogFragment>(content))
    }
}
