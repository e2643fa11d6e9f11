/*
 * Hosts the private-readings flow inside one FragNav stack. Without a conversation ID in the
 * intent, it starts at profile confirmation, then moves to topic choice and then to the chat,
 * driven by nextStep. With an ID, it opens the chat directly. fragNavController exists only after
 * configureView runs, so every method that touches it depends on that call having happened first.
 * The toolbar is retitled on each transaction, and leaving the flow opens ContentActivity on the
 * readings section and finishes this screen.
 */
package com.dordator.sanctuaryandroid.presentation.main.intercom

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.intercom.AstrologyRatingData
import com.dordator.sanctuaryandroid.data.intercom.ChatTopic
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoinsList
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.content.ContentPresenter
import com.dordator.sanctuaryandroid.presentation.main.content.ContentView
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.chat.ReadingsChatFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.profile.ConfirmProfileFragment
import com.dordator.sanctuaryandroid.presentation.main.intercom.fragments.topic.ChatTopicFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class ReadingsChatActivity: BaseActivity(), ContentView, FragNavController.TransactionListener {

    companion object {
        const val ARG_CONVERSATION_ID = "conversationID"
        const val ARG_COIN_ID = "coinID"

        /**
         * This is a process-wide flag that is true between onStart and onStop. It is shared by all
         * instances, so one instance's onStop clears it even while another is started.
         */
        var IS_RUNNING = false
    }
    /**
     * Read from the launching or new intent and left null when the extra is absent. A null
     * conversationID selects the onboarding path in configureView.
     */
    private var coinID: Long? = null
    private var conversationID: String? = null

    private lateinit var fragNavController: FragNavController
    @InjectPresenter
    lateinit var presenter: ContentPresenter
    /**
     * Built on first use and then reused for every push and pop, so all animated transitions use
     * the LEFT_RIGHT enter, exit and pop animations.
     */
    private val transactionOption: FragNavTransactionOptions by lazy {
        val transition = TransitionAnimation.LEFT_RIGHT

        return@lazy FragNavTransactionOptions.newBuilder().customAnimations(
                transition.enter,
                transition.exit,
                transition.popEnter,
                transition.popExit).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_readings_chat)

        // The extras are read before onViewLoaded, so anything that call triggers already sees the
        // IDs.
        intent?.let {
            if (intent.hasExtra(ARG_COIN_ID)) {
                // The default of 0 can only come back if the key holds a non-long value, because
                // hasExtra was checked first.
                coinID = intent.getLongExtra(ARG_COIN_ID, 0)
            }
            if (intent.hasExtra(ARG_CONVERSATION_ID)) {
                conversationID = intent.getStringExtra(ARG_CONVERSATION_ID)
            }
        }

        presenter.onViewLoaded(savedInstanceState)
    }

    /**
     * Only the stored IDs are updated here; the fragment stack is not rebuilt. A chat already on
     * screen keeps its own IDs, and the new values reach only a ReadingsChatFragment created later
     * in nextStep.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.let {
            if (intent.hasExtra(ARG_COIN_ID)) {
                coinID = intent.getLongExtra(ARG_COIN_ID, 0)
            }
            if (intent.hasExtra(ARG_CONVERSATION_ID)) {
                conversationID = intent.getStringExtra(ARG_CONVERSATION_ID)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        IS_RUNNING = true
    }

    override fun onStop() {
        IS_RUNNING = false
        super.onStop()
    }

    /**
     * Only savedInstanceState is used; the resource, coin list and forecast flag are ignored on
     * this screen.
     */
    override fun configureView(savedInstanceState: Bundle?, resource: Int?,
                               intercomCoinsList: IntercomCoinsList?,
                               newMonthlyForecast: Boolean) {
        fragNavController = FragNavController(supportFragmentManager, R.id.vgFrame)
        fragNavController.transactionListener = this
        // With HIDE, the previous fragment is hidden rather than removed when a new one is pushed.
        fragNavController.fragmentHideStrategy = FragNavController.HIDE

        // For example, with no conversation ID the root is ConfirmProfileFragment titled with step
        // 1 of 2. With an ID the root is the chat, titled private_readings, and coinID may still
        // be null.
        if (conversationID == null) {
            fragNavController.rootFragments = mutableListOf(ConfirmProfileFragment())
            fragNavController.initialize(FragNavController.TAB1, savedInstanceState)
            presenter.prepareToolbar(getString(R.string.onboarding_toolbar_title, 1, 2))
        } else {
            fragNavController.rootFragments = mutableListOf(ReadingsChatFragment.newInstance(null, coinID, conversationID))
            fragNavController.initialize(FragNavController.TAB1, savedInstanceState)
            presenter.prepareToolbar(getString(R.string.private_readings))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved after super so the controller can restore its stack through initialize on
        // recreation.
        fragNavController.onSaveInstanceState(outState)
    }

    /**
     * The animation argument is ignored; every push uses transactionOption. The keyboard is hidden
     * before the fragment changes.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        hideKeyboard()
        fragNavController.pushFragment(fragment, transactionOption)
    }

    /**
     * ConfirmProfileFragment maps to step 1 of 2 and ChatTopicFragment to step 2 of 2. Any other
     * fragment keeps the previous title. Back is always shown and close always hidden.
     */
    override fun onFragmentTransaction(fragment: Fragment?, transactionType: FragNavController.TransactionType) {
        if (fragment is ConfirmProfileFragment) {
            presenter.prepareToolbar(getString(R.string.onboarding_toolbar_title, 1, 2))
        } else if (fragment is ChatTopicFragment) {
            presenter.prepareToolbar(getString(R.string.onboarding_toolbar_title, 2, 2))
        } else if (fragment is ReadingsChatFragment) {
            presenter.prepareToolbar(getString(R.string.private_readings))
        }
        findViewById<ImageView>(R.id.toolbar_back).visible()
        findViewById<ImageView>(R.id.toolbar_close).gone()
    }

    /**
     * Uses the same title mapping for tab switches as for push and pop.
     */
    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        if (fragment is ConfirmProfileFragment) {
            presenter.prepareToolbar(getString(R.string.onboarding_toolbar_title, 1, 2))
        } else if (fragment is ChatTopicFragment) {
            presenter.prepareToolbar(getString(R.string.onboarding_toolbar_title, 2, 2))
        } else if (fragment is ReadingsChatFragment) {
            presenter.prepareToolbar(getString(R.string.private_readings))
        }
        findViewById<ImageView>(R.id.toolbar_back).visible()
        findViewById<ImageView>(R.id.toolbar_close).gone()
    }

    override fun onBackPressed() {
        // This proceeds unless the current fragment is a BaseFragment whose canGoBack returns
        // false. A non-BaseFragment gives null, and null != false, so back is handled.
        if (((fragNavController.currentFrag as? BaseFragment)?.canGoBack()) != false) {
            (fragNavController.currentFrag as? ReadingsChatFragment)?.let {
                it.leaveChat()
            } ?: run {
                if (!fragNavController.isRootFragment) {
                    // popFragment returns false when nothing was popped, so default back handling
                    // runs instead.
                    if (!fragNavController.popFragment(transactionOption)) {
                        hideKeyboard()
                        super.onBackPressed()
                    }
                } else {
                    finishAndOpenContentActivity()
                }
            }
        }
    }

    /**
     * Both IDs are stored only as a pair. For example, ("abc", 5) is stored, while ("abc", null)
     * clears both fields, so no half pair is left behind.
     */
    fun conversationEnded(conversationID: String?, coinID: Long?) {
        if (conversationID != null && coinID != null) {
            AstrologyRatingData.coinID = coinID
            AstrologyRatingData.conversationID = conversationID
        } else {
            AstrologyRatingData.coinID = null
            AstrologyRatingData.conversationID = null
        }

        finishAndOpenContentActivity()
    }

    private fun finishAndOpenContentActivity() {
        val bundle = Bundle()
        // The section travels as a Serializable extra under a literal key, so the key has to match
        // whatever ContentActivity reads.
        bundle.putSerializable("ContentActivity.section", MainScreen.READING)
        val mainIntent = Intent(this, ContentActivity::class.java)
        mainIntent.putExtras(bundle)
        startActivity(mainIntent)

        // Finishing after startActivity removes this screen from the back stack.
        finish()
    }

    /**
     * Routed through onBackPressed so the canGoBack and chat checks apply here too.
     */
    override fun goBack() {
        onBackPressed()
    }

    /**
     * This and the following ContentView callbacks do nothing on this screen.
     */
    override fun resumeConversation (coinID: Long?, conversationID: String?) {

    }

    override fun switchTab(section: MainScreen?, deepLinkParams: HashMap<String, String>?) {
    }

    override fun updateGuidesBadge(newMonthlyForecast: Boolean) {
    }

    override fun updateReadingsCounter(intercomCoinsList: IntercomCoinsList?) {
    }

    override fun waitingForPendingTokens() {
    }

    /**
     * Advances one step from the current fragment: profile goes to topic, and topic goes to chat
     * with the stored IDs. A null topic on the topic screen, or any other fragment, does nothing.
     */
    fun nextStep(topic: ChatTopic? = null) {
        val fragment = fragNavController.currentFrag

        if (fragment is ConfirmProfileFragment) {
            replaceFragment(ChatTopicFragment())
        } else if (fragment is ChatTopicFragment && topic != null) {
            replaceFragment(ReadingsChatFragment.newInstance(topic, coinID, conversationID))
        }
    }

    override fun showRateTheReadingDialog(coinID: Long, conversationID: String?) {
    }

    /**
     * The call is forwarded only when the chat fragment is on top; otherwise it is ignored.
     */
    override fun afterPurchasesCheck() {
        (fragNavController.currentFrag as? ReadingsChatFragment)?.checkConversationCoinsStatusAndResumeChat()
    }
}
