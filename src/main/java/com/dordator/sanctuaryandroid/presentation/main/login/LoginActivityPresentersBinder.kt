/*
 * Tells Moxy how to fill LoginActivity.presenter. getPresenterFields returns a single field
 * description: its providePresenter creates a new LoginPresenter, and its bind casts the presenter
 * Moxy hands back and stores it in the activity.
 */
package com.dordator.sanctuaryandroid.presentation.main.login

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `LoginActivity$$PresentersBinder` : PresenterBinder<LoginActivity>() {

    override fun getPresenterFields(): List<PresenterField<LoginActivity>> {
        val presenterFields = java.util.ArrayList<PresenterField<LoginActivity>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<LoginActivity>("presenter", null, LoginPresenter::class.java) {
        override fun bind(target: LoginActivity, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy passes a presenter of another type.
            target.presenter = presenter as LoginPresenter
        }

        override fun providePresenter(delegateTarget: LoginActivity): MvpPresenter<*> {
            return LoginPresenter()
        }
    }
}
