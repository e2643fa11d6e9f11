/*
 * Tests the purchase screen reached from the readings tab: the products offered, the unpaid flow,
 * and purchases handed straight to the billing manager's onPurchasesUpdated as if returned by
 * Play. Handed-over purchases are checked by what the app does next: finishing with RESULT_OK,
 * alerts, and the subscription status on the backend and on the local user. publish puts values on
 * the Remote Config backend, then fetches and activates them so product texts can be changed for
 * one test.
 */
package com.dordator.sanctuaryandroid.purchase

import android.app.Activity
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dordator.sanctuaryandroid.AppHost
import com.dordator.sanctuaryandroid.AppRunner
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.SubscriptionStatus
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.main.purchase.PurchaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PurchaseTest {
    /** A user with no purchases taps the readings tab: the app offers what is for sale. */
    private fun openPurchases(email: String): BaseActivity {
        AppHost.account(email)
        val content = AppHost.logIn(email)
        content.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_reading
        AppHost.settle()
        // The readings tab starts PurchaseActivity for a user without a subscription; it is cast
        // to BaseActivity so its presenter's billing and user managers can be reached.
        return AppHost.follow(content) as BaseActivity
    }

    private fun tapBuy(purchase: Activity, slot: Int) {
        purchase.findViewById<View>(slot).findViewById<View>(R.id.button_buy).performClick()
        AppHost.settle()
    }

    /** What Play would hand over after a paid flow: only a test does this. */
    private fun handOver(activity: BaseActivity, sku: String, token: String, state: Int = 0) {
        // Builds the purchase JSON the Billing library parses, with the order id and token derived
        // from the given token; state defaults to 0.
        val json = """{"orderId":"GPA.$token","packageName":"com.dordator.sanctuaryandroid","productId":"$sku",
            "purchaseTime":${System.currentTimeMillis()},"purchaseState":$state,"purchaseToken":"$token","acknowledged":false}"""
        activity.basePresenter.billingManager.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(Purchase(json, "")))
        AppHost.settle()
    }

    /** Publishes [values] on the Remote Config server and has them fetched and activated, as the app's hourly fetch does. */
    private fun publish(values: Map<String, String>) {
        AppHost.startApp()
        // The server values are replaced, not merged, so only the given keys are served.
        AppHost.backend.remoteConfig.clear()
        AppHost.backend.remoteConfig.putAll(values)
        val config = FirebaseRemoteConfig.getInstance()
        // An interval of 0 asks for a fresh fetch; the loop waits on the task in 10 ms sleeps
        // before activating the fetched values.
        val fetch = config.fetch(0)
        while (!fetch.isComplete) Thread.sleep(10)
        config.activate()
    }

    private fun dialogTexts() = AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun subscription(email: String) = AppHost.backend.user(email)!!.get("subscription_status").asString

    @Test
    fun readingsTabShowsProductsAndTheUnpaidFlowGivesNothing() {
        val purchase = openPurchases("shop@test.example")
        assertEquals(PurchaseActivity::class.java, purchase.javaClass)
        assertTrue(AppHost.texts(purchase.window.decorView).containsAll(
            listOf("Most popular", "$14.99", "Subscribe", "One reading", "$9.99", "Buy one reading")))
        tapBuy(purchase, R.id.purchase_item_1)
        // Tapping buy without a handed-over purchase changes nothing: the screen stays open, the
        // subscription stays inactive and no dialog appears.
        assertFalse(purchase.isFinishing)
        assertEquals("inactive", subscription("shop@test.example"))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPercentSignInAProductTextShowsAsItIs() {
        // The product text contains a percent sign and a {0} price placeholder; the title must
        // show the percent sign unchanged.
        publish(mapOf("sanctuary_reading_1" to
            """{"promo_title": "Save 20%", "title": "One live reading", "price": "{0}", "buy_button_title": "Buy one reading", "count_of_iteration": "1"}"""))
        try {
            val purchase = openPurchases("percent@test.example")
            assertTrue(AppHost.texts(purchase.window.decorView).contains("Save 20%"))
        } finally {
            // Publishing an empty map in finally clears the server values again for the tests that
            // follow.
            publish(emptyMap())
        }
    }

    @Test
    fun handedOverSubscriptionIsSentAndGranted() {
        val purchase = openPurchases("buyer@test.example")
        tapBuy(purchase, R.id.purchase_item_1)
        handOver(purchase, "sanctuary.subscription.monthly", "tok-buyer")
        // The accepted subscription finishes the screen with RESULT_OK and marks the user active
        // both on the backend and in the user manager.
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).resultCode)
        assertTrue(purchase.isFinishing)
        assertEquals("active", subscription("buyer@test.example"))
        assertEquals(SubscriptionStatus.ACTIVE, purchase.basePresenter.userManager.user!!.subscriptionStatus)
    }

    @Test
    fun refusedReceiptShowsTheServersReasonAndGivesNothing() {
        val purchase = openPurchases("refused@test.example")
        // The backend refuses this product id, and its reason appears in the alert while the
        // screen stays open and nothing is granted.
        handOver(purchase, "com.sanctuaryandroid.sub.monthly", "tok-refused")
        assertTrue(dialogTexts().contains("Unknown product com.sanctuaryandroid.sub.monthly"))
        assertFalse(purchase.isFinishing)
        assertEquals("inactive", subscription("refused@test.example"))
    }

    @Test
    fun pendingPurchaseShowsThePendingAlert() {
        val purchase = openPurchases("pending@test.example")
        // A purchase handed over with state 4 brings up the pending alert and leaves the screen
        // open.
        handOver(purchase, "sanctuary.reading.1", "tok-pending", state = 4)
        assertTrue(dialogTexts().contains("Purchase pending"))
        assertFalse(purchase.isFinishing)
    }

    @Test
    fun restoreWithNothingInTheStoreSaysSo() {
        AppHost.account("restore@test.example")
        val content = AppHost.logIn("restore@test.example")
        content.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_profile
        AppHost.settle()
        content.findViewById<View>(R.id.toolbar_close).performClick()
        AppHost.settle()
        // Restore is reached from the profile screen; with nothing bought in the store it shows
        // the nothing-to-restore alert.
        content.findViewById<View>(R.id.restore_purchase_button).findViewById<View>(R.id.button_content).performClick()
        AppHost.settle()
        assertTrue(dialogTexts().contains("There is nothing to restore."))
    }
}
