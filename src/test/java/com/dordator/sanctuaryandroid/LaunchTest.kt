package com.dordator.sanctuaryandroid

import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LaunchTest {
    @Test
    fun launcherWithNoUserShowsTheWelcomeScreen() {
        val activity = AppHost.launchAndFollow()
        assertEquals(LoginActivity::class.java, activity.javaClass)
        assertTrue(AppHost.texts(activity.window.decorView).containsAll(listOf("Sign up", "Log in")))
    }

    @Test
    fun loginWithFullProfileOpensContent() {
        AppHost.account("launch@test.example")
        val activity = AppHost.logIn("launch@test.example")
        assertEquals(ContentActivity::class.java, activity.javaClass)
    }
}
