/*
 * Tells the presenter library which presenters BaseActivity holds. There is one field, named
 * basePresenter with a null tag, which providePresenter creates as a new BaseActivityPresenter and
 * bind stores back into the activity. getPresenterFields builds a fresh list on each call. bind
 * casts without checking, so the presenter passed in must be a BaseActivityPresenter.
 */
package com.dordator.sanctuaryandroid.presentation.base

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `BaseActivity$$PresentersBinder` : PresenterBinder<BaseActivity>() {

    override fun getPresenterFields(): List<PresenterField<BaseActivity>> {
        val list: MutableList<PresenterField<BaseActivity>> = ArrayList(1)
        list.add(basePresenterBinder())

        return list
    }

    inner class basePresenterBinder :
        PresenterField<BaseActivity>("basePresenter", null,
            BaseActivityPresenter::class.java) {

        override fun bind(`object`: BaseActivity, presenter: MvpPresenter<*>) {
            `object`.basePresenter = presenter as BaseActivityPresenter
        }

        override fun providePresenter(delegateObject: BaseActivity): MvpPresenter<*> =
            BaseActivityPresenter()
    }
}
