/*
 * Draws one small rounded square, turned 45 degrees into a diamond, at the centre of its bounds
 * and raised by offsetX. Setting offsetX redraws it, so an animator can make it bounce. Alpha and
 * the colour filter are passed straight to the single Paint.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils

class BounceDrawable : Drawable() {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#D2D3D8")
    }

    private val mSize: Float = DensityUtils.dp(6).toFloat()
    private val mRadius: Float = DensityUtils.dp(1.5F).toFloat()
    private val mRectF = RectF()
    private var centerX: Float = 0f
    private var centerY: Float = 0f

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // shr 1 halves the integer sum, so bounds 0..50 give a centre of 25.
        centerX = ((bounds.right + bounds.left) shr 1).toFloat()
        centerY = ((bounds.top + bounds.bottom) shr 1).toFloat()
        // The square is built around the origin so that draw can rotate it about its own centre
        // after translating there; for 6dp it spans -3dp to 3dp.
        mRectF.apply {
            top = -mSize / 2
            bottom = mSize / 2
            left = -mSize / 2
            right = mSize / 2
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Subtracting offsetX moves the shape up: an offsetX of 5dp draws it 5dp above the centre,
        // and a negative value draws it below.
        canvas.translate(centerX, centerY - offsetX)
        canvas.rotate(-45.0f)
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint)
        canvas.rotate(45.0f)
        canvas.translate(-centerX, -(centerY - offsetX))
        canvas.restore()

    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun getAlpha(): Int {
        return mPaint.alpha
    }

    /**
     * Only alpha 0 and alpha 255 report transparent or opaque; every value in between is
     * translucent.
     */
    override fun getOpacity(): Int =
            when (mPaint.alpha) {
                0 -> PixelFormat.TRANSPARENT
                255 -> PixelFormat.OPAQUE
                else -> PixelFormat.TRANSLUCENT
            }


    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getColorFilter(): ColorFilter? = mPaint.colorFilter

    var offsetX: Float = 0f
        set(value) {
            // Each change invalidates the drawable so the host view redraws the new position.
            field = value
            invalidateSelf()
        }
}
