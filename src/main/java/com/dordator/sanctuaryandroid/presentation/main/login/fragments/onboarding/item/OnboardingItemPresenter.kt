/*
 * Moxy presenter for a single onboarding step. onViewLoaded stores the step type and asks the view
 * for the matching screen. processToShowNewState then writes the entered value into the shared
 * profile from UserProfileBuilder, converting birthday and birth time to backend patterns. After
 * that it shows the next step, or on the last step saves the profile through UserManager.
 * onViewLoaded must run first, because processToShowNewState does nothing while the type is null.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.data.user.Birthplace
import com.dordator.sanctuaryandroid.data.user.UserProfileBuilder
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import com.dordator.sanctuaryandroid.utils.DateFormatter
import com.dordator.sanctuaryandroid.utils.DatePattern
import javax.inject.Inject

@InjectViewState
class OnboardingItemPresenter: BasePresenter<OnboardingItemView>() {

    init {
        // The injected userManager survives the rest of construction because it is lateinit and
        // has no initializer to run after this block.
        injector().inject(this)
    }

    @Inject
    lateinit var userManager: UserManager

    private var type: OnbordingItemType? = null
    /**
     * Read only in onViewLoaded, so later calls to setButtonEnabled do not reach the view until it
     * loads again.
     */
    private var isButtonEnabled = false

    fun onViewLoaded(type: OnbordingItemType) {
        this.type = type
        when (type) {
            OnbordingItemType.NICKNAME -> viewState.configureNameScreen()
            OnbordingItemType.BIRTHDAY -> viewState.configureBirthdayScreen()
            OnbordingItemType.BIRTHPLACE -> viewState.configureBirthplaceScreen()
            OnbordingItemType.BIRTHTIME -> viewState.configureBirthtimeScreen()
        }
        viewState.configureView(isButtonEnabled)
    }

    fun processToShowNewState(value: Any?) {
        type?.let {
            when (it) {
                OnbordingItemType.NICKNAME -> {
                    // A value of the wrong type skips the write but still falls through to the
                    // advance or save below.
                    if (value is String) {
                        UserProfileBuilder.getProfileInfo().name = value
                    }
                }
                OnbordingItemType.BIRTHDAY -> {
                    if (value is String) {
                        val date = DateFormatter.convertDate(dateString = value, patternFrom = DatePattern.USER_INTERACTED_DATE, patternTo = DatePattern.BACKEND_DATE)
                        UserProfileBuilder.getProfileInfo().birthday = date
                    } else {
                        // Unlike the other steps, a non-String birthday stops here without
                        // advancing or saving.
                        return
                    }
                }
                OnbordingItemType.BIRTHPLACE -> {
                    if (value is Birthplace) {
                        UserProfileBuilder.getProfileInfo().setBirthplace(value)
                    }
                }
                OnbordingItemType.BIRTHTIME -> {
                    if (value is String) {
                        val time = DateFormatter.convertDate(dateString = value, patternFrom = DatePattern.USER_INTERACTED_TIME, patternTo = DatePattern.BACKEND_TIME)
                        UserProfileBuilder.getProfileInfo().birthtime = time
                    }
                }
            }
            // On the last step the entered value is saved in the same call, before the view moves
            // on.
            if (it.isLastType) {
                viewState.startLoading()
                updateUser()
            } else {
                viewState.showNextOnboardingScreen()
            }
        }
    }

    private fun updateUser() {
        // Both callbacks end the loading that was started before this call, then either open the
        // content screen or show an error.
        userManager.updateUser(profileInfo = UserProfileBuilder.getProfileInfo(), onSuccess = {
            viewState.endLoading()
            viewState.openContentScreen()
        }, onFailure = {
            viewState.endLoading()
            viewState.showErrorAlert()
        })
    }

    fun setButtonEnabled(enabled: Boolean) {
        isButtonEnabled = enabled
    }

    fun onTextSomeoneClicked() {
        viewState.openContacts()
    }

}
