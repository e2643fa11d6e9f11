/*
 * Connects ReadingsHistoryFragment to Moxy. getPresenterFields reports the fragment's single
 * presenter field, providePresenter creates a ReadingsHistoryPresenter, and bind stores it into
 * the fragment's presenter property. The fragment's lateinit presenter therefore holds a value
 * only after bind has run.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.history

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ReadingsHistoryFragment$$PresentersBinder` :PresenterBinder<ReadingsHistoryFragment>(){
    override fun getPresenterFields(): MutableList<PresenterField<ReadingsHistoryFragment>> {
        //возвращает поле презентера, помеченное @InjectPresenter
        val presenters = ArrayList<PresenterField<ReadingsHistoryFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    // Наследник PresenterField<ReadingsHistoryFragment> для поля presenter
    inner class presenterBinder : PresenterField<ReadingsHistoryFragment>("presenter", null,
        ReadingsHistoryPresenter::class.java) {
        //создает новый экземпляр презентера
        override fun providePresenter(delegateAnyView: ReadingsHistoryFragment): MvpPresenter<*> {
            // Each call creates a new presenter with no arguments.
            return ReadingsHistoryPresenter()
        }

        //подставляет презентер в поле, помеченное @InjectPresenter
        override fun bind(delegateAnyView: ReadingsHistoryFragment, presenter: MvpPresenter<*>?) {
            // The cast fails if a null or a different presenter type is passed.
            delegateAnyView.presenter = presenter as ReadingsHistoryPresenter
        }
    }
}
