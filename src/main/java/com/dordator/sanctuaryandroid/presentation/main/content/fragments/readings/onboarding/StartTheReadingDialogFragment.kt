/*
 * Shows a fullscreen dialog that offers to start a reading for a coin. newInstance packs the coin
 * id, duration and type into the fragment arguments, and onCreate unpacks them. onViewCreated then
 * shows the duration and wires two buttons: start opens ReadingsChatActivity with the coin id and
 * then closes the dialog, while dismiss only closes it. Arguments must be set through newInstance,
 * because onCreate reads every field back from them.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.presentation.base.BaseFullscreenDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity
import kotlinx.android.synthetic.main.fragment_start_the_reading.view.*

class StartTheReadingDialogFragment : BaseFullscreenDialogFragment() {

    companion object {

        private const val ARG_COIN_ID = "arg_coin_id"
        private const val ARG_COIN_DURATION = "arg_coin_duration"
        private const val ARG_COIN_TYPE = "arg_coin_type"

        fun newInstance(coinID: Long, coinDuration: Long, coinType: ConversationType): StartTheReadingDialogFragment {
            val fragment = StartTheReadingDialogFragment()
            val args = Bundle()
            args.putLong(ARG_COIN_ID, coinID)
            args.putLong(ARG_COIN_DURATION, coinDuration)
            // The enum travels as its name, and onCreate turns it back with valueOf, so any name
            // that is not a ConversationType constant throws there.
            args.putString(ARG_COIN_TYPE, coinType.name)
            fragment.arguments = args
            return fragment
        }
    }

    // These stay null only when the fragment has no arguments; with arguments present, a missing
    // long reads as 0.
    private var coinID: Long? = null
    private var coinDuration: Long? = null
    private var coinType: ConversationType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            coinID = it.getLong(ARG_COIN_ID)
            coinDuration = it.getLong(ARG_COIN_DURATION)
            coinType = ConversationType.valueOf(it.getString(ARG_COIN_TYPE, ""))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_start_the_reading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        coinDuration?.let {
            // The duration is shown as its bare number, so 15 becomes the text "15".
            requireView().minutes_text_view.text = it.toString()
        }

        requireView().start_the_reading_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startChat()
            }
        })

        requireView().dismiss_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    /**
     * Открывает чат чтения для выбранной монеты и закрывает диалог.
     */
    private fun startChat() {
        activity?.let {
            val bundle = Bundle()
            // Without a coin id no chat starts, but the dialog still closes below; the id travels
            // to the chat activity as the extra "coinID".
            coinID?.let { id ->
                bundle.putLong("coinID", id)

                val intent = Intent(it, ReadingsChatActivity::class.java)
                intent.putExtras(bundle)
                it.startActivity(intent)
            }
        }

        dismiss()
    }


}
