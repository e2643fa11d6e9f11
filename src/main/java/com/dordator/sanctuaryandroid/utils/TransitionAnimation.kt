/*
 * Holds sets of animation resources for enter, exit, pop-enter and pop-exit, in a left-right
 * variant and an up-down variant.
 */
package com.dordator.sanctuaryandroid.utils

import com.dordator.sanctuaryandroid.R

enum class TransitionAnimation(
    val enter: Int,
    val exit: Int,
    val popEnter: Int,
    val popExit: Int
) {
    LEFT_RIGHT(
        R.anim.right_in,
        R.anim.left_out,
        R.anim.left_in,
        R.anim.right_out
    ),
    UP_DOWN(
        R.anim.up_in,
        R.anim.down_out,
        R.anim.up_out,
        R.anim.down_in
    )
}
