/*
 * Connects PurchaseActivity's presenter field to the MVP framework by describing that field,
 * building a new PurchasePresenter for it and assigning the presenter back to the activity.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `PurchaseActivity$$PresentersBinder` : PresenterBinder<PurchaseActivity>() {

    /**
     * Describes the field named "presenter", with no tag, whose type is PurchasePresenter.
     */
    inner class presenterBinder : PresenterField<PurchaseActivity>(
            "presenter",
            null,
            PurchasePresenter::class.java) {

        override fun bind(target: PurchaseActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever returns a PurchasePresenter.
            target.presenter = presenter as PurchasePresenter
        }

        override fun providePresenter(delegated: PurchaseActivity): MvpPresenter<*> {
            return PurchasePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<PurchaseActivity>> {
        // The list is sized for the one presenter field that the activity declares.
        val presenters = ArrayList<PresenterField<PurchaseActivity>>(1)

        presenters.add(presenterBinder())

        return presenters
    }
}
