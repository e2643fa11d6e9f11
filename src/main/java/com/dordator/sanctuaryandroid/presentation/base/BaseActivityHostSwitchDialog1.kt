package com.dordator.sanctuaryandroid.presentation.base

internal class BaseActivityHostSwitchDialog1(
    private val onHostSwitch: (String) -> Unit, private val host1: String
) : Function0<Unit> {
    override fun invoke() {
        // Only the exact string "Production" selects production; anything else selects staging.
        onHostSwitch.invoke(
            if (host1 == "Production") "https://production.backend.example"
            else "https://staging.backend.example"
        )
    }
}
