/*
 * Fetches an image from a URL on a new thread and hands the decoded Bitmap back on the main
 * thread; saveBitmap separately stores a Bitmap in the device gallery and then shows a toast.
 */
package com.velvarix.xibaolai.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.velvarix.xibaolai.utils.extension.showToast
import java.net.URL

object ImageSaver {

    /**
     * Loads the image off the main thread; the callback gets it, or null, on the main thread.
     */
    fun saveImage(context: Context, url: String, callback: ((Bitmap?) -> Unit)? = null) {
        val handler = Handler(Looper.getMainLooper())
        Thread {
            val bitmap = try {
                // use closes the stream even when decoding throws; decodeStream gives null for
                // data it cannot decode, and any exception also gives null.
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            // The callback is optional and only receives the bitmap; nothing is written to storage
            // on this path.
            handler.post { callback?.invoke(bitmap) }
        }.start()
    }

    fun saveBitmap(context: Context, bitmap: Bitmap, message: String) {
        // Inserted under the title customer_service with no description; the toast follows once
        // the insert call returns, whatever its result.
        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "customer_service", null)
        message.showToast()
    }
}
