package com.dordator.sanctuaryandroid.data.user

/**
 * Enum with two values, for the left and right toolbar states.
 */
enum class ToolbarState {
    LEFT,
    RIGHT
}
