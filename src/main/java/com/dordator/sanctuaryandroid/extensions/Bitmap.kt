/*
 * Helpers that resize and recolor bitmaps, snapshot a view and export a bitmap as a content Uri;
 * tinted and getBitmap draw into new ARGB_8888 bitmaps and leave the source unchanged.
 */
package com.dordator.sanctuaryandroid.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

fun Bitmap.resized(size: Int): Bitmap {
    return Bitmap.createScaledBitmap(this, size, size, true)
}

fun Bitmap.tinted(color: Int): Bitmap {
	val paint = Paint()
	// SRC_IN keeps each pixel's alpha and replaces its color, so the result is a solid-color
	// silhouette of the source.
	paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
	val bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
	val canvas = Canvas(bitmapResult)
	canvas.drawBitmap(this, 0f, 0f, paint)
	return bitmapResult
}

fun View.getBitmap(backgroundColor: Int = Color.WHITE): Bitmap {
    // createBitmap rejects zero sizes, so an unmeasured view gives a 1x1 bitmap instead of
    // throwing.
    val b = Bitmap.createBitmap(if (width > 0) width else 1, if (height > 0) height else 1, Bitmap.Config.ARGB_8888)
    val c = Canvas(b)
    c.drawColor(backgroundColor)
    draw(c)
    return b
}

fun Bitmap.createCacheImage(context: Context): Uri {
	val imagesFolder: File = File(context.cacheDir, "images")
	if (!imagesFolder.exists()) {
		imagesFolder.mkdirs()
	}
	// The file name is fixed, so every call overwrites the previous image.
	val imagePath = "$imagesFolder/image.jpeg"
	val stream = FileOutputStream(imagePath)
	compress(Bitmap.CompressFormat.JPEG, 50, stream)
	stream.close()
	// getUriForFile throws unless the file lies under a path configured for this provider
	// authority.
	return FileProvider.getUriForFile(context, "com.dordator.sanctuaryandroid.provider", File(imagePath))
}
