/*
 * Defines the commands presenters send through viewState; BaseFragment implements them by
 * forwarding to its host activity. Most commands use SkipStrategy, so they reach only a currently
 * attached view and are not replayed after reattachment. That way alerts, navigation and keyboard
 * actions fire at most once. startLoading, endLoading and prepareToolbar carry no annotation, so
 * they follow the library's default strategy and stay in the view state for views that attach
 * later.
 */
package com.dordator.sanctuaryandroid.presentation.base

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.utils.TransitionAnimation

interface BaseView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun replaceFragment(fragment: BaseFragment, animation: TransitionAnimation? = null)

    fun startLoading()

    fun endLoading()

    /**
     * Every parameter is optional, so callers name only what they need; a null style leaves the
     * choice to the implementation.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showActionAlert(
        title: String? = null,
        message: String? = null,
        cancelable: Boolean = true,
        actionButtonTitle: String? = null,
        cancelButtonTitle: String? = null,
        onActionClicked: (() -> Unit)? = null,
        onNegativeClicked: (() -> Unit)? = null,
        onCanceled: (() -> Unit)? = null,
        style: Int? = null
    )

    @StateStrategyType(SkipStrategy::class)
    fun showErrorAlert(
        errorTitle: String? = null,
        errorMessage: String? = null,
        cancelable: Boolean = true,
        actionButtonTitle: String? = null,
        cancelButtonTitle: String? = null,
        onActionClicked: (() -> Unit)? = null,
        onCanceled: (() -> Unit)? = null
    )

    @StateStrategyType(SkipStrategy::class)
    fun showDefaultError(messageId: Int)

    @StateStrategyType(SkipStrategy::class)
    fun goBack()

    @StateStrategyType(SkipStrategy::class)
    fun hideKeyboard()

    /**
     * No defaults here; BasePresenter.prepareToolbar supplies DARK and a null state.
     */
    fun prepareToolbar(
        title: String,
        style: ToolbarStyle,
        state: ToolbarState?
    )

    @StateStrategyType(SkipStrategy::class)
    fun openGooglePlay()

    @StateStrategyType(SkipStrategy::class)
    fun showPurchases(type: ConversationType? = null)

    @StateStrategyType(SkipStrategy::class)
    fun showWeAreClosed(title: String, description: String, openHours: String, bottomText: String)
}
