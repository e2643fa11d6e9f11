/*
 * Tells Moxy how to fill ShareFragment.presenter. getPresenterFields returns a one-element list
 * whose single field describes the property "presenter" of type SharePresenter. Its
 * providePresenter creates a new SharePresenter, and bind stores it into the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.share

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ShareFragment$$PresentersBinder` : PresenterBinder<ShareFragment>() {

    override fun getPresenterFields(): List<PresenterField<ShareFragment>> {
        val presenters = ArrayList<PresenterField<ShareFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ShareFragment>("presenter", null, SharePresenter::class.java) {
        override fun bind(target: ShareFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter handed to bind is not a
            // SharePresenter.
            target.presenter = presenter as SharePresenter
        }

        override fun providePresenter(delegated: ShareFragment): MvpPresenter<*> {
            return SharePresenter()
        }
    }
}
