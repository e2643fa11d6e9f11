/*
 * Tells the MVP library how to fill the fragment's presenter field. It lists one field binding,
 * which creates a new ProfileEditableDataPresenter when the library asks for one and assigns the
 * bound instance to the fragment's presenter property.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ProfileEditableDataFragment$$PresentersBinder` : PresenterBinder<ProfileEditableDataFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ProfileEditableDataFragment>> =
            arrayListOf(presenterBinder())

    inner class presenterBinder : PresenterField<ProfileEditableDataFragment>("presenter", null,
            ProfileEditableDataPresenter::class.java) {
        override fun bind(target: ProfileEditableDataFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the library hands over any other presenter type.
            target.presenter = presenter as ProfileEditableDataPresenter
        }

        override fun providePresenter(delegated: ProfileEditableDataFragment?): MvpPresenter<*> {
            return ProfileEditableDataPresenter()
        }
    }
}
