/*
 * Gives screens a shared frame: each subclass layout is placed inside a common layout with a
 * toolbar, a status-bar spacer and a progress overlay. It also implements the CanPurchaseView
 * callbacks as dialogs and navigation. Purchase requests go to basePresenter, which reports back
 * through onPurchasesBeingSent, onPurchasesUpdated and onPurchasePending; these show or hide the
 * loading overlay and then choose an alert or the subclass hook afterPurchasesCheck. The billing
 * listener is registered in onResume and removed in onStop, and wentToBuyReadings carries state
 * across a trip to PurchaseActivity. Subclasses supply goBack, replaceFragment and
 * afterPurchasesCheck and set their layout through setContentView(Int).
 */
package com.dordator.sanctuaryandroid.presentation.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.extensions.getStatusBarHeight
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.swapVisibility
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.onboarding.WeAreClosedDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.purchase.PurchaseActivity
import com.dordator.sanctuaryandroid.utils.TransitionAnimation
import com.arellomobile.mvp.MvpAppCompatActivity

abstract class BaseActivity: MvpAppCompatActivity(),
    CanPurchaseView {

    /**
     * Filled in by the presenter library through the binder during super.onCreate, so it cannot be
     * used before that call.
     */
    @InjectPresenter
    lateinit var basePresenter: BaseActivityPresenter

    /**
     * Set to true only when PurchaseActivity is launched; the next onResume consumes it by running
     * afterPurchasesCheck once and then clearing it.
     */
    var wentToBuyReadings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must follow super.onCreate, which binds basePresenter; calling it earlier would read an
        // uninitialised lateinit.
        basePresenter.onCreate()
    }

    override fun setContentView(layoutResID: Int) {
        // The layout id passed in is not set directly: the shared frame is inflated first, and the
        // subclass layout goes into its ViewStub below.
        super.setContentView(R.layout.activity_base)

        // Content is drawn under the status bar; prepareToolbar sizes the status_bar spacer to
        // make up for it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        findViewById<ViewStub>(R.id.vsContent).apply {
            layoutResource = layoutResID
            inflate()
        }

        // The ?.let skips wiring in layouts that lack a back or close button, and both buttons
        // route to the subclass goBack.
        findViewById<ImageView>(R.id.toolbar_back)?.let {
            it.setOnClickListener { goBack() }
        }

        findViewById<ImageView>(R.id.toolbar_close)?.let {
            it.setOnClickListener { goBack() }
        }
    }

    override fun startLoading() {
        // Does nothing if the layout has no progress_bar; View.post queues the visibility change
        // on the UI thread.
        findViewById<ConstraintLayout>(R.id.progress_bar)?.let {
            it.post { findViewById<ConstraintLayout>(R.id.progress_bar).visible() }
        }
    }

    override fun endLoading() {
        findViewById<ConstraintLayout>(R.id.progress_bar)?.let {
            it.post { findViewById<ConstraintLayout>(R.id.progress_bar).gone() }
        }
    }

    override fun showActionAlert(title: String?,
                                 message: String?,
                                 cancelable: Boolean,
                                 actionButtonTitle: String?,
                                 cancelButtonTitle: String?,
                                 onActionClicked: (() -> Unit)?,
                                 onNegativeClicked: (() -> Unit)?,
                                 onCanceled: (() -> Unit)?,
                                 style: Int?) {
        // A null style becomes theme 0, which makes the builder use the default alert dialog
        // theme.
        AlertDialog.Builder(this, style ?: 0)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(actionButtonTitle) { _, _ ->
                onActionClicked?.invoke()
            }
            .setNegativeButton(cancelButtonTitle) { dialog, _ ->
                onNegativeClicked?.invoke() ?: dialog.cancel()
            }.setOnCancelListener { onCanceled?.invoke() }
            .show()
    }

    override fun showErrorAlert(errorTitle: String?,
                                errorMessage: String?,
                                cancelable: Boolean,
                                actionButtonTitle: String?,
                                cancelButtonTitle: String?,
                                onActionClicked: (() -> Unit)?,
                                onCanceled: (() -> Unit)?) {
        // A null title or message falls back to the generic error strings, and the negative button
        // defaults to OK; the caller's onCanceled is passed as the negative-button callback.
        showActionAlert(
            title = errorTitle ?: getString(R.string.error_title),
            message = errorMessage ?: getString(R.string.error_message),
            cancelable = cancelable,
            actionButtonTitle = actionButtonTitle,
            cancelButtonTitle = cancelButtonTitle ?: getString(android.R.string.ok),
            onActionClicked = onActionClicked,
            onNegativeClicked = onCanceled
        )
    }

    /**
     * messageId must name a string resource, or getString throws before any dialog appears.
     */
    override fun showDefaultError(messageId: Int) {
        showErrorAlert(errorTitle = getString(R.string.whoops), errorMessage = getString(messageId))
    }

    /**
     * Title colour and background come from style. LEFT passes the back button first to
     * swapVisibility and RIGHT passes the close button first; a null state, or any other value,
     * leaves both buttons unchanged.
     */
    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        findViewById<TextView>(R.id.toolbar_title).text = title
        findViewById<TextView>(R.id.toolbar_title).setTextColor(getColor(style.titleColor))
        findViewById<LinearLayout>(R.id.toolbar).setBackgroundColor(getColor(style.backgroundColor))

        state?.let {
            when (it) {
                ToolbarState.LEFT -> swapVisibility(findViewById<ImageView>(R.id.toolbar_back), findViewById<ImageView>(R.id.toolbar_close))
                ToolbarState.RIGHT -> swapVisibility(findViewById<ImageView>(R.id.toolbar_close), findViewById<ImageView>(R.id.toolbar_back))
                else -> {  }
            }
        }

        findViewById<View>(R.id.status_bar).run {
            // Gives the spacer the status bar's height, so the toolbar sits below it despite the
            // fullscreen layout flags set in setContentView.
            layoutParams.height = getStatusBarHeight(this@BaseActivity)
        }
    }

    override fun hideKeyboard() {
        // With no focused view there is no window token to use, so nothing is hidden.
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Tries the store app's market scheme first, then the web page for the same package, and shows
     * a generic error only if neither intent can be handled.
     */
    override fun openGooglePlay() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${packageName}")
                )
            )
        } catch (noStore: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
                    )
                )
            } catch (noBrowser: ActivityNotFoundException) {
                showErrorAlert()
            }
        }
    }

    abstract override fun goBack()

    abstract fun afterPurchasesCheck()

    abstract override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?)


    override fun onResume() {
        super.onResume()

        // Registered again on every resume because onStop removes it, which ties the listener to
        // the time between onResume and onStop.
        basePresenter.updateBillingListener(this)
        // Example: showPurchaseActivity sets the flag, PurchaseActivity finishes, and this
        // onResume runs afterPurchasesCheck and clears the flag, so later resumes skip the check.
        if (wentToBuyReadings) {
            afterPurchasesCheck()
            wentToBuyReadings = false
        }
    }

    override fun onStop() {
        basePresenter.removeBillingListener(this)
        super.onStop()
    }

    override fun showPurchases(type: ConversationType?) {
        basePresenter.startPurchaseFlow(this, type)
    }

    override fun showPurchaseActivity() {
        wentToBuyReadings = true
        startActivityForResult(Intent(this, PurchaseActivity::class.java), PURCHASE_RESULT)
    }

    override fun launchBilling(skuID: String?) {
        // A null skuID starts no billing flow.
        skuID?.let { basePresenter.launchBilling(this, it) }
    }

    override fun restorePurchase() {
        basePresenter.restorePurchase()
    }

    override fun onPurchasesBeingSent() {
        startLoading()
    }

    /**
     * On success with a valid order, control goes to onNewValidPurchase. On success without a
     * valid order, a restore reports that there is nothing to restore and a purchase shows
     * errorMessage. On failure, errorMessage is shown, with a restore-specific fallback; a null
     * errorMessage otherwise becomes the generic message inside showErrorAlert.
     */
    override fun onPurchasesUpdated(orderValid: Boolean, overallSuccess: Boolean, restore: Boolean, errorMessage: String?) {
        endLoading()

        if (overallSuccess) {
            if (orderValid) onNewValidPurchase(restore)
            else {
                if (restore) showErrorAlert(errorMessage = getString(R.string.subscription_nothing_to_restore))
                else showErrorAlert(errorMessage = errorMessage)
            }
        } else {
            if (restore) showErrorAlert(errorMessage = errorMessage ?: getString(R.string.subscription_not_restored))
            else showErrorAlert(errorMessage = errorMessage)
        }
    }

    /**
     * Ends loading and reuses the error dialog with a pending-specific title and message.
     */
    override fun onPurchasePending() {
        endLoading()
        showErrorAlert(
            errorTitle = getString(R.string.purchase_pending_title),
            errorMessage = getString(R.string.purchase_pending_message)
        )
    }

    /**
     * Subclasses may override this. A restore gets a confirmation alert, while a new purchase goes
     * straight to afterPurchasesCheck.
     */
    open fun onNewValidPurchase(restore: Boolean) {
        if (restore) {
            showActionAlert(
                title = getString(R.string.success),
                message = getString(R.string.subscription_restored),
                actionButtonTitle = getString(android.R.string.ok)
            )
        } else
            afterPurchasesCheck()
    }

    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        WeAreClosedDialogFragment.newInstance(title, description, openHours, bottomText).show(supportFragmentManager, null)
    }

    // Host switching is disabled; no dialog is shown.
    fun showHostSwitchDialog(version: String, onHostSwitch: (String) -> Unit): Boolean {
        return false
    }

    companion object {
        /**
         * Request code used when showPurchaseActivity launches PurchaseActivity.
         */
        const val PURCHASE_RESULT = 100
    }
}
