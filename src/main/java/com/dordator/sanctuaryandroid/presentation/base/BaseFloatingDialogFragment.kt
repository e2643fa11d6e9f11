/*
 * Shows a floating, untitled dialog that passes loading, alert, error, keyboard, store and
 * purchase calls to its host activity. Calls go through only when the activity is a BaseView, or a
 * BaseActivity for alerts, and are otherwise dropped. While loading, the dialog hides its own view
 * and cannot be cancelled. Afterwards it restores the cancel setting the caller last chose.
 * Toolbar and fragment-replacement calls have no effect here.
 */
package com.dordator.sanctuaryandroid.presentation.base

import android.os.Bundle
import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

/**
 * Floating dialog fragment that forwards [BaseView] calls to its host activity.
 */
abstract class BaseFloatingDialogFragment : MvpAppCompatDialogFragment(), BaseView {

    /**
     * Holds the last value passed to setCancelable so endLoading can restore it after loading
     * forces non-cancelable.
     */
    private var wasCancelable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFloating)
        // Keeps this fragment instance across configuration changes, so fields such as
        // wasCancelable survive recreation.
        retainInstance = true
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        wasCancelable = cancelable
    }

    /**
     * With no BaseView activity, the view stays visible and cancelability is unchanged.
     */
    override fun startLoading() {
        (activity as? BaseView)?.let {
            view?.gone()
            // Calls super so wasCancelable keeps the caller's value. For example,
            // setCancelable(true) and then loading gives false, and endLoading restores true.
            super.setCancelable(false)
            it.startLoading()
        }
    }

    override fun endLoading() {
        (activity as? BaseView)?.let {
            view?.visible()
            it.endLoading()
            super.setCancelable(wasCancelable)
        }
    }

    /**
     * Alerts require a BaseActivity, a narrower check than the BaseView casts used elsewhere.
     */
    override fun showActionAlert(
        title: String?,
        message: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onNegativeClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?,
        style: Int?) {
            (activity as? BaseActivity)?.showActionAlert(title, message, cancelable,
                actionButtonTitle, cancelButtonTitle, onActionClicked, onNegativeClicked,
                onCanceled, style)
    }

    override fun showErrorAlert(
        errorTitle: String?,
        errorMessage: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?) {
            (activity as? BaseActivity)?.showErrorAlert(errorTitle, errorMessage, cancelable,
                actionButtonTitle, cancelButtonTitle, onActionClicked, onCanceled)
    }

    override fun showDefaultError(messageId: Int) {
        (activity as? BaseView)?.showDefaultError(messageId)
    }

    override fun goBack() {
        // Closes only this dialog rather than navigating the activity. It does nothing if no
        // dialog exists.
        dialog?.cancel()
    }

    override fun hideKeyboard() {
        (activity as? BaseView)?.hideKeyboard()
    }

    override fun openGooglePlay() {
        (activity as? BaseView)?.openGooglePlay()
    }

    /**
     * The type argument is not forwarded, so the activity's showPurchases runs with its defaults.
     */
    override fun showPurchases(type: ConversationType?) {
        (activity as? BaseView)?.showPurchases()
    }

    /**
     * This method and prepareToolbar intentionally ignore their arguments.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) { }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) { }

    override fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String) {
        (activity as? BaseView)?.showWeAreClosed(title, description, openHours, bottomText)
    }
}
