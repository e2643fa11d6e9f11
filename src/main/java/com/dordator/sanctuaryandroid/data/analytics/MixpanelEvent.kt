/*
 * Lists analytics events, each pairing a Mixpanel event name with an optional telemetry message.
 */
package com.dordator.sanctuaryandroid.data.analytics

/**
 * telemetryMsg defaults to null, so APP_OPEN and both monthly forecast entries carry no message.
 */
enum class MixpanelEvent(val eventName: String, val telemetryMsg: String? = null) {
    /**
     * The backslash escapes Kotlin string templating, so the name is literal text starting with a
     * dollar sign.
     */
    APP_OPEN("\$app_open"),
    HOROSCOPE_READ("horoscopeTapReadMyHoroscope", "Horoscope tap to read"),
    HOROSCOPE_LEAVE("horoscopeUserLeftFlow", "Horoscope user left flow"),
    HOROSCOPE_RESUME("horoscopeUserResumedFlow", "Horoscope user resumed flow"),
    HOROSCOPE_DONE("horoscopeUserDoneFlow", "Horoscope user done flow"),
    GUIDE_READ("guideOpen", "Guide open"),
    PLANET_GUIDE_READ("profileOpenedPlanetGuide", "Planet guide open"),
    READING_START("intercom_readingsStartANewReading", "Reading started"),
    READING_RESUMED("intercom_readingsResumeReading", "Reading resumed"),
    MONTHLY_FORECAST_OPEN("forecastOpen"),
    MONTHLY_FORECAST_READING("forecastReadingSelect")
}
