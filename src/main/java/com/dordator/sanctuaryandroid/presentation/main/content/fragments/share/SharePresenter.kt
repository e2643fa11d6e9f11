/*
 * Feeds the share screen: on load it passes the text, the current user's zodiac and today's date
 * in the share pattern to the view, and on a click it captures the given view as a bitmap to
 * share.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.share

import android.view.View
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.business.manager.UserManager
import com.dordator.sanctuaryandroid.extensions.getBitmap
import com.dordator.sanctuaryandroid.utils.DatePattern
import javax.inject.Inject

@InjectViewState
class SharePresenter : MvpPresenter<ShareView>() {

    init {
        App.dagger.inject(this)
    }

    @Inject
    lateinit var userManager: UserManager

    fun onViewLoaded(text: String) {
        // If there is no user or the user has no zodiac, nothing is sent to the view.
        userManager.user?.zodiac?.let { zodiac ->
            val date = DatePattern.SHARE.getFormattedCurrentDay()
            viewState.configureView(text, zodiac, date)
        }
    }

    fun onShareClicked(view: View) {
        viewState.shareImage(view.getBitmap())
    }
}
