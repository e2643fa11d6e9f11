package com.dordator.sanctuaryandroid

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Message
import android.os.Messenger
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import java.util.IdentityHashMap
import java.util.UUID

/**
 * Stands in for Google Play services' instance-ID registration on the host: the package com.google.android.gms is
 * installed with its token-request receiver, and the token requests the app's firebase-iid broadcasts to it are
 * answered through the Messenger they carry.
 */
object PlayServicesHost {
    private const val GMS = "com.google.android.gms"
    private const val SEND = "com.google.android.c2dm.permission.SEND"
    private const val TOKEN_REQUEST = "com.google.iid.TOKEN_REQUEST"
    private val answered = Collections.newSetFromMap(IdentityHashMap<Intent, Boolean>())
    private lateinit var app: Application

    /** The token this device's registrations get (the app's firebase-iid keeps it across starts, as on a phone). */
    val token = "device-token-" + UUID.randomUUID()

    /** A device without Play services: a test sets it, and clears it when it ends. */
    var missing = false

    fun install(app: Application) {
        this.app = app
        if (missing) return
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = GMS
            versionCode = 11_000_000 // a Play services without the bound messaging service: requests come as broadcasts
            requestedPermissions = arrayOf(SEND)
            requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            applicationInfo = ApplicationInfo().apply { packageName = GMS }
        })
        val receiver = ComponentName(GMS, "$GMS.iid.InstanceIdReceiver")
        pm.addReceiverIfNotPresent(receiver).permission = SEND
        pm.addIntentFilterForReceiver(receiver, IntentFilter(TOKEN_REQUEST))
    }

    /** Answers the token requests sent since the last call; true if there were any. */
    fun answer(): Boolean {
        if (!::app.isInitialized) return false
        val requests = shadowOf(app).broadcastIntents.toTypedArray()
            .filter { it.action == TOKEN_REQUEST && it.`package` == GMS && answered.add(it) }
        for (request in requests) {
            val reply = Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", request.getStringExtra("kid") + token)
            request.getParcelableExtra<Messenger>("google.messenger")!!.send(Message.obtain().apply { obj = reply })
        }
        return requests.isNotEmpty()
    }
}
