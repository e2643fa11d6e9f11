package com.dordator.sanctuaryandroid.data.user

import com.dordator.sanctuaryandroid.R

/**
 * Both fields are colour resource ids, not resolved colour values.
 */
enum class ToolbarStyle(
    val backgroundColor: Int,
    val titleColor: Int
) {
    LIGHT(R.color.grey, R.color.blue),
    DARK(R.color.colorPrimary, R.color.white)
}
