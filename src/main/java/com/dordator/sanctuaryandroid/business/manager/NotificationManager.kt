/*
 * Registers the device's Firebase token with the backend, unregisters it on logout, and posts or
 * cancels local notifications. applyPushNotification and clearDeviceToken both start from
 * getDeviceToken, which resolves the token asynchronously and hands it to a callback.
 * sendDeviceToken calls the API only while the user has a session token, and on success records
 * the token through UserManager so unchanged tokens are not resent. showNotification builds a tap
 * intent, ensures the default channel exists and posts through the system service.
 * nextNotificationCode is shared by all calls and supplies request codes and fallback notification
 * ids.
 */
package com.dordator.sanctuaryandroid.business.manager

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.iid.FirebaseInstanceId
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.analytics.MixpanelManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.data.user.ClearPushNotification
import com.dordator.sanctuaryandroid.data.user.PushNotification
import com.dordator.sanctuaryandroid.extensions.toTimezone
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashActivity
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

class NotificationManager(private val application: App) {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var mixpanelManager: MixpanelManager

    /**
     * The custom setter runs only on assignment after construction, when init has already injected
     * mixpanelManager; the initial null bypasses it.
     */
    var pushID: String? = null
        set(value) {
            field = value
            mixpanelManager.updateProperties()
        }

    /**
     * Seeded with the current time in seconds, so a new process is unlikely to reuse earlier
     * codes. incrementAndGet gives each caller a distinct value, even across threads.
     */
    private val nextNotificationCode = AtomicInteger((System.currentTimeMillis() / 1000L).toInt())

    init {
        App.dagger.inject(this)
    }

    fun applyPushNotification() {
        // A failed lookup uses the default no-op onFailure, so it is silently ignored.
        getDeviceToken({
            if (userManager.getPushToken() != it) {
                sendDeviceToken(it)
            }
        })
    }

    private fun getDeviceToken(
        onSuccess: (token: String) -> Unit,
        onFailure: (error: String) -> Unit = {}
    ) {

        /***
         * Get device token.
         */

        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.instanceId.addOnCompleteListener {
            var token: String? = null
            try {
                // A failed task or an exception leaves token null, and onFailure runs instead.
                if (it.isSuccessful) {
                    token = it.result?.token
                }
            } catch (e: Exception) {
            }

            // also returns the non-null token, so onFailure runs only when token is null and never
            // after onSuccess.
            token?.also { onSuccess(it) } ?: onFailure(Constants.defaultErrorMessage)
        }
    }

    fun sendDeviceToken(token: String) {

        // With no session token nothing is sent or saved, so a later applyPushNotification tries
        // again.
        if (userManager.token != null) {

            // rawOffset ignores daylight saving, so the zone sent is the standard offset.
            val pushNotification = PushNotification(
                TimeZone.getDefault().rawOffset.toTimezone(),
                token
            )

            // Only a success callback is passed, so on failure the token is not saved and will be
            // sent again next time.
            apiClient.sendDeviceToken(pushNotification, {
                userManager.savePushAllowed(token)
            })
        }
    }

    fun clearDeviceToken(
        onSuccess: () -> Unit,
        onFailure: (error: String) -> Unit
    ) {
        // A failed lookup passes Constants.defaultErrorMessage to onFailure. Otherwise the token
        // goes to apiClient.logout, and that call's result is forwarded to the caller's callbacks.
        getDeviceToken({
            val notification = ClearPushNotification(
                deviceToken = it
            )
            apiClient.logout(notification, { onSuccess() }, { onFailure(it) })
        }, onFailure)
    }

    fun cancelAllNotifications() {
        // If the service is not an android.app.NotificationManager, the call does nothing.
        if (application.getSystemService(Context.NOTIFICATION_SERVICE) is android.app.NotificationManager) {
            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE)
                    as android.app.NotificationManager
            notificationManager.cancelAll()
        }
    }

    fun cancelNotification(notificationId: Int) {
        if (application.getSystemService(Context.NOTIFICATION_SERVICE) is android.app.NotificationManager) {
            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE)
                    as android.app.NotificationManager
            notificationManager.cancel(notificationId)
        }
    }

    fun showNotification(
        title: String,
        text: String,
        extras: Bundle? = null,
        cls: Class<*> = SplashActivity::class.java,
        notificationId: Int? = null
    ) {

        /**
         * Intent that will be triggered by tapping the notification.
         */
        val resultIntent = Intent(application.baseContext, cls)
        // Together these flags bring an existing instance of cls at the top of its task forward
        // instead of stacking a new one.
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        extras?.also { resultIntent.putExtras(it) }

        // A fresh request code per notification keeps PendingIntents with different extras from
        // matching and overwriting each other, because intent matching ignores extras.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                application.baseContext,
                nextNotificationCode.incrementAndGet(),
                resultIntent,
                0
            )

        if (application.getSystemService(Context.NOTIFICATION_SERVICE) is android.app.NotificationManager) {
            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE)
                    as android.app.NotificationManager

            /***
             * Build the notification itself.
             */
            val builder = NotificationCompat.Builder(application, ensureDefaultNotificationChannel())
                .setSmallIcon(R.mipmap.ic_push)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

            // Reusing a notificationId replaces the visible notification; for example, two calls
            // with id 7 leave one. Without an id, each call gets a new counter value and appears
            // separately.
            notificationManager.notify(
                notificationId ?: nextNotificationCode.incrementAndGet(),
                builder.build()
            )
        }
    }

    private fun ensureDefaultNotificationChannel(): String {
        val defaultChannelId = application.getString(R.string.default_notifications_channel_id)
        val defaultChannelName = application.getString(R.string.default_notifications_channel_name)
        return ensureNotificationChannel(defaultChannelId, defaultChannelName)
    }

    /**
     * Channels exist only from Android O. On older versions the id is still returned, so the
     * builder always receives one. A channel is created only when none with this id exists.
     */
    private fun ensureNotificationChannel(channelId: String, channelName: String): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (application.getSystemService(Context.NOTIFICATION_SERVICE) is android.app.NotificationManager) {
                val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE)
                        as android.app.NotificationManager

                if (notificationManager.getNotificationChannel(channelId) == null) {
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            channelId,
                            channelName,
                            android.app.NotificationManager.IMPORTANCE_DEFAULT
                        )
                    )
                }
            }
        }

        return channelId
    }
}
