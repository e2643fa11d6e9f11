/*
 * Lets the Moxy library fill SettingsTabFragment's presenter field: it reports one field, builds a
 * new SettingsTabPresenter on request and assigns the presenter it is given by casting it.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SettingsTabFragment$$PresentersBinder` : PresenterBinder<SettingsTabFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<SettingsTabFragment>> {
        return arrayListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<SettingsTabFragment>(
        "presenter",
        null,
        SettingsTabPresenter::class.java
    ) {

        override fun bind(target: SettingsTabFragment, presenter: MvpPresenter<out MvpView>?) {
            target.presenter = presenter as SettingsTabPresenter
        }

        /**
         * Each call gives a new presenter, which injects its own dependencies in its init block.
         */
        override fun providePresenter(delegated: SettingsTabFragment): MvpPresenter<out MvpView> {
            return SettingsTabPresenter()
        }

    }

}
