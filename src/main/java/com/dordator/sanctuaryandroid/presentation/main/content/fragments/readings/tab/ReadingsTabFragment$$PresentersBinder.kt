/*
 * Tells the Moxy MVP library how to fill ReadingsTabFragment's presenter field. The binder lists
 * one PresenterField: providePresenter builds a new ReadingsTabPresenter, and bind assigns the
 * presenter the library hands back to the fragment.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ReadingsTabFragment$$PresentersBinder` : PresenterBinder<ReadingsTabFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ReadingsTabFragment>> {
        return mutableListOf(
            presenterBinder()
        )
    }

    inner class presenterBinder : PresenterField<ReadingsTabFragment>(
        "presenter",
        null,
        ReadingsTabPresenter::class.java
    ) {
        override fun bind(fragment: ReadingsTabFragment, presenter: MvpPresenter<*>) {
            // The cast throws if the library supplies any other presenter type.
            fragment.presenter = presenter as ReadingsTabPresenter
        }

        override fun providePresenter(fragment: ReadingsTabFragment): MvpPresenter<*> = ReadingsTabPresenter()
    }
}
