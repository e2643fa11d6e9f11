/*
 * Base presenter that exposes the app's dependency graph to subclasses. It also offers a toolbar
 * helper that defaults to the DARK style and no button state and sends the command through
 * viewState rather than to a concrete view.
 */
package com.dordator.sanctuaryandroid.presentation.base

import com.arellomobile.mvp.MvpPresenter
import com.dordator.sanctuaryandroid.App
import com.dordator.sanctuaryandroid.data.user.ToolbarState
import com.dordator.sanctuaryandroid.data.user.ToolbarStyle
import com.dordator.sanctuaryandroid.di.AppComponent

abstract class BasePresenter<V : BaseView> : MvpPresenter<V>() {

    protected fun injector(): AppComponent = App.dagger

    fun prepareToolbar(
        title: String,
        style: ToolbarStyle = ToolbarStyle.DARK,
        state: ToolbarState? = null
    ) {
        viewState.prepareToolbar(title, style, state)
    }
}
