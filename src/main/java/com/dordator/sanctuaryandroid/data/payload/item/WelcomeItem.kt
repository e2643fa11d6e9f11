/*
 * Pairs a zodiac sign with an optional user name.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.dordator.sanctuaryandroid.data.user.ZodiacSign

class WelcomeItem(
        val sign: ZodiacSign,
        val userName: String?
)
