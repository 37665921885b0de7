/*
 * Draws a pill-shaped horizontal bar split into a left and a right part by a slanted divider
 * placed according to a vote ratio. setVotes turns two counts into redRatio, and the divider
 * position, progress, is derived from that ratio and the view width. setPath, setRect and
 * setShader then rebuild the clip outlines, fill rectangles and gradients from progress, and
 * onDraw paints each rectangle clipped to its outline. With animation on, a ValueAnimator moves
 * progress from its current value to the target and rebuilds on every frame; without it the
 * rebuild happens once. onSizeChanged repeats the computation because the target depends on width.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils

class TopicProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var animated = false
    /**
     * X coordinate of the divider's centre in pixels; the paths, rectangles and shaders all read
     * it, so it must be set before they are rebuilt.
     */
    private var progress = 0.0f
    /**
     * Serves both as the bar height (see onMeasure) and as the diameter of each rounded end.
     */
    private val radius = DensityUtils.dp2px(12).toInt()
    private val halfRadius = radius / 2.0f
    private val rightStartColor = ColorUtils.parseColor("", -65536)
    private val rightEndColor = ColorUtils.parseColor("", -65536)
    private val leftStartColor = ColorUtils.parseColor("", -16776961)
    private val leftEndColor = ColorUtils.parseColor("", -16776961)
    private val path1 = Path()
    private val path2 = Path()

    // Half of the horizontal offset of the 21° slanted divider between both parts
    private var slantOffset = (radius * Math.tan(Math.toRadians(21.0))).toFloat() / 2
    /**
     * Share of the track given to the left part, from 0 to 1; it starts as an even split.
     */
    private var redRatio = 0.5f
    private val rectLeft by lazy { RectF() }
    private val rectRight by lazy { RectF() }
    private val leftPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Created without values; setAnim supplies the start and end before each start, and every
     * frame goes through setProgress.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 300L
        addUpdateListener {
            this@TopicProgressBar.setProgress(it.animatedValue as Float)
        }
    }

    fun setAnimated(enabled: Boolean) {
        animated = enabled
    }

    /**
     * Rebuilds geometry only when animated; the non-animated callers rebuild right after calling
     * this, so the work is not done twice.
     */
    private fun setProgress(value: Float) {
        progress = value
        if (animated) {
            setPath()
            setRect()
            setShader()
            invalidate()
        }
    }

    private fun setRatio(redRatio: Float) {
        this.redRatio = redRatio
        if (animated) {
            setAnim()
        } else {
            computeProgress()
            setPath()
            setRect()
            setShader()
            postInvalidate()
        }
    }

    /**
     * A running animation is halted first so the new one starts from the divider's current
     * position; pause exists only from KitKat, so older systems end the animation instead.
     */
    private fun setAnim() {
        if (animator.isRunning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause()
            } else {
                animator.end()
            }
        }
        // Keeps the divider at least radius from each end: width 300, radius 36 and redRatio 0.75
        // give 228 × 0.75 + 36 = 207.
        val target = (width - radius * 2) * redRatio + radius
        animator.setObjectValues(progress, target)
        animator.start()
    }

    fun setVotes(redPoint: Int, bluePoint: Int) {
        // Equal counts, including 0 and 0, give an even split and avoid dividing by zero;
        // otherwise counts of 3 and 1 give 0.75.
        val ratio = if (redPoint == bluePoint) {
            0.5f
        } else {
            1.0f * redPoint / (redPoint + bluePoint)
        }
        setRatio(ratio)
    }

    private fun computeProgress() {
        setProgress((width - radius * 2) * redRatio + radius)
    }

    private fun setPath() {
        path1.reset()
        // Left outline: the top edge runs from the divider to the left end, a 180°
        // counter-clockwise arc rounds that end, and the bottom edge returns to the divider. The
        // top point sits slantOffset right of progress and the bottom point slantOffset left of
        // it, which gives the tilt.
        path1.moveTo(progress + slantOffset, 0.0f)
        path1.lineTo(halfRadius, 0.0f)
        path1.arcTo(RectF(0.0f, 0.0f, radius.toFloat(), radius.toFloat()), -90.0f, -180.0f)
        path1.lineTo(progress - slantOffset, height.toFloat())
        path1.close()

        path2.reset()
        // The right outline shares the same slanted edge, so the two parts meet without a gap; its
        // arc turns clockwise around the right end.
        path2.moveTo(progress + slantOffset, 0.0f)
        path2.lineTo(width.toFloat(), 0.0f)
        path2.arcTo(RectF(width.toFloat() - radius, 0.0f, width.toFloat(), height.toFloat()), -90.0f, 180.0f)
        path2.lineTo(progress - slantOffset, height.toFloat())
        path2.close()
    }

    private fun setRect() {
        // Each rectangle reaches slantOffset past progress so it covers its whole slanted outline;
        // the clip trims the excess.
        rectLeft.set(0.0f, 0.0f, progress + slantOffset, height.toFloat())
        rectRight.set(progress - slantOffset, 0.0f, width.toFloat(), height.toFloat())
    }

    private fun setShader() {
        // Each gradient spans only its own part, so its start and end colours stretch across
        // whatever width that part has at the current progress.
        leftPaint.shader = LinearGradient(
            0.0f, 0.0f, progress + slantOffset, height.toFloat(),
            leftStartColor, leftEndColor, Shader.TileMode.CLAMP
        )
        rightPaint.shader = LinearGradient(
            progress - slantOffset, 0.0f, width.toFloat(), height.toFloat(),
            rightStartColor, rightEndColor, Shader.TileMode.CLAMP
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Real sizes are first known here; a target computed earlier, when width was still 0, is
        // recomputed for the actual width.
        if (animated) {
            setAnim()
        } else {
            computeProgress()
            setPath()
            setRect()
            setShader()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // Each part is drawn inside its own save/restore pair so the first clip does not limit the
        // second.
        canvas.clipPath(path1)
        canvas.drawRect(rectLeft, leftPaint)
        canvas.restore()

        canvas.save()
        canvas.clipPath(path2)
        canvas.drawRect(rectRight, rightPaint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is forced to radius whatever the parent offers, which matches the radius-sized
        // arcs built in setPath.
        setMeasuredDimension(width, radius)
    }
}
