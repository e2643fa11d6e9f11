/*
 * Declares one callback, onLeave, taking no arguments and returning nothing.
 */
package com.dordator.sanctuaryandroid.presentation.base

interface BaseFloatingDialogListener {
    fun onLeave()
}
