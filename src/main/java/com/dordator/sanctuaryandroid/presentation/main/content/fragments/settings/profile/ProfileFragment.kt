/*
 * Shows the profile and settings screen as the passive view of ProfilePresenter. The presenter
 * sends user, account and remote configuration data through configureView, and the fragment fills
 * each section, links each button to a presenter method or an alert, and hides rows that don't
 * apply. Chart data editing is handed to the child ProfileEditableDataFragment: the section
 * title's EDIT state locks scrolling and slides the content, and the child's prepareForDone
 * callback undoes that. goBackOnSave links the unsaved-changes alert in canGoBack to that
 * callback, so the screen closes only after a save passes validation.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.Constants
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.data.user.ProfileState
import com.dordator.sanctuaryandroid.data.user.User
import com.dordator.sanctuaryandroid.extensions.fadeIn
import com.dordator.sanctuaryandroid.extensions.fadeOut
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.setScrollEnabled
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.change.ChangePasswordFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.OnUserUpdateListener
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.profile.ProfileEditableDataFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.StartTheReadingDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import com.dordator.sanctuaryandroid.views.profile.ProfileButtonView
import com.dordator.sanctuaryandroid.views.profile.ProfileSectionTitle
import com.dordator.sanctuaryandroid.views.profile.ProfileSectionView

class ProfileFragment : BaseFragment(), ProfileView {

    /**
     * Set through the presenter binder; onViewCreated and the tab callbacks call it, so it must be
     * bound before the view is created.
     */
    @InjectPresenter
    lateinit var presenter: ProfilePresenter
    /**
     * Set only by the save action of the unsaved-changes alert. prepareForDone uses it to navigate
     * back, and dataValidationError clears it so a failed save keeps the user on the screen.
     */
    private var goBackOnSave = false
    /**
     * Stays null until configureView runs, and every use goes through ?. so edit, cancel and back
     * checks do nothing before then.
     */
    private var editableData: ProfileEditableDataFragment? = null

    /**
     * View methods
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only asks for data; the screen is filled later, when the presenter calls configureView.
        presenter.onViewLoaded()
    }

    override fun configureView(
        user: User,
        isEmailUser: Boolean,
        version: String,
        readingAvailable: Boolean,
        subscriptionActive: Boolean?,
        shouldShowWipeButton: Boolean,
        remoteConfiguration: Map<String, String?>
    ) {
        // The scroll container becomes visible only once data has arrived.
        requireView().findViewById<View>(R.id.profile_scroll).visible()

        // Chart data section

        requireView().findViewById<ProfileSectionTitle>(R.id.your_chart_section).configureView(
            getString(R.string.profile_chart_title)
        ) { state ->
            when (state) {
                // EDIT enters edit mode and DONE commits through the child fragment; any other
                // state is ignored.
                ProfileState.EDIT -> prepareForEdit()
                ProfileState.DONE -> editableData?.done()
                else -> Unit
            }
        }

        // The layout must host a ProfileEditableDataFragment under this id, because the non-null
        // cast fails if the lookup returns null or another type.
        editableData = childFragmentManager.findFragmentById(R.id.editable_data) as ProfileEditableDataFragment

        // This runs on every configureView call, and each call also replaces the update listener
        // set below.
        editableData!!.reconfigure()

        editableData!!.setOnUserUpdateListener(object : OnUserUpdateListener {
            // Undoes prepareForEdit step by step: scrolling comes back, the container returns to y
            // = 0, and the hidden and faded views swap back.
            override fun prepareForDone(nickname: String) {
                presenter.prepareToolbar(nickname)
                requireView().findViewById<ProfileSectionTitle>(R.id.your_chart_section).resetButton()
                requireView().findViewById<NestedScrollView>(R.id.profile_scroll).setScrollEnabled(true)
                requireView().findViewById<RelativeLayout>(R.id.container).animate().y(0f)
                requireView().findViewById<View>(R.id.ll_hide_views).fadeIn()
                requireView().findViewById<View>(R.id.optional_note).fadeOut()
                // The flag is cleared after the check so that a later ordinary save doesn't
                // navigate back as well.
                if (goBackOnSave) goBack()
                goBackOnSave = false
            }

            // Refreshes only the sign rows and the horoscope, without rebuilding the whole screen.
            override fun onUserUpdated(user: User, zodiacId: Int) {
                updateView(user, zodiacId)
            }

            override fun dataValidationError() {
                goBackOnSave = false
            }
        })

        // Account section
        requireView().findViewById<ProfileSectionTitle>(R.id.your_account_section).configureView(
            getString(R.string.profile_account_title),
            null
        )

        requireView().findViewById<ProfileSectionView>(R.id.sun_sign_section).configureView(
            getString(R.string.sun_sign),
            user.zodiac,
            R.mipmap.sun
        )
        requireView().findViewById<ProfileSectionView>(R.id.moon_sign_section).configureView(
            getString(R.string.moon_sign),
            user.moonSign,
            R.mipmap.moon
        )
        requireView().findViewById<ProfileSectionView>(R.id.rising_sign_section).configureView(
            getString(R.string.rising_sign),
            user.risingSign,
            R.mipmap.rising
        )

        // A null subscription state hides the membership row; true or false picks the status text
        // placed into the plan string.
        if (subscriptionActive != null) {
            val membership = getString(R.string.membership_plan,
                getString(
                    if (subscriptionActive) R.string.subscription_active
                    else R.string.subscription_inactive
                )
            )
            requireView().findViewById<ProfileButtonView>(R.id.membership_button).configureView(membership)
            requireView().findViewById<ProfileButtonView>(R.id.membership_button).configureMembership()
        } else {
           requireView().findViewById<ProfileButtonView>(R.id.membership_button).gone()
        }

        requireView().findViewById<ProfileButtonView>(R.id.support_button).configureView(getString(R.string.support)) {
            presenter.onSupportClicked()
        }

        // Only email accounts get the change-password row; for any other account it is hidden.
        if (isEmailUser) {
            requireView().findViewById<ProfileButtonView>(R.id.change_password_button).configureView(getString(R.string.change_password)) {
                presenter.onChangePasswordClicked()
            }
        } else {
            requireView().findViewById<ProfileButtonView>(R.id.change_password_button).gone()
        }

        requireView().findViewById<ProfileButtonView>(R.id.restore_purchase_button).configureView(getString(R.string.restore_purchase_btn_title)) {
            restorePurchase()
        }

        // The presenter hears that the popup opened before the alert appears; removeAccount runs
        // only if the user confirms.
        if (shouldShowWipeButton) {
            requireView().findViewById<ProfileButtonView>(R.id.wipe_account_button).configureView(getString(R.string.wipe_account)) {
                presenter.onShowingRemoveAccountPopup()
                showActionAlert(
                    title = getString(R.string.delete_account),
                    message = getString(R.string.are_you_sure_delete_account),
                    actionButtonTitle = getString(R.string.yes_delete),
                    cancelButtonTitle = getString(R.string.take_me_back),
                    onActionClicked = {
                        presenter.removeAccount()
                    },
                    style = R.style.RedPositiveAlertTheme
                )
            }
        } else {
            requireView().findViewById<ProfileButtonView>(R.id.wipe_account_button).gone()
        }

        // About section
        requireView().findViewById<ProfileSectionTitle>(R.id.about_section).configureView(getString(R.string.profile_about_title), null)
        // Remote configuration titles fall back to empty text. The Instagram link is a fixed
        // constant, while the newsletter and Spotify URLs come from configuration, and a click
        // does nothing when the URL key is missing.
        requireView().findViewById<ProfileButtonView>(R.id.instagram_button).configureView(remoteConfiguration["settings_instagram_title"] ?: "") {
            presenter.onLinkClicked(Constants.instagramURL)
        }
        requireView().findViewById<ProfileButtonView>(R.id.newsletter_button).configureView(remoteConfiguration["settings_newsletter_title"] ?: "") {
            remoteConfiguration["settings_newsletter_url"]?.let { presenter.onLinkClicked(it) }
        }
        requireView().findViewById<ProfileButtonView>(R.id.spotify_button).configureView(remoteConfiguration["settings_spotify_title"] ?: "") {
            remoteConfiguration["settings_spotify_url"]?.let { presenter.onLinkClicked(it) }
        }

        val logoutButton = requireView().findViewById<Button>(R.id.button_logout)
        logoutButton.setOnClickListener {
            showActionAlert(
                title = getString(R.string.are_you_sure_logout),
                actionButtonTitle = getString(R.string.logout),
                onActionClicked = {
                    presenter.logout()
                }
            )
        }

        val versionTextView = requireView().findViewById<TextView>(R.id.text_version)
        versionTextView.text = version

        // A long press opens the host-switch dialog only inside a BaseActivity and returns the
        // dialog's result as the consumed flag. Choosing a host logs out with that host; in any
        // other activity the press is not consumed.
        requireView().findViewById<TextView>(R.id.text_version).setOnLongClickListener {
            val baseActivity: BaseActivity? = activity as? BaseActivity
            if (baseActivity != null) {
                return@setOnLongClickListener baseActivity.showHostSwitchDialog(version) { newHost ->
                    presenter.logout(newHost)
                }
            }
            return@setOnLongClickListener false
        }

        // The reading banner's visibility here also decides whether prepareForEdit shifts the
        // container.
        if (readingAvailable) {
            requireView().findViewById<View>(R.id.available_reading).visible()
            requireView().findViewById<RelativeLayout>(R.id.available_reading).setOnClickListener {
                presenter.onReadingClicked()
            }
        } else {
            requireView().findViewById<View>(R.id.available_reading).gone()
        }
    }

    /**
     * Refreshes the three sign rows and asks ContentActivity to reload the horoscope for zodiacId.
     * Under any other activity the horoscope step is skipped.
     */
    fun updateView(user: User, zodiacId: Int) {
        requireView().findViewById<ProfileSectionView>(R.id.sun_sign_section).updateView(user.zodiac)
        requireView().findViewById<ProfileSectionView>(R.id.moon_sign_section).updateView(user.moonSign)
        requireView().findViewById<ProfileSectionView>(R.id.rising_sign_section).updateView(user.risingSign)
        (activity as? ContentActivity)?.requestToUpdateHoroscope(zodiacId)
    }

    /**
     * Enters chart edit mode. Scrolling is locked, the child becomes editable, the container
     * slides up past a visible reading banner, and the other sections swap with the optional note.
     * prepareForDone reverses each step.
     */
    private fun prepareForEdit() {
        requireView().findViewById<NestedScrollView>(R.id.profile_scroll).setScrollEnabled(false)

        editableData?.prepareForEdit()

        // Example: a banner 120 px tall with top margin 16 and bottom margin 8 sends the container
        // to y = -144, moving the banner out of view. Non-margin layout params count as zero
        // margins. A hidden banner leaves the container where it is.
        if (requireView().findViewById<RelativeLayout>(R.id.available_reading).visibility == View.VISIBLE) {
            val params = requireView().findViewById<RelativeLayout>(R.id.available_reading).layoutParams as? ViewGroup.MarginLayoutParams
            requireView().findViewById<RelativeLayout>(R.id.container).animate().y(-(requireView().findViewById<RelativeLayout>(R.id.available_reading).measuredHeight + (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0)).toFloat())
        }

        requireView().findViewById<View>(R.id.ll_hide_views).fadeOut()
        requireView().findViewById<View>(R.id.optional_note).fadeIn()
    }

    /**
     * Finishing the activity keeps back navigation from returning to the logged-out screen;
     * nothing happens while the fragment is detached.
     */
    override fun openLoginScreen() {
        activity?.let {
            val intent = Intent(it, LoginActivity::class.java)
            it.startActivity(intent)
            it.finish()
        }
    }

    /**
     * Fills the support template with the diagnostic values in this argument order. The body goes
     * both into the mailto query and into EXTRA_TEXT, and the chooser shows mail apps. An error
     * message appears if no app can handle it.
     */
    override fun sendEmail(
        userId: String,
        nickname: String,
        subscriptionStatus: String,
        readingsAvailable: Int,
        strategyID: Int,
        version: String,
        pushState: String,
        device: String,
        osVersion: String
    ) {
        val bodyText = getString(
            R.string.template_support_message,
            userId,
            nickname,
            subscriptionStatus,
            readingsAvailable,
            strategyID,
            version,
            pushState,
            device,
            osVersion
        )
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "text/plain"
        // Encoding the body keeps spaces, line breaks and reserved characters from breaking the
        // mailto URI.
        intent.data = Uri.parse("mailto:help@support.example?body=" + Uri.encode(bodyText))

        intent.putExtra(Intent.EXTRA_TEXT, bodyText)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.choose_mail_app)))
        } catch (e: ActivityNotFoundException) {
            showDefaultError(R.string.mail_app_unavailable)
        }
    }

    override fun openChangePasswordScreen() {
        replaceFragment(ChangePasswordFragment(), TransitionAnimation.LEFT_RIGHT)
    }

    /**
     * The toolbar title is restored each time the fragment is shown again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            presenter.setUserNameToToolbarTitle()
        }
    }

    /**
     * Needs a non-null coin id; with no fragment manager the dialog is silently skipped.
     */
    override fun startChatOnBoarding(coin: IntercomCoin) {
        val manager = fragmentManager ?: return
        StartTheReadingDialogFragment.newInstance(coin.id!!, coin.coinDuration, coin.type).show(manager, null)
    }

    /**
     * Logic
     */

    private fun restorePurchase() {
        (activity as? BaseActivity)?.restorePurchase()
    }

    /**
     * Switching to this tab reloads the data and resets the toolbar title.
     */
    override fun onTabSwitchedToView() {
        presenter.onViewLoaded()
        presenter.setUserNameToToolbarTitle()
    }

    /**
     * Leaving the tab throws away any chart edits in progress.
     */
    override fun onTabSwitchedOutOfView() {
        editableData?.cancel()
    }

    /**
     * The URL is opened in a browser picked from a chooser; if no app can open it, an error
     * message is shown.
     */
    override fun openBrowser(url: String) {
        val webpage: Uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.choose_browser_app)))
        } catch (e: ActivityNotFoundException) {
            showDefaultError(R.string.browser_unavailable)
        }
    }

    /**
     * Returns true only when there are no unsaved edits. Otherwise it shows an alert and returns
     * false, and navigation happens later. Save sets goBackOnSave and commits, so prepareForDone
     * leaves only if validation passes; discard cancels the edits and goes back at once.
     */
    override fun canGoBack(): Boolean {
        if (editableData?.hasUnsavedData() == true)
            showActionAlert(
                title = getString(R.string.unsaved_changes_title),
                message = getString(R.string.unsaved_changes_msg),
                actionButtonTitle = getString(R.string.save_changes),
                cancelButtonTitle = getString(R.string.discard_changes),
                onActionClicked = {
                    goBackOnSave = true
                    editableData?.done()
                },
                onNegativeClicked = {
                    editableData?.cancel()
                    goBack()
                }
            )
        else return true
        return false
    }

}
