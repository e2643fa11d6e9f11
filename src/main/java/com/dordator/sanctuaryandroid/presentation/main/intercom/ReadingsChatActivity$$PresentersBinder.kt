/*
 * Supplies the MVP library with the single presenter field of ReadingsChatActivity.
 * getPresenterFields returns one binder, which creates a new ContentPresenter when the library
 * asks for one and then assigns it to the activity's presenter property.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.dordator.sanctuaryandroid.presentation.main.content.ContentPresenter

class `ReadingsChatActivity$$PresentersBinder` : PresenterBinder<ReadingsChatActivity>() {

    inner class presenterBinder : PresenterField<ReadingsChatActivity>("presenter",
                                                                       null,
                                                                       ContentPresenter::class.java) {

        override fun bind(target: ReadingsChatActivity, presenter: MvpPresenter<*>) {
            // The cast relies on the library passing back the ContentPresenter that
            // providePresenter created; any other presenter type would throw ClassCastException
            // here.
            target.presenter = presenter as ContentPresenter
        }

        override fun providePresenter(delegateActivity: ReadingsChatActivity): MvpPresenter<*> {
            return ContentPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<ReadingsChatActivity>> {
        val set = ArrayList<PresenterField<ReadingsChatActivity>>(1)
        set.add(presenterBinder())
        return set
    }
}
