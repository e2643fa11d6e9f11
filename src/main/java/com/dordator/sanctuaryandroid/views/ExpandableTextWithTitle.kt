/*
 * Title-and-message view whose title row toggles an expanded flag. Tapping the row flips
 * isExpanded, and its setter rotates the arrow and notifies onChangeState; no code here shows or
 * hides the message itself. The message comes either from XML attributes at inflation or from
 * configureView or setMessage, and it is rendered as HTML.
 */
package com.dordator.sanctuaryandroid.views

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.rotate

class ExpandableTextWithTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The setter calls changeLayout with the old value before storing the new one, so the callback
     * receives the previous state. Going from false to true plays rotate_down and invokes
     * onChangeState(false). Assigning the current value again still animates and notifies.
     */
    var isExpanded = false
        set(value) {
            changeLayout(field)
            field = value
        }

    var onChangeState: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_expandable_text_with_title, this, true)
        // Attributes are read only when the view is inflated from XML; when it is created in code,
        // the title is not set here and link handling is not enabled.
        attrs?.let { attrSet ->
            val array = context.obtainStyledAttributes(attrSet, R.styleable.ExpandableTextWithTitle, 0, 0)
            findViewById<TextView>(R.id.text_title).text = array.getString(R.styleable.ExpandableTextWithTitle_expandableTitle)
            val textValue = array.getString(R.styleable.ExpandableTextWithTitle_expandableMessage)
            // LinkMovementMethod makes links in the HTML message clickable.
            findViewById<TextView>(R.id.text_message).movementMethod = LinkMovementMethod.getInstance()
            textValue?.let {
                setMessage(textValue)
            }
            // The TypedArray must be recycled once reading is done.
            array.recycle()
        }

        findViewById<LinearLayout>(R.id.ll_title).setOnClickListener {
            changeState()
        }
    }

    /**
     * Replaces any earlier listener, since only one callback is held.
     */
    fun configureView(message: String, onChangeState: ((Boolean) -> Unit)) {
        setMessage(message)
        this.onChangeState = onChangeState
    }

    /**
     * The flagged fromHtml overload exists only from API 24, so older versions use the
     * single-argument form.
     */
    fun setMessage(message: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.text_message).text = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        } else {
            findViewById<TextView>(R.id.text_message).text = Html.fromHtml(message)
        }
    }

    private fun changeLayout(previousExpanded: Boolean) {
        // A previous value of true means the view is collapsing, so the arrow rotates up.
        val animation = if (previousExpanded) R.anim.rotate_up else R.anim.rotate_down
        findViewById<ImageView>(R.id.image_arrow).rotate(animation)
        onChangeState?.invoke(previousExpanded)
    }

    private fun changeState() {
        isExpanded = !isExpanded
    }
}
