/*
 * Crops a chosen image to a centered square JPEG in the cache directory and reports the file, or
 * an error text, through CropCallback.
 */
package com.valmerix.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

object ImageCropUtil {

    interface CropCallback {
        fun onCropped(list: ArrayList<File>?)
        fun onError(str: String?)
    }

    fun crop(context: Context, uri: Uri, callback: CropCallback) {
        // Any exception while opening or decoding goes to onError with its message. A null stream,
        // or data that decodes to no bitmap, reports "<uri> is not an image".
        val bitmap = try {
            context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            return callback.onError(e.message)
        } ?: return callback.onError("$uri is not an image")
        val side = minOf(bitmap.width, bitmap.height)
        // The side is the shorter edge, and the square sits in the middle: a 300x200 bitmap gives
        // side 200, x offset (300-200)/2 = 50 and y offset 0.
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        // A time-stamped name keeps separate crops from overwriting each other.
        val file = File(context.cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        callback.onCropped(arrayListOf(file))
    }
}
