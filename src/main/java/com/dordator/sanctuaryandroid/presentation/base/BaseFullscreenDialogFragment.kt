/*
 * Gives a floating dialog fragment the DialogFullscreen theme with no title, set in onCreate
 * before the dialog is built.
 */
package com.dordator.sanctuaryandroid.presentation.base

import android.os.Bundle

import com.dordator.sanctuaryandroid.R

abstract class BaseFullscreenDialogFragment : BaseFloatingDialogFragment(), BaseView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.DialogFullscreen)
    }
}
