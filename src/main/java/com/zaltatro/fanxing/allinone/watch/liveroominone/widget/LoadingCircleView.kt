/*
 * Draws a 320-degree gradient ring and spins the whole view continuously while it is visible and
 * attached. init reads colors and stroke width from styled attributes. onSizeChanged derives the
 * center, radius, arc bounds and sweep-gradient shader from the new size, and onDraw only strokes
 * the arc with that paint. Attach, detach and visibility callbacks start and cancel the rotation
 * animator. The start and stop helpers check isRunning, so repeated calls neither restart a
 * running animation nor cancel an idle one.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils

/**
 * 加载圆环view
 */
class LoadingCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint // 画笔
    private var radius: Int = 0 // 圆半径
    private var centerX: Float = 0f // 中心点X坐标
    private var centerY: Float = 0f // 中心点Y坐标
    private var arcBounds: RectF = RectF() // 圆弧边界
    /**
     * Animates the view's own rotation property, so the drawn arc never changes and the whole view
     * turns instead.
     */
    private val rotateAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 359f)
    private var startColor: Int = 0 // 起始颜色
    private var endColor: Int = 0 // 结束颜色
    private var strokeWidth: Int = 0 // 线条宽度

    init {
        rotateAnimator.interpolator = LinearInterpolator()
        // One turn per 700 ms with a linear interpolator and infinite restart, giving a constant
        // spinning speed.
        rotateAnimator.duration = 700
        rotateAnimator.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator.repeatMode = ObjectAnimator.RESTART

        // 从attrs中获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.LoadingCircleView)
        if (typedArray == null) {
            startColor = Color.parseColor("#ff0000")
            endColor = Color.parseColor("#00ff0000")
            strokeWidth = DisplayUtils.dp2px(context, 2.0f)
        }
        // Each attribute falls back to the same defaults as the null branch, and the typed array
        // is recycled once all three are read.
        typedArray?.let {
            startColor =
                typedArray.getColor(
                    ResourceIds.styleable.LoadingCircleView_loadingCircleStartColor,
                    Color.parseColor("#ff0000")
                )
            endColor =
                typedArray.getColor(
                    ResourceIds.styleable.LoadingCircleView_loadingCircleEndColor,
                    Color.parseColor("#00ff0000")
                )
            // getDimension yields pixels as a float, truncated to Int here and used for both the
            // paint and the radius inset.
            strokeWidth =
                typedArray.getDimension(
                    ResourceIds.styleable.LoadingCircleView_loadingCircleStrokeWidth,
                    DisplayUtils.dp2px(context, 2.0f).toFloat()
                ).toInt()
            typedArray.recycle()
        }

        // 初始化画笔
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 计算圆的中心坐标和半径
        centerX = w / 2f
        centerY = h / 2f
        // Half the stroke is subtracted so the stroke stays inside the view; a 100x80 view with a
        // 6px stroke gives center (50, 40) and radius 40 - 3 = 37, with integer division dropping
        // fractions.
        radius = kotlin.math.min(w, h) / 2 - strokeWidth / 2

        // 根据圆心和半径计算边界
        arcBounds.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        // 设置画笔的 SweepGradient
        paint.shader = SweepGradient(
            centerX,
            centerY,
            intArrayOf(endColor, startColor),
            null
        )
    }

    /**
     * The shader sweeps evenly from endColor to startColor starting at 0 degrees, where the arc
     * also starts, so the 320-degree arc blends across most of that range and the last 40 degrees
     * stay empty.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制圆弧（8/9的圆）
        canvas.drawArc(arcBounds, 0f, 320f, false, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only starts when already visible; later visibility changes are handled by
        // onVisibilityChanged.
        if (visibility == VISIBLE) {
            startRotation()
        }
    }

    /**
     * Also called when an ancestor's visibility changes; the visibility argument belongs to
     * changedView, and the rotation follows it.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startRotation()
        } else {
            stopRotation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the infinite animator so it does not keep running after the view leaves the
        // window.
        stopRotation()
    }

    private fun startRotation() {
        if (!rotateAnimator.isRunning) {
            rotateAnimator.start()
        }
    }

    private fun stopRotation() {
        if (rotateAnimator.isRunning) {
            rotateAnimator.cancel()
        }
    }
}
