package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.coming.ComingSoonFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet.SettingsPlanetFragment

/**
 * Declaration order is the page order: pages are added in values() order and switchTab selects by
 * ordinal, so reordering constants reorders tabs. [fragment] builds a new page on each call, so each
 * settings tab has pages of its own.
 */
enum class SettingsScreen(val tabName: Int, val fragment: () -> BaseFragment) {
    PLANETS(R.string.planet, { SettingsPlanetFragment() }),
    HOUSES(R.string.houses, { ComingSoonFragment() }),
    BIRTH_CHART(R.string.chart, { ComingSoonFragment() });

    companion object {
        /**
         * Matches constant names ignoring case, e.g. "birth_chart" gives BIRTH_CHART; a null or
         * unknown id returns null.
         */
        fun fromDeepLink(itemId: String?): SettingsScreen? {
            itemId?.let {
                for (item in values()) {
                    if (it.toLowerCase() == item.name.toLowerCase()) {
                        return item
                    }
                }
            }
            return null
        }
    }
}
