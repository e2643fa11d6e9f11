/*
 * Robolectric tests of the paid readings flow: buying a reading, the readings tab, the onboarding
 * and topic choice, the chat, its failures, resuming, history and rating. The helpers build on
 * each other. chooseTopic logs in, buys, taps the first reading, confirms the start dialog,
 * follows to ReadingsChatActivity and picks a topic. openChat then presses start, and startReading
 * also works out the new conversation id from the backend. Tests steer the backend through
 * outages, replyAsAstrologer, endAsAstrologer and its clock, and wait for the UI with waitFor. The
 * internal helpers are shared with ClosedHoursTest.
 */
package com.dordator.sanctuaryandroid.readings

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dordator.sanctuaryandroid.AppHost
import com.dordator.sanctuaryandroid.AppRunner
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailableFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.StartTheReadingDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo.DontGoDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReadingsJobsTest {
    private val backend get() = AppHost.backend

    /** The store hands the app a completed purchase of one reading, as Play Billing would. */
    internal fun buyReading(content: ContentActivity, email: String, n: Int = 1) {
        // orderId and purchaseToken are built from the email and n, so each user and each n give a
        // distinct purchase; buyReading(content, "a@x", 2) gives token "token-a@x-2".
        val json = """{"orderId":"GPA.$email.$n","packageName":"com.dordator.sanctuaryandroid","productId":"sanctuary.reading.1",""" +
            """"purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token-$email-$n"}"""
        // The stub client's purchase flow always ends as cancelled, so the purchase is handed
        // straight to the presenter's billing listener with response code 0, OK.
        content.presenter.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), mutableListOf(Purchase(json, "sig")))
        AppHost.settle()
    }

    /**
     * Depth-first: each fragment is followed by all fragments of its child manager, so dialogs and
     * pages nested in other fragments are found too.
     */
    internal fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    internal inline fun <reified T : Fragment> find(a: Activity): T? =
        fragments((a as FragmentActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isAdded }

    private fun waitFor(what: String, check: () -> Boolean) {
        // Up to 20 rounds, each checking, then settling and sleeping 200 ms, so about 4 s in all;
        // the final assert reports what when the check still fails.
        repeat(20) { if (check()) return; AppHost.settle(); Thread.sleep(200) }
        assertTrue(what, check())
    }

    internal fun row(recycler: RecyclerView, i: Int = 0): View {
        // Measures and lays out at an exact 1080×1920, so rows are bound even if no layout pass
        // has run yet; only rows that fit become children, so i must be among them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.getChildAt(i)
    }

    internal fun openReadingsTab(content: ContentActivity): ReadingsTabFragment {
        // Setting the selected item acts like a tap on the readings tab; settling lets the tab
        // fragment attach before it is looked up.
        content.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_reading
        AppHost.settle()
        return find<ReadingsTabFragment>(content)!!
    }

    /**
     * Takes, and removes, the next intent the application was asked to start.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Logs in, buys a reading, and goes from the readings tab through the onboarding into a new chat. */
    private fun startReading(email: String): Triple<ReadingsChatActivity, String, ContentActivity> {
        // Snapshot of the open conversations, so the one the chat creates can be told apart.
        val before = backend.openConversationIds()
        val (chat, content) = openChat(email)
        assertNotNull(find<ReadingsChatFragment>(chat))
        // single() fails unless starting the chat opened exactly one new conversation.
        val id = (backend.openConversationIds() - before.toSet()).single()
        return Triple(chat, id, content)
    }

    private fun openChat(email: String): Pair<ReadingsChatActivity, ContentActivity> {
        val (chat, content) = chooseTopic(email)
        // Presses start on the topic screen once a topic is chosen; this is the call that creates
        // the conversation.
        find<ChatTopicFragment>(chat)!!.requireView().findViewById<View>(R.id.start_the_reading_btn).performClick()
        AppHost.settle()
        return chat to content
    }

    /** Goes from the readings tab through the onboarding to the topics, and picks one. */
    private fun chooseTopic(email: String): Pair<ReadingsChatActivity, ContentActivity> {
        AppHost.account(email)
        val content = AppHost.logIn(email) as ContentActivity
        buyReading(content, email)
        openReadingsTab(content)
        row(find<ReadingsAvailableFragment>(content)!!.requireView().findViewById(R.id.recycler_readings)).performClick()
        AppHost.settle()
        // Confirms the onboarding dialog, which starts the chat activity from the content screen.
        find<StartTheReadingDialogFragment>(content)!!.requireView().findViewById<View>(R.id.start_the_reading_btn).performClick()
        AppHost.settle()
        val chat = AppHost.follow(content) as ReadingsChatActivity
        // The chat screen has its own start button, which leads to the topic list.
        chat.findViewById<View>(R.id.start_the_reading_btn).performClick()
        AppHost.settle()
        val topics = find<ChatTopicFragment>(chat)!!.requireView()
        // Picks the third topic; no settle follows, so callers go on from the state right after
        // the pick.
        row(topics.findViewById(R.id.recycler_topics), 2).performClick()
        return chat to content
    }

    /**
     * Every text in the activity's whole window, dialogs attached to it included.
     */
    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)

    @Test
    fun readingsTabShowsBoughtReadingAndItsBuyButtonGoesToPurchases() {
        val email = "tab@test.example"
        AppHost.account(email)
        val content = AppHost.logIn(email) as ContentActivity
        buyReading(content, email)
        openReadingsTab(content)
        // The badge on the readings menu item must count the one reading just bought.
        assertEquals("1", content.findViewById<View>(R.id.menu_reading).findViewById<TextView>(R.id.counter).text.toString())
        val available = find<ReadingsAvailableFragment>(content)!!.requireView()
        val item = AppHost.texts(row(available.findViewById(R.id.recycler_readings)))
        assertTrue(item.toString(), item.any { it.contains("15") })
        // "vailable" matches the word whether or not it is capitalised.
        assertTrue(texts(content).toString(), texts(content).any { it.contains("1") && it.contains("vailable") })
        available.findViewById<View>(R.id.buy_readings_button).performClick()
        AppHost.settle()
        // Only the class name's ending is checked, so any package for the purchase screen passes.
        assertTrue(nextStarted().component!!.className.endsWith("PurchaseActivity"))
    }

    @Test
    fun startingAReadingSpendsTheCoinAndSendsBirthDetails() {
        val (chat, id) = startReading("start@test.example")
        val coins = AppHost.call("GET", "/api/v1/app/user/coins", "Bearer " + tokenOf("start@test.example"))
        // After the start, the coins endpoint must report the spent coin as pending_reading.
        assertTrue(coins, coins.contains("pending_reading"))
        waitFor("first message on screen") { texts(chat).any { it.contains("Paris") } }
    }

    @Test
    fun aChatThatCannotStartSaysWhy() {
        // The backend fails this call while the entry is set; it is cleared in finally so it does
        // not outlast this step, even when openChat throws.
        backend.outages += "POST /intercom/conversations"
        try { openChat("nostart@test.example") } finally { backend.outages.clear() }
        // The failure must reach the user as a dialog naming it.
        val alert = AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(alert.toString(), alert.contains("Service unavailable"))
    }

    @Test
    fun chatSendsMessagesShowsRepliesAndEnds() {
        val (chat, id) = startReading("chat@test.example")
        chat.findViewById<TextView>(R.id.message_edit_text).text = "Will I travel?"
        chat.findViewById<View>(R.id.send_btn).performClick()
        AppHost.settle()
        // The reply comes from the backend side, so it appears only once the app fetches or
        // receives it; waitFor polls until then.
        backend.replyAsAstrologer(id, "Yes, in spring.")
        waitFor("reply shown") { texts(chat).contains("Yes, in spring.") }
        assertTrue(texts(chat).contains("Will I travel?"))
        // Back on a running reading must ask for confirmation rather than close.
        chat.onBackPressed()
        AppHost.settle()
        val dontGo = find<DontGoDialogFragment>(chat)!!
        dontGo.requireView().findViewById<View>(R.id.leave_btn).performClick()
        AppHost.settle()
        // Leaving through the dialog must close the conversation on the backend.
        assertTrue(id !in backend.openConversationIds())
    }

    @Test
    fun aChosenTopicStillStartsTheReadingAfterTheScreenTurns() {
        // Rotates right after the topic pick, before start is pressed, so the recreated screen
        // must still know the choice.
        val chat = AppHost.rotate(chooseTopic("turned@test.example").first)
        assertTrue(find<ChatTopicFragment>(chat)!!.requireView().findViewById<View>(R.id.start_the_reading_btn).isEnabled)
    }

    @Test
    fun theDontGoDialogIsBackAfterTheSystemEndsTheApp() {
        val chat = startReading("restored@test.example").first
        chat.onBackPressed()
        AppHost.settle()
        val dontGo = AppHost.texts(find<DontGoDialogFragment>(chat)!!.requireView())
        // restore recreates the activity from its saved state, as after the system ends the
        // process; the dialog must come back with the same texts.
        val restored = AppHost.restore(chat)
        assertEquals(dontGo, AppHost.texts(find<DontGoDialogFragment>(restored)!!.requireView()))
    }

    @Test
    fun messagesThatFailedAreSentAgainInOneBatch() {
        val (chat, id) = startReading("sync@test.example")
        val messages = { AppHost.call("GET", "/intercom/conversations/$id/messages", "Bearer " + tokenOf("sync@test.example")) }
        // Blocks the per-message send, so both texts fail on their first attempt.
        backend.outages += "POST /intercom/conversations/{id}/messages"
        try {
            for (text in listOf("Is it love?", "Or is it work?")) {
                chat.findViewById<TextView>(R.id.message_edit_text).text = text
                chat.findViewById<View>(R.id.send_btn).performClick()
            }
            // The wait runs while the outage is still set, so it passes only if the messages
            // arrive by some call other than the one blocked.
            waitFor("both sent by sync") { messages().let { it.contains("Is it love?") && it.contains("Or is it work?") } }
        } finally {
            backend.outages.clear()
        }
    }

    @Test
    fun leavingAnOpenReadingPostsTheComeBackNotification() {
        val (chat, id) = startReading("comeback@test.example")
        backend.replyAsAstrologer(id, "Tell me more.")
        waitFor("reply shown") { texts(chat).contains("Tell me more.") }
        // The notification is checked only after the app goes to the background with a reply
        // waiting.
        AppHost.toBackground(chat)
        val notifications = shadowOf(chat.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        assertEquals("Your astrologer is waiting", notifications.single().extras.getString(android.app.Notification.EXTRA_TITLE))
    }

    @Test
    fun endedReadingAsksForResumeAndShowsBuyWithoutCoin() {
        val (chat, id) = startReading("resume@test.example")
        backend.replyAsAstrologer(id, "Hello.")
        // Ending the reading with no second coin bought must lead continue to the purchase screen.
        backend.endAsAstrologer(id)
        waitFor("resume dialog") { chat.findViewById<View>(R.id.resume_dialog).visibility == View.VISIBLE }
        chat.findViewById<View>(R.id.continue_reading).performClick()
        AppHost.settle()
        assertTrue(nextStarted().component!!.className.endsWith("PurchaseActivity"))
    }

    @Test
    fun readingWhoseTimeIsUpResumesWithANewCoin() {
        val (chat, id, content) = startReading("resumecoin@test.example")
        backend.replyAsAstrologer(id, "Hi.")
        // n = 2 gives this purchase its own order id and token, distinct from the first.
        buyReading(content, "resumecoin@test.example", 2)
        val clock = backend.clock
        try {
            // Moves only the backend's clock 16 × 60000 = 960000 ms, 16 minutes, ahead; the
            // finally block restores it even if the wait fails.
            backend.clock = { clock() + 16 * 60000 }
            waitFor("resume dialog") { chat.findViewById<View>(R.id.resume_dialog).visibility == View.VISIBLE }
        } finally {
            backend.clock = clock
        }
        chat.findViewById<View>(R.id.continue_reading).performClick()
        AppHost.settle()
        // Resuming with the new coin must keep the same conversation open rather than start
        // another.
        assertTrue(id in backend.openConversationIds())
        waitFor("chat continues") { chat.findViewById<View>(R.id.resume_dialog).visibility != View.VISIBLE }
    }

    @Test
    fun historyReopensAPastReadingReadOnly() {
        val (chat, id) = startReading("history@test.example")
        backend.replyAsAstrologer(id, "Your stars are bright.")
        backend.endAsAstrologer(id)
        // A fresh launch after the reading ended, so the history is loaded anew.
        val content = AppHost.launchAndFollow() as ContentActivity
        val tab = openReadingsTab(content)
        // Page index 1 of the readings tab holds the history list.
        tab.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.general_view_pager).currentItem = 1
        AppHost.settle()
        row(find<ReadingsHistoryFragment>(content)!!.requireView().findViewById(R.id.recycler_history)).performClick()
        AppHost.settle()
        // When tapping opens no new activity, the past reading is expected on the content screen
        // itself.
        val read = AppHost.follow(content) ?: content
        waitFor("past messages") { texts(read).contains("Your stars are bright.") }
        // A missing input layout also passes, since null is not VISIBLE.
        assertTrue(read.findViewById<View>(R.id.send_message_layout)?.visibility != View.VISIBLE)
    }

    @Test
    fun endedReadingIsRated() {
        val (chat, id) = startReading("rate@test.example")
        backend.replyAsAstrologer(id, "Good luck.")
        waitFor("reply shown") { texts(chat).contains("Good luck.") }
        backend.endAsAstrologer(id)
        waitFor("resume dialog") { chat.findViewById<View>(R.id.resume_dialog).visibility == View.VISIBLE }
        // complete_reading ends the reading and returns to the content screen, where the rating
        // dialog shows.
        chat.findViewById<View>(R.id.complete_reading).performClick()
        AppHost.settle()
        val content = AppHost.follow(chat) as ContentActivity
        val rate = find<RateTheReadingDialogFragment>(content)!!.requireView()
        val stars = rate.findViewById<android.view.ViewGroup>(R.id.rating)
        // Child 1 is the second star, so the rating sent must be 2; at that rating the review
        // field must be shown.
        stars.getChildAt(1).performClick()
        AppHost.settle()
        assertEquals(View.VISIBLE, rate.findViewById<View>(R.id.review_text).visibility)
        rate.findViewById<TextView>(R.id.review_text).text = "Too short"
        rate.findViewById<View>(R.id.continue_btn).performClick()
        AppHost.settle()
        // The newest rating the backend got is taken, since earlier ones may exist.
        val rating = backend.readingRatings().last()
        assertEquals(2, rating.get("rating").asInt)
        assertTrue(rating.toString().contains("Too short"))
    }

    /**
     * Logs in on the backend directly with a Basic header and reads the token field, for API calls
     * made outside the app.
     */
    private fun tokenOf(email: String) = com.google.gson.JsonParser.parseString(
        AppHost.call("POST", "/auth/email/login", "Basic $email:secret123")).asJsonObject.get("token").asString
}
