/*
 * Enum with two values, one for an email input and one for a password input.
 */
package com.dordator.sanctuaryandroid.data.user

enum class InputState{
    EMAIL,
    PASSWORD
}
