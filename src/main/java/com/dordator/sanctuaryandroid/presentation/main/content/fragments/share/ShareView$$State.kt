/*
 * Records each ShareView call as a command and forwards it to every attached view, so Moxy can
 * replay state to views that attach later. Configuration commands are kept and replayed in order,
 * while share requests are not stored when no view is attached.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.share

import android.graphics.Bitmap
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

class `ShareView$$State` : MvpViewState<ShareView>(), ShareView {

    override fun configureView(text: String, userSign: String, date: String) {
        val command = ConfigureViewCommand(text, userSign, date)
        mViewCommands.beforeApply(command)
        // With no view attached the call stops here, and the command's strategy alone decides
        // whether it is kept for a later view.
        if (hasNotView()) return

        for (view in mViews) {
            view.configureView(text, userSign, date)
        }
        mViewCommands.afterApply(command)
    }

    override fun shareImage(image: Bitmap) {
        val command = ShareImageCommand(image)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.shareImage(image)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The skip strategy stores nothing, so a share request never repeats when a view reattaches.
     */
    inner class ShareImageCommand(val image: Bitmap) : ViewCommand<ShareView>("shareImage", SkipStrategy::class.java) {
        override fun apply(view: ShareView) = view.shareImage(image)
    }

    inner class ConfigureViewCommand(val text: String, val userSign: String, val date: String) : ViewCommand<ShareView>("configureView", AddToEndStrategy::class.java) {
        override fun apply(view: ShareView) = view.configureView(text, userSign, date)
    }
}
