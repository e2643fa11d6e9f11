/*
 * Declares the single presenter field "presenter" of ReadingsChatFragment to the MVP library,
 * which creates a new ReadingsChatPresenter through providePresenter and assigns it to the
 * fragment's presenter property through bind.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ReadingsChatFragment$$PresentersBinder` : PresenterBinder<ReadingsChatFragment>() {

  override fun getPresenterFields(): MutableList<PresenterField<ReadingsChatFragment>> {
    val presenters = ArrayList<PresenterField<ReadingsChatFragment>>(1)
    presenters.add(presenterBinder())
    return presenters
  }

  inner class presenterBinder : PresenterField<ReadingsChatFragment>("presenter",
      null, ReadingsChatPresenter::class.java) {

    override fun bind(target: ReadingsChatFragment, presenter: MvpPresenter<*>) {
      // The cast succeeds only when the library passes back a ReadingsChatPresenter, such as the
      // one providePresenter builds; any other type throws ClassCastException.
      target.presenter = presenter as ReadingsChatPresenter
    }

    override fun providePresenter(delegateTarget: ReadingsChatFragment): MvpPresenter<*> {
      return ReadingsChatPresenter()
    }
  }

}
