/*
 * Builds confetti bitmaps and launches a falling-confetti animation over a container view.
 * getShapesConfetti and getSignConfetti both produce bitmap lists in the shared palette. Callers
 * wrap those lists in ConfettiType values and pass them to buildDefaultConfetti, which pools every
 * bitmap and lets the generator pick one at random for each particle. The animation setup is
 * deferred with post, so the container's measured width is available when it runs.
 */
package com.dordator.sanctuaryandroid.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.Utils
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.resized
import com.dordator.sanctuaryandroid.extensions.tinted

object ConfettiParticles {
    /**
     * Shared palette for both the generated shapes and the tinted sign bitmaps; each color added
     * here adds one more bitmap to every getSignConfetti result.
     */
    private val colors = intArrayOf(
        Color.parseColor("#775EF6"),
        Color.parseColor("#D6C7EE"),
        Color.parseColor("#FA8DB9"),
        Color.parseColor("#F9C3E2"),
        Color.parseColor("#74D7A9"),
        Color.parseColor("#B7ECD0"),
        Color.parseColor("#FEFDA5")
    )

    //sizes of confetti bits
    private const val confettiSize = 40

    /**
     * Precondition: types must supply at least one bitmap in total, otherwise size is 0 and
     * random.nextInt(0) throws when the first particle is generated. Types with more bitmaps are
     * picked proportionally more often; for example, a pool of 14 bitmaps gives each one a 1-in-14
     * chance per particle.
     */
    fun buildDefaultConfetti(context: Context, container: ViewGroup, types: ArrayList<ConfettiType>) {
        //puts confetti together into list for sampling
        val bitmaps = ArrayList<Bitmap>()
        for (confettiType in types) {
            bitmaps.addAll(confettiType.bitmaps)
        }

        val size = bitmaps.size

        val generator = ConfettoGenerator { random ->
            val bitmap = bitmaps[random.nextInt(size)]
            BitmapConfetto(bitmap)
        }

        // Deferred until after layout, because container.width is 0 before the view is measured
        // and the spawn line would have no width.
        container.post {
            // The spawn line spans the full width, between 200 px above the top edge and one
            // confetti size above it, so pieces start off-screen.
            val confettiSource = ConfettiSource(0, -200, container.width, -confettiSize)

            //resources
            val defaultTargetVelocityX =
                context.resources.getDimensionPixelOffset(R.dimen.default_velocity_slow).toFloat()
            val defaultTargetVelocityY =
                context.resources.getDimensionPixelOffset(R.dimen.default_velocity_normal).toFloat()

            // Horizontal speed centers on 0 with the slow dimension as its spread, and vertical
            // speed uses the normal dimension with that same slow value as its spread. All 500
            // pieces are emitted at once with a fixed 180-degree starting rotation.
            ConfettiManager(context, generator, confettiSource, container)
                .setVelocityX(0f, defaultTargetVelocityX)
                .setVelocityY(defaultTargetVelocityY, defaultTargetVelocityX)
                .setInitialRotation(180, 180)
                .setRotationalAcceleration(30f, 30f)
                .setTargetRotationalVelocity(360f)
                .setNumInitialCount(500)
                .animate()
        }
    }

    /**
     * Delegates to the library, which draws plain shapes in the palette colors at 40 px.
     */
    fun getShapesConfetti(): List<Bitmap> {
        return Utils.generateConfettiBitmaps(colors, confettiSize)
    }

    /**
     * Decodes the drawable, scales it to 60 with the resized extension, and returns one tinted
     * bitmap per palette color, which is seven entries with the current palette.
     */
    fun getSignConfetti(context: Context, @DrawableRes resource: Int): List<Bitmap> {
        val symbolBitmap = BitmapFactory.decodeResource(context.resources, resource)
        val scaledBitmap = symbolBitmap.resized(60)

        val bitmaps = ArrayList<Bitmap>()
        for (color in colors) {
            bitmaps.add(scaledBitmap.tinted(color))
        }

        return bitmaps
    }
}
