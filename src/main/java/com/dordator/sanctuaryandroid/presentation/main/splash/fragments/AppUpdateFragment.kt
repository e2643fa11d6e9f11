/*
 * Shows a floating dialog that offers an app update, either optional or required, built from a
 * message and a required flag kept in the fragment arguments. Once the view exists the fragment
 * asks its presenter, which calls configureView back through the view state to fill the texts and
 * wire the buttons. Clicks go to the presenter, which answers with closeDialog, or with goBack
 * followed by openGooglePlay. Skip, close and cancel all report to the hosting activity through
 * onLeave, while the update path dismisses without calling it.
 */
package com.dordator.sanctuaryandroid.presentation.main.splash.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.underline
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogFragment
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogListener

class AppUpdateFragment : BaseFloatingDialogFragment(), AppUpdateView {

    companion object {
        private const val ARG_MESSAGE = "arg_update_message"
        private const val ARG_IS_UPDATE_REQUIRED = "arg_is_update_required"

        /**
         * The values go into the arguments bundle rather than into fields, so they survive when
         * the system recreates the fragment.
         */
        fun newInstance(message: String, isUpdateRequired: Boolean) =
            AppUpdateFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                    putBoolean(ARG_IS_UPDATE_REQUIRED, isUpdateRequired)
                }
            }
    }

    /**
     * A missing argument yields an empty message rather than null.
     */
    private val message: String
        get() = arguments?.getString(ARG_MESSAGE).orEmpty()

    /**
     * Null arguments or a missing flag both count as an optional update.
     */
    private val isUpdateRequired: Boolean
        get() = arguments?.getBoolean(ARG_IS_UPDATE_REQUIRED) ?: false

    /** The activity showing the dialog, also after the system has recreated both. */
    private val listener: BaseFloatingDialogListener
        get() = activity as BaseFloatingDialogListener

    /**
     * The library sets this through the presenter binder; because it is lateinit, reading it
     * before that throws.
     */
    @InjectPresenter
    lateinit var presenter: AppUpdatePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
        R.layout.fragment_app_update,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Configuration is routed through the presenter instead of being done here, so
        // configureView passes through the view state, which keeps it for replay when a view
        // attaches later.
        presenter.onViewLoaded()
    }

    // A required update can never be dismissed, whatever the caller asks for.
    override fun setCancelable(cancelable: Boolean) {
        // An optional update stays cancelable even if the caller passes false.
        super.setCancelable(!isUpdateRequired)
    }

    /**
     * The close icon and the skip button both lead to onSkipClicked. For a required update both
     * are hidden, which leaves the update button as the only way out. The skip label is underlined
     * only in the optional case.
     */
    override fun configureView() {
        requireView().findViewById<TextView>(R.id.text_message).text = message
        requireView().findViewById<ImageView>(R.id.image_close).setOnClickListener {
            presenter.onSkipClicked()
        }
        requireView().findViewById<TextView>(R.id.button_skip).setOnClickListener {
            presenter.onSkipClicked()
        }
        requireView().findViewById<Button>(R.id.button_update).setOnClickListener {
            presenter.onUpdateClicked()
        }
        if (isUpdateRequired) {
            requireView().findViewById<TextView>(R.id.text_title).text =
                getString(R.string.app_update_required_text)
            requireView().findViewById<Button>(R.id.button_update).text =
                getString(R.string.app_update_required_button)
            requireView().findViewById<ImageView>(R.id.image_close).gone()
            requireView().findViewById<TextView>(R.id.button_skip).gone()
        } else {
            requireView().findViewById<TextView>(R.id.text_title).text =
                getString(R.string.app_update_available_text)
            requireView().findViewById<Button>(R.id.button_update).text =
                getString(R.string.app_update_available_button)
            requireView().findViewById<TextView>(R.id.button_skip).text =
                getString(R.string.app_update_available_skip).underline()
        }
    }

    /** The dialog's own buttons close it by dismissing, so they don't run onCancel. */
    override fun goBack() {
        dismiss()
    }

    override fun closeDialog() {
        goBack()
        // The activity is told only after dismissing. The skip and close buttons reach this
        // method, while onCancel covers back presses and touches outside the dialog.
        listener.onLeave()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel can only happen while the dialog is cancelable, that is for an optional update,
        // and it reports leaving just as skip does.
        listener.onLeave()
    }

}
