/*
 * Hosts the purchase screen: once the layout is set, the presenter decides a strategy and
 * orientation, and configureView wraps them in a PurchaseConfiguration for a single
 * PurchaseFragment in the vgFrame container. Every fragment added goes onto the back stack, and
 * back navigation counts entries so the activity closes instead of leaving an empty frame. A valid
 * purchase ends the activity with RESULT_OK for its caller.
 */
package com.dordator.sanctuaryandroid.presentation.main.purchase

import android.app.Activity
import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.purchase.LayoutOrientation
import com.dordator.sanctuaryandroid.data.purchase.PurchaseConfiguration
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.presentation.base.BaseActivity
import com.dordator.sanctuaryandroid.presentation.base.BaseFragment
import com.dordator.sanctuaryandroid.presentation.main.purchase.fragments.PurchaseFragment
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

class PurchaseActivity : BaseActivity(), PurchaseView {

    @InjectPresenter
    lateinit var presenter: PurchasePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase)

        // The layout must be set first, because configureView, reached through the presenter, adds
        // a fragment into R.id.vgFrame.
        presenter.onViewLoaded()
    }

    override fun afterPurchasesCheck() {
    }

    override fun configureView(strategyType: StrategyType, orientation: LayoutOrientation) {
        val configuration = PurchaseConfiguration(orientation, strategyType)

        replaceFragment(PurchaseFragment.newInstance(configuration), null)
    }

    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        // Looks up a fragment under the incoming fragment's tag and returns early if that one is a
        // visible BaseFragment, so the same screen is not stacked twice.
        val fragmentCopy = supportFragmentManager.findFragmentByTag(fragment.tag)
        if (fragmentCopy is BaseFragment && fragmentCopy.isVisible) {
            return
        }

        // Every added fragment gets a back stack entry, which goBack relies on when it counts
        // entries.
        val transaction = supportFragmentManager.beginTransaction().addToBackStack(null)
        if (animation != null) {
            transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
        }

        transaction.add(R.id.vgFrame, fragment, fragment.tag).commit()
    }

    override fun goBack() {
        val fragmentManager = supportFragmentManager
        // With only the first fragment on the stack, popping would leave an empty frame, so the
        // activity finishes; with two entries, the top one is popped.
        if (fragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The system back press goes through goBack so that the single-entry rule also applies here.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onNewValidPurchase(restore: Boolean) {
        // The caller sees RESULT_OK for both new and restored purchases.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
