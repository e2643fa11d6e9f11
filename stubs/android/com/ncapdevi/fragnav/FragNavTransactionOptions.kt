// Stand-in for FragNav's FragNavTransactionOptions (com.ncapdevi.fragnav): the animations a
// FragNavController transaction runs with.
package com.ncapdevi.fragnav

import androidx.annotation.AnimRes

class FragNavTransactionOptions private constructor(builder: Builder) {
    @AnimRes val enterAnimation = builder.enterAnimation
    @AnimRes val exitAnimation = builder.exitAnimation
    @AnimRes val popEnterAnimation = builder.popEnterAnimation
    @AnimRes val popExitAnimation = builder.popExitAnimation

    /**
     * Only the four animations are kept; FragNav's builder also takes transitions, shared elements
     * and breadcrumb titles.
     */
    class Builder internal constructor() {
        internal var enterAnimation = 0
        internal var exitAnimation = 0
        internal var popEnterAnimation = 0
        internal var popExitAnimation = 0

        fun customAnimations(@AnimRes enter: Int, @AnimRes exit: Int, @AnimRes popEnter: Int, @AnimRes popExit: Int): Builder {
            enterAnimation = enter
            exitAnimation = exit
            popEnterAnimation = popEnter
            popExitAnimation = popExit
            return this
        }

        fun build() = FragNavTransactionOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
