/*
 * Drives the monthly forecast screen: it loads the forecast payload, picks which sign to show and
 * builds redirect texts from remote config for the view state. onZodiacSelected works only after a
 * successful load has stored the payload. Both paths end in configureView, which logs the open
 * event once per presenter.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager
import com.dordator.sanctuaryandroid.data.analytics.MixpanelEvent
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class MonthlyForecastPresenter : BasePresenter<MonthlyForecastView>() {

    init {
        injector().inject(this)
    }

    /**
     * Set only by a successful load; while null, zodiac selections are ignored.
     */
    private var monthlyForecastPayload: MonthlyForecastPayload? = null

    /**
     * Cleared by the first configureView call, so later sign changes do not log another open
     * event.
     */
    private var firstOpen = true

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var loggerManager: LoggerManager

    fun onViewLoaded(monthlyForecast: MonthlyForecast?) {
        viewState.startLoading()
        HoroscopePayloadManager.loadMonthlyForecastPayload({ payload ->
            viewState.endLoading()

            monthlyForecastPayload = payload

            // Choice order: the forecast passed in, then the user's own sign, then the first
            // entry; a Leo user with no argument sees Leo if present, else the first item.
            val monthlyForecastToShow = monthlyForecast
                    ?: userManager.user?.zodiac?.let { payload.findZodiac(it) }
                    ?: payload.payload.first()
            userManager.seenMonthlyForecast(payload.month)
            configureView(monthlyForecastToShow, payload)
        }, {
            viewState.endLoading()
            viewState.onLoadError()
        })
    }

    fun onZodiacSelected(zodiac: String) {
        monthlyForecastPayload?.let { payload ->
            val monthlyForecastToShow = payload.findZodiac(zodiac) ?: payload.payload.first()
            configureView(monthlyForecastToShow, payload)
        }
    }

    fun configureView(monthlyForecastToShow: MonthlyForecast, payload: MonthlyForecastPayload?) {
        // Example: Aries shown to a Leo user formats forecast_redirect_title with Aries; a
        // matching sign gets the personal title instead.
        val redirectTitle: String = if (monthlyForecastToShow.zodiac == userManager.user?.zodiac) {
            remoteConfigManager.getText("forecast_redirect_sun_title")
        } else {
            String.format(remoteConfigManager.getText("forecast_redirect_title"), monthlyForecastToShow.zodiac)
        }
        // The chat message exists only for the user's own sign, filled with nickname then sign;
        // otherwise the view receives null.
        val sunZodiacRedirectMessage = if (monthlyForecastToShow.zodiac == userManager.user?.zodiac) {
            String.format(remoteConfigManager.getText("forecast_redirect_sun_chat_message"), userManager.user?.nickname, monthlyForecastToShow.zodiac)
        } else null
        val redirectButtonTitle = remoteConfigManager.getText("forecast_redirect_button_title")

        viewState.configureView(monthlyForecastToShow, payload, redirectTitle, redirectButtonTitle, sunZodiacRedirectMessage)

        if (firstOpen) {
            firstOpen = false
            loggerManager.logMixpanelEvent(MixpanelEvent.MONTHLY_FORECAST_OPEN, hashMapOf("zodiac" to monthlyForecastToShow.zodiac))
        }
    }

    fun checkPreviousPurchases(zodiac: String) {
        // No user counts as having no previous purchases.
        viewState.redirect(userManager.user?.hasPreviousPurchases ?: false)
        loggerManager.setGlobalParam("content_id", "monthly_forecast")
        loggerManager.logMixpanelEvent(MixpanelEvent.MONTHLY_FORECAST_READING, hashMapOf("zodiac" to zodiac))
    }
}
