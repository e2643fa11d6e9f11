/*
 * Drives the guide screen. onViewLoaded fetches the guide list, then the monthly forecast payload,
 * hands both to the view and stores them in fields. The forecast request starts only after the
 * guide list arrives, so a guide-list failure shows an error and no forecast is requested.
 * subscribeOnNewMonthlyForecast reuses the stored fields to redraw the view whenever userManager
 * reports a change, and unsubscribe disposes that subscription. Click handlers forward navigation
 * to the view, and a guide click also logs an analytics event.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.RemoteConfigManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager
import com.dordator.sanctuaryandroid.data.analytics.MixpanelEvent
import com.dordator.sanctuaryandroid.data.guide.GuideSection
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.extensions.unsubscribe
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@InjectViewState
class GuidePresenter : BasePresenter<GuideView>() {

    /**
     * This is set by subscribeOnNewMonthlyForecast and disposed by unsubscribe, and stays null
     * until the first subscribe.
     */
    private var newMonthlyForecastSubscription: Disposable? = null
    internal var monthlyForecastPayload: MonthlyForecastPayload? = null
    internal var guideSections: ArrayList<GuideSection>? = null
    @Inject lateinit var remoteConfigManager: RemoteConfigManager
    @Inject lateinit var userManager: UserManager
    @Inject lateinit var loggerManager: LoggerManager

    init {
        injector().inject(this)
    }

    fun onViewLoaded() {
        viewState.startLoading()
        GuidePayloadManager.loadGuideList(
                { _, guideSections ->
                    this.guideSections = guideSections
                    HoroscopePayloadManager.loadMonthlyForecastPayload(
                            {
                                monthlyForecastPayload = it
                                // On success, the new-forecast flag is read from userManager
                                // rather than taken from the payload.
                                viewState.configureView(guideSections, remoteConfigManager.getText("monthly_forecasts_guides_hint"), it, userManager.isNewMonthlyForecast())
                                viewState.endLoading()
                            },
                            {
                                viewState.endLoading()
                                // If the forecast fails, the guides still render, with no payload
                                // and the new-forecast flag forced to false.
                                viewState.configureView(guideSections, remoteConfigManager.getText("monthly_forecasts_guides_hint"), null, false)
                            }
                    )
                },
                {
                    viewState.endLoading()
                    viewState.showErrorAlert(errorMessage = it)
                }
        )
    }

    fun onGuideClicked(title: String) {
        viewState.openGuideScreen(title)
        // The event is logged after navigation, with the guide title stored under the key
        // guidename.
        loggerManager.logMixpanelEvent(MixpanelEvent.GUIDE_READ, hashMapOf("guidename" to title))
    }

    fun onMonthlyForecastClicked(monthlyForecast: MonthlyForecast) {
        viewState.openMonthlyForecastScreen(monthlyForecast)
    }

    fun subscribeOnNewMonthlyForecast()
    {
        newMonthlyForecastSubscription = userManager.observeNewMonthlyForecast { isNewMonthlyForecast ->
            val guideSections: ArrayList<GuideSection> = guideSections?: return@observeNewMonthlyForecast
            val monthlyForecastPayload: MonthlyForecastPayload = monthlyForecastPayload?: return@observeNewMonthlyForecast

            // The redraw reads the flag from userManager again rather than using the lambda's
            // argument.
            viewState.configureView(guideSections, remoteConfigManager.getText("monthly_forecasts_guides_hint"), monthlyForecastPayload, userManager.isNewMonthlyForecast())
        }
    }

    fun unsubscribe() {
        // This does nothing when subscribeOnNewMonthlyForecast was never called, because the field
        // is still null.
        newMonthlyForecastSubscription?.unsubscribe()
    }
}
