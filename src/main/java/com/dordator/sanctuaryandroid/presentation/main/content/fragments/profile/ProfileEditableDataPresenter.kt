/*
 * Validates and saves the profile edits sent by ProfileEditableDataFragment, and pushes the stored
 * user back to it. validateAndUpdateUser writes the converted values into the shared profile from
 * UserProfileBuilder and tells the view to leave edit mode. It then calls UserManager.updateUser
 * and reports success or failure through the view state.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.data.user.Birthplace
import com.dordator.sanctuaryandroid.data.user.UserProfileBuilder
import com.dordator.sanctuaryandroid.extensions.getSignImageResource
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import com.dordator.sanctuaryandroid.utils.DateFormatter
import com.dordator.sanctuaryandroid.utils.DatePattern

import javax.inject.Inject

@InjectViewState
class ProfileEditableDataPresenter : BasePresenter<ProfileEditableDataView>() {
    @Inject
    lateinit var userManager: UserManager

    init {
        injector().inject(this)
    }

    fun onViewLoaded() {
        userManager.getUser()?.let {
            viewState.configureView(it)
        }
    }

    fun validateAndUpdateUser(nickname: String, birthday: String, birthplace: Birthplace?, birthtime: String) {
        // Accepts 2 to 29 characters. "Al" passes, while a 1-character or 30-character name goes
        // to invalidData and nothing is saved.
        if (nickname.length in 2..29) {

            val backendBirthday = DateFormatter.convertDate(
                    birthday,
                    DatePattern.USER_INTERACTED_DATE,
                    DatePattern.BACKEND_DATE
            )

            UserProfileBuilder.getProfileInfo().name = nickname
            UserProfileBuilder.getProfileInfo().birthday = backendBirthday
            // A null birthplace leaves the builder's birthplace as it is.
            birthplace?.let {
                UserProfileBuilder.getProfileInfo().setBirthplace(it)
            }
            // An empty time field skips the conversion, so the builder keeps its previous
            // birthtime.
            if (birthtime.isNotEmpty()) {
                UserProfileBuilder.getProfileInfo().birthtime =
                        DateFormatter.convertDate(
                                birthtime,
                                DatePattern.USER_INTERACTED_TIME,
                                DatePattern.BACKEND_TIME
                        )
            }

            // The view leaves edit mode before the request completes.
            viewState.prepareForDone(nickname)

            userManager.updateUser(
                    UserProfileBuilder.getProfileInfo(),
                    {
                        // Success reaches the view only when the returned user has a zodiac, which
                        // is mapped to its sign image resource.
                        it.zodiac?.let { zodiac ->
                            val resource = zodiac.getSignImageResource()
                            viewState.updateView(it, resource)
                        }
                    },
                    { error ->
                        // On a failed update the view shows the error and the stored profile again.
                        viewState.showErrorAlert(errorMessage = error)
                        userManager.getUser()?.let { user -> viewState.configureView(user) }
                    })

        } else {
            viewState.invalidData(R.string.not_valid_name)
        }
    }

    /**
     * Ends edit mode and reloads the stored user into the view, using an empty nickname if it is
     * null. Nothing happens when no user is stored.
     */
    fun cancelChanges() {
        userManager.getUser()?.let {
            viewState.prepareForDone(it.nickname ?: "")
            viewState.configureView(it)
        }
    }
}
