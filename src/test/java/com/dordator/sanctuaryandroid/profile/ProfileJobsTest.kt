/*
 * Drives the profile screens of a logged-in user under Robolectric: viewing the profile, editing
 * and saving it, a failed save, the planet list and its guide, password change, support mail,
 * account deletion and log-out. profileTab logs a freshly seeded account in and opens the profile
 * tab, and profile also taps toolbar_close to reach the profile screen. The activity opened that
 * way is kept in a field so close() can end it after each test. Each action is followed by
 * AppHost.settle() before the next check, and results are read from view texts, the latest dialog,
 * started intents or AppHost.backend.
 */
package com.dordator.sanctuaryandroid.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.dordator.sanctuaryandroid.AppHost
import com.dordator.sanctuaryandroid.AppRunner
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileJobsTest {
    /**
     * Set whenever a helper logs in; when a test logs in twice, only the last activity stored here
     * is ended by close().
     */
    private var a: Activity? = null

    /** Ends this test's screen as a phone would. */
    @After
    fun close() {
        // Calls finish, pause, stop and destroy in that lifecycle order through the
        // instrumentation; when no activity was stored, nothing runs.
        val i = InstrumentationRegistry.getInstrumentation()
        a?.run { finish(); i.callActivityOnPause(this); i.callActivityOnStop(this); i.callActivityOnDestroy(this) }
    }

    private fun profileTab(email: String): Activity {
        AppHost.startApp()
        AppHost.account(email)
        val a = AppHost.logIn(email).also { this.a = it }
        a.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_profile
        AppHost.settle()
        return a
    }

    private fun profile(email: String): Activity = profileTab(email).also {
        it.findViewById<View>(R.id.toolbar_close).performClick()
        AppHost.settle()
    }

    /**
     * Searches within one section view first because sections reuse the same child ids; the child
     * defaults to button_content.
     */
    private fun click(a: Activity, section: Int, child: Int = R.id.button_content) {
        a.findViewById<View>(section).findViewById<View>(child).performClick()
        AppHost.settle()
    }

    /**
     * Clicks the given button of the latest AlertDialog; the cast fails the test if the latest
     * dialog is not an AlertDialog.
     */
    private fun answer(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        AppHost.settle()
    }

    private fun dialogTexts() = AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun profileShowsTheUser() {
        val a = profile("see@test.example")
        val texts = AppHost.texts(a.window.decorView)
        // A seeded account shows the name Ann and the sign Leo; the version line is matched by its
        // prefix only.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ann", "Leo", "Membership: inactive", "Support", "Log out")))
        assertTrue(texts.toString(), texts.any { it.startsWith("2.2.0") })
    }

    @Test
    fun editProfile() {
        val a = profile("edit@test.example")
        // Captured before editing starts, so the same view can be read again after the save.
        val name = a.findViewById<View>(R.id.name_section).findViewById<EditText>(R.id.section_content)
        // edit_button switches the chart section into editing; the later click on it saves the
        // changes.
        click(a, R.id.your_chart_section, R.id.edit_button)
        name.setText("Bella")
        click(a, R.id.birthday_section, R.id.section_content)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month index 0 is stored as 01, giving "1990 01 05", which the app turns into the zodiac
        // Capricorn.
        picker.updateDate(1990, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(a, R.id.birthtime_section, R.id.section_content)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(14, 45); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        click(a, R.id.birthplace_section, R.id.section_content)
        // The birthplace field opens a search activity. The test types into its first content
        // child, clicks the second, and returns the search result to the profile activity as
        // RESULT_OK.
        val search = AppHost.follow(a)!!
        val query = (search.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        (query.getChildAt(0) as EditText).setText("Lyon")
        query.getChildAt(1).performClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        AppHost.settle()
        click(a, R.id.your_chart_section, R.id.edit_button)

        val user = AppHost.backend.user("edit@test.example")!!
        assertEquals("Bella", user.get("nickname").asString)
        assertEquals("1990 01 05", user.get("date_of_birth").asString)
        assertEquals("Lyon", user.get("birth_place_name").asString)
        assertEquals("14:45", user.get("birth_time").asString)
        assertEquals("Capricorn", user.get("zodiac").asString)
        val texts = AppHost.texts(a.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Bella", "Capricorn", "Lyon")))
        // Back leaves the profile screen for the tab, whose planet list must now show the new sun
        // sign.
        a.onBackPressed()
        AppHost.settle()
        val planets = AppHost.texts(a.findViewById<RecyclerView>(R.id.recycler_settings_planet))
        assertTrue(planets.toString(), planets.containsAll(listOf("SUN", "Capricorn")))

        a.findViewById<View>(R.id.toolbar_close).performClick()
        AppHost.settle()
        val name2 = a.findViewById<View>(R.id.name_section).findViewById<EditText>(R.id.section_content)

        click(a, R.id.your_chart_section, R.id.edit_button)
        // A one-letter name is refused on save: the dialog mentions the name, and the stored
        // nickname stays as it was.
        name2.setText("B")
        click(a, R.id.your_chart_section, R.id.edit_button)
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.contains("name", true) })
        assertEquals("Bella", AppHost.backend.user("edit@test.example")!!.get("nickname").asString)
    }

    @Test
    fun aFailedSaveSaysSoAndShowsTheStoredProfile() {
        val a = profile("unsaved@test.example")
        val name = a.findViewById<View>(R.id.name_section).findViewById<EditText>(R.id.section_content)
        click(a, R.id.your_chart_section, R.id.edit_button)
        name.setText("Bella")
        // The outage makes the update request fail. It is cleared in finally, so the backend works
        // again even if the click throws.
        AppHost.backend.outages += "PUT /user/update"
        try { click(a, R.id.your_chart_section, R.id.edit_button) } finally { AppHost.backend.outages.clear() }
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Something went wrong. Please try again."))
        // After the failure, the field shows the stored name again rather than the unsaved text.
        assertEquals("Ann", name.text.toString())
    }

    @Test
    fun planetsOpenTheirGuide() {
        val a = profileTab("planets@test.example")
        val list = a.findViewById<RecyclerView>(R.id.recycler_settings_planet)
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).containsAll(listOf("SUN", "Leo")))
        list.getChildAt(0).performClick()
        AppHost.settle()
        // The guide text is checked only after advance(5000) has run.
        AppHost.advance(5000)
        val texts = AppHost.texts(a.window.decorView)
        assertTrue(texts.toString(), texts.any { it.contains("Your Sun is in Leo") })
    }

    @Test
    fun planetsFollowTheAccountAfterLogOutAndLogIn() {
        val first = profile("paris@test.example")
        first.findViewById<View>(R.id.button_logout).performClick()
        AppHost.settle()
        answer(DialogInterface.BUTTON_POSITIVE)
        val sydney = "sydney@test.example"
        // The profile sets a date of birth, a time and Sydney coordinates for the second account,
        // so the planet list must follow this account rather than the one that logged out.
        AppHost.account(sydney, profile = """{"nickname":"Bo","date_of_birth":"1990 01 05","birth_time":"08:00","birth_place_name":"Sydney","birth_latitude":-33.87,"birth_longitude":151.21}""")
        val a = AppHost.logInAndWait(sydney).also { this.a = it }
        a.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_profile
        AppHost.settle()
        val list = a.findViewById<RecyclerView>(R.id.recycler_settings_planet)
        // An exact 1080 by 4000 measure and layout gives the list room for its rows before their
        // texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val texts = AppHost.texts(list)
        val chart = AppHost.backend.user(sydney)!!.getAsJsonObject("planet_info")
        // In the collected texts, a planet's sign is two entries after its name; VENUS is compared
        // with the sign the backend computed.
        assertEquals(texts.toString(), "Capricorn", texts[texts.indexOf("SUN") + 2])
        assertEquals(texts.toString(), chart.getAsJsonObject("venus").get("sign").asString, texts[texts.indexOf("VENUS") + 2])
    }

    @Test
    fun comingSoonPages() {
        val a = profileTab("houses@test.example")
        // Page 1 of the general pager shows only the coming-soon placeholder.
        a.findViewById<ViewPager>(R.id.general_view_pager).currentItem = 1
        AppHost.settle()
        assertTrue(AppHost.texts(a.findViewById(R.id.general_view_pager)).contains("Coming soon"))
    }

    @Test
    fun changePassword() {
        val a = profile("pw@test.example")
        click(a, R.id.change_password_button)
        // A wrong current password brings up an alert; the negative button closes it before the
        // correct one is entered.
        a.findViewById<TextView>(R.id.password_edit_text).text = "wrong123"
        a.findViewById<TextView>(R.id.new_password_edit_text).text = "newpass123"
        a.findViewById<Button>(R.id.button_save).performClick()
        AppHost.settle()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("The current password is wrong"))
        answer(DialogInterface.BUTTON_NEGATIVE)
        a.findViewById<TextView>(R.id.password_edit_text).text = "secret123"
        a.findViewById<Button>(R.id.button_save).performClick()
        AppHost.settle()
        // Logging in directly against the backend with the new password must return a token.
        assertTrue(AppHost.call("POST", "/auth/email/login", "Basic pw@test.example:newpass123").contains("token"))
        assertTrue(AppHost.texts(a.window.decorView).contains("Delete account"))
        click(a, R.id.change_password_button)
        a.findViewById<View>(R.id.button_forgot_password).performClick()
        AppHost.settle()
        // Forgot password from the change-password form shows a visible ResetFragment.
        assertTrue((a as FragmentActivity).supportFragmentManager.fragments.any { it is ResetFragment && it.isVisible })
    }

    @Test
    fun supportEmail() {
        val a = profile("help@test.example")
        click(a, R.id.support_button)
        // Support starts a chooser that wraps a SENDTO mail intent; its body must carry the user
        // id, the name and the version.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        val id = AppHost.backend.user("help@test.example")!!.get("user_id").asString
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(body, body.contains(id) && body.contains("Ann") && body.contains("2.2.0"))
    }

    @Test
    fun deleteAccount() {
        val a = profile("gone@test.example")
        click(a, R.id.wipe_account_button)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertNull(AppHost.backend.user("gone@test.example"))
        // After deletion the app starts LoginActivity, and a login with the old credentials
        // returns an error.
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(AppHost.call("POST", "/auth/email/login", "Basic gone@test.example:secret123").contains("error"))
    }

    @Test
    fun logOutReturnsToTheWelcomeScreen() {
        val a = profile("bye@test.example")
        // After login, the user's push_id holds a device token; log-out sets it to JSON null.
        assertTrue(AppHost.backend.user("bye@test.example")!!.get("push_id").asString.startsWith("device-token-"))
        a.findViewById<View>(R.id.button_logout).performClick()
        AppHost.settle()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(AppHost.backend.user("bye@test.example")!!.get("push_id").isJsonNull)
        val welcome = AppHost.follow(a)!!
        assertEquals(LoginActivity::class.java, welcome.javaClass)
        assertTrue(AppHost.texts(welcome.window.decorView).containsAll(listOf("Sign up", "Log in")))
        // Relaunching the app after log-out again opens the welcome screen, with Sign up and Log
        // in.
        val again = AppHost.launchAndFollow()
        assertEquals(LoginActivity::class.java, again.javaClass)
        assertTrue(AppHost.texts(again.window.decorView).containsAll(listOf("Sign up", "Log in")))
    }
}
