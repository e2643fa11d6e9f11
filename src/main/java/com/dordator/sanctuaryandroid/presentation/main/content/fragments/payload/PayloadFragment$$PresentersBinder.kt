/*
 * Tells the MVP library how to create and attach PayloadFragment's presenter: getPresenterFields
 * returns one field descriptor, whose providePresenter builds a fresh PayloadPresenter and whose
 * bind stores the presenter handed back into the fragment's presenter property.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `PayloadFragment$$PresentersBinder` : PresenterBinder<PayloadFragment>() {
    override fun getPresenterFields(): List<PresenterField<PayloadFragment>> {
        // Capacity 1 matches the single field added below.
        val list = ArrayList<PresenterField<PayloadFragment>>(1)
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<PayloadFragment>("presenter", null, PayloadPresenter::class.java) {
        override fun bind(payloadFragment: PayloadFragment, mvpPresenter: MvpPresenter<*>) {
            payloadFragment.presenter = mvpPresenter as PayloadPresenter
        }

        override fun providePresenter(payloadFragment: PayloadFragment): MvpPresenter<*> {
            return PayloadPresenter()
        }
    }
}
