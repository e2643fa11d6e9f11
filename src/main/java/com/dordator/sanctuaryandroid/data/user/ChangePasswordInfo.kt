/*
 * Request body where Gson writes both passwords under the snake_case keys old_password and
 * new_password.
 */
package com.dordator.sanctuaryandroid.data.user

import com.google.gson.annotations.SerializedName

data class ChangePasswordInfo (
    @SerializedName("old_password")
    val oldPassword: String,
    @SerializedName("new_password")
    val newPassword: String
)
