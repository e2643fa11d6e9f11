/*
 * Shows the floating exit dialog from layout fragment_dont_go. Once the view exists, the presenter
 * is asked for the dialog's texts. They come back through the view state as one configureView
 * call, which fills the title, the body and both buttons.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.dontgo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.underline
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogFragment
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogListener

/**
 * The listener, the fragment that shows this dialog, hears only about the leave button. Closing or
 * staying just dismisses the dialog.
 */
class DontGoDialogFragment : BaseFloatingDialogFragment(), DontGoDialogView {

    /**
     * Read from parentFragment on every access, so the hosting parent must implement
     * BaseFloatingDialogListener. If the parent is missing or of another type, the cast throws at
     * click time.
     */
    private val listener: BaseFloatingDialogListener
        get() = parentFragment as BaseFloatingDialogListener

    @InjectPresenter
    lateinit var presenter: DontGoDialogPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_dont_go, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the click listeners are set. The texts reach configureView only while the
        // view state has this fragment attached; until then the command waits in its queue.
        presenter.onViewLoaded()
        requireView().findViewById<TextView>(R.id.leave_btn).setOnClickListener {
            dismiss()
            listener.onLeave()
        }

        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.stay_btn).setOnClickListener {
            dismiss()
        }
    }

    override fun configureView(
        dialogTitle: String,
        dialogText: String,
        positiveButtonText: String,
        negativeButtonText: String
    ) {
        // requireView throws when the fragment has no view, so this relies on the view state
        // calling it only for an attached fragment.
        requireView().findViewById<TextView>(R.id.title).text = dialogTitle
        requireView().findViewById<TextView>(R.id.text).text = dialogText
        requireView().findViewById<Button>(R.id.stay_btn).text = positiveButtonText
        requireView().findViewById<TextView>(R.id.leave_btn).text = negativeButtonText.underline()
    }
}
