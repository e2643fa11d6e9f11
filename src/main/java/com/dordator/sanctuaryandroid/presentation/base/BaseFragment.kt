/*
 * Forwards the presenter-facing view commands (navigation, loading, alerts, keyboard, store and
 * purchase screens) to the host activity, so a presenter can drive a fragment the same way it
 * drives an activity. When its view is created, it wires the toolbar back and close buttons to
 * goBack and makes the root opaque and touch-absorbing. It also hides the loading indicator and,
 * inside ContentActivity, hides its own toolbar. Toolbar styling happens locally only under
 * LoginActivity and is delegated to the activity everywhere else. Subclasses override the open
 * hooks for deep links, back handling and tab switching.
 */
package com.dordator.sanctuaryandroid.presentation.base

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.arellomobile.mvp.MvpAppCompatFragment
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.extensions.getStatusBarHeight
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.setLightStatus
import com.dordator.sanctuaryandroid.extensions.swapVisibility
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity
import com.dordator.sanctuaryandroid.presentation.main.login.LoginActivity
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

import java.util.HashMap

abstract class BaseFragment : MvpAppCompatFragment(), BaseView {
    val ARG_PARAM1 = "param1"
    val ARG_PARAM2 = "param2"
    val ARG_PARAM3 = "param3"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe calls let layouts without a toolbar skip the wiring; both the back and close
        // buttons go back.
        requireView().findViewById<ImageView>(R.id.toolbar_back)?.setOnClickListener {
            goBack()
        }
        requireView().findViewById<ImageView>(R.id.toolbar_close)?.setOnClickListener {
            goBack()
        }

        // A clickable root consumes taps on empty areas and a white background paints over
        // whatever lies behind, so views layered underneath neither show through nor receive
        // touches.
        view.isClickable = true
        view.setBackgroundColor(Color.WHITE)

        // Every newly created view hides the host's loading indicator.
        endLoading()

        // In ContentActivity the activity owns the toolbar, so the fragment's own bar is hidden
        // and prepareToolbar takes the delegating branch.
        if (activity is ContentActivity) {
            requireView().findViewById<LinearLayout>(R.id.toolbar)?.gone()
        }
    }

    override fun prepareToolbar(title: String, style: ToolbarStyle, state: ToolbarState?) {
        if (activity is LoginActivity) {
            state?.let {
                when (it) {
                    // LEFT and RIGHT only choose which of back or close goes first to
                    // swapVisibility; a null or any other state leaves both buttons untouched.
                    ToolbarState.LEFT -> swapVisibility(requireView().findViewById<ImageView>(R.id.toolbar_back), requireView().findViewById(R.id.toolbar_close))
                    ToolbarState.RIGHT -> swapVisibility(requireView().findViewById<ImageView>(R.id.toolbar_close), requireView().findViewById(R.id.toolbar_back))
                    else -> {
                    }
                }
            }

            requireView().findViewById<TextView>(R.id.toolbar_title).text = title
            // A detached fragment has no context, so only the title is applied and the colors and
            // status bar spacer are skipped.
            val context = context ?: return

            // Only LIGHT asks for a light status bar; every other style passes false.
            activity?.setLightStatus(style == ToolbarStyle.LIGHT)
            requireView().findViewById<TextView>(R.id.toolbar_title).setTextColor(
                context.getColor(
                    style.titleColor
                )
            )
            requireView().findViewById<LinearLayout>(R.id.toolbar).setBackgroundColor(
                context.getColor(
                    style.backgroundColor
                )
            )
            // The spacer is sized to the real status bar height; this branch assumes the layout
            // contains toolbar_title, toolbar and status_bar.
            requireView().findViewById<View>(R.id.status_bar).layoutParams.height =
                getStatusBarHeight(context)
        } else {
            (activity as? BaseActivity)?.prepareToolbar(title, style, state)
        }
    }

    /**
     * Each forwarding method here reaches the host only when it is a BaseActivity and does nothing
     * otherwise.
     */
    override fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation?) {
        (activity as? BaseActivity)?.replaceFragment(fragment, animation)
    }

    override fun startLoading() {
        (activity as? BaseActivity)?.startLoading()
    }

    override fun endLoading() {
        (activity as? BaseActivity)?.endLoading()
    }

    override fun showActionAlert(
        title: String?,
        message: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onNegativeClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?,
        style: Int?
    ) {
        (activity as? BaseActivity)?.showActionAlert(
            title, message, cancelable, actionButtonTitle, cancelButtonTitle,
            onActionClicked, onNegativeClicked, onCanceled, style
        )
    }

    override fun showErrorAlert(
        errorTitle: String?,
        errorMessage: String?,
        cancelable: Boolean,
        actionButtonTitle: String?,
        cancelButtonTitle: String?,
        onActionClicked: (() -> Unit)?,
        onCanceled: (() -> Unit)?
    ) {
        (activity as? BaseActivity)?.showErrorAlert(
            errorTitle, errorMessage, cancelable, actionButtonTitle, cancelButtonTitle,
            onActionClicked, onCanceled
        )
    }

    override fun showDefaultError(messageId: Int) {
        (activity as? BaseActivity)?.showDefaultError(messageId)
    }

    override fun goBack() {
        (activity as? BaseActivity)?.goBack()
    }

    override fun hideKeyboard() {
        (activity as? BaseActivity)?.hideKeyboard()
    }

    fun clearFocusWhenTouchOutside() {
        // Replaces any earlier touch listener on the root; it only takes effect once the view
        // exists.
        view?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.clearFocus()
                hideKeyboard()
            }

            // Returning true consumes the whole gesture, so the root keeps receiving the rest of
            // the touch stream after ACTION_DOWN.
            true
        }
    }

    /**
     * Only acts when the host is ContentActivity.
     */
    fun switchTab(itemId: Int) {
        (activity as? ContentActivity)?.switchTab(itemId)
    }

    open fun processDeepLinkParams(deepLinkParams: HashMap<String, String>) {}

    /**
     * Defaults to allowing back navigation; subclasses return false to block it.
     */
    open fun canGoBack(): Boolean = true

    open fun onTabSwitchedOutOfView() {}

    open fun onTabSwitchedToView() {}

    override fun openGooglePlay() {
        (activity as? BaseActivity)?.openGooglePlay()
    }

    /**
     * Casts to BaseView rather than BaseActivity, so any host implementing the view contract
     * receives these two calls.
     */
    override fun showPurchases(type: ConversationType?) {
        (activity as? BaseView)?.showPurchases(type)
    }

    override fun showWeAreClosed(
        title: String,
        description: String,
        openHours: String,
        bottomText: String
    ) {
        (activity as? BaseView)?.showWeAreClosed(title, description, openHours, bottomText)
    }
}
