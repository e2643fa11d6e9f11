/*
 * Tells Moxy how to supply the fragment's presenter. getPresenterFields returns a single field
 * descriptor named "presenter". Its providePresenter creates a new ChangePasswordPresenter, and
 * its bind casts the presenter Moxy provides and stores it in the fragment's lateinit field.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.change

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ChangePasswordFragment$$PresentersBinder` : PresenterBinder<ChangePasswordFragment>() {
    inner class presenterBinder : PresenterField<ChangePasswordFragment>("presenter", null, ChangePasswordPresenter::class.java) {
        override fun bind(target: ChangePasswordFragment?, presenter: MvpPresenter<*>?) {
            target!!.presenter = presenter as ChangePasswordPresenter
        }

        override fun providePresenter(delegated: ChangePasswordFragment?): MvpPresenter<*> {
            return ChangePasswordPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<ChangePasswordFragment>> {
        val presenters = ArrayList<PresenterField<ChangePasswordFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
