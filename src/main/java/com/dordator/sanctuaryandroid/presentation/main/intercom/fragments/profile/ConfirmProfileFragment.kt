/*
 * Shows the profile confirmation step of the readings chat. Once the view exists it asks the
 * presenter for setup, and the presenter calls back configureView with a title. configureView
 * finds the child editing fragment, wires up the edit and main buttons, and switches between edit
 * mode and confirm mode. goBackOnSave links the save choice made in canGoBack to the later save
 * callback, so the screen is left only after a successful save.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.extensions.fadeIn
import com.dordator.sanctuaryandroid.extensions.fadeOut
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.OnUserUpdateListener
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity
import kotlinx.android.synthetic.main.fragment_readings_confirm_profile.view.*

class ConfirmProfileFragment: BaseFragment(), ConfirmProfileView {

    @InjectPresenter
    lateinit var presenter: ConfirmProfilePresenter

    private var editableData: ProfileEditableDataFragment? = null
    // Set when the user picks save in the unsaved-changes alert; prepareForDone then leaves the
    // screen, and either a save or a validation result clears it.
    private var goBackOnSave = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_readings_confirm_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewLoaded()
    }

    override fun configureView(title: String) {
        // get the editable data fragment and listen for its save and validation results
        (childFragmentManager.findFragmentById(R.id.user_data) as? ProfileEditableDataFragment)?.let {fragment ->
            editableData = fragment
            fragment.setOnUserUpdateListener(object: OnUserUpdateListener {
                override fun onUserUpdated(user: User, resource: Int) = Unit
                override fun prepareForDone(nickname: String) {
                    // A successful save returns the screen to confirm mode: the edit button is
                    // shown again and the main button gets back its next label.
                    view!!.edit_btn.fadeIn()
                    view!!.start_the_reading_btn.setText(R.string.readings_onboarding_confirm_profile_next)
                    if(goBackOnSave) {
                        goBack()
                    }
                    goBackOnSave = false
                }

                override fun dataValidationError() {
                    goBackOnSave = false
                }
            })
            // The main button saves pending edits first; with nothing unsaved it moves the chat to
            // its next step, but only when the host activity is ReadingsChatActivity.
            view!!.start_the_reading_btn.setOnClickListener {
                if(fragment.hasUnsavedData()) {
                    fragment.done()
                }else {
                   (activity as? ReadingsChatActivity)?.nextStep()
                }
            }
            view!!.edit_btn.setOnClickListener{
                fragment.prepareForEdit()
                it.fadeOut()
                view!!.start_the_reading_btn.setText(R.string.sanctuary_done)
            }

            view!!.step_title.text = title
        }
    }

    // Returning false blocks the back navigation and shows an alert instead; saving puts off
    // leaving until prepareForDone, while discarding cancels the edits and leaves at once.
    override fun canGoBack(): Boolean {
        if(editableData?.hasUnsavedData()==true) {

            val title =  getString(R.string.unsaved_changes_title)
            val msg =     getString(R.string.unsaved_changes_msg)
            val save =    getString(R.string.save_changes)
            val discard = getString(R.string.discard_changes)

            showActionAlert(title, msg, true, save, discard, {

                goBackOnSave = true
                editableData?.done()

            }, {
                editableData?.cancel()
                goBack()
            })

            return false
        }
        return true
    }
}
