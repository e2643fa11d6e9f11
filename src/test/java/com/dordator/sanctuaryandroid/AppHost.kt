package com.dordator.sanctuaryandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/**
 * The host's part, as a phone would do it: the backend stand-in runs, the app's own host setting
 * (common_prefs, key host) points at it before App.onCreate reads it, as does Remote Config's server
 * setting (the system property firebase.remoteconfig.host), and activities that the app
 * starts are started. Tests run with @LazyApplication(ON), so that the settings are written first.
 */
object AppHost {
    val backend: Backend by lazy { Backend().start() }

    /** RxJava work running now on its threads (network calls): the screen isn't settled while any runs. */
    private val running = java.util.concurrent.atomic.AtomicInteger()

    init {
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler { task ->
            Runnable { running.incrementAndGet(); try { task.run() } finally { running.decrementAndGet() } }
        }
    }

    fun startApp(): App {
        val prefs = RuntimeEnvironment.getTempDirectory()
            .createIfNotExists(BuildPackage + "-dataDir").resolve("shared_prefs")
        Files.createDirectories(prefs)
        Files.write(prefs.resolve("common_prefs.xml"),
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map><string name=\"host\">${backend.url}</string></map>".toByteArray())
        System.setProperty("firebase.remoteconfig.host", backend.url)
        val app = RuntimeEnvironment.getApplication() as App
        PlayServicesHost.install(app)
        // Robolectric keeps Kotlin objects for all tests of a sandbox, where a phone builds them anew in
        // each process: they are injected again from this start's graph.
        App.dagger.inject(com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager)
        App.dagger.inject(com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager)
        App.dagger.inject(com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager)
        App.dagger.inject(com.dordator.sanctuaryandroid.utils.BirthdayUtils)
        return app
    }

    /** Starts the launcher activity as the manifest declares it. */
    fun launch(intent: Intent? = null): Activity {
        val app = startApp()
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(launch)
    }

    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<Activity>>()

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    /** The user leaves [activity] for the home screen: it pauses and stops. */
    fun toBackground(activity: Activity) {
        controllers.getValue(activity).pause().stop()
        settle()
    }

    /** The user comes back to [activity]: it restarts and resumes. */
    fun toForeground(activity: Activity) {
        controllers.getValue(activity).restart().resume()
        settle()
    }

    /** The user turns the phone: the system recreates [activity] with its saved state. */
    fun rotate(activity: Activity): Activity {
        val controller = controllers.remove(activity)!!.recreate()
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    /** The system ends the app's process while [activity] is in the background; the user comes back to it. */
    @Suppress("UNCHECKED_CAST")
    fun restore(activity: Activity): Activity {
        val state = android.os.Bundle()
        controllers.remove(activity)!!.pause().saveInstanceState(state).stop().destroy()
        val controller = Robolectric.buildActivity(activity.javaClass as Class<Activity>, activity.intent).setup(state)
        controllers[controller.get()] = controller
        settle()
        return controller.get()
    }

    /**
     * Runs the main looper until no work is left for a while (network answers arrive on other threads).
     * Tasks posted for the next [stepMillis] of the clock run too, up to three steps in all; later ones
     * wait for [advance].
     */
    fun settle(quietMillis: Long = 400, maxMillis: Long = 15000, stepMillis: Long = 1000) {
        val end = System.currentTimeMillis() + maxMillis
        val clockEnd = SystemClock.uptimeMillis() + 3 * stepMillis // endless animations don't hold it up
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            val looper = shadowOf(Looper.getMainLooper())
            val next = looper.nextScheduledTaskTime.toMillis()
            if (!looper.isIdle || running.get() > 0 || PlayServicesHost.answer()) {
                looper.idle()
                quietSince = System.currentTimeMillis()
            } else if (next > 0 && next - SystemClock.uptimeMillis() <= stepMillis && next <= clockEnd) {
                looper.runToNextTask()
                quietSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - quietSince > quietMillis) {
                return
            } else {
                Thread.sleep(20)
            }
        }
    }

    /** Lets [millis] of the clock pass on the main looper, then settles. */
    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
        settle()
    }

    /** Follows the activity that [from] started last, if any. */
    fun follow(from: Activity): Activity? {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        return if (next.component != null) start(next) else null
    }

    /** Launches the app and follows the activities it starts until it settles on one. */
    fun launchAndFollow(intent: Intent? = null): Activity {
        var activity = launch(intent)
        while (true) activity = follow(activity) ?: return activity
    }

    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /** Sets up an account on the backend through its own HTTP API (registration, then the profile the user gave). */
    fun account(email: String, password: String = "secret123", profile: String? =
        """{"nickname":"Ann","date_of_birth":"1990 08 10","birth_time":"10:30","birth_place_name":"Paris","birth_latitude":48.85,"birth_longitude":2.35}"""): String {
        call("POST", "/auth/email/registration", "Basic $email:$password")
        val token = com.google.gson.JsonParser.parseString(call("POST", "/auth/email/login", "Basic $email:$password"))
            .asJsonObject.get("token").asString
        if (profile != null) call("PUT", "/user/update", "Bearer $token", profile)
        return token
    }

    fun call(method: String, path: String, authorization: String? = null, body: String? = null): String {
        val connection = java.net.URL(backend.url + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = method
        authorization?.let { connection.setRequestProperty("Authorization", it) }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    /** Launches the app and logs in through its welcome and sign-in screens; returns the activity it settles on. */
    fun logIn(email: String, password: String = "secret123"): Activity {
        val login = launchAndFollow()
        login.findViewById<View>(R.id.button_have_account).performClick()
        settle()
        login.findViewById<TextView>(R.id.email_edit_text).text = email
        login.findViewById<TextView>(R.id.password_edit_text).text = password
        settle()
        login.findViewById<View>(R.id.button_get_started).performClick()
        settle()
        var activity = login
        while (true) activity = follow(activity) ?: return activity
    }

    private const val BuildPackage = "com.dordator.sanctuaryandroid"

    /** [logIn], then waits longer for late answers (the first network call in a JVM is slow) and follows on. */
    fun logInAndWait(email: String): Activity {
        var activity = logIn(email)
        settle(quietMillis = 3000)
        while (true) activity = follow(activity) ?: return activity
    }
}
