/*
 * Gson-mapped JSON record of an automatic move to a next state, the condition that triggers it,
 * and an optional state to skip to.
 */
package com.dordator.sanctuaryandroid.data.payload.item

import com.google.gson.annotations.SerializedName

data class AutoAdvance(
        @SerializedName("next_state")
        val nextState: String?,

        @SerializedName("condition")
        val condition: AutoAdvanceType?,

        @SerializedName("can_skip_to")
        val skipState: String?
)
