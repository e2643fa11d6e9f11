/*
 * Binds the activity's presenter field. Its only PresenterField, named "presenter", builds a new
 * SplashPresenter on request. bind casts the supplied presenter to SplashPresenter and assigns it
 * to the activity's lateinit field.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

open class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SplashActivity>> {
        return mutableListOf<PresenterField<SplashActivity>>(presenterBinder())
    }

    inner class presenterBinder : PresenterField<SplashActivity>("presenter", null, SplashPresenter::class.java) {
        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegateTag: SplashActivity?): MvpPresenter<*> {
            return SplashPresenter()
        }
    }

}
