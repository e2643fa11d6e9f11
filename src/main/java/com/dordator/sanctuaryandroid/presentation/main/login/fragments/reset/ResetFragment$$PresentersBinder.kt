/*
 * Lets Moxy create and inject the fragment's presenter. getPresenterFields returns one field
 * tagged "presenter". Its providePresenter builds a new ResetPresenter, and its bind writes the
 * instance it is given into ResetFragment.presenter.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ResetFragment$$PresentersBinder`: PresenterBinder<ResetFragment>() {

    override fun getPresenterFields(): List<PresenterField<ResetFragment>> {
        val result = ArrayList<PresenterField<ResetFragment>>(1)
        result.add(presenterBinder())
        return result
    }

    inner class presenterBinder : PresenterField<ResetFragment>("presenter", null, ResetPresenter::class.java) {

        override fun bind(target: ResetFragment, presenter: MvpPresenter<*>) {
            // The cast matches the ResetPresenter class passed to this field and returned by
            // providePresenter.
            target.presenter = presenter as ResetPresenter
        }

        override fun providePresenter(delegateTag: ResetFragment): MvpPresenter<*> {
            return ResetPresenter()
        }
    }
}
