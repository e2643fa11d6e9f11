/*
 * Shows a chat-like payload screen, with messages in a RecyclerView and action buttons beneath,
 * updated through PayloadView callbacks from PayloadPresenter. newInstance puts the payload type
 * and manager into the arguments, onCreate reads them back, and onResume passes them with the
 * toolbar title to presenter.configureView. showPayload builds the adapter on the first load;
 * later calls animate the new messages in and bring the buttons back only after insertion
 * completes. The configured flag keeps onOutOfView from reaching the presenter before
 * configureView has run. The remaining callbacks open dialogs, switch tabs, replace this screen
 * with a guide, or play confetti.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.business.manager.payload.GuidePayloadManager
import com.dordator.sanctuaryandroid.business.manager.payload.PayloadResponsibilities
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.data.payload.item.ButtonItem
import com.dordator.sanctuaryandroid.data.payload.item.ButtonType
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.apprate.AppRateDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.share.ShareFragment
import com.dordator.sanctuaryandroid.views.ConfettiParticles
import com.dordator.sanctuaryandroid.views.ConfettiType

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator
import kotlinx.android.synthetic.main.fragment_payload.*

class PayloadFragment : BaseFragment(), PayloadView {

    // Filled by the binder through the library before use; it is not assigned anywhere in this
    // class.
    @InjectPresenter
    lateinit var presenter: PayloadPresenter

    // Stays null until showPayload runs with isFirstLoad true, and later updates do nothing while
    // it is null.
    private var payloadAdapter: PayloadAdapter? = null

    // Set only when the arguments hold a PayloadType; onResume reads it, so a fragment created
    // without newInstance arguments throws there.
    private lateinit var payloadType: PayloadType
    // Read only if a payload type was found, so it stays uninitialized whenever the type is
    // missing.
    private lateinit var manager: PayloadResponsibilities

    // Reset in onCreate and set after the first configureView, so pause and tab switches before
    // then skip onOutOfView.
    private var configured: Boolean = false

    val type: PayloadType
        get() = payloadType

    // Also kept in the arguments, so the title survives if the fragment is recreated.
    var toolbarTitle: String? = null
        set(value) {
            field = value
            // With no arguments bundle, the title is kept only in memory.
            arguments?.putString(ARG_TOOLBAR_TITLE, value)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configured = false
        arguments?.let {
            // Assigning through the setter writes the same title back into the arguments.
            it.getString(ARG_TOOLBAR_TITLE)?.let { title -> toolbarTitle = title }
            (it.getSerializable(ARG_PARAM1) as? PayloadType)?.let { payloadType ->
                this.payloadType = payloadType
                (it.getSerializable(ARG_PARAM2) as? PayloadResponsibilities)?.let { manager ->
                    this.manager = manager
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payload, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the presenter is reconfigured each time.
        presenter.configureView(payloadType, manager, toolbarTitle)
        configured = true
        toolbarTitle?.let {
            presenter.prepareToolbar(it)
        }
    }

    override fun showPayload(messageItems: List<MessageItem>,
                             buttonItems: ArrayList<ButtonItem>,
                             welcomeItem: WelcomeItem?,
                             isFirstLoad: Boolean) {
        if (isFirstLoad) {
            // The list is copied to a mutable one, so the adapter can later append to it without
            // touching the caller's list.
            payloadAdapter = PayloadAdapter(messageItems.toMutableList(), welcomeItem, payloadType, presenter)
            payloadAdapter?.let { adapter ->
                adapter.setHasStableIds(true)

                recycler_payload.visible()
                recycler_payload.layoutManager = LinearLayoutManager(context)
                recycler_payload.adapter = payloadAdapter

                // Starts at the newest message, so the conversation opens at its end.
                adapter.scrollToBottom()

                showButtonItems(buttonItems)
            }
        } else {
            // A later call with no new messages changes nothing, not even the buttons.
            if (messageItems.isNotEmpty()) {
                payloadAdapter?.let { currentAdapter ->
                    button_action_payload.hideButtons()
                    // The fade-in animator is used only for incremental inserts; prepareForUpdate
                    // clears it again.
                    recycler_payload.itemAnimator = FadeInRightAnimator()
                    // The buttons hidden above return only when this completion callback runs.
                    currentAdapter.insertNewItems(messageItems.toMutableList()) {
                        showButtonItems(buttonItems)
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            presenter.updateIfNeeded()
            toolbarTitle?.let {
                presenter.prepareToolbar(it)
            }
        }
    }

    private fun showButtonItems(buttonItems: ArrayList<ButtonItem>) {
        // The safe calls skip showing buttons if the view is no longer present when the callback
        // arrives.
        button_action_payload?.showButtons()
        button_action_payload?.configureView(buttonItems) { buttonItem ->
            buttonItem.type?.let { buttonType ->
                when (buttonType) {
                    // Buttons whose type is null are ignored.
                    ButtonType.SYSTEM -> presenter.processToSystemAction(buttonItem)
                    ButtonType.DEFAULT -> {
                        // Tarot card buttons are handled as system actions
                        if (buttonItem.key == "tarot_cards_payload" || buttonItem.key == "not_now_tarot_cards") {
                            presenter.processToSystemAction(buttonItem)
                        } else {
                            presenter.processToShowNextState(buttonItem.key)
                        }
                    }
                }
            }
        }
    }

    override fun prepareForUpdate() {
        // Hides everything so that the next showPayload, presumably with isFirstLoad, rebuilds
        // from a clean state.
        button_action_payload.hideButtons()
        recycler_payload.gone()
        recycler_payload.itemAnimator = null
    }

    override fun showNextGuide(title: String) {
        // The new fragment always shows the guide payload, whatever this fragment's own type is.
        val fragment = newInstance(payloadType = PayloadType.GUIDE, manager = GuidePayloadManager)
        // toolbarTitle is also kept in the arguments, so it survives if the fragment is recreated.
        // Set it before the fragment resumes.
        fragment.toolbarTitle = title
        replaceFragment(fragment)
    }

    override fun showBirthdayConfetti(resource: Int) {
        context?.let {
            val shapesConfetti = ConfettiParticles.getShapesConfetti()
            val signConfetti = ConfettiParticles.getSignConfetti(it, resource)
            // Sign and shape particles are drawn over cl_content together; nothing happens without
            // a context.
            ConfettiParticles.buildDefaultConfetti(it, cl_content, arrayListOf(
                    ConfettiType.SIGN(signConfetti),
                    ConfettiType.SHAPES(shapesConfetti)
            ))
        }
    }

    override fun openShareScreen(text: String, isPlanetReport: Boolean) {
        activity?.let {
            // The share dialog uses the activity's fragment manager, while the forecast and rate
            // dialogs below use this fragment's own fragmentManager.
            it.supportFragmentManager?.let { fragmentManager ->
                ShareFragment.newInstance(text, isPlanetReport).show(fragmentManager, null)
            }
        }
    }

    override fun openGuideScreen() {
        switchTab(MainScreen.GUIDE.itemId)
    }

    override fun openReadingsScreen() {
        switchTab(MainScreen.READING.itemId)
    }

    override fun openMonthlyForecast(monthlyForecast: MonthlyForecast?) {
        fragmentManager?.let {
            MonthlyForecastFragment.newInstance(monthlyForecast).show(it, null)
        }
    }

    override fun openAppRateDialog() {
        fragmentManager?.let {
            AppRateDialogFragment().show(it, null)
        }
    }

    override fun onTabSwitchedOutOfView() {
        super.onTabSwitchedOutOfView()
        if (configured) {
            presenter.onOutOfView()
        }
    }

    override fun onPause() {
        // Notifies the presenter before the superclass pauses.
        if (configured) {
            presenter.onOutOfView()
        }
        super.onPause()
    }

    companion object {
        private const val ARG_TOOLBAR_TITLE = "toolbar_title"

        /**
         * Both values must be Serializable for the bundle; onCreate reads them back with the same
         * keys, and the title is added later through the toolbarTitle setter.
         */
        fun newInstance(payloadType: PayloadType, manager: PayloadResponsibilities): PayloadFragment =
                PayloadFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(ARG_PARAM1, payloadType)
                        putSerializable(ARG_PARAM2, manager)
                    }
                }
    }
}
