/*
 * Handles push-token refreshes and incoming push messages on top of the Mixpanel messaging base
 * class, which gets each callback first through super. A refreshed token goes to
 * notificationManager.sendDeviceToken only when it differs from the one userManager returns. An
 * incoming message becomes a local notification only when all of these hold: it has a notification
 * body, its extras set redirect to true, the section maps to the reading screen, a conversation id
 * is present and the chat screen is not running. That notification opens ReadingsChatActivity with
 * the conversation id.
 */
package com.dordator.sanctuaryandroid.service

import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage
import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.networking.parseProtobufBoolean
import com.dordator.sanctuaryandroid.business.networking.parseProtobufString
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity

import javax.inject.Inject

class NotificationService : MixpanelFCMMessagingService() {

    @Inject
    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var userManager: UserManager

    /**
     * Injection runs at construction, so both lateinit fields are set before any callback reads
     * them.
     */
    init {
        App.dagger.inject(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // A token equal to the stored one is not sent again.
        if (userManager.getPushToken() != token) {
            notificationManager.sendDeviceToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Only messages with a notification payload and a non-null body go further. The body
        // becomes the text.
        remoteMessage.notification?.let { notification ->
            val body = notification.body ?: return

            // The custom data keys are read from the intent extras, and a message without extras
            // is dropped.
            val data = remoteMessage.toIntent().extras ?: return
            val isRedirectAllowed: Boolean? =
                data.getString("redirect").parseProtobufBoolean()

            // Any value but true, including null, ends handling without a notification.
            if (isRedirectAllowed == true) {
                val conversationId: String? =
                    data.getString("conversation_id").parseProtobufString()

                val screen = MainScreen.fromNotification(
                    data.getString("section").parseProtobufString()
                )

                // While the chat screen is already open, no notification is posted.
                if (!ReadingsChatActivity.IS_RUNNING && screen == MainScreen.READING && conversationId != null) {
                    val bundle = Bundle().apply {
                        putString("conversationID", conversationId)
                    }
                    // The title is always the app name, and the message's own title is not used.
                    val notificationTitle = getString(R.string.app_name)
                    notificationManager.showNotification(
                        notificationTitle,
                        body,
                        bundle,
                        ReadingsChatActivity::class.java
                    )
                }
            }

        }
    }

}
