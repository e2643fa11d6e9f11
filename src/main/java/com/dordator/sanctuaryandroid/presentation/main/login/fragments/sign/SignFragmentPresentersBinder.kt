/*
 * Tells Moxy how to fill SignFragment.presenter. getPresenterFields returns a one-element list
 * whose single field describes the property "presenter" of type SignPresenter. Its
 * providePresenter creates a new SignPresenter, and bind stores it into the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SignFragment$$PresentersBinder` : PresenterBinder<SignFragment>() {

    override fun getPresenterFields(): List<PresenterField<SignFragment>> {
        val presenters = ArrayList<PresenterField<SignFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SignFragment>("presenter", null, SignPresenter::class.java) {
        override fun bind(target: SignFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter handed to bind is not a
            // SignPresenter.
            target.presenter = presenter as SignPresenter
        }

        override fun providePresenter(delegated: SignFragment): MvpPresenter<*> {
            return SignPresenter()
        }
    }
}
