/*
 * Shows the guide tab as a vertical list of sections and sends taps either to a guide payload
 * screen or to a monthly forecast dialog. Moxy injects the presenter, and the fragment notifies it
 * once the view exists. The presenter answers through GuideView callbacks such as configureView,
 * which builds a new adapter that shares the presenter, so row clicks go back to it. The
 * new-forecast subscription lasts from onStart to onStop, and the toolbar title is set again
 * whenever the tab becomes visible.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager
import com.dordator.sanctuaryandroid.data.guide.GuideSection
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadFragment
import kotlinx.android.synthetic.main.fragment_guide.view.*

class GuideFragment : BaseFragment(), GuideView {

    // Assigned by the presenters binder. It must not be read before that binding happens.
    @InjectPresenter
    lateinit var presenter: GuidePresenter

    // A new instance is created on every configureView call, so the field is set only after the
    // first call.
    private lateinit var guideAdapter: GuideSectionAdapter

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is called after inflation, because configureView dereferences view with !! and
        // would throw if the presenter answered earlier.
        presenter.onViewLoaded()
    }

    override fun configureView(guideSections: ArrayList<GuideSection>,
                               monthlyForecastHint: String,
                               monthlyForecastPayload: MonthlyForecastPayload?,
                               isNewMonthlyForecast: Boolean) {
        guideAdapter = GuideSectionAdapter(monthlyForecastPayload, isNewMonthlyForecast, monthlyForecastHint, guideSections, presenter)
        // This must happen before the adapter is attached below, because RecyclerView rejects
        // changes to stable ids once an adapter has observers.
        guideAdapter.setHasStableIds(true)

        // view!! throws if the presenter calls back after the view has been destroyed.
        view!!.recycler_guide.visible()
        view!!.recycler_guide.layoutManager = LinearLayoutManager(context)
        view!!.recycler_guide.adapter = guideAdapter
    }

    override fun openGuideScreen(title: String) {
        val nextFragment = PayloadFragment.newInstance(PayloadType.GUIDE, GuidePayloadManager)
        nextFragment.toolbarTitle = title
        replaceFragment(nextFragment)
    }

    override fun openMonthlyForecastScreen(monthlyForecast: MonthlyForecast) {
        // fragmentManager is null when the fragment is detached. In that case no dialog is shown.
        fragmentManager?.let {
            MonthlyForecastFragment.newInstance(monthlyForecast).show(it, null)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Fires only on show and hide transactions, not on the first add, so the title is set here
        // only when the tab is shown again.
        if (hidden.not()) {
            presenter.prepareToolbar(getString(R.string.guide_tab))
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.subscribeOnNewMonthlyForecast()
    }

    override fun onStop() {
        // Unsubscribes before super.onStop so that no update arrives while the fragment is
        // stopping.
        presenter.unsubscribe()
        super.onStop()
    }
}
