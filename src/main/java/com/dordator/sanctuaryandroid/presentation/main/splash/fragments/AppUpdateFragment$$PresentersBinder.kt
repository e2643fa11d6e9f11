/*
 * Lets the MVP library fill the fragment's presenter field: it reports one field, builds a fresh
 * AppUpdatePresenter whenever one is needed, and stores the presenter it is given into the
 * fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `AppUpdateFragment$$PresentersBinder` : PresenterBinder<AppUpdateFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AppUpdateFragment>> {
        // Capacity 1 matches the single presenter field the fragment declares.
        val presenters = ArrayList<PresenterField<AppUpdateFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<AppUpdateFragment>("presenter", null, AppUpdatePresenter::class.java) {
        override fun bind(target: AppUpdateFragment, presenter: MvpPresenter<*>) {
            // The cast relies on this field only ever receiving an AppUpdatePresenter, the type
            // named in the constructor above.
            target.presenter = (presenter as AppUpdatePresenter)
        }

        override fun providePresenter(delegateView: AppUpdateFragment): MvpPresenter<*> {
            return AppUpdatePresenter()
        }
    }
}
