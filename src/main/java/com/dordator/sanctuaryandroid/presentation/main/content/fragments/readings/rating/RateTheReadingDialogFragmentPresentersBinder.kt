/*
 * Tells the MVP library how to fill RateTheReadingDialogFragment's presenter field.
 * getPresenterFields lists a single entry, providePresenter builds a fresh
 * RateTheReadingPresenter, and bind casts it and stores it in the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

open class `RateTheReadingDialogFragment$$PresentersBinder` : PresenterBinder<RateTheReadingDialogFragment>() {
    override fun getPresenterFields(): List<PresenterField<RateTheReadingDialogFragment>> {
        val presenters = ArrayList<PresenterField<RateTheReadingDialogFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The string names the fragment field that this entry fills.
     */
    open inner class presenterBinder : PresenterField<RateTheReadingDialogFragment>("presenter", null, RateTheReadingPresenter::class.java) {
        override fun bind(target: RateTheReadingDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RateTheReadingPresenter
        }

        override fun providePresenter(delegateTag: RateTheReadingDialogFragment): MvpPresenter<*> {
            return RateTheReadingPresenter()
        }
    }
}
