/*
 * Checks that logging out on a device without Play services ends in the generic error alert,
 * because no device token was ever registered. PlayServicesHost.missing is set before the account
 * is made and before login, so the app starts without the services.
 */
package com.dordator.sanctuaryandroid.profile

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dordator.sanctuaryandroid.AppHost
import com.dordator.sanctuaryandroid.AppRunner
import com.dordator.sanctuaryandroid.PlayServicesHost
import com.dordator.sanctuaryandroid.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** A phone without Play services, so the app never gets a device token; its own JVM keeps none from other tests. */
@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LogOutWithoutPlayServicesTest {
    @Test
    fun logOutWithoutADeviceTokenSaysSo() {
        PlayServicesHost.missing = true
        AppHost.account("nogms@test.example")
        val a = AppHost.logIn("nogms@test.example")
        // Selecting the profile tab and then tapping toolbar_close opens the profile screen that
        // holds the log-out button.
        a.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_profile
        AppHost.settle()
        a.findViewById<View>(R.id.toolbar_close).performClick()
        AppHost.settle()
        a.findViewById<View>(R.id.button_logout).performClick()
        AppHost.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        // Passing the collected texts as the assertion message shows what the alert actually said
        // if the check fails.
        val alert = AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(alert.toString(), alert.contains("Something went wrong. Please try again."))
    }
}
