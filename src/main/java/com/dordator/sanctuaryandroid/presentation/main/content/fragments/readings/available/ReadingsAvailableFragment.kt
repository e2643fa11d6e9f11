/*
 * Shows the reading coins the presenter delivers, switching between a RecyclerView with a bottom
 * purchase button and an empty-state layout, and opens the onboarding or resume dialog when the
 * presenter asks. The lifecycle drives the presenter: onResume subscribes to coin list updates and
 * then requests a refresh, and onPause unsubscribes, so pushed updates are requested only while
 * the fragment is resumed. Data goes from presenter to configureView to the adapter. Taps go back
 * to the presenter, because the presenter itself is handed to the adapter.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.StartTheReadingDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.resume.ReturnToReadingDialogFragment

class ReadingsAvailableFragment : BaseFragment(), ReadingsAvailableView {

    /**
     * Assigned by the binder's bind with the instance its providePresenter creates. Reading it
     * before binding throws, because it is lateinit.
     */
    @InjectPresenter lateinit var presenter: ReadingsAvailablePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_live_readings, container, false)
    }

    /**
     * The presenter calls this both after a refresh and after each pushed list update, so it must
     * be safe to repeat. Each call builds a new adapter and resets labels and listeners.
     */
    override fun configureView(coinsList: IntercomCoinsList, buyReadingButtonBottomOfTheListText: String?, buyReadingButtonEmptyViewText: String?, buyReadingTitle: String?) {
        // With an empty availableAndUpcoming list, no adapter is created: the list and bottom
        // button are hidden and only the empty view shows.
        if (coinsList.availableAndUpcoming.isNotEmpty()){
            val mAdapter = ReadingsAvailableAdapter(coinsList.availableAndUpcoming, presenter)
            requireView().findViewById<RecyclerView>(R.id.recycler_readings).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recycler_readings).adapter = mAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_readings).visible()
            requireView().findViewById<Button>(R.id.buy_readings_button).visible()
            requireView().findViewById<ConstraintLayout>(R.id.live_reading_empty_view).gone()
        } else{
            requireView().findViewById<RecyclerView>(R.id.recycler_readings).gone()
            requireView().findViewById<Button>(R.id.buy_readings_button).gone()
            requireView().findViewById<ConstraintLayout>(R.id.live_reading_empty_view).visible()
        }

        // Labels and click listeners are applied in both branches, so whichever button a later
        // call makes visible is already labelled and tappable.
        requireView().findViewById<Button>(R.id.buy_readings_button).text = buyReadingButtonBottomOfTheListText
        requireView().findViewById<Button>(R.id.intercom_buy_reading_button).text = buyReadingButtonEmptyViewText
        requireView().findViewById<TextView>(R.id.intercom_private_reading_footer_title).text = buyReadingTitle

        // The empty-view button and the bottom-of-list button both lead to the same showPurchases.
        requireView().findViewById<Button>(R.id.intercom_buy_reading_button).setOnClickListener {
            showPurchases()
        }
        requireView().findViewById<Button>(R.id.buy_readings_button).setOnClickListener {
            showPurchases()
        }
    }

    // -----------------------------------------------------------------------------------
    // #region Lifecycle
    // -----------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // Subscribes before asking for a refresh. Each subscribe is paired with the unsubscribe in
        // onPause.
        presenter.subscribeOnReadingStatus()
        updateData()
    }

    override fun onPause() {
        // Stops pushed updates before the superclass pause runs.
        presenter.unsubscribe()
        super.onPause()
    }

    /**
     * The presenter shows loading, fetches the coin list and processes pending billing tokens.
     */
    fun updateData() {
        presenter.onUpdateData()
    }

    // #endregion

    // -----------------------------------------------------------------------------------
    // #region Dialogs
    // -----------------------------------------------------------------------------------

    override fun startChatOnBoarding(coin: IntercomCoin?) {
        // The dialog is shown only while a fragment manager is present. The coin and its id must
        // be non-null here.
        fragmentManager?.let {
            StartTheReadingDialogFragment.newInstance(
                coin!!.id!!,
                coin.coinDuration,
                coin.type
            )
                .show(it, null)
        }
    }

    /**
     * The presenter clears the stored conversation id before calling this, so the same id does not
     * prompt again.
     */
    override fun returnToConversation(lastConversationID: String, coinID: Long) {
        fragmentManager?.let {
            ReturnToReadingDialogFragment.newInstance(
                lastConversationID,
                coinID
            )
                .show(it, null)
        }
    }

    // #endregion
}
