/*
 * Tells the MVP library how to create a WebPresenter for WebFragment and how to put it into the
 * fragment's presenter field.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.web

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `WebFragment$$PresentersBinder` : PresenterBinder<WebFragment>() {

    inner class presenterBinder : PresenterField<WebFragment>(
        "presenter", null, WebPresenter::class.java
    ) {

        override fun bind(target: WebFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below only ever returns a WebPresenter, and
            // the fragment field must stay a settable var for this assignment.
            target.presenter = presenter as WebPresenter
        }

        override fun providePresenter(delegateTarget: WebFragment): MvpPresenter<*> {
            return WebPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<WebFragment>> {
        return mutableListOf(presenterBinder())
    }
}
