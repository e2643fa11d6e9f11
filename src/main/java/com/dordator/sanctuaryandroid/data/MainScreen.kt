package com.dordator.sanctuaryandroid.data

import androidx.fragment.app.Fragment
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.payload.HoroscopePayloadManager
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide.GuideFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadFragment
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabFragment
import java.io.Serializable

/**
 * The bottom-navigation tabs. index is the FragNav stack of the tab (declaration order is the menu
 * order), itemId its menu item, string the toolbar title.
 */
enum class MainScreen(val index: Int, val itemId: Int, private val titleId: Int, private var title: String? = null) : Serializable {
    HOROSCOPE(0, R.id.menu_horoscope, R.string.horoscope_tab),
    READING(1, R.id.menu_reading, R.string.private_readings),
    GUIDE(2, R.id.menu_guide, R.string.guide_tab),
    PROFILE(3, R.id.menu_profile, 0, "Profile");

    val string: String
        get() = title ?: App.instance.getString(titleId)

    fun setString(string: String) {
        title = string
    }

    companion object {
        // One root fragment per tab, in index order.
        fun getFragments(): List<Fragment> = values().map {
            when (it) {
                HOROSCOPE -> PayloadFragment.newInstance(PayloadType.HOROSCOPE, HoroscopePayloadManager)
                READING -> ReadingsTabFragment()
                GUIDE -> GuideFragment()
                PROFILE -> SettingsTabFragment()
            }
        }

        fun getValueOf(itemId: Int): MainScreen? = values().firstOrNull { it.itemId == itemId }

        // Matches the push "section" (or deep-link tabID) to a constant name ignoring case, e.g.
        // "reading" gives READING; null or unknown gives null.
        fun fromNotification(section: String?): MainScreen? =
            values().firstOrNull { it.name.equals(section, ignoreCase = true) }
    }
}
