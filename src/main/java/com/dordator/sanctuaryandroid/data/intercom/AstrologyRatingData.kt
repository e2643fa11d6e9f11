/*
 * Process-wide mutable holder for a coin and conversation ID, both initially null.
 */
package com.dordator.sanctuaryandroid.data.intercom

object AstrologyRatingData {
    var coinID: Long? = null
    var conversationID: String? = null
}
