/*
 * Scales a loaded image to the width of its ImageView and shows it, and reports failures through
 * an optional EmptyStateHelper. onResult casts the result to a Bitmap and hands it to showBitmap.
 * If the view has no width yet, showBitmap waits for layout before reading it. setBitmapWithWidth
 * then scales the image, keeping its aspect ratio, and switches the helper to its content state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper

class BitmapLoadCallback(private val imageView: ImageView,
                         private val emptyStateHelper: EmptyStateHelper?,
                         private val context: Context?) : ImageLoadCallback<Any>() {


    override fun onResult(result: Any?) {
        showBitmap(result as Bitmap)
    }


    fun showBitmap(oldBmp: Bitmap) {
        val measuredWidth = imageView.measuredWidth
        // A view that has not been laid out reports 0, so the width is read again inside post,
        // after the pending layout pass. If it is still 0, setBitmapWithWidth shows the bitmap
        // unscaled.
        if (measuredWidth == 0) {
            imageView.post {
                setBitmapWithWidth(oldBmp, imageView.measuredWidth)
            }
        } else {
            setBitmapWithWidth(oldBmp, measuredWidth)
        }

    }

    override fun onError(canceled: Boolean) {
        super.onError(canceled)

        // The error text is shown only when both the helper and the context are non-null;
        // otherwise the failure leaves the view unchanged.
        emptyStateHelper?.let {
            context?.let {
                emptyStateHelper.showError(context.getString(R.string.fanxing_activity_web_error_1001), 0)
            }
        }

    }

    /**
     * Fills the given width and keeps the aspect ratio, for example a 1000x2000 bitmap at width
     * 500 gives factor 0.5 and a 500x1000 copy. The height is truncated by toInt.
     */
    private fun setBitmapWithWidth(bitmap: Bitmap, width: Int) {

        if (width != 0) {
            val height = bitmap.height
            val bitmapWidth = bitmap.width
            val factor = 1.0f * width / bitmapWidth
            val newBitmap = Bitmap.createScaledBitmap(bitmap, width, (factor * (height * 1.0f)).toInt(), true)
            imageView.setImageBitmap(newBitmap)
        } else {
            imageView.setImageBitmap(bitmap)
        }

        // Runs in both branches, so any successful result replaces the helper's loading or error
        // state.
        emptyStateHelper?.showContent()
    }
}
