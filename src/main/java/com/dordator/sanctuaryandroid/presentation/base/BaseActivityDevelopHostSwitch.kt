/*
 * When invoked, passes onHostSwitch the production base URL if choice equals "Production" exactly,
 * and the develop base URL for any other string.
 */
package com.dordator.sanctuaryandroid.presentation.base

internal class BaseActivityDevelopHostSwitch(
    private val onHostSwitch: (String) -> Unit, private val choice: String
) : Function0<Unit> {
    override fun invoke() {
        onHostSwitch.invoke(
            if (choice == "Production") "https://production.backend.example"
            else "https://develop.backend.example"
        )
    }
}
