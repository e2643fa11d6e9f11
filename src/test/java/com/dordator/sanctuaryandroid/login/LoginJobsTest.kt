/*
 * Runs the login, sign-up, password-reset, terms, deep-link, onboarding and Facebook journeys end
 * to end under Robolectric, each driven through AppHost against its backend. Every test works the
 * same way: open a screen, set text or click a view, call AppHost.settle(), then check the
 * fragment in the frame container, the latest dialog, the started intents or the user stored on
 * AppHost.backend. The private helpers share no state; each test reaches its views through the
 * activity it opened. Tests that log in first seed the account with AppHost.account, and profile =
 * null gives an account with no profile.
 */
package com.dordator.sanctuaryandroid.login

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import android.text.style.ClickableSpan
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dordator.sanctuaryandroid.AppHost
import com.dordator.sanctuaryandroid.AppRunner
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.greetings.OnboardingGreetingsFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.web.WebFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.google.android.libraries.places.widget.AutocompleteActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * With LazyLoad.ON, Robolectric builds the application only when something first asks for it, not
 * before each test.
 */
@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginJobsTest {
    /**
     * Returns whatever fragment sits in the vgFrame container, or null if it is empty; tests use
     * it to learn which login step is showing.
     */
    private fun top(a: Activity): Fragment? = (a as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.vgFrame)
    /**
     * The !! makes a test fail at once when no dialog has been shown, rather than comparing
     * against a missing message.
     */
    private fun alertText(): String = ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message).text.toString()
    /**
     * Sets both fields directly and then settles, so the button state and field errors checked
     * next reflect the new text.
     */
    private fun type(a: Activity, email: String, password: String) {
        a.findViewById<TextView>(R.id.email_edit_text).text = email
        a.findViewById<TextView>(R.id.password_edit_text).text = password
        AppHost.settle()
    }
    /**
     * Launches the app to its first screen, then clicks the given button (sign up or have-account)
     * to open that sign form.
     */
    private fun openSign(button: Int): Activity = AppHost.launchAndFollow().also {
        it.findViewById<View>(button).performClick()
        AppHost.settle()
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun signUpWithEmailShowsConfirmationAndOpensMailChooser() {
        // The login form treats an address without a valid shape, or a three-character password,
        // as invalid, so Get started stays disabled.
        val a = openSign(R.id.button_sign_up)
        val button = a.findViewById<View>(R.id.button_get_started)
        type(a, "not-an-email", "123")
        assertFalse(button.isEnabled)
        // Focusing the email field and then the password field takes focus off the email field,
        // which is where the test expects the invalid-email error to be set.
        a.findViewById<View>(R.id.email_edit_text).requestFocus()
        a.findViewById<View>(R.id.password_edit_text).requestFocus()
        assertEquals(a.getString(R.string.invalid_email), a.findViewById<TextInputLayout>(R.id.email_layout).error)

        type(a, "signup@test.example", "secret123")
        assertTrue(button.isEnabled)
        button.performClick()
        AppHost.settle()
        assertTrue(top(a) is ConfirmationFragment)
        assertTrue(AppHost.texts(a.window.decorView).contains("signup@test.example"))
        // The xhdpi qualifier fixes the density, so the emoji size can be checked against 2.5
        // times the _4sdp dimension within 0.01.
        assertEquals(a.resources.getDimension(R.dimen._4sdp) * 2.5F, a.findViewById<TextView>(R.id.text_emoji).textSize, 0.01F)
        assertNotNull(AppHost.backend.user("signup@test.example"))

        a.findViewById<View>(R.id.confirmation_email).performClick()
        // The confirmation screen's email link starts a chooser, not a mail app directly; the
        // shadow application records it as the next started activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }

    @Test
    fun signUpWithTakenEmailShowsServerError() {
        // The account exists before the app opens, so the sign-up is refused by the server and its
        // message shows as an alert.
        AppHost.account("taken@test.example")
        val a = openSign(R.id.button_sign_up)
        type(a, "taken@test.example", "secret123")
        a.findViewById<View>(R.id.button_get_started).performClick()
        AppHost.settle()
        assertEquals("An account with this email already exists", alertText())
        assertFalse(top(a) is ConfirmationFragment)
    }

    @Test
    fun logInWithPartialProfileOpensOnboarding() {
        // Because the account has no profile, a successful login stays in LoginActivity and moves
        // to onboarding rather than opening content.
        AppHost.account("partial@test.example", profile = null)
        val a = AppHost.logIn("partial@test.example")
        assertEquals(LoginActivity::class.java, a.javaClass)
        assertTrue(top(a) is OnboardingGreetingsFragment)
    }

    @Test
    fun logInWithWrongPasswordShowsServerError() {
        AppHost.account("wrongpw@test.example")
        val a = AppHost.logIn("wrongpw@test.example", "wrong-password")
        assertEquals(LoginActivity::class.java, a.javaClass)
        assertEquals("Wrong email or password", alertText())
    }

    @Test
    fun resetPasswordSendsLinkAndShowsConfirmation() {
        AppHost.account("reset@test.example")
        val a = openSign(R.id.button_have_account)
        a.findViewById<View>(R.id.button_forgot_password).performClick()
        AppHost.settle()
        assertTrue(top(a) is ResetFragment)
        // The reset view is captured once and reused for the second attempt; that works because
        // ResetFragment stays on top after the first error.
        val reset = top(a)!!.requireView()
        val button = reset.findViewById<View>(R.id.button_reset_link)
        reset.findViewById<TextView>(R.id.email_edit_text).text = "nobody@test.example"
        button.performClick()
        AppHost.settle()
        assertEquals("No account uses this email", alertText())
        assertTrue(top(a) is ResetFragment)

        reset.findViewById<TextView>(R.id.email_edit_text).text = "reset@test.example"
        button.performClick()
        AppHost.settle()
        assertTrue(top(a) is ConfirmationFragment)
        assertTrue(AppHost.backend.passwordResetRequests().contains("reset@test.example"))
    }

    @Test
    fun termsLinkOpensWebScreenOnItsAddress() {
        val a = openSign(R.id.button_sign_up)
        val policy = a.findViewById<TextView>(R.id.privacy_policy)
        val text = policy.text as Spanned
        // The test takes the first ClickableSpan in the privacy text as the terms link.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).first()
        span.onClick(policy)
        AppHost.settle()
        // The cast fails the test if the click opened anything other than WebFragment.
        val web = top(a) as WebFragment
        assertEquals("https://sanctuary.example/terms",
            shadowOf(web.requireView().findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun emailConfirmLinkLogsInWithTheStoredCredentials() {
        val a = openSign(R.id.button_sign_up)
        type(a, "confirm@test.example", "secret123")
        a.findViewById<View>(R.id.button_get_started).performClick()
        AppHost.settle()
        // The deep link is resolved through the package manager and given an explicit component,
        // so launchAndFollow starts the app's own handler. The handler logs in with the email and
        // password kept from the sign-up above.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sanctuary://email_confirm"))
        val info = a.packageManager.resolveActivity(link, 0)!!.activityInfo
        link.component = ComponentName(info.packageName, info.name)
        val login = AppHost.launchAndFollow(link)
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertTrue(top(login) is OnboardingGreetingsFragment)
    }

    @Test
    fun onboardingCollectsTheProfileAndOpensContent() {
        AppHost.account("onboard@test.example", profile = null)
        val a = AppHost.logIn("onboard@test.example")
        a.findViewById<View>(R.id.button_next).performClick()
        AppHost.settle()
        // Both helpers look the views up again on every call, because each onboarding step puts a
        // new fragment on top; next() also fails if the step's button is still disabled.
        fun edit() = top(a)!!.requireView().findViewById<EditText>(R.id.edit_content)
        fun next() {
            top(a)!!.requireView().findViewById<Button>(R.id.button_action).apply { assertTrue(isEnabled) }.performClick()
            AppHost.settle()
        }
        // A one-letter nickname leaves the action button disabled; four letters enable it.
        edit().setText("L")
        assertFalse(top(a)!!.requireView().findViewById<Button>(R.id.button_action).isEnabled)
        edit().setText("Luna")
        next()
        edit().performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 7, 10) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        next()
        edit().performClick()
        // The place step starts the Places autocomplete for a result. The test builds that
        // activity from the same intent, types into the first child of its content root and clicks
        // the second, then hands its result code and intent back to the login activity.
        val request = shadowOf(a).nextStartedActivityForResult
        val places = Robolectric.buildActivity(AutocompleteActivity::class.java, request.intent).setup().get()
        val search = places.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (search.getChildAt(0) as EditText).setText("Paris")
        search.getChildAt(1).performClick()
        shadowOf(a).receiveResult(request.intent, shadowOf(places).resultCode, shadowOf(places).resultIntent)
        AppHost.settle()
        assertEquals("Paris", edit().text.toString())
        next()
        edit().performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 30) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        next()
        // Finishing the last step starts ContentActivity, and the profile is sent to the backend.
        assertEquals(ContentActivity::class.java, AppHost.follow(a)!!.javaClass)
        val user = AppHost.backend.user("onboard@test.example")!!
        // Each stored field is paired with the value entered in the same position.
        assertEquals(listOf("Luna", "1990 08 10", "Paris", "10:30"),
            listOf("nickname", "date_of_birth", "birth_place_name", "birth_time").map { user.get(it).asString })
    }

    /**
     * FacebookActivity can't reach Facebook here, so the test hands back the result it gives on a
     * successful login (its LoginClient.Result under "com.facebook.LoginFragment:Result") to the
     * activity that started it; the app's SignFragment.onActivityResult passes it to its CallbackManager.
     */
    @Test
    fun facebookLoginSendsTheTokenAndRoutesByProfile() {
        // FacebookActivity is only started, not run; the test then reads the login request the app
        // put in the intent.
        val a = openSign(R.id.button_have_account)
        a.findViewById<View>(R.id.button_fb_login).performClick()
        AppHost.settle()
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", started.intent.component!!.className)
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        val token = AccessToken("fb-token-onboard", a.getString(R.string.facebook_app_id), "fb-user-1", listOf("email"), null, null,
            AccessTokenSource.WEB_VIEW, null, null, null)
        // createTokenResult is reached by reflection with isAccessible set, so the call goes
        // through even when the method is not public. It yields the Parcelable the SDK expects
        // under the Result key.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java).apply { isAccessible = true }
            .invoke(null, request, token) as Parcelable
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        AppHost.settle()
        // The token is accepted for an account with no profile, so login moves on to onboarding.
        assertTrue(top(a) is OnboardingGreetingsFragment)
    }
}
