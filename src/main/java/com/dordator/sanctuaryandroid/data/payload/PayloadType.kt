/*
 * Names three payload kinds: horoscope, guide and reading.
 */
package com.dordator.sanctuaryandroid.data.payload

enum class PayloadType {
    HOROSCOPE,
    GUIDE,
    READING
}
