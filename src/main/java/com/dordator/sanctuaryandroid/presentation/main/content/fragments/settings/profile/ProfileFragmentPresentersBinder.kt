/*
 * Binds ProfileFragment's presenter field for Moxy. It reports a single presenter field, creates a
 * new ProfilePresenter when one is requested, and assigns it to the fragment through a cast.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<ProfileFragment>> {
    val presenterFields = ArrayList<PresenterField<ProfileFragment>>(1)
    presenterFields.add(presenterBinder())
    return presenterFields
  }

  inner class presenterBinder() : PresenterField<ProfileFragment>("presenter", null,
      ProfilePresenter::class.java) {
    override fun bind(target: ProfileFragment, presenter: MvpPresenter<*>) {
      // The cast holds because providePresenter only ever returns a ProfilePresenter.
      target.presenter = presenter as ProfilePresenter
    }

    override fun providePresenter(delegateTag: ProfileFragment): MvpPresenter<*> {
      return ProfilePresenter()
    }
  }
}
