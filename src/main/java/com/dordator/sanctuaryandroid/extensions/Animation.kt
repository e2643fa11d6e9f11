/*
 * Starts view animations: a scale-up pop-in, and an animation loaded from a resource that runs at
 * constant speed.
 */
package com.dordator.sanctuaryandroid.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView

fun View.animateAppearing() {
    // Grows from 10% to 130% of its size, pivoting at half the view's own width and height so it
    // scales from the center.
    val scale = ScaleAnimation(.1f, 1.3f, .1f, 1.3f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
    scale.duration = 500
    startAnimation(scale)
}

fun ImageView.rotate(animRes: Int) {
    val rotateAnimation = AnimationUtils.loadAnimation(context, animRes)
    rotateAnimation.interpolator = LinearInterpolator()
    startAnimation(rotateAnimation)
}
