/*
 * Shows private readings as two swipeable tabs, available and history, and keeps the first tab's
 * title in step with the readings count. onViewCreated asks the presenter to call back
 * configureView with the current count and billing mode. configureView then builds the pager
 * adapter, refreshes whichever tab is selected, and links the tab strip. While the fragment is
 * resumed, the presenter pushes new counts to onNewReadingsCount, which retitles tab 0.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.tabs.TabLayout
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.base.BasePagerAdapter
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available.ReadingsAvailableFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history.ReadingsHistoryFragment

class ReadingsTabFragment : BaseFragment(), ReadingsTabView {

    /**
     * Created only in configureView, so onNewReadingsCount and the page listener depend on
     * configureView having run first.
     */
    private lateinit var adapter: BasePagerAdapter

    @InjectPresenter
    lateinit var presenter: ReadingsTabPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_readings_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewLoaded()
    }

    override fun configureView(availableCount: Int, subscriptionMode: Boolean) {
        val title = getString(R.string.private_readings)
        presenter.prepareToolbar(title)

        adapter = BasePagerAdapter(childFragmentManager)

        val readingsAvailableFragment = ReadingsAvailableFragment()
        val readingsHistoryFragment = ReadingsHistoryFragment()

        // The order of the adds sets the tab index: the available tab is added first, so it is
        // page 0, which onNewReadingsCount rewrites.
        adapter.addFragment(readingsAvailableFragment, getAvailableTabTitle(availableCount, subscriptionMode))
        adapter.addFragment(readingsHistoryFragment, getString(R.string.history))

        view!!.findViewById<ViewPager>(R.id.general_view_pager).adapter = adapter

        view!!.findViewById<ViewPager>(R.id.general_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Refreshes the tab the user lands on; any other fragment type is ignored.
                when (val fragment = adapter.getItem(position)) {
                    is ReadingsHistoryFragment -> fragment.updateData()
                    is ReadingsAvailableFragment -> fragment.updateData()
                }
            }
        })

        // Linking after the adapter is set lets the TabLayout build its tabs from the adapter's
        // page titles.
        view!!.findViewById<TabLayout>(R.id.general_tab).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.general_view_pager))
    }

    override fun onNewReadingsCount(availableCount: Int, subscriptionMode: Boolean) {
        adapter.setPageTitle(0, getAvailableTabTitle(availableCount, subscriptionMode))
    }

    /**
     * Example: a count of 3 formats available_tab with 3; a count of 0 or less picks
     * none_available_subs in subscription mode, otherwise none_available.
     */
    private fun getAvailableTabTitle(availableCount: Int, subscriptionMode: Boolean): String {
        return if (availableCount > 0) {
            getString(R.string.available_tab, availableCount)
        } else {
            if (subscriptionMode) {
                getString(R.string.none_available_subs)
            } else {
                getString(R.string.none_available)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Count updates are observed only between resume and pause; unsubscribing before
        // super.onPause stops updates reaching a paused view.
        presenter.subscribeOnReadingStatus()
    }

    override fun onPause() {
        presenter.unsubscribe()
        super.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment shown again after being hidden claims the toolbar title again, since
        // onViewCreated does not rerun.
        if (!hidden) {
            val title = getString(R.string.private_readings)
            presenter.prepareToolbar(title)
        }
    }
}
