/*
 * Tells the MVP library which field of DontGoDialogFragment holds its presenter, how to create
 * that presenter and how to put it back into the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `DontGoDialogFragment$$PresentersBinder` : PresenterBinder<DontGoDialogFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<DontGoDialogFragment>> {
        val presenterBinders = ArrayList<PresenterField<DontGoDialogFragment>>(1)

        presenterBinders.add(presenterBinder())

        return presenterBinders
    }

    inner class presenterBinder : PresenterField<DontGoDialogFragment>(
            "presenter",
            null,
            DontGoDialogPresenter::class.java
        ) {
        /**
         * The cast fails unless the presenter given is a DontGoDialogPresenter.
         */
        override fun bind(target: DontGoDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DontGoDialogPresenter
        }

        /**
         * Ignores the fragment and builds a fresh presenter with no arguments; the presenter's
         * constructor injects its own dependencies.
         */
        override fun providePresenter(delegateView: DontGoDialogFragment): MvpPresenter<*> = DontGoDialogPresenter()
    }

}
