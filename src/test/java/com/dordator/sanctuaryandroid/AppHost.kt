package com.dordator.sanctuaryandroid

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files

/**
 * The host's part, as a phone would do it: the backend stand-in runs, the app's own host setting
 * (common_prefs, key host) points at it before App.onCreate reads it, and activities that the app
 * starts are started. Tests run with @LazyApplication(ON), so that the settings are written first.
 */
object AppHost {
    val backend: Backend by lazy { Backend().start() }

    fun startApp(): App {
        val prefs = RuntimeEnvironment.getTempDirectory()
            .createIfNotExists(BuildPackage + "-dataDir").resolve("shared_prefs")
        Files.createDirectories(prefs)
        Files.write(prefs.resolve("common_prefs.xml"),
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map><string name=\"host\">${backend.url}</string></map>".toByteArray())
        return RuntimeEnvironment.getApplication() as App
    }

    /** Starts the launcher activity as the manifest declares it. */
    fun launch(intent: Intent? = null): Activity {
        val app = startApp()
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(launch)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper until no work is left for a while (network answers arrive on other threads). */
    fun settle(quietMillis: Long = 400, maxMillis: Long = 15000) {
        val end = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            val looper = shadowOf(android.os.Looper.getMainLooper())
            if (!looper.isIdle) { ShadowLooper.idleMainLooper(); quietSince = System.currentTimeMillis() }
            else if (System.currentTimeMillis() - quietSince > quietMillis) return
            Thread.sleep(20)
        }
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

    private const val BuildPackage = "com.dordator.sanctuaryandroid"
}
