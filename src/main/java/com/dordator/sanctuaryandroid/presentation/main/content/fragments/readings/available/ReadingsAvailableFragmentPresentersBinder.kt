/*
 * Links the fragment's presenter field to the MVP library. It reports a single presenter field,
 * creates a new ReadingsAvailablePresenter when the library asks for one, and writes the instance
 * the library supplies into the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ReadingsAvailableFragment$$PresentersBinder` : PresenterBinder<ReadingsAvailableFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ReadingsAvailableFragment>> {
        // The capacity is 1, since the fragment declares exactly one presenter field.
        val presenterFields = ArrayList<PresenterField<ReadingsAvailableFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * Uses the field name "presenter" and a null tag.
     */
    inner class presenterBinder : PresenterField<ReadingsAvailableFragment> (
        "presenter",
        null,
        ReadingsAvailablePresenter::class.java
    ){
        override fun bind(target: ReadingsAvailableFragment, presenter: MvpPresenter<*>) {
            // The cast holds, because providePresenter creates only this type.
            target.presenter = (presenter as ReadingsAvailablePresenter)
        }

        override fun providePresenter(delegateTag: ReadingsAvailableFragment): MvpPresenter<*> {
            return ReadingsAvailablePresenter()
        }
    }

}
