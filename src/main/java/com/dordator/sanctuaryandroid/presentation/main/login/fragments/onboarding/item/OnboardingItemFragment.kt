/*
 * Runs one step of the onboarding flow, chosen by the item type passed in the fragment's
 * arguments. Once the view exists, the type goes to the presenter, and the view callbacks
 * configureView and the four configure screen methods turn one shared layout into a name,
 * birthday, birthplace or birth-time step. Each step writes accepted input into value and enables
 * the action button. Pressing the button, or Done on the keyboard, hands value to the presenter,
 * while skip hands it null. The navigation callbacks then open the next step's fragment, the
 * content activity or the SMS composer.
 */
package com.dordator.sanctuaryandroid.presentation.main.login.fragments.onboarding.item

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.Birthplace
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.extensions.getString
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import com.dordator.sanctuaryandroid.views.DatePicker

@Suppress("DEPRECATION")
class OnboardingItemFragment : BaseFragment(), OnboardingItemView {

    companion object {
        /**
         * Creates the fragment for one step; the type is stored as a serializable argument so it
         * survives with the fragment, and onCreate reads it back under the same key.
         */
        fun newInstance(type: OnbordingItemType): OnboardingItemFragment {
            val fragment = OnboardingItemFragment()
            val bundle = Bundle()
            bundle.putSerializable(fragment.ARG_PARAM1, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: OnboardingItemPresenter

    /**
     * Assigned only in onCreate from the arguments, so the fragment must be built through
     * newInstance before any method reads type.
     */
    private lateinit var type: OnbordingItemType
    /**
     * The answer for the current step: text from the name field or a picker, or a Birthplace for
     * the place step. It is assigned only once input is accepted, and the action button passes it
     * to the presenter.
     */
    lateinit var value: Any

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            (it.getSerializable(ARG_PARAM1) as? OnbordingItemType)?.let { type ->
                this.type = type
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called only after the view exists, because every configure method uses requireView,
        // which throws before the view is created.
        presenter.onViewLoaded(type)
    }

    override fun configureView(buttonEnabled: Boolean) {
        // The title shows the step's position and the number of item types; for example,
        // type.value 2 with four enum entries passes 2 and 4 to the format string.
        val title = getString(R.string.onboarding_toolbar_title, type.value, OnbordingItemType.values().size)

        presenter.prepareToolbar(title, state = ToolbarState.LEFT)

        // On the keyboard's Done action, the action button is clicked only if it is enabled, so
        // Done cannot submit input that has not passed validation; returning false leaves the
        // event unconsumed.
        requireView().findViewById<EditText>(R.id.edit_content).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    val button = requireView().findViewById<Button>(R.id.button_action)

                    if (button.isEnabled) {
                        requireView().findViewById<Button>(R.id.button_action).performClick()
                    }
                }
            }

            return@setOnEditorActionListener false
        }

        requireView().findViewById<Button>(R.id.button_action).isEnabled = buttonEnabled

        // Skip submits null instead of value, so a skipped step never reads a value that may never
        // have been assigned.
        requireView().findViewById<TextView>(R.id.text_skip).setOnClickListener {
            presenter.processToShowNewState(null)
        }

        requireView().findViewById<Button>(R.id.button_action).setOnClickListener {
            presenter.processToShowNewState(value)
        }

        requireView().findViewById<TextView>(R.id.text_someone).setOnClickListener {
            presenter.onTextSomeoneClicked()
        }

    }

    override fun configureNameScreen() {
        requireView().findViewById<TextView>(R.id.text_content).text = getString(R.string.onboarding_title_name)
        requireView().findViewById<EditText>(R.id.edit_content).hint = getString(R.string.onboarding_placeholder_name)
        // Clears the blocking of selection and long press that the other steps apply, so the name
        // can be typed, selected and pasted normally.
        requireView().findViewById<EditText>(R.id.edit_content).customSelectionActionModeCallback = null
        requireView().findViewById<EditText>(R.id.edit_content).setOnLongClickListener(null)
        requireView().findViewById<EditText>(R.id.edit_content).isFocusableInTouchMode = true

        requireView().findViewById<EditText>(R.id.edit_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val length = s.length
                var isEnabled = true

                // Only names of 2 to 29 characters enable the button: "Al" (length 2) passes,
                // while a single letter or a 30-character name does not.
                if (length < 2 || length > 29) {
                    isEnabled = false
                }

                requireView().findViewById<Button>(R.id.button_action).isEnabled = isEnabled
                presenter.setButtonEnabled(isEnabled)
                // value follows every edit, even when the length is invalid; the disabled button
                // keeps such text from being submitted.
                value = s.toString()
            }
        })
    }

    override fun configureBirthdayScreen() {
        requireView().findViewById<TextView>(R.id.text_content).text = getString(R.string.onboarding_title_birthday)
        requireView().findViewById<EditText>(R.id.edit_content).hint = getString(R.string.onboarding_placeholder_birthday)
        // Long press is consumed and the action mode callback refuses to start, so no copy, cut or
        // paste menu appears and the date comes only from the picker.
        requireView().findViewById<EditText>(R.id.edit_content).setOnLongClickListener { true }
        requireView().findViewById<EditText>(R.id.edit_content).customSelectionActionModeCallback = object : ActionMode.Callback {

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }
        }

        requireView().findViewById<EditText>(R.id.edit_content).setOnClickListener {
            context?.let {
                // An empty field opens the picker at the default birthday string; otherwise it
                // starts from the date already shown.
                val value = if (requireView().findViewById<EditText>(R.id.edit_content).getString().isEmpty()) {
                    getString(R.string.onboarding_default_birthday)
                } else {
                    requireView().findViewById<EditText>(R.id.edit_content).getString()
                }

                // The picker callback fills the field, stores the chosen text as value and enables
                // the button, since any picked date counts as valid input.
                DatePicker.configureDatePicker(it, value) {
                    requireView().findViewById<EditText>(R.id.edit_content).setText(it)
                    this@OnboardingItemFragment.value = it
                    requireView().findViewById<Button>(R.id.button_action).isEnabled = true
                    presenter.setButtonEnabled(true)
                }
            }

        }

        requireView().findViewById<TextView>(R.id.text_purpose).visible()
    }

    override fun configureBirthplaceScreen() {
        requireView().findViewById<TextView>(R.id.text_content).text = getString(R.string.onboarding_title_birthplace)
        requireView().findViewById<EditText>(R.id.edit_content).hint = getString(R.string.onboarding_placeholder_birthplace)
        requireView().findViewById<EditText>(R.id.edit_content).setOnLongClickListener { true }
        requireView().findViewById<EditText>(R.id.edit_content).customSelectionActionModeCallback = object : ActionMode.Callback {

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }
        }

        requireView().findViewById<EditText>(R.id.edit_content).setOnClickListener {
            context?.let {
                // Only the id, name and coordinates are requested, which are the parts later
                // copied into Birthplace.
                val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)

                // Opens fullscreen Places autocomplete limited to regions; the request code is
                // type.value so onActivityResult can recognise this result.
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setTypeFilter(TypeFilter.REGIONS)
                        .build(it)
                startActivityForResult(intent, type.value)
            }

        }

        requireView().findViewById<TextView>(R.id.text_purpose).visible()

        // This step can be skipped: the skip text is shown and, as in configureView, submits null.
        requireView().findViewById<TextView>(R.id.text_skip).visible()

        requireView().findViewById<TextView>(R.id.text_skip).setOnClickListener {
            presenter.processToShowNewState(null)
        }

    }

    override fun configureBirthtimeScreen() {
        requireView().findViewById<TextView>(R.id.text_content).text = getString(R.string.onboarding_title_birthtime)
        requireView().findViewById<EditText>(R.id.edit_content).hint = getString(R.string.onboarding_placeholder_birthtime)
        requireView().findViewById<EditText>(R.id.edit_content).setOnLongClickListener { true }
        requireView().findViewById<EditText>(R.id.edit_content).customSelectionActionModeCallback = object : ActionMode.Callback {

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }
        }

        requireView().findViewById<EditText>(R.id.edit_content).setOnClickListener {
            context?.let {
                // Unlike the birthday step, there is no default here: the current text, possibly
                // empty, is handed to the time picker.
                val value = requireView().findViewById<EditText>(R.id.edit_content).getString()
                DatePicker.configureTimePicker(it, value) {
                    requireView().findViewById<EditText>(R.id.edit_content).setText(it)
                    this@OnboardingItemFragment.value = it
                    requireView().findViewById<Button>(R.id.button_action).isEnabled = true
                    presenter.setButtonEnabled(true)
                }
            }

        }

        // Birth time can be skipped, and the option to message someone is shown, whose click goes
        // to onTextSomeoneClicked on the presenter.
        requireView().findViewById<TextView>(R.id.text_skip).visible()

        requireView().findViewById<TextView>(R.id.text_someone).visible()
    }

    override fun showNextOnboardingScreen() {
        // Steps follow the numeric order of the type values; when getValueOf gives null for the
        // next value, no fragment replaces this one.
        val nextType = OnbordingItemType.getValueOf(type.value + 1)

        nextType?.let {
            replaceFragment(newInstance(it), TransitionAnimation.LEFT_RIGHT)
        }


    }

    override fun openContentScreen() {
        activity?.let {
            // Starts the content activity and finishes the host activity, so back navigation does
            // not return to onboarding.
            it.startActivity(Intent(it, ContentActivity::class.java))
            it.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for this fragment's request code that carry data are handled; a cancelled
        // autocomplete leaves value and the button unchanged.
        if ((requestCode == type.value) && (data != null)) {
            if (resultCode == Activity.RESULT_OK) {
                val place = Autocomplete.getPlaceFromIntent(data)
                requireView().findViewById<EditText>(R.id.edit_content).setText(place.name)
                // Latitude and longitude are null when the place has no latLng; the place id is
                // kept alongside the name.
                value = Birthplace(place.name, place.latLng?.latitude, place.latLng?.longitude, place.id)
                requireView().findViewById<Button>(R.id.button_action).isEnabled = true
                presenter.setButtonEnabled(true)
            }
        }
    }

    override fun openContacts() {
        // The sms: URI names no recipient, so the user chooses one in the messaging app, and
        // sms_body prefills the message with the R.string.sms_body text.
        val uri = Uri.parse("sms:")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("sms_body", getString(R.string.sms_body))
        startActivity(intent)
    }
}
