package com.dordator.sanctuaryandroid

import androidx.fragment.app.FragmentActivity
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashActivity
import com.dordator.sanctuaryandroid.presentation.main.splash.fragments.AppUpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** A class of its own: the Remote Config values the app fetched stay for the rest of its process. */
@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpdateGateTest {
    @Test
    fun requiredUpdateHoldsTheAppAtTheSplash() {
        AppHost.backend.remoteConfig["android_minimum_required_version"] = "43"
        AppHost.launchAndFollow() // this start fetches the published values; the next one has them
        val splash = AppHost.launchAndFollow()
        assertEquals(SplashActivity::class.java, splash.javaClass)
        val update = (splash as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AppUpdateFragment>().single()
        assertFalse(update.isCancelable)
        assertTrue(AppHost.texts(update.requireView()).contains("This version is no longer supported. Please update the app to continue."))
    }
}
