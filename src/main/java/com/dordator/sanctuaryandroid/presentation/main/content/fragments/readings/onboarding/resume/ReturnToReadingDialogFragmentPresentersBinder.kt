/*
 * Tells the MVP library how to fill ReturnToReadingDialogFragment's presenter field.
 * getPresenterFields lists one PresenterField for it, providePresenter builds a fresh
 * ReturnToReadingPresenter, and bind casts that presenter and stores it in the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

open class `ReturnToReadingDialogFragment$$PresentersBinder` : PresenterBinder<ReturnToReadingDialogFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ReturnToReadingDialogFragment>> {
        // A capacity of 1 matches the single presenter field.
        val list = ArrayList<PresenterField<ReturnToReadingDialogFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    open inner class presenterBinder : PresenterField<ReturnToReadingDialogFragment>(
        "presenter",
        null,
        ReturnToReadingPresenter::class.java) {

        override fun bind(target: ReturnToReadingDialogFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ReturnToReadingPresenter
        }

        override fun providePresenter(delegated: ReturnToReadingDialogFragment): MvpPresenter<*> {
            // Each call makes a new presenter, whose init block injects its dependencies.
            return ReturnToReadingPresenter()
        }

    }

}
