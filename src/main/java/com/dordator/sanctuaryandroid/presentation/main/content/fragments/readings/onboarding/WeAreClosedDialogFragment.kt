/*
 * Shows a floating "closed" dialog whose title, description, work hours and bottom text all come
 * from the caller. newInstance stores the four strings as arguments, and onCreate copies them into
 * fields. onViewCreated then writes them into the layout and lets the close button dismiss the
 * dialog.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogFragment
import kotlinx.android.synthetic.main.fragment_we_are_closed.view.*

class WeAreClosedDialogFragment : BaseFloatingDialogFragment() {

    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_WORK_HOURS = "arg_work_hours"
        private const val ARG_BOTTOM_TEXT = "arg_bottom_text"

        fun newInstance(title: String, description: String, openHours: String, bottomText: String): WeAreClosedDialogFragment {
            val fragment = WeAreClosedDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_DESCRIPTION, description)
            // The openHours parameter is stored under the work-hours key and ends up in
            // closed_when.
            args.putString(ARG_WORK_HOURS, openHours)
            args.putString(ARG_BOTTOM_TEXT, bottomText)
            fragment.arguments = args
            return fragment
        }
    }

    // Set only in onCreate, which the fragment lifecycle runs before onViewCreated; if the
    // fragment has no arguments they stay unset, and the first read in onViewCreated throws
    // UninitializedPropertyAccessException.
    private lateinit var titleText: String
    private lateinit var descriptionText: String
    private lateinit var workHours: String
    private lateinit var bottomText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A key that is absent or holds null reads as the default given here, so the matching
            // view shows no text.
            titleText = it.getString(ARG_TITLE, "")
            descriptionText = it.getString(ARG_DESCRIPTION, "")
            workHours = it.getString(ARG_WORK_HOURS, "")
            bottomText = it.getString(ARG_BOTTOM_TEXT, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_we_are_closed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().closed_title.text = titleText
        requireView().closed_description.text = descriptionText
        requireView().closed_when.text = workHours
        requireView().closed_bottom_text.text = bottomText

        requireView().close_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }
}
