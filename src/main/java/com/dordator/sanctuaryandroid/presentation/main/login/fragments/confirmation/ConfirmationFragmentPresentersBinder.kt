/*
 * Binds the fragment's presenter field for Moxy. getPresenterFields returns one PresenterField for
 * the field named presenter, with a null tag, typed ConfirmationPresenter. Moxy calls
 * providePresenter to create the instance and bind to store it in the fragment, so the fragment
 * never constructs its presenter itself.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ConfirmationFragment$$PresentersBinder` : PresenterBinder<ConfirmationFragment>() {
    inner class presenterBinder: PresenterField<ConfirmationFragment>(
        "presenter",
        null,
        ConfirmationPresenter::class.java
    ) {

        override fun bind(target: ConfirmationFragment, presenter: MvpPresenter<*>?)  {
            // The cast throws ClassCastException if any other presenter type is passed.
            target.presenter = presenter as ConfirmationPresenter
        }

        override fun providePresenter(delegated: ConfirmationFragment): MvpPresenter<*>  {
            return ConfirmationPresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<ConfirmationFragment>> {
        val presenters: MutableList<PresenterField<ConfirmationFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
