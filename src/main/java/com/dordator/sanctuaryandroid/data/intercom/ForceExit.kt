/*
 * Wraps a single boolean that Gson reads from the JSON field revert_coin.
 */
package com.dordator.sanctuaryandroid.data.intercom

import com.google.gson.annotations.SerializedName

data class ForceExit(@SerializedName("revert_coin") val forceExit: Boolean)
