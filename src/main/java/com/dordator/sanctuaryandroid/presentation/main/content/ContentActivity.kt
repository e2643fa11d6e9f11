/*
 * Hosts the main tabbed screen: the bottom navigation bar drives a FragNavController that keeps
 * one fragment stack per MainScreen tab inside vgFrame, while ContentPresenter decides what to
 * show and calls back through the ContentView methods. Intent extras from onCreate and onNewIntent
 * go to the presenter, which then calls configureView, switchTab, the badge updates and the
 * purchase callbacks. configureView must run before anything that touches the lateinit
 * fragNavController, including onResume and onBackPressed. readingsAvailable and deepLinkParams
 * carry state from switchTab into the next tab selection, and waitForPendingTokens links the
 * purchase callbacks to afterPurchasesCheck.
 */
package com.dordator.sanctuaryandroid.presentation.main.content

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.extensions.getVisibleFragment
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast.MonthlyForecastFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload.PayloadFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.rating.RateTheReadingDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.tab.ReadingsTabFragment
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.tab.SettingsTabFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.ReadingsChatActivity
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import kotlinx.android.synthetic.main.activity_content.*

class ContentActivity : BaseActivity(), ContentView, FragNavController.TransactionListener {
    private lateinit var fragNavController: FragNavController
    @InjectPresenter
    lateinit var presenter: ContentPresenter
    // Built on first use and shared by pushFragment, clearStack and popFragment, so every move
    // inside a tab uses the LEFT_RIGHT animations; tab switches pass no options.
    private val transactionOption by lazy { FragNavTransactionOptions.newBuilder().customAnimations(
            TransitionAnimation.LEFT_RIGHT.enter, TransitionAnimation.LEFT_RIGHT.exit,
            TransitionAnimation.LEFT_RIGHT.popEnter, TransitionAnimation.LEFT_RIGHT.popExit).build() }
    // Set by switchTab(READING) so that the selection it triggers opens Readings without another
    // availability check; cleared once used or when a tab is reselected.
    private var readingsAvailable = false
    // Held from switchTab until the next accepted selection, which hands it to the root fragment
    // of the shown stack and then sets it back to null.
    private var deepLinkParams: HashMap<String, String>? = null
    // Set while purchase tokens are pending; readings availability is checked again
    // after the purchases check when this is set
    private var waitForPendingTokens = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        presenter.updateMixpanel(this)
        // The extras are read with safe casts, so a missing or mismatched value reaches the
        // presenter as null.
        val section = intent.getSerializableExtra(ARG_SECTION) as? MainScreen
        val conversationId = intent.getStringExtra(ARG_CONVERSATION_ID)
        val deepLinkParams = intent.getSerializableExtra(ARG_DEEP_LINK_PARAMS) as? HashMap<String, String>
        presenter.onViewLoaded(savedInstanceState, section, conversationId, deepLinkParams)
    }

    override fun onDestroy() {
        presenter.updateMixpanel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored; otherwise the same extras as in onCreate go to the presenter.
        intent?.let {
            val section = intent.getSerializableExtra(ARG_SECTION) as? MainScreen
            val conversationId = intent.getStringExtra(ARG_CONVERSATION_ID)
            val deepLinkParams = intent.getSerializableExtra(ARG_DEEP_LINK_PARAMS) as? HashMap<String, String>
            presenter.onNewIntent(section, conversationId, deepLinkParams)
        }
    }

    override fun configureView(savedInstanceState: Bundle?,
                               resource: Int?,
                               intercomCoinsList: IntercomCoinsList?,
                               newMonthlyForecast: Boolean) {
        // The navigator is created here rather than in onCreate, so fragNavController is only
        // usable after the presenter has called configureView.
        fragNavController = FragNavController(supportFragmentManager, R.id.vgFrame)
        fragNavController.transactionListener = this
        // HIDE keeps fragments of inactive tabs hidden rather than removed.
        fragNavController.fragmentHideStrategy = FragNavController.HIDE
        fragNavController.rootFragments = MainScreen.getFragments()
        // Opens on the HOROSCOPE tab, or restores the stacks that onSaveInstanceState saved when
        // savedInstanceState is not null.
        fragNavController.initialize(MainScreen.HOROSCOPE.index, savedInstanceState)
        presenter.prepareToolbar(getString(R.string.horoscope_tab))
        setupBottomNavigation()
        resource?.let { changeHoroscopeTabIcon(it)  }
        updateReadingsCounter(intercomCoinsList)
        updateGuidesBadge(newMonthlyForecast)
    }

    private fun setupBottomNavigation() {
        // Each badge is its own inflated view added to its nav item, where updateReadingsCounter
        // and updateGuidesBadge find it by R.id.counter; if the item is missing or not a
        // BottomNavigationItemView, no badge is added and those updates change nothing.
        val readingsBadge = LayoutInflater.from(this).inflate(R.layout.bottom_navigation_counter_badge, bottom_navigation, false)
        bottom_navigation.findViewById<View>(R.id.menu_reading)?.run {
            (this as? BottomNavigationItemView)?.addView(readingsBadge)
        }
        val guidesBadge = LayoutInflater.from(this).inflate(R.layout.bottom_navigation_counter_badge, bottom_navigation, false)
        bottom_navigation.findViewById<View>(R.id.menu_guide)?.run {
            (this as? BottomNavigationItemView)?.addView(guidesBadge)
        }
        // Returning false keeps the previous item highlighted; returning true lets the bar select
        // the tapped item.
        bottom_navigation.setOnNavigationItemSelectedListener {
            val currentScreen = MainScreen.getValueOf(it.itemId)
            val result = when(currentScreen) {
                // Menu ids with no MainScreen are refused.
                null -> {
                    false
                }
                else -> {
                    // Example: tapping Readings while already on the Readings stack pops it back
                    // to its root and notifies that root, without changing tabs.
                    if (fragNavController.currentStackIndex == currentScreen.index) {
                        // Current tab reselected: return it to its root screen
                        readingsAvailable = false
                        fragNavController.clearStack(transactionOption)
                        (fragNavController.currentFrag as? BaseFragment)?.onTabSwitchedToView()
                        // Deep link params are applied after the clear, to the stack's root
                        // fragment, and used only once.
                        deepLinkParams?.let {
                            (fragNavController.currentStack?.firstElement() as? BaseFragment)?.processDeepLinkParams(it)
                            deepLinkParams = null
                        }
                        true
                    } else {
                        // Example: tapping Readings with the flag false keeps the current tab and
                        // only asks the presenter; a later switchTab(READING) sets the flag and
                        // selects the item again, and this time the switch goes through.
                        if (currentScreen == MainScreen.READING) {
                            if (readingsAvailable) {
                                // Display readings screen when we show 'Readings available' modal
                                readingsAvailable = false
                            } else {
                                // Otherwise, retrieve readings data and display modal if there are readings available
                                presenter.checkReadingsAvailable()
                                return@setOnNavigationItemSelectedListener false
                            }
                        }
                        (fragNavController.currentFrag as? BaseFragment)?.onTabSwitchedOutOfView()
                        // switchTab changes what currentFrag returns, so the old fragment is told
                        // it is leaving before this call and the new top fragment is told it is
                        // shown after it.
                        fragNavController.switchTab(currentScreen.index)
                        presenter.prepareToolbar(currentScreen.string)
                        presenter.clearGlobalParam()
                        (fragNavController.currentFrag as? BaseFragment)?.onTabSwitchedToView()
                        deepLinkParams?.let {
                            (fragNavController.currentStack?.firstElement() as? BaseFragment)?.processDeepLinkParams(it)
                            deepLinkParams = null
                        }
                        true
                    }
                }
            }
            result
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves each tab's stack so that initialize in configureView can restore it after
        // recreation.
        fragNavController.onSaveInstanceState(outState)
    }

    private fun changeHoroscopeTabIcon(@DrawableRes resource: Int) {
        bottom_navigation.menu.findItem(R.id.menu_horoscope).setIcon(resource)
    }

    // Public entry for other components to change the Horoscope icon, with the same effect as a
    // resource passed to configureView.
    fun requestToUpdateHoroscope(@DrawableRes resource: Int) {
        changeHoroscopeTabIcon(resource)
    }

    override fun updateReadingsCounter(intercomCoinsList: IntercomCoinsList?) {
        // Finds the badge added in setupBottomNavigation; if any lookup fails, counter is null and
        // every change below is skipped.
        val counter = (bottom_navigation?.findViewById<View>(R.id.menu_reading) as? BottomNavigationItemView)?.findViewById<View>(R.id.counter) as? TextView
        intercomCoinsList?.let { result ->
            if (result.availableCount > 0) {
                counter?.text = result.availableCount.toString()
                counter?.setBackgroundResource(if (result.hasSoonExpiring()) R.drawable.red_circle else R.drawable.green_circle)
                counter?.visible()
            } else {
                counter?.gone()
            }
        } ?: run {
            counter?.gone()
        }
    }

    override fun updateGuidesBadge(newMonthlyForecast: Boolean) {
        val counter = (bottom_navigation?.findViewById<View>(R.id.menu_guide) as? BottomNavigationItemView)?.findViewById<View>(R.id.counter) as? TextView
        // No text is set for this badge; only its background and visibility change.
        counter?.setBackgroundResource(R.drawable.pink_circle)
        if (newMonthlyForecast) counter?.visible() else counter?.gone()
    }

    override fun switchTab(section: MainScreen?, deepLinkParams: HashMap<String, String>?) {
        // Pre-sets the flag so the selection listener lets Readings open without checking
        // availability again.
        if (section == MainScreen.READING) {
            readingsAvailable = true
        }
        // Stored even when null, replacing any earlier params not yet used.
        this.deepLinkParams = deepLinkParams
        // A null section leaves the tab unchanged but keeps the params for the next selection.
        section?.let { switchTab(it.itemId) }
    }

    fun switchTab(itemId: Int) {
        // Setting selectedItemId goes through the selection listener, so all tab logic, including
        // the Readings check, applies, and a false result leaves the selection as it was.
        bottom_navigation?.selectedItemId = itemId
    }

    // The animation argument is not used; every push uses transactionOption, after the keyboard is
    // hidden.
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        hideKeyboard()
        fragNavController.pushFragment(fragment, transactionOption)
    }

    // The back arrow shows whenever the current stack is deeper than its root; the close button
    // shows only for SettingsTabFragment.
    override fun onFragmentTransaction(fragment: Fragment?, transactionType: FragNavController.TransactionType) {
        if (!fragNavController.isRootFragment) toolbar_back?.visible() else toolbar_back?.gone()
        if (fragment is SettingsTabFragment) {
            toolbar_close?.visible()
        } else toolbar_close?.gone()
    }

    // Applies the same toolbar rule after a tab switch.
    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        if (!fragNavController.isRootFragment) toolbar_back?.visible() else toolbar_back?.gone()
        if (fragment is SettingsTabFragment) {
            toolbar_close?.visible()
        } else toolbar_close?.gone()
    }


    // Checks run in order: a BaseFragment may refuse back, a GUIDE PayloadFragment returns its
    // stack to the root in one step, at a root the activity finishes, and otherwise one fragment
    // is popped, with default handling only if popping fails.
    override fun onBackPressed() {
        (fragNavController.currentFrag as? BaseFragment)?.let {
            if (!it.canGoBack())return
        }
        (fragNavController.currentFrag as? PayloadFragment)?.run {
            if(this.type == PayloadType.GUIDE) {
                fragNavController.clearStack(transactionOption)
                return
            }
        }
        if (fragNavController.isRootFragment) finish()
        else if (!fragNavController.popFragment(transactionOption)) {
            hideKeyboard()
            super.onBackPressed()
        }
    }

    // Lets the presenter take the same path as the system back button.
    override fun goBack() {
        onBackPressed()
    }

    override fun onResume() {
        // Reading status is followed only when the Readings tab is not current and
        // wentToBuyReadings is false; this runs before super.onResume.
        presenter.subscribeOnReadingStatus(!(fragNavController.currentFrag is ReadingsTabFragment)
                && !wentToBuyReadings)
        super.onResume()
        presenter.checkAstrologyRatingRequired()
        presenter.subscribeOnNewMonthlyForecast()
        presenter.showMixpanelNotifications(this)
    }

    // Both checks can run in one call: a pending token triggers another availability check, and
    // after buying readings the server is asked unless the Readings tab is showing.
    override fun afterPurchasesCheck() {
        if (waitForPendingTokens) {
            presenter.checkReadingsAvailable()
        }
        if (wentToBuyReadings) {
            if (fragNavController.currentFrag !is ReadingsTabFragment) {
                presenter.checkReadingsAvailableOnServer()
            }
        }
    }

    // Either purchase callback below clears this again, so afterPurchasesCheck rechecks only while
    // tokens are reported pending.
    override fun waitingForPendingTokens() {
        waitForPendingTokens = true
    }

    override fun onPurchasesUpdated(orderValid: Boolean, overallSuccess: Boolean, restore: Boolean, errorMessage: String?) {
        super.onPurchasesUpdated(orderValid, overallSuccess, restore, errorMessage)
        waitForPendingTokens = false
    }

    override fun onPurchasePending() {
        super.onPurchasePending()
        waitForPendingTokens = false
    }

    override fun onPause() {
        // Pairs with the subscriptions started in onResume and runs before super.onPause.
        presenter.unsubscribe()
        super.onPause()
    }

    override fun resumeConversation(coinID: Long?, conversationID: String?) {
        val bundle = Bundle()
        // coinID is added only when not null, so the chat screen then gets no coinID key;
        // conversationID is always added, even when null.
        coinID?.run { bundle.putLong("coinID", coinID) }
        bundle.putString("conversationID", conversationID)
        val intent = Intent(this, ReadingsChatActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun showRateTheReadingDialog(coinID: Long, conversationID: String?) {
        // Shown with a null tag, so it cannot be looked up by tag later.
        RateTheReadingDialogFragment.newInstance(conversationID, coinID).show(supportFragmentManager, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for PURCHASE_RESULT is handled, and only when the visible fragment is
        // a MonthlyForecastFragment.
        if (requestCode==PURCHASE_RESULT && resultCode == Activity.RESULT_OK) {
            getVisibleFragment()?.run {
                (this as? MonthlyForecastFragment)?.dismiss()
            }
        }
    }


    companion object {
        /**
         * Extra keys read in onCreate and onNewIntent; callers must use them for their values to
         * reach the presenter.
         */
        const val ARG_SECTION = "ContentActivity.section"
        const val ARG_CONVERSATION_ID = "ContentActivity.conversation_id"
        const val ARG_DEEP_LINK_PARAMS = "ContentActivity.deep_link_params"
    }
}
