/*
 * Lists the conditions an AutoAdvance can name, each bound to its JSON string by SerializedName;
 * Gson turns a string that matches none of them into null.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.google.gson.annotations.SerializedName

enum class AutoAdvanceType {
    @SerializedName("sign_up")
    SIGNUP,

    @SerializedName("push_notification")
    PUSH_NOTIFICATION,

    @SerializedName("tarot_cards")
    TAROT_CARDS,

    @SerializedName("taro_cards_declined")
    TAROT_CARDS_SELECTED,

    @SerializedName("notifications_handled")
    PUSH_NOTIFICATION_CLONE,

    @SerializedName("monthly_forecast")
    MONTHLY_FORECAST,

    @SerializedName("")
    EMPTY
}
