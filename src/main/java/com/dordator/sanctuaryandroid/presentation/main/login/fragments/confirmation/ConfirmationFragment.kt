/*
 * Shows the screen that follows sending an email to the user. onCreate reads an address, a
 * confirmation kind and a from-login flag from the arguments. After the view exists, the presenter
 * calls back into configureView through its view state. configureView branches on the kind to set
 * the toolbar, texts and visibility, and it wires two taps: the address opens a chooser of mail
 * apps plus browsers for the address's domain, and the button goes through the presenter back to
 * backToLogin. Arguments must come from newInstance, because configureView reads the lateinit
 * type.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.confirmation

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.extensions.animateAppearing
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.views.ConfettiParticles
import com.dordator.sanctuaryandroid.views.ConfettiType

class ConfirmationFragment : BaseFragment(), ConfirmationView {

    /**
     * Set only in onCreate when both the address and a ConfirmationType are in the arguments;
     * reading it otherwise throws UninitializedPropertyAccessException.
     */
    private lateinit var type: ConfirmationType
    private var email: String = ""
    /**
     * Stays false unless the type was also present; only the PASSWORD layout reads it.
     */
    private var isFromLogin: Boolean = false

    @InjectPresenter
    lateinit var presenter: ConfirmationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The type and flag are read only inside this branch, so a missing address leaves all
            // three fields at their defaults.
            it.getString(ARG_PARAM1)?.let { value ->
                email = value

                (it.getSerializable(ARG_PARAM2) as? ConfirmationType)?.let {
                    type = it
                    // This is the same bundle as it above, already known to be non-null.
                    isFromLogin = arguments!!.getBoolean(ARG_PARAM3)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // configureView runs from this call through the presenter, so every findViewById in it
        // comes after the layout is inflated.
        presenter.onViewLoaded()
    }

    override fun configureView() {
        when (type) {
            ConfirmationType.EMAIL -> configureEmailView()
            ConfirmationType.PASSWORD -> configurePasswordView()
        }

        requireView().findViewById<TextView>(R.id.confirmation_email).text = email

        requireView().findViewById<TextView>(R.id.confirmation_email).setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_MAIN)
            emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)

            val launchIntents = HashMap<String, LabeledIntent>()

            val emailParts = email.split("@")

            // Also offer apps that can open the mail provider's website
            if (emailParts.size == 2) {
                val uri = Uri.parse("http://" + emailParts[1])
                val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                val packageManager: PackageManager? = context?.packageManager
                val resInfo = packageManager?.queryIntentActivities(browserIntent, 0)

                resInfo?.forEach {
                    val intent = Intent()
                    intent.component = ComponentName(it.activityInfo.packageName, it.activityInfo.name)
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    // Keyed by package name, so when one package has several matching activities
                    // only the last one is kept.
                    launchIntents[it.activityInfo.packageName] = LabeledIntent(
                        intent,
                        it.activityInfo.packageName,
                        it.loadLabel(packageManager),
                        it.icon
                    )
                }
            }

            // The chooser's main target is any app in the email category; the browser entries are
            // only added as extra choices.
            val chooserIntent = Intent.createChooser(emailIntent, getString(R.string.go_to_email_inbox))

            // Create an array of Intents
            if (launchIntents.isNotEmpty()) {
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    launchIntents.map { it.value }.toTypedArray()
                )
            }
            startActivity(chooserIntent)
        }

        requireView().findViewById<Button>(R.id.button_back_to_login).setOnClickListener {
            presenter.backToLogin()
        }
    }

    private fun configureEmailView() {
        presenter.prepareToolbar(getString(R.string.almost_there), state = ToolbarState.RIGHT)
        requireView().findViewById<TextView>(R.id.text_emoji).apply {
            // The emoji size in pixels is 2.5 times the _4sdp dimension, so a value of 8px gives
            // 20px.
            val textSizePx = resources.getDimension(R.dimen._4sdp) * 2.5F
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        }
        requireView().findViewById<TextView>(R.id.text_description).text = getString(R.string.confirmation_email_description)
        requireView().findViewById<Button>(R.id.button_back_to_login).text = getString(R.string.back_to_login)

        context?.let {
            val confettiShapes = ConfettiParticles.getShapesConfetti()
            ConfettiParticles.buildDefaultConfetti(
                it, requireView().findViewById<ConstraintLayout>(R.id.cl_content), arrayListOf<ConfettiType>(ConfettiType.SHAPES(confettiShapes))
            )

            val handler = Handler()
            // After 1000 ms the delivered label gets its text and fades in; view? is used because
            // the view may be null by then.
            handler.postDelayed({
                view?.findViewById<TextView>(R.id.text_delivered)?.apply {
                    text = getString(R.string.delivered)
                    animateAppearing()
                }
            }, 1000)
        }
    }

    private fun configurePasswordView() {
        // Coming from login, the button says back to login and the toolbar uses RIGHT; otherwise
        // it says thanks and uses LEFT.
        val buttonTextRes = if (isFromLogin) R.string.back_to_login else R.string.thanks
        val backState = if (isFromLogin) ToolbarState.RIGHT else ToolbarState.LEFT
        presenter.prepareToolbar(getString(R.string.reset_link_sent), state = backState)
        requireView().findViewById<TextView>(R.id.text_description).text = getString(R.string.confirmation_password_description)
        requireView().findViewById<Button>(R.id.button_back_to_login).text = getString(buttonTextRes)
        // Password mode hides the two labels that email mode fills.
        requireView().findViewById<TextView>(R.id.text_delivered).gone()
        requireView().findViewById<TextView>(R.id.text_emoji).gone()
    }

    override fun backToLogin() {
        // Two back steps are taken for one request.
        goBack()
        goBack()
    }

    companion object {
        /**
         * Builds the bundle that onCreate reads; the type is stored as a Serializable.
         */
        fun newInstance(email: String, type: ConfirmationType, isFromLogin: Boolean) = ConfirmationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, email)
                putSerializable(ARG_PARAM2, type)
                putBoolean(ARG_PARAM3, isFromLogin)
            }
        }
    }
}
