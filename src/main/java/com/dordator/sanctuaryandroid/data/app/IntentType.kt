/*
 * Maps two intent kinds to the data string that identifies each.
 */
package com.dordator.sanctuaryandroid.data.app

enum class IntentType(val data: String) {
    REGISTRATION_DEEP_LINK("email_confirm"),
    CONTENT_DEEP_LINK("deeplink")
}
