package com.dordator.sanctuaryandroid.presentation.main.purchase.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `PurchaseFragment$$PresentersBinder` : PresenterBinder<PurchaseFragment>() {

    override fun getPresenterFields(): List<PresenterField<PurchaseFragment>> {
        val presenters = ArrayList<PresenterField<PurchaseFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<PurchaseFragment>("presenter", null, PurchaseFragmentPresenter::class.java) {
        override fun bind(target: PurchaseFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PurchaseFragmentPresenter
        }

        override fun providePresenter(delegated: PurchaseFragment): MvpPresenter<*> {
            return PurchaseFragmentPresenter()
        }
    }
}
