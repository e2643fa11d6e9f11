/*
 * Maps a server reply holding a token, status string and User, any of which may be null.
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.SerializedName

data class UserResponse(@SerializedName("token") val token: String?,
                        @SerializedName("user") val user: User?,
                        @SerializedName("status") val status: String?) {
}
