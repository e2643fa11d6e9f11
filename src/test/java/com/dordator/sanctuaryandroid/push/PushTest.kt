/*
 * Robolectric tests, run under AppRunner, for the push side of the app: the device token reaching
 * the backend, a data message turned into a notification, a notification tap or deep link routed
 * through SplashActivity, and the periodic telemetry upload. Each test first creates its own
 * account with AppHost.account and logs in with AppHost.logIn, then drives the app. It then checks
 * the user record on AppHost.backend or the Robolectric shadows of the notification manager and
 * started activities. AppHost.settle is called after each asynchronous step so that queued work
 * has run before anything is asserted.
 */
package com.dordator.sanctuaryandroid.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.viewpager.widget.ViewPager
import com.dordator.sanctuaryandroid.AppHost
import com.dordator.sanctuaryandroid.AppRunner
import com.dordator.sanctuaryandroid.PlayServicesHost
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity
import com.dordator.sanctuaryandroid.presentation.main.splash.SplashActivity
import com.dordator.sanctuaryandroid.service.NotificationService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushTest {
    /**
     * Wraps a text in the Kind/StringValue JSON form that push fields are given in here;
     * proto("77") gives {"Kind":{"StringValue":"77"}}.
     */
    private fun proto(text: String) = """{"Kind":{"StringValue":"$text"}}"""
    /**
     * The same wrapping for a boolean true, used for the redirect flag.
     */
    private val yes = """{"Kind":{"BoolValue":true}}"""

    @Test
    fun logInSendsTheDeviceToken() {
        AppHost.account("iid@test.example")
        AppHost.logIn("iid@test.example")
        // Logging in alone must store PlayServicesHost.token as the user's push_id, with no
        // onNewToken call.
        assertEquals(PlayServicesHost.token, AppHost.backend.user("iid@test.example")!!.get("push_id").asString)
    }

    @Test
    fun newTokenIsSentOnlyWhenItDiffers() {
        val auth = AppHost.account("token@test.example")
        AppHost.logIn("token@test.example")
        // create() runs the service's onCreate, so the instance is in the state the system would
        // hand callbacks to.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        service.onNewToken("device-1")
        AppHost.settle()
        assertEquals("device-1", AppHost.backend.user("token@test.example")!!.get("push_id").asString)
        // Changes the stored token directly on the backend, so the backend no longer matches the
        // token the app last sent.
        AppHost.call("POST", "/push/token", "Bearer $auth", """{"device_token":"other-device"}""")
        // The same token as before: the assertion below expects no upload, because a resend would
        // overwrite other-device with device-1.
        service.onNewToken("device-1")
        AppHost.settle()
        assertEquals("other-device", AppHost.backend.user("token@test.example")!!.get("push_id").asString)
    }

    @Test
    fun chatPushShowsANotificationOpeningThatConversation() {
        AppHost.account("chatpush@test.example")
        AppHost.logIn("chatpush@test.example")
        // The gcm.* keys give the message a notification body as FCM delivers it, while redirect,
        // section and conversation_id carry the routing in the wrapped form.
        val message = RemoteMessage.Builder("000000000000@fcm.googleapis.com")
            .addData("gcm.n.e", "1").addData("gcm.notification.body", "Your astrologer replied")
            .addData("redirect", yes).addData("section", proto("reading")).addData("conversation_id", proto("77"))
            .build()
        // Calls the handler directly, as if FCM had delivered the message while the app runs.
        Robolectric.buildService(NotificationService::class.java).create().get().onMessageReceived(message)
        AppHost.settle()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Your astrologer replied", shadowOf(notification).contentText)
        // savedIntent is the Intent wrapped by the notification's PendingIntent, which is what a
        // tap would start.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ReadingsChatActivity::class.java.name, opens.component!!.className)
        // The payload's conversation_id 77 must arrive unwrapped under the extra key
        // conversationID.
        assertEquals("77", opens.getStringExtra("conversationID"))
    }

    @Test
    fun pushTapOpensItsConversation() {
        AppHost.account("pushtap@test.example")
        AppHost.logIn("pushtap@test.example")
        // Builds the launch intent a tap on a system-shown push would give, with its data as
        // extras on the splash screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("identifier", proto("astrology_intercom_push")).putExtra("redirect", yes)
            .putExtra("section", proto("reading")).putExtra("conversation_id", proto("88"))
        // follow must land on ContentActivity first; the chat is then taken as the next activity
        // started after it.
        val content = AppHost.follow(AppHost.launch(intent))!!
        assertEquals(ContentActivity::class.java, content.javaClass)
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReadingsChatActivity::class.java.name, chat.component!!.className)
        assertEquals("88", chat.getStringExtra("conversationID"))
    }

    @Test
    fun deepLinkOpensTheSettingsPage() {
        AppHost.account("deeplink@test.example")
        AppHost.logIn("deeplink@test.example")
        // The query names the tab and its sub-page; setClass sends the VIEW intent to the splash
        // screen as the launcher would.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sanctuary://deeplink?tabID=profile&subTabID=birth_chart"))
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val content = AppHost.follow(AppHost.launch(intent))!!
        assertEquals(ContentActivity::class.java, content.javaClass)
        assertEquals(R.id.menu_profile, content.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        // subTabID birth_chart is expected to select page index 2 of the profile pager.
        assertEquals(2, content.findViewById<ViewPager>(R.id.general_view_pager).currentItem)
    }

    @Test
    fun telemetryIsUploadedEveryInterval() {
        AppHost.account("telemetry@test.example")
        AppHost.logIn("telemetry@test.example")
        // Waits in real time rather than through settle, because the upload runs on an interval:
        // it polls every 500 ms for at most 40 s, and the assertion below reports the case where
        // none arrived.
        val end = System.currentTimeMillis() + 40000
        while (AppHost.backend.telemetryEvents().none { it.toString().contains("/user/update") } && System.currentTimeMillis() < end) Thread.sleep(500)
        val events = AppHost.backend.telemetryEvents().map { it.toString() }
        assertTrue(events.any { it.contains("/user/update") })
    }
}
