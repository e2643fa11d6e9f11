/*
 * Sends analytics to several sinks. Plain, network and trace events go to TelemetryManager, and
 * purchases go to the Facebook app-events logger. Adjust events are tracked by token alone.
 * Mixpanel events go to both MixpanelManager and telemetry. Global parameters are read and written
 * through LoggerRepository's index operators. The injection in init must finish before any method
 * reaches the injected managers.
 */
package com.dordator.sanctuaryandroid.business.manager.analytics

import android.content.Context
import android.os.Bundle

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.CommonManager
import com.dordator.sanctuaryandroid.business.repository.LoggerRepository
import com.dordator.sanctuaryandroid.data.analytics.MixpanelEvent
import com.dordator.sanctuaryandroid.data.analytics.SanctuaryAdjust
import com.dordator.sanctuaryandroid.utils.telemetry.TelemetryManager
import com.dordator.sanctuaryandroid.utils.telemetry.data.EventInfo

import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

import javax.inject.Inject

class LoggerManager(val context: Context) {
    @Inject
    lateinit var commonManager: CommonManager
    @Inject
    lateinit var loggerRepository: LoggerRepository
    @Inject
    lateinit var mixpanelManager: MixpanelManager


    init {
        App.dagger.inject(this)
    }

    /**
     * Network and Mixpanel logging also reach TelemetryManager through this method.
     */
    fun logEvent(event: String, parameters: Any) {
        TelemetryManager.setEvent(event, parameters)
    }

    fun logNetworkEvent(parameters: Any) {
        logEvent("network_event", parameters)
    }

    // Defaults take the location of the frame that called logTraceEvent
    fun logTraceEvent(
        message: String,
        line: Int = Thread.currentThread().stackTrace[3].lineNumber,
        fileName: String = Thread.currentThread().stackTrace[3].fileName,
        methodName: String = Thread.currentThread().stackTrace[3].methodName
    ) {
        // The host is read on each call, so each trace carries the host returned at the moment it
        // is logged.
        val host = commonManager.getHost()
        val eventInfo = EventInfo(line, fileName, methodName, host, message)
        TelemetryManager.setEvent("Trace", eventInfo)
    }

    fun logPurchaseReadingEvent(price: BigDecimal, strategy: String, currency: Currency, purchase: Purchase) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.sku)
        params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "additionalPurchase")
        params.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, strategy)

        // Price and currency go to logPurchase as typed values. The logger is built from
        // App.instance rather than this manager's context.
        AppEventsLogger.newLogger(App.instance).logPurchase(price, currency, params)
    }

    fun logPurchaseSubscriptionEvent(price: Double, strategy: String, currency: Currency, purchase: Purchase) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.sku)
        // Here the currency travels only as its ISO code string inside the bundle, alongside a
        // Double price.
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency.currencyCode)
        params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, purchase.orderId)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "subscription")
        params.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, strategy)

        // The Double price becomes the value sum of the standard subscribe event.
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, price, params)
    }

    fun logAdjustEvent(event: SanctuaryAdjust) {
        // Only the token is sent, with no revenue or extra parameters attached.
        val adjustEvent = AdjustEvent(event.token)
        Adjust.trackEvent(adjustEvent)
    }

    /**
     * The default creates an empty map on each call. The same map instance is passed first to
     * Mixpanel and then to telemetry, under the same event name.
     */
    fun logMixpanelEvent(event : MixpanelEvent, params: HashMap<String, Any> = hashMapOf()) {
        mixpanelManager.log(event.eventName, params)
        logEvent(event.eventName, params)
    }

    fun getGlobalParam(key: String): Any? {
        // This reads through the repository's get operator. The result is typed Any?, even though
        // setGlobalParam only stores String? values.
        return loggerRepository[key]
    }

    fun setGlobalParam(key: String, value: String?) {
        // A null value is passed straight to the repository's set operator.
        loggerRepository[key] = value
    }

    companion object {

        const val CONTENT_ID_KEY = "content_id"

    }




}
