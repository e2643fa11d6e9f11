/*
 * Holds the state of the rating dialog and decides whether a review gets sent. viewLoaded stores
 * the IDs and asks the view to configure itself, and ratingUpdated records each tap and sends it
 * back to the view. sendReview uses the stored rating and conversation to call IntercomManager,
 * and it reports loading, success or error through viewState.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating

import com.arellomobile.mvp.InjectViewState
import com.dordator.sanctuaryandroid.business.manager.IntercomManager
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.presentation.base.BasePresenter
import javax.inject.Inject

@InjectViewState
class RateTheReadingPresenter : BasePresenter<RateTheReadingView>() {

    init {
        injector().inject(this)
    }

    @set:Inject lateinit var intercomManager: IntercomManager
    @set:Inject lateinit var userManager: UserManager

    private var conversationID: String? = null
    private var coinID : Long = 0
    /**
     * -1 means no star has been tapped yet. sendReview treats any value of 0 or less as no rating.
     */
    private var rating: Int = -1

    fun viewLoaded(conversationID: String?, coinID: Long) {
        this.conversationID = conversationID
        this.coinID = coinID

        viewState.configureView()
    }

    fun ratingUpdated(rating: Int) {
        this.rating = rating

        viewState.updateRating(rating)
    }

    fun sendReview(text: String) {
        // Without a rating or a conversation there is nothing to send
        if (rating > 0) {
            conversationID?.let {
                viewState.startLoading()

                // A missing user is sent as an empty ID and does not stop the send.
                val userID = userManager.getUser()?.id ?: ""
                intercomManager.sendReview(it, userID, coinID, rating, text, {
                    viewState.endLoading()
                    viewState.reviewSent()
                },{
                    viewState.endLoading()
                    viewState.showErrorAlert(errorMessage = it)
                })
            }?: run {
                // Without a conversation ID the dialog closes and nothing is sent, for example
                // when newInstance received null.
                viewState.reviewSent()
            }
        } else {
            viewState.reviewSent()
        }
    }
}
