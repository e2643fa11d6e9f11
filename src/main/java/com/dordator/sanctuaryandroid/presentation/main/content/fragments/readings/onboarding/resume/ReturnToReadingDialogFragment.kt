/*
 * Shows a floating dialog that asks whether to go back to an unfinished reading conversation. Its
 * texts come from ReturnToReadingPresenter: onViewCreated calls onViewLoaded, which looks them up
 * and sends them back through configureView. Continue hands the coin and conversation ids to
 * ContentActivity and dismisses the dialog. Leave and close cancel it instead, and onCancel then
 * asks the presenter to close the conversation.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.underline
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import kotlinx.android.synthetic.main.fragment_return_to_reading.view.*

class ReturnToReadingDialogFragment : BaseFloatingDialogFragment(), ReturnToReadingView {

    companion object {
        const val ARG_CONVERSATION_ID = "arg_conversation_id"
        const val ARG_COIN_ID = "arg_coin_id"

        fun newInstance(conversationID: String, coinID: Long): ReturnToReadingDialogFragment {
            val fragment = ReturnToReadingDialogFragment()
            val args = Bundle()
            args.putString(ARG_CONVERSATION_ID, conversationID)
            args.putLong(ARG_COIN_ID, coinID)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var conversationID: String
    // Stays 0 when the fragment has no arguments or the key is missing.
    private var coinID: Long = 0

    // Assigned through the presenter binder, which builds a new ReturnToReadingPresenter and sets
    // this field.
    @InjectPresenter
    lateinit var presenter: ReturnToReadingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            conversationID = it.getString(ARG_CONVERSATION_ID, "")
            coinID = it.getLong(ARG_COIN_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_return_to_reading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewLoaded()

        requireView().continue_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (activity as? ContentActivity)?.resumeConversation(coinID, conversationID)
                dismiss()
            }
        })

        requireView().leave_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Unlike dismiss, cancel reaches onCancel below, which closes the saved
                // conversation.
                dialog?.cancel()
            }
        })

        requireView().close_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.cancel()
            }
        })
    }

    // Runs for every cancel of the dialog, the two buttons included; it needs conversationID to
    // have been set in onCreate, or the lateinit read throws.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.clearLastConversation(conversationID)
    }

    override fun configureView(dialogTitle: String, dialogText: String, positiveButtonText: String, negativeButtonText: String) {
        requireView().title.text = dialogTitle
        requireView().text.text = dialogText
        requireView().continue_btn.text = positiveButtonText
        requireView().leave_btn.text = negativeButtonText.underline()
    }
}
