/*
 * Supplies the MVP library with the one presenter field of OnboardingItemFragment:
 * getPresenterFields returns a single entry named "presenter", whose providePresenter builds a
 * fresh OnboardingItemPresenter and whose bind stores it in the fragment's field.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import java.util.ArrayList

class `OnboardingItemFragment$$PresentersBinder`(
) : PresenterBinder<OnboardingItemFragment>() {


    override fun getPresenterFields(): MutableList<PresenterField<OnboardingItemFragment>> {
        val presenters = ArrayList<PresenterField<OnboardingItemFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder() : PresenterField<OnboardingItemFragment>("presenter", null, OnboardingItemPresenter::class.java) {

        override fun bind(target: OnboardingItemFragment, presenter: MvpPresenter<*>) {
            // The cast only succeeds for an OnboardingItemPresenter, the class this field is
            // declared with.
            target.presenter = presenter as OnboardingItemPresenter
        }

        override fun providePresenter(delegateTag: OnboardingItemFragment): MvpPresenter<*> {
            return OnboardingItemPresenter()
        }
    }
}
