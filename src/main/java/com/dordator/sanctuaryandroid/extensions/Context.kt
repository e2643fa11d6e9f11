/*
 * Helpers for activities and contexts: building and launching typed intents, toggling the status
 * bar icon tint, looking up a fragment, and getting a Glide request manager. The glide helper uses
 * findActivity to unwrap a context to its Activity and returns null when that activity is
 * destroyed.
 */
package com.dordator.sanctuaryandroid.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The reified T supplies the target class; extras are copied in only when non-null.
 */
inline fun <reified T : Activity> Context.createIntent(extras: Bundle? = null) = Intent(this, T::class.java).apply { if (extras != null) putExtras(extras) }


/**
 * By default finish runs right after the launch, so the calling activity leaves the back stack.
 */
inline fun <reified T : Activity> Activity.startActivity(shouldFinishPrevious: Boolean = true, extras: Bundle? = null) {
    startActivity(createIntent<T>(extras))
    if (shouldFinishPrevious) {
        finish()
    }
}

inline fun <reified T : Activity> Activity.startActivityForResult(shouldFinishPrevious: Boolean = true, requestCode: Int, extras: Bundle? = null) {
    startActivityForResult(createIntent<T>(extras), requestCode)
    if (shouldFinishPrevious) {
        finish()
    }
}

fun Activity.setLightStatus(isLight: Boolean) {
    // Only the light-status-bar bit changes; every other flag already set on the decor view is
    // kept.
    window.decorView.systemUiVisibility =
            if (isLight) {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
}

fun AppCompatActivity.getVisibleFragment(): Fragment? {
    val fragments = supportFragmentManager.fragments
    // Returns the last entry in the manager's list, or null when no fragment is attached.
    return if (fragments.isNotEmpty()) fragments.last() else null
}

fun Context?.glide(): RequestManager? {
    return this?.let { c ->
        if (c.findActivity()?.isDestroyed == true) {
            null
        } else {
            Glide.with(c)
        }
    }
}

private fun Context.findActivity(): Activity? {
    var c = this
    // Walks the baseContext chain until it finds an Activity; reaching a context that is not a
    // wrapper means there is none.
    while (c is ContextWrapper) {
        if (c is Activity) {
            return c
        }
        c = c.baseContext
    }
    return null
}
