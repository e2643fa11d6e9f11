package com.dordator.sanctuaryandroid.presentation.base

internal class BaseActivityHostSwitchDialog2(
    private val onHostSwitch: (String) -> Unit, private val host2: String
) : Function0<Unit> {
    override fun invoke() {
        // Only the exact string "Production" selects production; anything else selects develop.
        onHostSwitch.invoke(
            if (host2 == "Production") "https://production.backend.example"
            else "https://develop.backend.example"
        )
    }
}
