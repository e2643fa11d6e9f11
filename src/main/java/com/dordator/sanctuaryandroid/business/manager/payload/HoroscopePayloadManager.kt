/*
 * Loads the horoscope conversation for the current user's zodiac sign and turns the keys the user
 * has already been shown into message and button lists for the caller. loadPayload takes the
 * Payload from the per-sign copy in payloadRepository, or fetches and stores it, then hands it to
 * buildPayload. buildPayload maps the shown keys to PayloadStruct entries. prepareToShowPayload
 * then either returns them or follows the last entry's auto-advance rule, which records a new
 * shown key and calls loadPayload again. Both the payload and the shown keys are stored per zodiac
 * in the repository, and every path needs userManager.user to have a zodiac.
 */
package com.dordator.sanctuaryandroid.business.manager.payload

import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.business.manager.analytics.LoggerManager
import com.dordator.sanctuaryandroid.business.networking.ApiClient
import com.dordator.sanctuaryandroid.business.repository.PayloadRepository
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.data.payload.Payload
import com.dordator.sanctuaryandroid.data.payload.PayloadStruct
import com.dordator.sanctuaryandroid.data.payload.item.AutoAdvanceType
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.TextItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem
import com.dordator.sanctuaryandroid.data.user.ZodiacSign

import javax.inject.Inject

// used for loading of horoscope payload based on next state and previous state of user

object HoroscopePayloadManager: PayloadResponsibilities {

    var shouldUpdatePayload = false

    // ----------------
    // Service
    // ----------------

    @set:Inject lateinit var apiClient: ApiClient
    @set:Inject lateinit var loggerManager: LoggerManager
    @set:Inject lateinit var userManager: UserManager
    @set:Inject lateinit var payloadRepository: PayloadRepository

    /**
     * Injection runs when the object is first accessed, so the lateinit services are set before
     * any method can use them; App.dagger must already exist at that point.
     */
    init { App.dagger.inject(this) }

    /**
     * The horoscope payload is chosen by the user's zodiac, so any key passed in is ignored.
     */
    override fun setPayloadKey(key: String) {}

    // ----------------
    // Payloads data
    // ----------------

    override fun loadPayload(
        onSuccess: (initialMessages: ArrayList<MessageItem>, initialButtons: ArrayList<ButtonItem>, welcomeItem: WelcomeItem?) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        // A missing user and a user without a zodiac both end in the logged failure at the bottom
        // of this method.
        val userZodiac = userManager.user?.zodiac

        if (userZodiac !== null) {
            // A stored copy for this sign wins, so the network is only hit the first time for each
            // sign or after clearPayload.
            val storedPayload = payloadRepository.getPayload(userZodiac)

            if (storedPayload !== null) {
                buildPayload(userZodiac, storedPayload, onSuccess, onFailure)
            }
            else {
                // The response is saved before building, so later calls,
                // getStoredMonthlyForecastPayload and isPlanetReport all read this same copy.
                apiClient.loadHoroscopePayload(
                    { payloadData ->
                        payloadRepository.savePayload(userZodiac, payloadData)

                        val monthlyForecast = payloadData.monthlyForecastPayload

                        if (monthlyForecast !== null) {
                            userManager.monthlyForecastReceived(monthlyForecast.month)
                        }
                        else {
                            // empty string for saving about previous load in case null data received
                            userManager.monthlyForecastReceived("")
                        }

                        // Building runs inside the API callback, so onSuccess or onFailure fires
                        // asynchronously on this path but synchronously on the stored path.
                        buildPayload(userZodiac, payloadData, onSuccess, onFailure)
                    },
                    { errorMessage -> onFailure(errorMessage) }
                )
            }
        }
        else {
            loggerManager.logTraceEvent("Error: no user zodiac on horoscope load")
            onFailure(Constants.defaultErrorMessage)
        }
    }

    // api request for monthly forecast which load all payload or using stored
    fun loadMonthlyForecastPayload(
        onSuccess: (initialMessages: MonthlyForecastPayload) -> Unit,
        onFailure: (errorMessage: String?) -> Unit
    ) {
        // onFailure gets null when there is simply no forecast or no zodiac; only an API error
        // passes a message.
        val userZodiac = userManager.user?.zodiac

        if (userZodiac !== null) {
            val storedPayload = payloadRepository.getPayload(userZodiac)

            if (storedPayload !== null) {
                // A stored payload without a forecast fails at once and is not fetched again.
                val monthlyForecast = storedPayload.monthlyForecastPayload

                if (monthlyForecast !== null) {
                    onSuccess(monthlyForecast)
                }
                else {
                    onFailure(null)
                }
            }
            else {
                apiClient.loadHoroscopePayload(
                    { payloadData ->
                        payloadRepository.savePayload(userZodiac, payloadData)

                        val monthlyForecast = payloadData.monthlyForecastPayload

                        if (monthlyForecast !== null) {
                            userManager.monthlyForecastReceived(monthlyForecast.month)
                            onSuccess(monthlyForecast)
                        }
                        else {
                            userManager.monthlyForecastReceived("")
                            onFailure(null)
                        }
                    },
                    { errorMessage -> onFailure(errorMessage) }
                )
            }
        }
        else { onFailure(null) }
    }

    /**
     * Reads only the stored copy and never calls the API; the MONTHLY_FORECAST auto-advance branch
     * depends on this to stay synchronous.
     */
    private fun getStoredMonthlyForecastPayload(): MonthlyForecastPayload? {
        val userZodiac = userManager.user?.zodiac

        if (userZodiac !== null) {
            val storedPayload = payloadRepository.getPayload(userZodiac)
            val monthlyForecast = storedPayload?.monthlyForecastPayload

            if (monthlyForecast !== null) {
                return monthlyForecast
            }
        }

        return null
    }

    // ----------------
    // Processing
    // ----------------

    override fun processToShowNextState(newState: String) {
        // Records newState as shown for the current sign; the next buildPayload reads the shown
        // keys back from the repository, so this must run before loadPayload is called again. It
        // does nothing without a zodiac.
        val userZodiac = userManager.user?.zodiac

        if (userZodiac !== null) {
            payloadRepository.setShowedKeys(userZodiac, newState)
        }
    }

    private fun buildPayload(
        userSign: String,
        payload: Payload,
        onSuccess: (initialMessages: ArrayList<MessageItem>, initialButtons: ArrayList<ButtonItem>, welcomeItem: WelcomeItem?) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        // A payload without payloadJSON has no states to show and is reported as a failure.
        if (payload.payloadJSON !== null) {
            val showedKeys = payloadRepository.getShowedKeys(userSign)

            // On first display the initial state is added both to the local list, so this call can
            // use it, and to the repository, so later calls start from it.
            if (showedKeys.isEmpty()) {
                if (payload.initialState !== null) {
                    showedKeys.add(payload.initialState)
                    payloadRepository.setShowedKeys(userSign, payload.initialState)
                }
                else {
                    // error
                    onFailure(Constants.defaultErrorMessage)
                    return
                }
            }

            val payloadToShow = ArrayList<PayloadStruct>()

            // Keys are taken in stored order, and keys absent from payloadJSON are skipped. For
            // example, shown keys "intro" and "planet_report" against a payloadJSON holding only
            // "intro" yield one entry.
            for (keyToShow in showedKeys) {
                payload.payloadJSON[keyToShow]?.let { payloadToShow.add(it) }
            }

            // When no shown key matches, this call fails here, so prepareToShowPayload never gets
            // an empty list.
            if (payloadToShow.isEmpty()) {
                // error
                onFailure(Constants.defaultErrorMessage)
                return
            }

            prepareToShowPayload(payloadToShow, onSuccess, onFailure)
        }
        else {
            // error
            onFailure(Constants.defaultErrorMessage)
        }
    }

    private fun prepareToShowPayload(
        payloadToShow: ArrayList<PayloadStruct>,
        onSuccess: (initialMessages: ArrayList<MessageItem>, initialButtons: ArrayList<ButtonItem>, welcomeItem: WelcomeItem?) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        val messageItems = ArrayList<MessageItem>()
        val buttonItems = ArrayList<ButtonItem>()

        // Messages from every shown entry are concatenated in order, so each load rebuilds the
        // whole conversation so far.
        for (payloadItem in payloadToShow) {
            if (payloadItem.messageItems !== null) {
                messageItems.addAll(payloadItem.messageItems)
            }
        }

        // The list must be non-empty here, since last() throws on an empty list. buildPayload
        // reports a failure instead when none of the shown keys exist in payloadJSON.
        val lastPayload = payloadToShow.last()

        // if auto advance was specified to view the last payload - need to do some logic
        if (lastPayload.autoAdvance !== null) {
            // An autoAdvance whose condition is null falls through to onSuccess with an empty
            // button list, because buttons are only collected when autoAdvance itself is null.
            if (lastPayload.autoAdvance.condition !== null) {
                var nextShowState: String? = null

                // Each branch picks either nextState, which shows the conditional step, or
                // skipState, which bypasses it.
                when (lastPayload.autoAdvance.condition) {
                    AutoAdvanceType.MONTHLY_FORECAST -> {
                        val storedMonthlyForecast = getStoredMonthlyForecastPayload()

                        if (storedMonthlyForecast !== null) {
                            if (!userManager.isSeenMonthlyForecastInHoroscope(storedMonthlyForecast.month)) {
                                // nextState falls back to skipState if it is null. Marking the
                                // month as seen makes the next load of the same month take
                                // skipState.
                                nextShowState = lastPayload.autoAdvance.nextState ?: lastPayload.autoAdvance.skipState

                                userManager.seenMonthlyForecastInHoroscope(storedMonthlyForecast.month)
                            }
                            else { nextShowState = lastPayload.autoAdvance.skipState }
                        }
                        else { nextShowState = lastPayload.autoAdvance.skipState }
                    }
                    AutoAdvanceType.TAROT_CARDS -> {
                        // should show tarot card
                        if (!userManager.isSeenTarotCardRequest()) {
                            nextShowState = lastPayload.autoAdvance.nextState
                        }
                        // should skip tarot card and load next payload
                        else { nextShowState = lastPayload.autoAdvance.skipState }
                    }
                    AutoAdvanceType.TAROT_CARDS_SELECTED -> {
                        // should show payload if tarot cards selected
                        if (userManager.isTarotCardAllowed()) {
                            nextShowState = lastPayload.autoAdvance.nextState
                        }
                        // should skip storage item message and load next payload otherwise
                        else { nextShowState = lastPayload.autoAdvance.skipState }
                    }
                    // Push already enabled means the push request step is skipped.
                    AutoAdvanceType.PUSH_NOTIFICATION, AutoAdvanceType.PUSH_NOTIFICATION_CLONE -> {
                        // skip push request if push is already enabled
                        if (userManager.getPushState()) {
                            nextShowState = lastPayload.autoAdvance.skipState
                        }
                        else { nextShowState = lastPayload.autoAdvance.nextState }
                    }
                    // SIGNUP always takes skipState.
                    AutoAdvanceType.SIGNUP -> {
                        nextShowState = lastPayload.autoAdvance.skipState
                    }
                    else -> {
                        // simply auto advance to next state without any conditional
                        if (lastPayload.autoAdvance.condition == AutoAdvanceType.EMPTY) {
                            nextShowState = lastPayload.autoAdvance.nextState
                        }
                    }
                }

                // Recording the state and reloading rebuilds the list with one more key. If that
                // new last entry also has an auto-advance rule, this repeats until an entry
                // without one is reached.
                if (nextShowState !== null) {
                    processToShowNextState(nextShowState)
                    loadPayload(onSuccess, onFailure)
                }
                else {
                    loggerManager.logTraceEvent("Error: unexpected condition ${lastPayload.autoAdvance.condition} with states skip: ${lastPayload.autoAdvance.skipState} next: ${lastPayload.autoAdvance.nextState} in horoscope for ${userManager.user?.zodiac}")

                    // fall back to skip state, then to next state
                    nextShowState = lastPayload.autoAdvance.skipState ?: lastPayload.autoAdvance.nextState

                    // If both skipState and nextShowState are null, neither callback is invoked.
                    if (nextShowState !== null) {
                        processToShowNextState(nextShowState)
                        loadPayload(onSuccess, onFailure)
                    }
                }

                // Returning here keeps the auto-advanced entry's own result from being delivered,
                // because the nested loadPayload delivers it.
                return
            }
        }
        else {
            // Only the last shown entry contributes buttons; earlier entries contribute messages
            // only.
            if (lastPayload.buttonItems !== null) {
                buttonItems.addAll(lastPayload.buttonItems)
            }
        }

        val userZodiac = userManager.user?.zodiac

        if (userZodiac !== null) {
            // The welcome header is rebuilt on every success from the current zodiac and nickname.
            onSuccess(messageItems, buttonItems, WelcomeItem(ZodiacSign(userZodiac), userManager.user?.nickname))
        }
        else { loggerManager.logTraceEvent("Error: no user zodiac on horoscope prepare payload") }
    }

    override fun clearPayload() {
        // This delegates to the repository; later loads behave like a first load only as far as
        // that call clears the stored payload for the sign.
        payloadRepository.clearPayload()
    }

    // ----------------
    // Data info
    // ----------------

    fun isPlanetReport(item: TextItem): Boolean {
        val userZodiac = userManager.user?.zodiac

        if (userZodiac !== null) {
            val storedPayload = payloadRepository.getPayload(userZodiac)

            if (storedPayload !== null) {
                val payloadJSON = storedPayload.payloadJSON

                if (payloadJSON !== null) {
                    // The search stops at the first entry whose messages contain an equal value.
                    // If "intro" is met first and also holds the text, the result is false even
                    // when "planet_report" holds it too.
                    for ((key, value) in payloadJSON) {
                        val searchedItem = value.messageItems?.firstOrNull {
                            it.value == item.value
                        }

                        if (searchedItem !== null) {
                            // The result depends only on whether the matching entry's key equals
                            // "planet_report".
                            return key == "planet_report"
                        }
                    }
                }
            }
        }

        // No zodiac, no stored payload, no payloadJSON or no matching message all give false.
        return false
    }

    /**
     * Returns the final key in the repository's shown-keys list, or null when there is no zodiac
     * or nothing has been shown yet.
     */
    fun getLastShowedKey(): String? {
        val userZodiac = userManager.user?.zodiac

        return if (userZodiac !== null) {
            val showedKeys = payloadRepository.getShowedKeys(userZodiac)

            if (showedKeys.isNotEmpty()) {
                return showedKeys.last()
            }
            else { null }
        }
        else { null }
    }
}
