/*
 * Tells the MVP library how to fill ContentActivity.presenter: getPresenterFields returns one
 * field description, whose providePresenter creates a new ContentPresenter and whose bind assigns
 * the presenter it is given to the activity.
 */
package com.dordator.sanctuaryandroid.presentation.main.content

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ContentActivity$$PresentersBinder` : PresenterBinder<ContentActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<ContentActivity>> {
        val presenterFields = ArrayList<PresenterField<ContentActivity>>(1)
        presenterFields.add(ContentPresenterField())
        return presenterFields
    }

    inner class ContentPresenterField : PresenterField<ContentActivity>("presenter", null, ContentPresenter::class.java) {
        override fun bind(target: ContentActivity, presenter: MvpPresenter<*>?) {
            // A presenter of any other type makes this cast throw.
            target.presenter = presenter as ContentPresenter
        }

        override fun providePresenter(delegateTarget: ContentActivity): MvpPresenter<*> {
            return ContentPresenter()
        }
    }
}
