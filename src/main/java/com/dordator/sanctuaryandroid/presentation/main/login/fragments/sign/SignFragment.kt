/*
 * Shows an email and password form as either sign-up or sign-in, depending on the SignType passed
 * in the fragment arguments. configureView sets the texts, toolbar and visible controls for that
 * type, then attaches shared listeners to both fields. A text watcher enables the main button only
 * while both fields validate, and focus changes show or clear field errors. Button clicks go to
 * the presenter, which replies through the SignView open methods that either replace this fragment
 * or start ContentActivity. Facebook login results come back through onActivityResult and are
 * passed to the same CallbackManager.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.sign

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.facebook.CallbackManager
import com.google.android.material.textfield.TextInputEditText
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.InputState
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.extensions.setLightStatus
import com.dordator.sanctuaryandroid.extensions.getParentLayout
import com.dordator.sanctuaryandroid.extensions.getString
import com.dordator.sanctuaryandroid.extensions.swapVisibility
import com.dordator.sanctuaryandroid.extensions.validate
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation.ConfirmationType
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.greetings.OnboardingGreetingsFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.reset.ResetFragment
import com.dordator.sanctuaryandroid.presentation.main.login.fragments.web.WebFragment
import com.dordator.sanctuaryandroid.utils.makeLinkClickable
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import kotlinx.android.synthetic.main.fragment_sign.view.*

class SignFragment : BaseFragment(), SignView {

    @InjectPresenter
    lateinit var presenter: SignPresenter

    // Set only in onCreate from the arguments that newInstance writes; if it was never set,
    // reading it in configureView, the click handler or getType throws
    // UninitializedPropertyAccessException.
    private lateinit var type: SignType

    private val watcher = object : TextWatcher {
        // One watcher serves both fields, so an edit in either one re-checks both values, and the
        // button enables only when both pass.
        override fun afterTextChanged(s: Editable) {
            val email = requireView().email_edit_text.getString()
            val isEmailValid = email.validate(InputState.EMAIL, false)
            val password = requireView().password_edit_text.getString()
            val isPasswordValid = password.validate(InputState.PASSWORD, false)
            requireView().button_get_started.isEnabled = isEmailValid && isPasswordValid
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    // Clears the field error on focus, validates all fields when focus leaves
    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        val layout = (view as? TextInputEditText)?.getParentLayout()
        // Views that are not TextInputEditText, or that have no parent layout, are ignored.
        if (layout != null) {
            if (hasFocus) {
                layout.error = null
            } else {
                // Validates both layouts, not just the field that lost focus, so errors can appear
                // on the other field as well.
                validateFields()
            }
        }
    }

    // A single manager per fragment instance is given both to the Facebook login call and to
    // onActivityResult, so returned results reach whatever callbacks were registered on it.
    private val callbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing or hold something other than a SignType, type stays
        // uninitialised.
        arguments?.let {
            val serializable = it.getSerializable(ARG_PARAM1)
            if (serializable is SignType) {
                type = serializable
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands control to the presenter once the layout exists, so any later requireView calls in
        // configureView have a view to use.
        presenter.onViewLoaded()
    }

    override fun configureView() {
        // Any other SignType value skips the type-specific setup but still gets the listeners
        // below.
        when (type) {
            SignType.SINGUP -> configureSignupView()
            SignType.SIGNIN -> configureSigninView()
            else -> { }
        }

        clearFocusWhenTouchOutside()
        requireView().email_edit_text.onFocusChangeListener = focusListener
        requireView().password_edit_text.onFocusChangeListener = focusListener
        requireView().email_edit_text.addTextChangedListener(watcher)
        requireView().password_edit_text.addTextChangedListener(watcher)

        requireView().button_fb_login.setOnClickListener {
            presenter.loginWithFacebook(this, callbackManager)
        }

        // The field values are read when the button is clicked, not when the listener is set up.
        requireView().button_get_started.setOnClickListener {
            when (type) {
                SignType.SINGUP ->
                    presenter.registerWithEmail(
                        requireView().email_edit_text.getString(),
                        requireView().password_edit_text.getString()
                    )

                SignType.SIGNIN ->
                    presenter.loginWithEmail(
                        requireView().email_edit_text.getString(),
                        requireView().password_edit_text.getString()
                    )
                else -> { }
            }
        }
    }

    private fun configureSignupView() {
        presenter.prepareToolbar(
            getString(R.string.sign_up),
            ToolbarStyle.DARK,
            ToolbarState.RIGHT
        )
        requireView().button_get_started.text = getString(R.string.get_started)
        requireView().button_fb_login.text = getString(R.string.sign_up_facebook)
        // configureSigninView passes these same two views in the reverse order.
        swapVisibility(requireView().privacy_policy, requireView().button_forgot_password)

        val text = getString(R.string.privacy_policy_text)
        // A flags value of 0 is HtmlCompat's legacy mode; anchor tags in the text become URLSpan
        // objects.
        val htmlText = HtmlCompat.fromHtml(text, 0)
        val spannableText = SpannableStringBuilder(htmlText)
        // Collects every URLSpan across the whole parsed text.
        val spans = spannableText.getSpans(0, htmlText.length, URLSpan::class.java)

        // Route every link of the policy text through the presenter
        spans.forEach { span ->
            spannableText.makeLinkClickable(span) { presenter.onLinkClicked(span.url) }
        }

        requireView().privacy_policy.text = spannableText
        requireView().privacy_policy.setTextIsSelectable(true)
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        requireView().privacy_policy.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun configureSigninView() {
        presenter.prepareToolbar(
            getString(R.string.welcome_back),
            ToolbarStyle.LIGHT,
            ToolbarState.RIGHT
        )
        requireView().button_get_started.text = getString(R.string.log_in)
        requireView().button_fb_login.text = getString(R.string.login_with_facebook)
        swapVisibility(requireView().button_forgot_password, requireView().privacy_policy)

        requireView().button_forgot_password.setOnClickListener {
            presenter.resetPassword()
        }
    }

    private fun validateFields() {
        // Unlike the watcher, which only toggles the button, this writes error state onto the
        // input layouts.
        requireView().email_layout.validate(context, InputState.EMAIL)
        requireView().password_layout.validate(context, InputState.PASSWORD)
    }

    override fun openContentScreen() {
        // If the fragment is detached and activity is null, nothing happens; finishing the
        // activity takes the login screens off the back stack.
        activity?.let {
            val intent = Intent(it, ContentActivity::class.java)
            it.startActivity(intent)
            it.finish()
        }
    }

    override fun openOnboardingScreen() {
        replaceFragment(OnboardingGreetingsFragment(), TransitionAnimation.LEFT_RIGHT)
    }

    override fun openConfirmationScreen() {
        // Reads the email as it is in the field when navigation happens, so the view must still
        // exist at that point.
        val email = requireView().email_edit_text.getString()
        val fragment = ConfirmationFragment.newInstance(
            email,
            ConfirmationType.EMAIL,
            true
        )
        replaceFragment(fragment, TransitionAnimation.UP_DOWN)
    }

    override fun openResetScreen() {
        replaceFragment(
            ResetFragment.newInstance(true),
            TransitionAnimation.UP_DOWN
        )
    }

    override fun openWebScreen(url: String) {
        replaceFragment(WebFragment.newInstance(url), TransitionAnimation.UP_DOWN)
    }

    fun getType(): SignType = type

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets the Facebook SDK deliver the login outcome to the callbacks
        // registered on callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun goBack() {
        super.goBack()
        // Runs after the base back navigation and calls setLightStatus(false) on the host
        // activity.
        activity?.setLightStatus(false)
    }

    companion object {
        /**
         * Stores the type under ARG_PARAM1, the key onCreate reads back, so the type survives the
         * fragment being recreated.
         */
        fun newInstance(type: SignType) = SignFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PARAM1, type)
            }
        }
    }
}
