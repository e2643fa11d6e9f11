/*
 * Hosts the planet settings list. Once the view exists it asks the presenter to load. The
 * presenter answers through configureView, which builds the adapter and, in stub mode, shows a
 * panel whose button opens ProfileFragment. User changes are observed only between onResume and
 * onPause. A planet tap goes through the presenter back to openPlanetScreen, which opens a guide
 * PayloadFragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.payload.PlanetPayloadManager
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile.ProfileFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class SettingsPlanetFragment : BaseFragment(), SettingsPlanetView {
    /**
     * Assigned by SettingsPlanetFragment$$PresentersBinder rather than constructed here.
     */
    @InjectPresenter
    lateinit var presenter: SettingsPlanetPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_planet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after the view is inflated because configureView and the loading methods all
        // read views through requireView, which throws without a view.
        presenter.onViewLoaded()
    }

    override fun configureView(
        planetSections: ArrayList<GuideItem>,
        isStub: Boolean,
        moreInfoText: String
    ) {
        // Each configureView call creates a fresh adapter and replaces the previous one, so a
        // reload swaps the whole list.
        val adapter = SettingsPlanetAdapter(planetSections, isStub, presenter)
        adapter.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_settings_planet).apply {
            layoutManager = LinearLayoutManager(this@SettingsPlanetFragment.context)
            this.adapter = adapter
        }

        // The panel is hidden explicitly in the other branch so that a later non-stub
        // configuration clears a panel shown earlier.
        if (isStub) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_not_planet_info).visible()

            requireView().findViewById<TextView>(R.id.text_not_planet_info).text = moreInfoText
            requireView().findViewById<Button>(R.id.button_add_info).setOnClickListener {
                replaceFragment(ProfileFragment(), TransitionAnimation.LEFT_RIGHT)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_not_planet_info).gone()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.observeUserChanges()
    }

    override fun onPause() {
        // Unsubscribing before super.onPause pairs with the subscription in onResume, so no
        // updates arrive while the fragment is paused.
        presenter.unsubscribe()
        super.onPause()
    }

    override fun openPlanetScreen(title: String) {
        // The title is set on the new fragment before it is handed to replaceFragment.
        replaceFragment(PayloadFragment.newInstance(PayloadType.GUIDE, PlanetPayloadManager).apply {
            toolbarTitle = title
        })
    }

    override fun startLoading() {
        requireView().findViewById<ConstraintLayout>(R.id.progress_bar).visible()
    }

    override fun endLoading() {
        requireView().findViewById<ConstraintLayout>(R.id.progress_bar).gone()
    }
}
