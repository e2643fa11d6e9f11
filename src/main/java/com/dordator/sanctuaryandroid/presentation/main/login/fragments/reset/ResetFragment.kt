/*
 * Shows the reset-password form: one email field and a button that asks ResetPresenter to send a
 * reset link. After the view is created, the presenter routes back into configureView, which sets
 * up the toolbar, focus validation, button enabling and the click handler. On success the
 * presenter calls openConfirmationScreen, which swaps in ConfirmationFragment. The isFromLogin
 * flag, read from arguments in onCreate, picks both the toolbar state and the transition
 * animation.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.textfield.TextInputEditText
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.InputState
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.extensions.getParentLayout
import com.dordator.sanctuaryandroid.extensions.getString
import com.dordator.sanctuaryandroid.extensions.validate
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationType
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class ResetFragment: BaseFragment(), ResetView {

    @InjectPresenter
    lateinit var presenter: ResetPresenter

    /**
     * Stays false when the fragment is created without arguments, so LEFT and LEFT_RIGHT are the
     * fallback.
     */
    private var isFromLogin = false

    companion object {
        fun newInstance(isFromLogin: Boolean) =
                ResetFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean(ARG_PARAM1, isFromLogin)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromLogin = it.getBoolean(ARG_PARAM1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewLoaded()
    }

    override fun configureView() {
        // Example: when opened from login (true), this gives ToolbarState.RIGHT and, on success,
        // TransitionAnimation.UP_DOWN. Otherwise it gives LEFT and LEFT_RIGHT.
        val state = if (isFromLogin) ToolbarState.RIGHT else ToolbarState.LEFT
        presenter.prepareToolbar(getString(R.string.reset_password), state = state)

        clearFocusWhenTouchOutside()

        val editText = requireView().findViewById<TextInputEditText>(R.id.email_edit_text)
        // Gaining focus clears any shown error so the user can type without it, and losing focus
        // runs the EMAIL check on the enclosing layout. Because of the safe cast, nothing happens
        // if the view is not a TextInputEditText or has no parent layout.
        editText.onFocusChangeListener = View.OnFocusChangeListener { view, focus ->

            (view as? TextInputEditText)?.getParentLayout()?.let {
                if (focus) {
                    it.error = null
                } else {
                    it.validate(context, InputState.EMAIL)
                }
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, so the button follows the current text. A null text
                // becomes the string "null" through Kotlin's nullable toString before the check.
                val enableButton = text.toString().validate(InputState.EMAIL, false)
                requireView().findViewById<Button>(R.id.button_reset_link).isEnabled = enableButton
            }
        })

        val resetButton = requireView().findViewById<Button>(R.id.button_reset_link)
        resetButton.setOnClickListener {
            val emailField: EditText = requireView().findViewById(R.id.email_edit_text)
            presenter.resetPassword(emailField.getString())
        }
    }

    override fun openConfirmationScreen() {
        val animation = if (isFromLogin) TransitionAnimation.UP_DOWN else TransitionAnimation.LEFT_RIGHT
        // Reads the field again instead of receiving the address that was sent, so the
        // confirmation screen shows whatever the field holds at this moment.
        val emailField: EditText = requireView().findViewById(R.id.email_edit_text)
        replaceFragment(ConfirmationFragment.newInstance(emailField.getString(),
                ConfirmationType.PASSWORD, isFromLogin), animation)
    }
}
