/*
 * Connects MonthlyForecastPresenter to MonthlyForecastFragment for the MVP library. It reports one
 * presenter field named "presenter", creates a new presenter when asked and binds it by assigning
 * the fragment's lateinit field.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `MonthlyForecastFragment$$PresentersBinder` : PresenterBinder<MonthlyForecastFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<MonthlyForecastFragment>> {
        return mutableListOf(
            presenterBinder()
        )
    }

    inner class presenterBinder : PresenterField<MonthlyForecastFragment>(
        "presenter", null, MonthlyForecastPresenter::class.java
    ) {
        /**
         * Fills the lateinit field that the fragment reads in onViewCreated and in its click
         * listeners.
         */
        public override fun bind(fragment: MonthlyForecastFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as MonthlyForecastPresenter
        }

        public override fun providePresenter(fragment: MonthlyForecastFragment): MvpPresenter<*> {
            return MonthlyForecastPresenter()
        }
    }
}
