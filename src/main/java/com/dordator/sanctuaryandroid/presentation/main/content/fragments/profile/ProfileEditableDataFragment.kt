/*
 * Shows the user's name, birth date, birthplace and birth time in four ProfileSectionView sections
 * and lets the user edit them, with the logic kept in a presenter. The presenter reads the stored
 * user and calls configureView. The host then drives editing through prepareForEdit, done and
 * cancel. done sends the section values, plus any birthplace picked in the Places autocomplete
 * screen, to the presenter. Results come back through prepareForDone, invalidData and updateView,
 * which pass them on to the OnUserUpdateListener the host set. inEditMode, birthDataChanged and
 * birthplace carry the edit state between these calls, and configureView resets all three.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.user.Birthplace
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.utils.DateFormatter
import com.dordator.sanctuaryandroid.views.profile.ProfileSectionView

class ProfileEditableDataFragment : BaseFragment(), ProfileEditableDataView {

    @InjectPresenter lateinit var presenter: ProfileEditableDataPresenter

    /**
     * Holds all four sections, which get the toggle setting, prepareForEdit and prepareForDone
     * calls together.
     */
    private val editViews = ArrayList<ProfileSectionView>()
    private val optionalViews = ArrayList<ProfileSectionView>()
    private var additionalSuccessListener: (() -> Unit)? = null
    /**
     * Set between prepareForEdit and the next prepareForDone or configureView. cancel and
     * hasUnsavedData act only while it is set.
     */
    private var inEditMode = false
    private var toggleOptionalOnEdit: Boolean = true
    private var onUserUpdateListener: OnUserUpdateListener? = null
    /**
     * Holds the place picked in the autocomplete screen during this edit. When it is null, done
     * sends no birthplace and the presenter leaves the builder's birthplace untouched.
     */
    private var birthplace: Birthplace? = null
    /**
     * Set only by a successful place pick, because hasUnsavedData never asks the birthplace
     * section for valueChanged.
     */
    private var birthDataChanged = false

    companion object {
        /**
         * Request code that onActivityResult matches to recognize the autocomplete result.
         */
        const val AUTOCOMPLETE_REQUEST = 1
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        // Reads the toggleOptionalOnEdit XML attribute when the fragment is declared in a layout,
        // with a default of true. configureView later copies the value onto every section.
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ProfileEditableDataFragment,
                0,
                0
        )

        // whether sections toggle optional state on edit
        toggleOptionalOnEdit = typedArray.getBoolean(R.styleable.ProfileEditableDataFragment_toggleOptionalOnEdit, true)

        typedArray.recycle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_editable_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lists are cleared first because onViewCreated runs again each time the view is
        // recreated. Without this, the sections would be added twice.
        editViews.clear()
        optionalViews.clear()
        editViews.addAll(arrayListOf(
                requireView().findViewById(R.id.name_section),
                requireView().findViewById(R.id.birthday_section),
                requireView().findViewById(R.id.birthplace_section),
                requireView().findViewById(R.id.birthtime_section)
        ))

        optionalViews.addAll(arrayListOf(
                requireView().findViewById(R.id.birthplace_section),
                requireView().findViewById(R.id.birthtime_section)
        ))

        // Asks the presenter to push the stored user, which comes back through configureView after
        // the sections are collected.
        presenter.onViewLoaded()
    }

    override fun configureView(user: User) {
        val name = getString(R.string.name)
        requireView().findViewById<ProfileSectionView>(R.id.name_section).configureView(name, user.nickname)

        val birthDate = getString(R.string.birth_date)
        // Converts the birthday from the backend pattern to the display pattern. A null birthday
        // leaves the section value null.
        val birthday = user.birthday?.let {
            DateFormatter.convertDate(
                    it,
                    com.dordator.sanctuaryandroid.utils.DatePattern.BACKEND_DATE,
                    com.dordator.sanctuaryandroid.utils.DatePattern.USER_INTERACTED_DATE
            )
        }
        requireView().findViewById<ProfileSectionView>(R.id.birthday_section).configureView(birthDate, birthday)
        requireView().findViewById<ProfileSectionView>(R.id.birthday_section).configureBirthdayView()

        val birthPlace = getString(R.string.birth_place)
        requireView().findViewById<ProfileSectionView>(R.id.birthplace_section).configureView(birthPlace, user.placeName)
        // Tapping the section opens the full-screen Places autocomplete, limited to regions and
        // asking only for ID, name and coordinates. Nothing opens while the fragment has no
        // context.
        requireView().findViewById<ProfileSectionView>(R.id.birthplace_section).configureBirthplaceView {
                    context?.let {
                        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)

                        val intent = Autocomplete.IntentBuilder(
                                AutocompleteActivityMode.FULLSCREEN, fields)
                                .setTypeFilter(TypeFilter.REGIONS)
                                .build(it)
                        startActivityForResult(intent, AUTOCOMPLETE_REQUEST)
                    }
        }

        val birthTime = getString(R.string.birth_time)
        val birthtime = user.birthTime?.let {
            DateFormatter.convertDate(
                    it,
                    com.dordator.sanctuaryandroid.utils.DatePattern.BACKEND_TIME,
                    com.dordator.sanctuaryandroid.utils.DatePattern.USER_INTERACTED_TIME
            )
        }
        requireView().findViewById<ProfileSectionView>(R.id.birthtime_section).configureView(birthTime, birthtime)
        requireView().findViewById<ProfileSectionView>(R.id.birthtime_section).configureBirthtimeView()

        editViews.forEach {
            it.toggleOptionalOnEdit = toggleOptionalOnEdit
        }

        // Each reconfigure, including one after cancel, drops edit mode and any unsaved birthplace
        // pick and its flag.
        inEditMode = false
        birthDataChanged = false
        birthplace = null
    }

    /**
     * Reloads the stored user through the presenter. configureView then clears edit mode and any
     * picked birthplace, but the sections get no prepareForDone call.
     */
    fun reconfigure() {
        presenter.onViewLoaded()
    }

    fun prepareForEdit() {
        inEditMode = true

        editViews.forEach {
            it.prepareForEdit()
        }
    }

    /**
     * Reads the current text of the name, birthday and time sections. The birthplace comes from
     * the stored pick, not the section text, so a birthplace is sent only if one was picked in
     * this edit.
     */
    fun done() {
        presenter.validateAndUpdateUser(
                nickname = requireView().findViewById<ProfileSectionView>(R.id.name_section).getValue(),
                birthday = requireView().findViewById<ProfileSectionView>(R.id.birthday_section).getValue(),
                birthplace = birthplace,
                birthtime = requireView().findViewById<ProfileSectionView>(R.id.birthtime_section).getValue()
        )
    }

    /**
     * Does nothing outside edit mode. Inside it, the presenter restores the stored user through
     * prepareForDone and configureView.
     */
    fun cancel() {
        if (inEditMode) {
            presenter.cancelChanges()
        }
    }

    /**
     * The presenter calls this before the update request goes out, so the sections leave edit mode
     * even if the request later fails. The picked birthplace survives until configureView.
     */
    override fun prepareForDone(nickname: String) {
        inEditMode = false
        birthDataChanged = false
        editViews.forEach {
            it.prepareForDone()
        }

        onUserUpdateListener?.prepareForDone(nickname)
    }

    /**
     * Called when the nickname length check fails. Edit mode stays on so the user can correct the
     * name.
     */
    override fun invalidData(message: Int) {
        onUserUpdateListener?.dataValidationError()
        showDefaultError(message)
    }

    override fun updateView(user: User, resource: Int) {
        onUserUpdateListener?.onUserUpdated(user, resource)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result with data counts. A cancelled autocomplete keeps the previous
        // pick and flag.
        if (requestCode == AUTOCOMPLETE_REQUEST && data != null && resultCode == Activity.RESULT_OK) {
            birthDataChanged = true
            val place = Autocomplete.getPlaceFromIntent(data)
            requireView().findViewById<ProfileSectionView>(R.id.birthplace_section).updateView(place.name)
            // Latitude and longitude become null when the place has no LatLng.
            birthplace = Birthplace(place.name, place.latLng?.latitude, place.latLng?.longitude, place.id)
        }
    }

    fun setOnUserUpdateListener(onUserUpdateListener: OnUserUpdateListener?) {
        this.onUserUpdateListener = onUserUpdateListener
    }

    /**
     * True only in edit mode, when a place was picked or the name, birthday or time section
     * reports a change. Outside edit mode it returns false without reading any section.
     */
    fun hasUnsavedData() = inEditMode && (birthDataChanged ||
            requireView().findViewById<ProfileSectionView>(R.id.name_section).valueChanged() ||
            requireView().findViewById<ProfileSectionView>(R.id.birthday_section).valueChanged() ||
            requireView().findViewById<ProfileSectionView>(R.id.birthtime_section).valueChanged())
}
