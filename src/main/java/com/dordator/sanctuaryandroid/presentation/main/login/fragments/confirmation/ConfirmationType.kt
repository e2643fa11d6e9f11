/*
 * Selects which of two layouts the confirmation fragment shows.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation

enum class ConfirmationType {
    EMAIL,
    PASSWORD
}
