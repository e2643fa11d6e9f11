/*
 * Tells the MVP library how to fill AppRateDialogFragment.presenter. It has one field entry,
 * tagged "presenter", whose provider builds a plain AppRatePresenter and whose bind assigns it to
 * the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `AppRateDialogFragment$$PresentersBinder` :
    PresenterBinder<AppRateDialogFragment>() {
    override fun getPresenterFields(): List<PresenterField<AppRateDialogFragment>> {
        return arrayListOf(presenterBinder())
    }

    inner class presenterBinder :
        PresenterField<AppRateDialogFragment>(
            "presenter",
            null,
            AppRatePresenter::class.java
        ) {
        override fun providePresenter(delegateTagObject: AppRateDialogFragment): MvpPresenter<*> {
            // Each call makes a new instance, and nothing here reuses an earlier presenter.
            return AppRatePresenter()
        }

        override fun bind(
            target: AppRateDialogFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException for a presenter of any other type.
            target.presenter = presenter as AppRatePresenter
        }
    }
}
