/*
 * Runs the change-password screen and hands all decisions to ChangePasswordPresenter. Once the
 * view exists, the fragment asks the presenter to load, and the presenter calls configureView
 * back, which attaches the listeners. A shared text watcher keeps the save button enabled only
 * while both fields pass password validation, and a shared focus listener clears a field's error
 * on focus and validates both layouts on blur. Save and forgot-password taps go to the presenter,
 * which answers through closeScreen, openResetScreen or an error alert.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.change

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.InputState
import com.dordator.sanctuaryandroid.extensions.getParentLayout
import com.dordator.sanctuaryandroid.extensions.getString
import com.dordator.sanctuaryandroid.extensions.validate
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class ChangePasswordFragment : BaseFragment(), ChangePasswordView {

    /**
     * Moxy fills this field through ChangePasswordFragment$$PresentersBinder, which creates a new
     * ChangePasswordPresenter.
     */
    @InjectPresenter
    lateinit var presenter: ChangePasswordPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup is routed through the presenter, so the listeners are attached in configureView
        // rather than here.
        presenter.onViewLoaded()
    }

    override fun configureView() {
        val title = getString(R.string.change_password)
        presenter.prepareToolbar(title)

        clearFocusWhenTouchOutside()

        // Both fields share one focus listener, which finds the right layout from the view passed
        // to it.
        view!!.findViewById<TextInputEditText>(R.id.password_edit_text).onFocusChangeListener = focusListener
        view!!.findViewById<TextInputEditText>(R.id.new_password_edit_text).onFocusChangeListener = focusListener

        // The same watcher is on both fields, so an edit to either one re-checks both and updates
        // the save button.
        view!!.findViewById<TextInputEditText>(R.id.password_edit_text).addTextChangedListener(watcher)
        view!!.findViewById<TextInputEditText>(R.id.new_password_edit_text).addTextChangedListener(watcher)

        view!!.findViewById<Button>(R.id.button_save).setOnClickListener {
            // Both passwords are read from the fields at tap time rather than cached by the
            // watcher.
            val oldPassword = view!!.findViewById<TextInputEditText>(R.id.password_edit_text).getString()
            val newPassword = view!!.findViewById<TextInputEditText>(R.id.new_password_edit_text).getString()

            presenter.changePassword(oldPassword, newPassword)
        }

        view!!.findViewById<TextView>(R.id.button_forgot_password).setOnClickListener {
            presenter.resetPassword()
        }
    }

    /**
     * Shows validation errors on both password layouts
     */
    private fun validateFields() {
        view!!.findViewById<TextInputLayout>(R.id.password_layout).validate(context, InputState.PASSWORD)
        view!!.findViewById<TextInputLayout>(R.id.new_password_layout).validate(context, InputState.PASSWORD)
    }

    /**
     * Enables the save button only when both passwords are valid
     */
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Both fields are read again from the view on every edit; the Editable passed in is
            // ignored, so it does not matter which field changed.
            val isOldPasswordValid = view!!.findViewById<TextInputEditText>(R.id.password_edit_text).getString().validate(InputState.PASSWORD, false)
            val isNewPasswordValid = view!!.findViewById<TextInputEditText>(R.id.new_password_edit_text).getString().validate(InputState.PASSWORD, false)

            // For example, a valid old password with an empty new one gives true && false, so the
            // button is disabled.
            view!!.findViewById<Button>(R.id.button_save).isEnabled = isOldPasswordValid && isNewPasswordValid
        }
    }

    /**
     * Clears the field's error while it is focused and validates the fields when focus is lost
     */
    private val focusListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            // A view that is not a TextInputEditText, or one without a parent layout, leaves
            // textLayout null and the listener returns early.
            val textInput = view as? TextInputEditText
            val textLayout = textInput?.getParentLayout() ?: return
            if (hasFocus) {

                // Cleanup error message
                textLayout.error = null
            } else {
                // Both layouts are validated, not only the field that lost focus, so an error can
                // also appear on a field the user has not touched.
                validateFields()
            }
        }
    }

    override fun openResetScreen() {
        // Called from the presenter's resetPassword, and the reset screen slides in with the
        // LEFT_RIGHT animation.
        val resetFragment = ResetFragment.newInstance(false)
        replaceFragment(resetFragment, TransitionAnimation.LEFT_RIGHT)
    }

    override fun closeScreen() {
        // The presenter calls this only after userManager reports a successful change.
        goBack()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // configureView sets the title only once, so it is set again each time this fragment is
        // shown after being hidden.
        if (!hidden) {
            val title = getString(R.string.change_password)
            presenter.prepareToolbar(title)
        }
    }
}
