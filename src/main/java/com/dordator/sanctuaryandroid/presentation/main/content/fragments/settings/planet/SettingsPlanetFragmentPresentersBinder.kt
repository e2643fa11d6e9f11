/*
 * Tells Moxy how to fill SettingsPlanetFragment's presenter field. It declares one field entry
 * named "presenter" with a null tag. That entry creates a new SettingsPlanetPresenter and stores
 * the bound instance into the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SettingsPlanetFragment$$PresentersBinder` : PresenterBinder<SettingsPlanetFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SettingsPlanetFragment>> {
        val list = ArrayList<PresenterField<SettingsPlanetFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<SettingsPlanetFragment>("presenter", null, SettingsPlanetPresenter::class.java) {
        override fun bind(
            fragment: SettingsPlanetFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if any other presenter type is passed in.
            fragment.presenter = presenter as SettingsPlanetPresenter
        }

        override fun providePresenter(fragment: SettingsPlanetFragment): MvpPresenter<*> {
            return SettingsPlanetPresenter()
        }
    }
}
