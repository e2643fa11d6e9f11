/*
 * Tells the MVP library how to fill the fragment's presenter field. It gives one field entry,
 * named "presenter", with no tag and ConfirmProfilePresenter as its type, which builds a new
 * presenter and assigns it back to the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ConfirmProfileFragment$$PresentersBinder` : PresenterBinder<ConfirmProfileFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ConfirmProfileFragment>> {
        return mutableListOf<PresenterField<ConfirmProfileFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<ConfirmProfileFragment>(
            "presenter",
            null,
            ConfirmProfilePresenter::class.java
    ) {

        override fun bind(target: ConfirmProfileFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the library passes null or any presenter other than a
            // ConfirmProfilePresenter.
            target.presenter = presenter as ConfirmProfilePresenter
        }

        override fun providePresenter(delegateTarget: ConfirmProfileFragment): MvpPresenter<*> = ConfirmProfilePresenter()
    }
}
