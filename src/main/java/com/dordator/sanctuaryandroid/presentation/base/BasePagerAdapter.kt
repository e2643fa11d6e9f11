/*
 * Pages a caller-built list of fragments in which addFragment appends a fragment and its title
 * together, so index i holds both. Only the current page is resumed. State restore is skipped, so
 * after recreation the pages come from whatever has been added again rather than from saved
 * fragment state.
 */
package com.dordator.sanctuaryandroid.presentation.base

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class BasePagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(
    manager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        // do nothing when restoring state
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    /**
     * Renames an existing page; an out-of-range position throws. notifyDataSetChanged makes the
     * pager query the titles again.
     */
    fun setPageTitle(position: Int, title: String) {
        mFragmentTitleList[position] = title
        notifyDataSetChanged()
    }
}
