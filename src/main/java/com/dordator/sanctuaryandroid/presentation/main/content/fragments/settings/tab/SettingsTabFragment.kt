/*
 * Hosts the settings tabs. Once its view exists, it asks its presenter to set the toolbar title
 * and then to configure the view. Configuring fills a pager with one page per SettingsScreen
 * constant and links the tab bar to that pager. Deep-link parameters can arrive before the
 * presenter field is bound; they are then held in deepLinkParams and replayed at the end of
 * configureView. The toolbar title is refreshed when the fragment is shown again or its tab is
 * chosen.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.tabs.TabLayout
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.base.BasePagerAdapter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfileFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class SettingsTabFragment : BaseFragment(), SettingsTabView {

    @InjectPresenter
    lateinit var presenter: SettingsTabPresenter

    /**
     * Non-null only between an early processDeepLinkParams call and the next configureView, which
     * clears it so the parameters are applied once.
     */
    private var deepLinkParams: HashMap<String, String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewLoaded()
    }

    override fun configureView() {
        activity?.findViewById<ImageView>(R.id.toolbar_close)?.let {
            it.setImageResource(R.drawable.ic_settings)
        }

        activity?.findViewById<ImageView>(R.id.toolbar_close)?.let {
            it.setOnClickListener {
                replaceFragment(ProfileFragment(), TransitionAnimation.LEFT_RIGHT)
            }
        }

        val adapter = BasePagerAdapter(childFragmentManager)

        // Pages are added in declaration order, so each constant's ordinal equals the page index
        // that switchTab selects.
        SettingsScreen.values().forEach {
            adapter.addFragment(it.fragment(), getString(it.tabName))
        }

        view!!.findViewById<ViewPager>(R.id.general_view_pager).adapter = adapter
        view!!.findViewById<TabLayout>(R.id.general_tab)
            .setupWithViewPager(view!!.findViewById<ViewPager>(R.id.general_view_pager))

        // Deep link params that arrived before the presenter was bound
        deepLinkParams?.let {
            presenter.processDeepLinkParams(it)
            // Cleared so that a later configureView does not switch tabs again.
            deepLinkParams = null
        }

    }

    override fun switchTab(screen: SettingsScreen) {
        view!!.findViewById<ViewPager>(R.id.general_view_pager).currentItem = screen.ordinal
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter.setUserNameToToolbarTitle()
        }
    }

    override fun onTabSwitchedToView() {
        // The tab callback can come before the library binds the presenter, and touching the field
        // then would throw.
        if (::presenter.isInitialized) {
            presenter.setUserNameToToolbarTitle()
        }
    }

    override fun processDeepLinkParams(deepLinkParams: HashMap<String, String>) {
        if (::presenter.isInitialized) {
            presenter.processDeepLinkParams(deepLinkParams)
        } else {
            this.deepLinkParams = deepLinkParams
        }
    }

}
