package com.dordator.sanctuaryandroid

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashActivity
import com.dordator.sanctuaryandroid.presentation.main.splash.fragments.AppUpdateFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateGateTest {
    /**
     * Publishes the versions on the Remote Config server and has them fetched and activated, as a
     * phone has them once the app's hourly fetch has run.
     */
    private fun launchWithVersions(required: String, latest: String): AppUpdateFragment {
        AppHost.startApp()
        AppHost.backend.remoteConfig["android_minimum_required_version"] = required
        AppHost.backend.remoteConfig["android_latest_version"] = latest
        val config = FirebaseRemoteConfig.getInstance()
        val fetch = config.fetch(0)
        while (!fetch.isComplete) Thread.sleep(10)
        config.activate()
        val splash = AppHost.launchAndFollow()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        return (splash as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AppUpdateFragment>().single()
    }

    private fun tap(update: AppUpdateFragment, id: Int): List<Intent> {
        update.requireView().findViewById<View>(id).performClick()
        AppHost.settle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList()
    }

    @Test
    fun requiredUpdateHoldsTheAppAtTheSplash() {
        val update = launchWithVersions(required = "43", latest = "43")
        assertFalse(update.isCancelable)
        assertTrue(AppHost.texts(update.requireView()).contains("This version is no longer supported. Please update the app to continue."))
        val splash = update.requireActivity()
        val started = tap(update, R.id.button_update)
        assertEquals("market://details?id=com.dordator.sanctuaryandroid", started.single().data.toString())
        assertFalse(splash.isFinishing)
    }

    @Test
    fun comingBackToTheSplashKeepsOneUpdateDialog() {
        val splash = launchWithVersions(required = "43", latest = "43").requireActivity()
        AppHost.toBackground(splash)
        AppHost.toForeground(splash)
        AppHost.advance(1000)
        assertEquals(1, splash.supportFragmentManager.fragments.count { it is AppUpdateFragment })
    }

    @Test
    fun theUpdateDialogIsBackAfterTheSystemEndsTheApp() {
        val splash = AppHost.restore(launchWithVersions(required = "1", latest = "43").requireActivity()) as FragmentActivity
        val update = splash.supportFragmentManager.fragments.filterIsInstance<AppUpdateFragment>().first()
        assertTrue(AppHost.texts(update.requireView()).contains("Not now"))
        assertTrue(tap(update, R.id.button_skip).any { it.component?.className == LoginActivity::class.java.name })
    }

    @Test
    fun optionalUpdateShowsItsButtonAndOpensTheStore() {
        val update = launchWithVersions(required = "1", latest = "43")
        val button = update.requireView().findViewById<View>(R.id.button_update)
        assertTrue(button.isShown && button.height > 0)
        val started = tap(update, R.id.button_update)
        assertEquals("market://details?id=com.dordator.sanctuaryandroid", started.single().data.toString())
    }

    @Test
    fun notNowOnAnOptionalUpdateOpensTheNextScreenOnce() {
        val started = tap(launchWithVersions(required = "1", latest = "43"), R.id.button_skip)
        assertEquals(1, started.count { it.component?.className == LoginActivity::class.java.name })
    }
}
