/*
 * Shows a floating dialog where the user taps stars to rate a reading and, for low ratings, writes
 * a review. The fragment reads the conversation and coin IDs from its arguments and passes them to
 * the presenter once its view exists. The presenter answers with configureView, which wires the
 * star and button listeners. Each tap reports a rating that the presenter sends back through
 * updateRating, continue hands the review text to the presenter, and reviewSent closes the dialog.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogFragment
import kotlinx.android.synthetic.main.fragment_rate_the_reading.*

class RateTheReadingDialogFragment : BaseFloatingDialogFragment(), RateTheReadingView {

    // Assigned by the MVP library through the PresentersBinder class, which creates a new
    // RateTheReadingPresenter for this field.
    @InjectPresenter
    lateinit var presenter: RateTheReadingPresenter

    private lateinit var conversationID: String
    // Stays 0 when the argument is absent, because getLong falls back to 0.
    private var coinID : Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing ID becomes an empty string here and is handed to the presenter as null.
            conversationID = it.getString(ARG_CONVERSATION_ID, "")
            coinID = it.getLong(ARG_COIN_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rate_the_reading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called here rather than in onCreate because the presenter replies with configureView,
        // which touches the inflated rating and review views.
        presenter.viewLoaded(conversationID.takeIf { it.isNotEmpty() }, coinID)
    }

    override fun configureView() {
        // Every child of the rating container gets a listener, so the number of stars follows the
        // layout.
        for (i in 0 until rating.childCount) {
            rating.getChildAt(i).setOnClickListener {view ->
                // Fill the stars up to the tapped one and outline the rest
                var newRating = -1
                for (index in 0 until rating.childCount) {
                    if (newRating == -1) {
                        (rating.getChildAt(index) as? ImageView)?.setImageResource(R.mipmap.ic_star)
                    } else {
                        (rating.getChildAt(index) as? ImageView)?.setImageResource(R.mipmap.ic_star_outline)
                    }

                    if (rating.getChildAt(index) == view) {
                        newRating = index + 1
                    }
                }

                // The presenter stores this value and sends it back through updateRating.
                presenter.ratingUpdated(newRating)
            }
        }

        // Both review fields start hidden until a rating from 1 to 3 is picked.
        review_title.gone()
        review_text.gone()

        continue_btn.setOnClickListener {
            hideKeyboard()
            // The text is read even when the fields are hidden, so anything typed before picking a
            // higher rating is still passed on.
            presenter.sendReview(review_text.text.toString().trim())
        }
    }

    override fun updateRating(rating: Int) {
        // For ratings outside 1 to 3 the title text is not changed, and the branch below hides it.
        when (rating) {
            1 -> { review_title.setText(R.string.rate_the_reading_review_title_1)
            }
            2 -> { review_title.setText(R.string.rate_the_reading_review_title_2)
            }
            3 -> { review_title.setText(R.string.rate_the_reading_review_title_3)
            }
        }

        // A rating of 4 or more, or -1, hides both review fields. A rating of 1 to 3 shows them.
        if (rating in 1..3) {
            review_title.visible()
            review_text.visible()
        } else {
            review_title.gone()
            review_text.gone()
        }
    }

    // The presenter calls this after a successful send, or when there is nothing to send.
    override fun reviewSent() {
        dismiss()
    }

    companion object {

        private const val ARG_CONVERSATION_ID = "arg_conversation_id"
        private const val ARG_COIN_ID = "arg_coin_id"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment RateTheReadingDialogFragment.
         */
        fun newInstance(conversationID: String?, coinID: Long) =
            RateTheReadingDialogFragment().apply {
                // Both values travel in the arguments bundle so that onCreate can read them back
                // when the fragment is recreated.
                arguments = Bundle().apply {
                    putString(ARG_CONVERSATION_ID, conversationID)
                    putLong(ARG_COIN_ID, coinID)
                }
            }
    }
}
