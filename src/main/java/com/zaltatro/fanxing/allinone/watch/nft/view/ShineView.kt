/*
 * Draws a blurred rounded-rectangle glow and can make it blink. setShineMode picks hidden,
 * primary-colour or secondary-colour state and triggers a redraw, and onDraw paints that state
 * with one shared Paint through drawShine. start queues ShineAnimator on the view's handler. Each
 * tick moves the mode between 0 and 1 through the shared step counter and posts itself again after
 * 200 ms, while stop clears step and any queued tick.
 */
package com.zaltatro.fanxing.allinone.watch.nft.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

class ShineView : View {

    companion object {
        private const val COLOR_DEFAULT = "#ff00D2BB"
        private const val COLOR_SECOND = "#4d00D2BB"
        /**
         * setShineMode accepts these values; anything other than 0 or 1 is treated as MODE_GONE.
         */
        private const val MODE_GONE = -1
        private const val MODE_SHOW = 1

        private const val MODE_SHADOW = 0
    }

    private var paint: Paint? = null
    /**
     * Counts animator ticks since the last stop; ShineAnimator reads and advances it, and stop
     * resets it to 0.
     */
    private var step = 0
    private val rect = RectF()
    /**
     * Edge of the second, transparent rectangle (5dp); padding (4dp) is the edge of the coloured
     * one, so the two differ by 1dp per side.
     */
    private val inset = DisplayUtils.dip2px(context, 5f)
    private val minRadius = DisplayUtils.dip2px(context, 6f)
    private val maxRadius = DisplayUtils.dip2px(context, 10f)
    /**
     * Starts at minRadius, which is the value initPaint gives the blur; every branch of
     * setShineMode sets the corner radius to maxRadius.
     */
    private var radius = minRadius
    private val duration = 200L
    private val colorPrimary: Int = Color.parseColor(COLOR_DEFAULT)
    private val colorSecondary: Int = Color.parseColor(COLOR_SECOND)
    private val colorClear: Int = Color.parseColor("#00ffffff")
    private var mode = MODE_GONE //-1:隐藏，0:主色阴影，1:次色阴影
    private val padding = DisplayUtils.dip2px(context, 4f)

    /**
     * 构造方法
     */
    constructor(context: Context) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaint()
    }

    private val animator = ShineAnimator(this)

    private fun initPaint() {
        paint = Paint()
        // BlurMaskFilter is not applied on hardware-accelerated canvases, so this view renders in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint?.color = colorPrimary
        // The INNER blur softens the shape only inward from its edges; its radius is taken once
        // here, while radius still equals minRadius.
        paint?.maskFilter = BlurMaskFilter(radius.toFloat(), BlurMaskFilter.Blur.INNER)
    }

    /**
     * 设置模式
     * -1:隐藏，0:主色阴影，1:次色阴影
     */
    fun setShineMode(mode: Int) {
        // For example, 0 gives MODE_SHADOW, drawn in the primary colour; 1 gives MODE_SHOW, drawn
        // in the secondary colour; -1 or 5 gives MODE_GONE, drawn transparent.
        when (mode) {
            MODE_SHADOW -> {
                radius = maxRadius
                this.mode = MODE_SHADOW
            }
            MODE_SHOW -> {
                radius = maxRadius
                this.mode = MODE_SHOW

            }
            else -> {
                radius = maxRadius
                this.mode = MODE_GONE
            }
        }

        invalidate()
    }

    fun start() {
        // The first tick runs after 200 ms, and ticks then post themselves again until step
        // reaches 7.
        postDelayed(animator, duration)
    }

    fun stop() {
        // Resetting step lets a later start play the full sequence again; removeCallbacks drops
        // any tick still queued.
        step = 0
        removeCallbacks(animator)
    }

    class ShineAnimator(private val shineView: ShineView) : Runnable {
        override fun run() {
            // Trace: steps 0 to 6 set modes 0,1,0,1,0,1,0, so seven ticks alternate colours and
            // the eighth tick stops, about 1.6 s after start, leaving mode 0 in the primary
            // colour.
            if (shineView.step >= 7) {
                shineView.stop()
            } else {
                shineView.setShineMode(shineView.step % 2)
                shineView.step++
                shineView.postDelayed(this, shineView.duration)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let { drawShine(it) }
    }

    private fun drawShine(canvas: Canvas) {
        paint?.let {

            val start = inset
            val top = inset
            val right = width - inset
            val bottom = height - inset

            val paddingStart = padding
            val paddingTop = padding
            val paddingEnd = width - padding
            val paddingBottom = height - padding

            try {
                // The float-coordinate drawRoundRect overload exists only from API 21; older
                // devices reuse the rect field, so onDraw allocates nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mode >= 0) {
                        when (mode) {
                            MODE_SHADOW -> {
                                it.color = colorPrimary
                            }

                            MODE_SHOW -> {
                                it.color = colorSecondary
                            }
                        }
                        // The coloured shape is inset by padding on each side: on a 100x60 px view
                        // with an 8 px padding it spans 8..92 by 8..52.
                        canvas.drawRoundRect(
                            paddingStart.toFloat(),
                            paddingTop.toFloat(),
                            paddingEnd.toFloat(),
                            paddingBottom.toFloat(),
                            radius.toFloat(),
                            radius.toFloat(),
                            it
                        )

                        it.color = colorClear
                        canvas.drawRoundRect(
                            start.toFloat(),
                            top.toFloat(),
                            right.toFloat(),
                            bottom.toFloat(),
                            radius.toFloat(),
                            radius.toFloat(),
                            it
                        )
                    } else {
                        // Hidden mode paints the full bounds in the transparent colour instead of
                        // skipping the draw.
                        it.color = colorClear
                        canvas.drawRoundRect(
                            0f,
                            0f,
                            width.toFloat(),
                            height.toFloat(),
                            radius.toFloat(),
                            radius.toFloat(),
                            it
                        )
                    }
                } else {
                    if (mode >= 0) {
                        rect.left = paddingStart.toFloat()
                        rect.top = paddingTop.toFloat()
                        rect.right = paddingEnd.toFloat()
                        rect.bottom = paddingBottom.toFloat()

                        when (mode) {
                            MODE_SHADOW -> {
                                it.color = colorPrimary
                            }

                            MODE_SHOW -> {
                                it.color = colorSecondary
                            }
                        }
                        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), it)

                        rect.left = start.toFloat()
                        rect.top = top.toFloat()
                        rect.right = right.toFloat()
                        rect.bottom = bottom.toFloat()
                        it.color = colorClear
                        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), it)
                    } else {
                        rect.left = 0f
                        rect.right = width.toFloat()
                        rect.top = 0f
                        rect.bottom = height.toFloat()
                        it.color = colorClear
                        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), it)
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
