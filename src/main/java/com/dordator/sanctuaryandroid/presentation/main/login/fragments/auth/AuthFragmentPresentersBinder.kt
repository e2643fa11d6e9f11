/*
 * Connects AuthFragment to its presenter. The only field entry creates a new AuthPresenter when
 * one is asked for, and bind stores the instance it receives in the fragment's presenter field.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.auth

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Moxy locates this binder by its class name
class `AuthFragment$$PresentersBinder` : PresenterBinder<AuthFragment>() {
	inner class presenterBinder : PresenterField<AuthFragment>("presenter", null, AuthPresenter::class.java) {
		override fun bind(target: AuthFragment, presenter: MvpPresenter<*>?) {
			// The cast throws if a presenter of any other type is passed.
			target.presenter = presenter as AuthPresenter
		}

		override fun providePresenter(delegateTarget: AuthFragment): MvpPresenter<*> {
			return AuthPresenter()
		}
	}

	override fun getPresenterFields(): MutableList<PresenterField<AuthFragment>> {
		val presenters = ArrayList<PresenterField<AuthFragment>>(1)
		presenters.add(presenterBinder())
		return presenters
	}
}
