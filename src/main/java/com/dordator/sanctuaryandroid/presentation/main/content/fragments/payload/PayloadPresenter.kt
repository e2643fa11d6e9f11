/*
 * Drives a payload screen: it holds a payload type and a manager, loads items through that
 * manager, and passes to the view only the items added since the previous load. Button taps either
 * advance the manager by key and reload, or are mapped to a system action such as app rating,
 * tarot consent, push notifications, guides or the monthly forecast. For horoscope payloads, two
 * flags decide when the resume, done and leave analytics events are logged. configureView must run
 * first, because the manager stays null until then and every call that reaches it does nothing.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.NotificationManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.PayloadResponsibilities
import com.dordator.sanctuaryandroid.data.analytics.MixpanelEvent
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.SystemButtonAction
import com.dordator.sanctuaryandroid.data.payload.item.TextItem
import com.dordator.sanctuaryandroid.extensions.getSignImageResource
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import com.dordator.sanctuaryandroid.utils.BirthdayUtils
import javax.inject.Inject

@InjectViewState
class PayloadPresenter : BasePresenter<PayloadView>() {

    init {
        // Injection runs in init so the lateinit fields are set before any method reads them;
        // reading one earlier would throw.
        injector().inject(this)
    }

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var loggerManager: LoggerManager

    private var payloadType: PayloadType? = null
    private var manager: PayloadResponsibilities? = null
    /**
     * Number of items already sent to the view, and so the index where the next incremental load
     * starts.
     */
    private var lastShowedPosition = 0

    /**
     * Resume is cleared on leaving the view, while done stays set and blocks any later resume or
     * done event.
     */
    private var hasTrackedHoroscopeResume = false
    private var hasTrackedHoroscopeDone = false


    fun configureView(payloadType: PayloadType?, manager: PayloadResponsibilities?, payloadKey: String?) {
        this.payloadType = payloadType
        this.manager = manager
        // The position resets because a newly configured manager starts a new list, and the
        // payload key must be set before the first load.
        this.lastShowedPosition = 0
        payloadKey?.let { manager?.setPayloadKey(it) }
        loadPayload(true)
    }

    private fun loadPayload(isFirstLoad: Boolean) {
        viewState.startLoading()
        manager?.let {
            manager?.loadPayload({ payloadItems, buttons, welcomeItem ->

                if (isFirstLoad || lastShowedPosition >= payloadItems.size) {
                    lastShowedPosition = 0
                }
                val updatedPayload = payloadItems.subList(lastShowedPosition, payloadItems.size)
                lastShowedPosition = payloadItems.size
                viewState.endLoading()
                viewState.showPayload(updatedPayload, buttons, welcomeItem, isFirstLoad)

                // This is false for any manager other than HoroscopePayloadManager, since the null
                // result never equals "the_end".
                if (isAtLastPosition()) {
                    trackHoroscopeDone()
                }

                // Confetti is checked only on first loads, so incremental loads after a tap never
                // repeat it.
                if (isFirstLoad) {
                    showConfettiIfNeeded()
                }
            }, {
                viewState.endLoading()
                viewState.showErrorAlert()
            })
        }
    }

    private fun showConfettiIfNeeded() {
        if (payloadType == PayloadType.HOROSCOPE) {
            BirthdayUtils.congratulate {
                // Confetti needs a user with a zodiac sign; otherwise nothing is shown.
                userManager.user?.zodiac?.let {
                    val imageResId = it.getSignImageResource()
                    viewState.showBirthdayConfetti(imageResId)
                }
            }
        }
    }

    fun processToShowNextState(buttonKey: String?) {
        // A null key is ignored entirely: no tracking, no state change, no reload.
        if (buttonKey != null) {
            trackHoroscopeResume()
            // The manager must advance before the reload so that the loaded list holds the new
            // items.
            manager?.processToShowNextState(buttonKey)
            loadPayload(false)
        }
    }

    fun processToSystemAction(buttonItem: ButtonItem) {
        buttonItem.key?.let {
            val systemActionKey = SystemButtonAction.getValueOf(it)
            // If getValueOf yields null, no action runs.
            systemActionKey?.let {
                when (systemActionKey) {
                    SystemButtonAction.HOROSCOPE -> {
                        // When the rating dialog is due, it replaces the reading: nothing is
                        // logged or counted, and the state does not advance.
                        if (userManager.isReadyToShowAppRateDialog) {
                            viewState.openAppRateDialog()
                        } else {
                            logMixpanelEvent(MixpanelEvent.HOROSCOPE_READ, 0, null)
                            // Setting resume here stops processToShowNextState from also logging a
                            // resume event, and clearing done lets a done event be logged again
                            // for this new reading.
                            hasTrackedHoroscopeResume = true
                            hasTrackedHoroscopeDone = false
                            userManager.incNumberOfReadings()
                            processToShowNextState(buttonItem.key)
                        }
                    }
                    SystemButtonAction.NEXT_GUIDE -> {
                        trackHoroscopeResume()
                        (manager as? GuidePayloadManager)?.prepareNextGuide({
                            viewState.showNextGuide(it)
                            loggerManager.logMixpanelEvent(MixpanelEvent.GUIDE_READ, hashMapOf("guidename" to it))
                        })
                    }
                    SystemButtonAction.SHOW_READING -> {
                        trackHoroscopeResume()
                        viewState.openReadingsScreen()
                    }
                    SystemButtonAction.ALLOW_TAROT -> {
                        // Both tarot branches mark the request as seen and differ only in the
                        // allowed flag, then advance with the button's own key.
                        userManager.updateSeenTarotCardRequest(true)
                        userManager.updateTarotCardAllowed(true)
                        processToShowNextState(buttonItem.key)
                    }
                    SystemButtonAction.DENY_TAROT -> {
                        userManager.updateSeenTarotCardRequest(true)
                        userManager.updateTarotCardAllowed(false)
                        processToShowNextState(buttonItem.key)
                    }
                    SystemButtonAction.PUSH_NOTIFICATION -> {
                        notificationManager.applyPushNotification()
                        // Here the state advances with successKey instead of key, and a null
                        // successKey leaves the state unchanged.
                        buttonItem.successKey?.let {
                            processToShowNextState(it)
                        }
                    }
                    SystemButtonAction.MONTHLY_FORECAST -> {
                        buttonItem.successKey?.let {
                            processToShowNextState(it)
                        }
                        // The forecast opens whether or not a successKey was present.
                        showMonthlyForecast()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun isAtLastPosition(): Boolean {
        return (manager as? HoroscopePayloadManager)?.let {
            it.getLastShowedKey()
        } == "the_end"
    }

    fun updateIfNeeded() {
        (manager as? HoroscopePayloadManager)?.let {
            if (it.shouldUpdatePayload) {
                lastShowedPosition = 0
                viewState.prepareForUpdate()
                // The flag is cleared before reloading, so repeated calls reload once until the
                // manager sets it again.
                it.shouldUpdatePayload = false
                loadPayload(true)
            }
        }
    }

    fun shareText(item: TextItem) {
        (manager as? HoroscopePayloadManager)?.let {
            // Sharing is limited to horoscope managers, and an item with no text shares nothing.
            val isPlanet = it.isPlanetReport(item)
            item.text?.let {
                viewState.openShareScreen(it, isPlanet)
            }
        }
    }

    fun onOutOfView() {
        // Leave is logged only after a resume and before the end was reached, and clearing resume
        // lets the next interaction log resume again.
        if (payloadType == PayloadType.HOROSCOPE && hasTrackedHoroscopeResume && !hasTrackedHoroscopeDone) {
            logMixpanelEvent(MixpanelEvent.HOROSCOPE_LEAVE)
        }
        hasTrackedHoroscopeResume = false
    }

    private fun trackHoroscopeResume() {
        if (payloadType == PayloadType.HOROSCOPE && !hasTrackedHoroscopeResume && !hasTrackedHoroscopeDone) {
            logMixpanelEvent(MixpanelEvent.HOROSCOPE_RESUME)
            hasTrackedHoroscopeResume = true
        }
    }

    private fun trackHoroscopeDone() {
        if (payloadType == PayloadType.HOROSCOPE && !hasTrackedHoroscopeDone) {
            // Done is logged only when a resume was logged first, but the flag is set either way
            // and blocks later events.
            if (hasTrackedHoroscopeResume) {
                logMixpanelEvent(MixpanelEvent.HOROSCOPE_DONE)
            }
            hasTrackedHoroscopeDone = true
        }
    }

    /**
     * Defaults are evaluated at each call, so depth is the current item count and the key is the
     * last shown key, or null for other managers.
     */
    private fun logMixpanelEvent(event: MixpanelEvent, depth: Int = lastShowedPosition,
                                 payloadKey: String? = (manager as? HoroscopePayloadManager)?.getLastShowedKey()) {
        val params = hashMapOf<String, Any>()
        params["depth"] = depth
        // A null key is left out of the params instead of being stored as a value.
        if (payloadKey != null) {
            params["payload_key"] = payloadKey
        }
        loggerManager.logMixpanelEvent(event, params)
    }

    private fun showMonthlyForecast() {
        viewState.startLoading()
        // The forecast loads through a companion call on HoroscopePayloadManager, not through the
        // configured manager.
        HoroscopePayloadManager.loadMonthlyForecastPayload({ payloadItem ->
            viewState.endLoading()
            viewState.openMonthlyForecast(
                userManager.user?.zodiac?.let {
                    payloadItem.findZodiac(it)
                } ?: payloadItem.payload.firstOrNull())

        }, {
            viewState.endLoading()
            viewState.showErrorAlert(errorMessage = it)
        })
    }
}
