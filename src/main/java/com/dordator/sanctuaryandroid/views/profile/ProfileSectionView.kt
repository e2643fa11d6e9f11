/*
 * A labelled profile field that switches between read-only display and edit mode, and tracks
 * whether its text changed. configureView and updateView load a value and clear the changed flag.
 * prepareForEdit enables the field, attaches the watcher and fades in a grey tint; prepareForDone
 * reverses all of this and clears the flag again. The birthday, birthplace and birth-time variants
 * drop touch focus while editing and take their text from pickers or a caller's handler instead.
 * valueChanged must be read before prepareForDone.
 */
package com.dordator.sanctuaryandroid.views.profile

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.getString
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.views.DatePicker
import kotlinx.android.synthetic.main.view_profile.view.*

class ProfileSectionView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    // Read once from the optional XML attribute, defaulting to false. It decides whether the title
    // can get an asterisk.
    private val optional: Boolean
    // Setting this refreshes the title immediately, because the asterisk rule depends on it.
    var toggleOptionalOnEdit: Boolean = true
        set(value) {
            field = value
            updateTitleState()
        }

    private var title = ""
    private var dataChanged: Boolean = false
        get() = field
    // The picker variants set this to false, so prepareForEdit enables the field without touch
    // focus and the click listener supplies the value.
    private var isDefaultEditable = true

    // Attributes are read before inflating, and recycle releases the TypedArray once the flag is
    // copied.
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileSectionView, 0, 0)
        optional = typedArray.getBoolean(R.styleable.ProfileSectionView_optional, false)
        typedArray.recycle()

        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_profile, this, true)

    }

    // Any of the three callbacks marks the field as changed. The watcher is attached only between
    // prepareForEdit and prepareForDone.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            dataChanged = true
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            dataChanged = true
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            dataChanged = true
        }
    }

    fun configureView(title: String, value: String?, resource: Int? = null) {
        this.title = title
        updateTitleState()
        section_content.setText(value)
        // Cleared after setText so that loading text in code, even while the watcher is attached,
        // does not count as a user change.
        dataChanged = false

        // With a null resource, the image's visibility is left unchanged.
        resource?.let { image ->
            section_image.visible()
            section_image.setImageResource(image)
        }
    }

    fun updateView(value: String?) {
        section_content.setText(value)
        dataChanged = false
    }

    private fun updateTitleState() {
        var titleString = title
        // Appends an asterisk when optional is true, unless toggleOptionalOnEdit is on and the
        // field is disabled. For example, with optional and toggle on, a disabled field shows
        // "Name" and an enabled one shows "Name*". With toggle off, it always shows "Name*".
        if (optional && !(toggleOptionalOnEdit && !section_content.isEnabled)) {
            titleString += "*"
        }

        section_title.text = titleString
    }

    fun configureBirthdayView() {
        isDefaultEditable = false
        section_content.setOnClickListener {
            // The picker opens at the current text, and its result marks the field changed
            // directly, without relying on the watcher.
            context?.let {
                DatePicker.configureDatePicker(it, section_content.getString()) { date ->
                    section_content.setText(date)
                    dataChanged = true
                }
            }
        }
    }

    // The handler must write the text itself. Doing so through updateView clears the changed flag.
    fun configureBirthplaceView(onClicked: () -> Unit) {
        isDefaultEditable = false
        section_content.setOnClickListener {
            onClicked()
        }
    }

    fun configureBirthtimeView() {
        isDefaultEditable = false
        section_content.setOnClickListener {
            context?.let {
                DatePicker.configureTimePicker(it, section_content.getString()) { date ->
                    section_content.setText(date)
                    dataChanged = true
                }
            }
        }
    }

    // Touch focus follows isDefaultEditable, while enabling the field lets clicks reach the picker
    // listeners, since a disabled view does not dispatch clicks.
    fun prepareForEdit() {
        section_content.isFocusableInTouchMode = isDefaultEditable
        section_content.isEnabled = true
        section_content.addTextChangedListener(textWatcher)
        animateTintAction(Color.TRANSPARENT, context.getColor(R.color.grey))
        updateTitleState()
    }

    fun prepareForDone() {
        animateTintAction(context.getColor(R.color.grey), Color.TRANSPARENT)
        section_content.isFocusableInTouchMode = false
        section_content.isEnabled = false
        section_content.removeTextChangedListener(textWatcher)
        // The flag is cleared here, so any edit must be checked through valueChanged before this
        // call.
        dataChanged = false
        updateTitleState()
    }

    // Animates the field's background tint from oldColor to newColor over 200 ms, blending each
    // ARGB channel, e.g. from transparent to grey when editing starts.
    private fun animateTintAction(oldColor: Int, newColor: Int) {
        ValueAnimator().run {
            setIntValues(oldColor, newColor)
            setEvaluator(ArgbEvaluator())
            addUpdateListener {
                val color = animatedValue as Int
                section_content.backgroundTintList = ColorStateList.valueOf(color)
            }
            duration = 200

            start()
        }
    }

    // Returns the field's current text through the getString extension, whether or not it changed.
    fun getValue(): String {
        return section_content.getString()
    }

    fun valueChanged(): Boolean {
        return dataChanged
    }
}
