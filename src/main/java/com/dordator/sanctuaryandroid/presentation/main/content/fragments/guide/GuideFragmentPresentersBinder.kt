/*
 * Connects GuideFragment to its presenter for Moxy. The single field binder targets the
 * "presenter" field, creates a GuidePresenter when none exists yet, and assigns the instance Moxy
 * supplies.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `GuideFragment$$PresentersBinder` : PresenterBinder<GuideFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<GuideFragment>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<GuideFragment>("presenter",
            null, GuidePresenter::class.java) {

        override fun bind(fragmentView: GuideFragment, presenter: MvpPresenter<*>){
            // The cast throws if an instance of another presenter type is supplied.
            fragmentView.presenter = presenter as GuidePresenter
        }

        override fun providePresenter(fragmentView: GuideFragment): MvpPresenter<*> = GuidePresenter()
    }
}
