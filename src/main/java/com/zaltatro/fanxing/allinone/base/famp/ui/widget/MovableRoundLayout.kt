/*
 * Provides a rounded container that the user can drag around its parent by rewriting its top and
 * left margins. Drawing renders the children into an offscreen layer, adds an optional border,
 * then masks the layer with a rounded path that is rebuilt on each size change. On Lollipop and
 * later, an outline also clips the view to the same radius. Touch handling saves the start point
 * and margins on ACTION_DOWN and takes over the gesture once it passes the paging touch slop. Each
 * move is then clamped between the min bounds and the parent edge minus edgeMargin. Callers that
 * place the view in code call setTopLeft and then applyMargins.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewOutlineProvider
import android.view.ViewParent
import android.widget.RelativeLayout

import com.zaltatro.fanxing.allinone.base.facore.utils.ScreenUtils
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils

import kotlin.math.abs
import kotlin.math.ceil

class MovableRoundLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * Local rectangle from (0,0) to the current width and height; it serves as the offscreen layer
     * area, the border rectangle and the source of clipPath.
     */
    private lateinit var bounds: RectF
    private var cornerRadius: Float = 0f
    private var strokeWidth: Float = 0f
    private var strokeColor: Int = 0
    private var hideStroke: Boolean = false
    private var hardwareLayer: Boolean = false
    /**
     * Pending margins stored by setTopLeft; they take effect only when applyMargins is called.
     */
    private var marginTop: Int = 0
    private var marginLeft: Int = 0
    /**
     * Lower clamp for the dragged left and top margins; minLeft is also the left margin used when
     * snapping to the left side.
     */
    private var minTop: Int = 0
    private var minLeft: Int = 0
    private var snapToEdge: Boolean = false

    /**
     * Raw screen coordinates of the touch-down and the margins at that moment; each move is
     * computed as the start margin plus the raw offset from this point, so the view follows the
     * finger without adding up rounding error.
     */
    private var downRawX: Float = 0f
    private var downRawY: Float = 0f
    private var startTop: Int = 0
    private var startLeft: Int = 0
    /**
     * Set once moveTo has posted the listener for the current gesture and reset on each
     * ACTION_DOWN, so the listener is posted at most once per gesture.
     */
    private var dragPosted: Boolean = false

    private var listener: OnDragEndListener? = null
    fun setListener(listener: OnDragEndListener?) {
        this.listener = listener
    }

    interface OnDragEndListener {
        fun onDragEnd()
    }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath: Path = Path()
    /**
     * DST_IN keeps destination pixels only where the drawn source is opaque, which is how the
     * filled clip path masks the layer.
     */
    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    /**
     * Gap kept between the view and the parent's right and bottom edges when clamping and
     * snapping.
     */
    private var edgeMargin: Int = DensityUtils.dipToPx(10).toInt()
    /**
     * Start as the screen size and are replaced by the parent's real size at each ACTION_DOWN.
     */
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0

    private var dragEnabled: Boolean = false
    init {
        parentWidth = ScreenUtils.screenWidth(getContext())
        parentHeight = ScreenUtils.screenHeight(getContext())
        dragEnabled = true
        init(context, attrs)
    }

    /**
     * Sets the default radius and border width as dp converted to pixels, installs the rounded
     * outline where supported, and prepares paint as a white fill with the DST_IN mode that
     * dispatchDraw relies on.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        cornerRadius = DensityUtils.dipToPx(8).toFloat()
        strokeWidth = DensityUtils.dipToPx(1).toFloat()
        hideStroke = false
        strokeColor = -0x1

        hardwareLayer = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.outlineProvider = RoundOutlineProvider()
            this.clipToOutline = true
        }

        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.xfermode = xfermode
        bounds = RectF()

        if (!hardwareLayer) {
            this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds(w, h)
    }

    /**
     * The path must be rebuilt whenever the bounds change, or the mask keeps the old shape.
     */
    fun updateBounds(width: Int, height: Int) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        rebuildClipPath()
    }

    private fun rebuildClipPath(): Unit {
        // rewind clears the old contour, so repeated size changes do not stack rounded rectangles
        // in one path.
        clipPath.rewind()
        clipPath.addRoundRect(this.bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        clipPath.close()
    }

    /**
     * Draw order matters: children, then border, then mask, all inside one saved layer. The DST_IN
     * mask therefore clips both the content and the outer half of the border before restore
     * composites the layer onto the canvas.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG)
        // A child's drawing exception is swallowed, so the border, the mask and the matching
        // restore still run and the canvas save stack stays balanced.
        try {
            super.dispatchDraw(canvas)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }

        if (!hideStroke && strokeWidth > 0) {
            // The border must be drawn with a normal mode; leaving DST_IN set would erase content
            // instead of painting the stroke.
            paint.setXfermode(null)
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor

            val oldWidth: Float = paint.strokeWidth
            paint.strokeWidth = strokeWidth

            canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, paint)

            paint.strokeWidth = oldWidth
        }

        // Keep only the content inside the rounded clip path
        paint.xfermode = xfermode
        // Fill style with zero stroke width makes the mask cover the whole path interior and
        // undoes the state left by the border pass.
        paint.setStrokeWidth(0f)
        paint.style = Paint.Style.FILL
        canvas.drawPath(clipPath, paint)

        canvas.restore()
    }

    fun setTopLeft(left: Int, top: Int): Unit {
        marginLeft = left
        marginTop = top
    }

    fun setMinBounds(minLeft: Int, minTop: Int): Unit {
        this.minLeft = minLeft
        this.minTop = minTop
    }

    /**
     * Requires layoutParams to be MarginLayoutParams, otherwise the cast throws; the right and
     * bottom margins are reset to 0.
     */
    fun applyMargins(): Unit {
        (this.layoutParams as MarginLayoutParams).setMargins(marginLeft, marginTop, 0, 0)
        requestLayout()
    }

    fun setSnapToEdge(snap: Boolean): Unit {
        this.snapToEdge = snap
    }

    /**
     * The drag start is captured here too, because a child may consume ACTION_DOWN, and then
     * onTouchEvent never sees it. Returning true on a far enough move takes the rest of the
     * gesture from the child, and later events reach onTouchEvent using these saved values.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!dragEnabled) return super.dispatchTouchEvent(ev)

        when (ev.getActionMasked()) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.getRawX()
                downRawY = ev.getRawY()
                startLeft = (this.layoutParams as MarginLayoutParams).leftMargin
                startTop = (this.layoutParams as MarginLayoutParams).topMargin

                val parent: ViewParent? = getParent()
                // Stops ancestors such as scrolling containers from taking the gesture while the
                // view may be dragged.
                parent?.requestDisallowInterceptTouchEvent(true)

                captureParentSize()

                dragPosted = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Take over the gesture once it moved farther than the paging touch slop
                val distance = squaredDistance(downRawX, downRawY, ev.getRawX(), ev.getRawY())
                // Squared lengths are compared, so no square root is needed: with a slop of 16 px,
                // a move of 10 px across and 13 px down gives 269, which is above 256, so the
                // gesture is taken.
                if (abs(distance) > getPagingTouchSlop() * getPagingTouchSlop()) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Each axis difference is rounded up with ceil before squaring; for example, -3.4 becomes -3
     * and 2.1 becomes 3, giving 9 + 9 = 18.
     */
    private fun squaredDistance(sx: Float, sy: Float, ex: Float, ey: Float): Int {
        val dx = ceil((sx - ex).toDouble()).toInt()
        val dy = ceil((sy - ey).toDouble()).toInt()
        return dx * dx + dy * dy
    }

    /**
     * Only a View parent reports a size; otherwise the previous values, at first the screen size,
     * stay in use.
     */
    private fun captureParentSize(): Unit {
        val parent: ViewParent? = getParent()
        if (parent is View) {
            parentHeight = parent.getHeight()
            parentWidth = parent.getWidth()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) return super.onTouchEvent(event)

        when (event.getActionMasked()) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.getRawX()
                downRawY = event.getRawY()
                startLeft = (this.layoutParams as MarginLayoutParams).leftMargin
                startTop = (this.layoutParams as MarginLayoutParams).topMargin

                val parent: ViewParent? = getParent()
                parent?.requestDisallowInterceptTouchEvent(true)

                captureParentSize()

                dragPosted = false
            }

            // Margins follow the finger from the start values and are then clamped. With
            // parentWidth 1080, width 300 and edgeMargin 30, the left margin stays between minLeft
            // and 750. The upper clamp is applied last, so it wins over minLeft when there is too
            // little room.
            MotionEvent.ACTION_MOVE -> {
                val dx = (event.getRawX() - downRawX).toInt()
                val dy = (event.getRawY() - downRawY).toInt()

                var targetLeft = startLeft + dx
                var targetTop = startTop + dy

                targetLeft = targetLeft.coerceAtLeast(minLeft)
                targetLeft = targetLeft.coerceAtMost(parentWidth - this.width - edgeMargin)

                targetTop = targetTop.coerceAtLeast(minTop)
                targetTop = targetTop.coerceAtMost(parentHeight - this.height - edgeMargin)

                moveTo(targetLeft, targetTop)
            }

            // With snapping on, the view jumps to minLeft or to the right edge, depending on which
            // half its centre is in. For example, x 600 and width 200 give a centre of 700, above
            // 540 in a 1080 parent, so left becomes 1080 - 200 - 30 = 850 with edgeMargin 30. The
            // top keeps the clamped drag offset.
            MotionEvent.ACTION_UP -> {
                if (snapToEdge) {
                    var targetLeft = minLeft
                    if ((x + width / 2) > parentWidth / 2) {
                        targetLeft = parentWidth - getWidth() - edgeMargin
                    }
                    val dy = (event.getRawY() - downRawY).toInt()
                    var targetTop = startTop + dy
                    targetTop = targetTop.coerceAtLeast(minTop)
                        .coerceAtMost(parentHeight - this.height - edgeMargin)
                    moveTo(targetLeft, targetTop)
                } else {
                    return super.onTouchEvent(event)
                }
            }

            // Cancel is handled like release, so an interrupted drag still settles at an edge when
            // snapping is on.
            MotionEvent.ACTION_CANCEL -> {
                if (snapToEdge) {
                    var targetLeft = minLeft
                    if ((x + width / 2) > parentWidth / 2) {
                        targetLeft = parentWidth - getWidth() - edgeMargin
                    }
                    val dy = (event.getRawY() - downRawY).toInt()
                    var targetTop = startTop + dy
                    targetTop = targetTop.coerceAtLeast(minTop)
                        .coerceAtMost(parentHeight - this.height - edgeMargin)
                    moveTo(targetLeft, targetTop)
                } else {
                    return super.onTouchEvent(event)
                }
            }
        }

        // Returning true keeps this view as the target for the rest of the gesture.
        return true
    }

    /**
     * Moves the view by rewriting its margins and requesting layout. The first call in a gesture
     * posts onDragEnd to run after the current event, so the listener runs once per gesture, after
     * the first move rather than at release.
     */
    private fun moveTo(left: Int, top: Int): Unit {
        (this.layoutParams as MarginLayoutParams).setMargins(left, top, 0, 0)
        requestLayout()

        if (!dragPosted) {
            dragPosted = true
            this.post(Runnable {
                if (listener != null) {
                    listener!!.onDragEnd()
                }
            })
        }
    }

    /**
     * The paging touch slop is read once from ViewConfiguration on first use and reused
     * afterwards.
     */
    private val touchSlopLazy =
        lazy { ViewConfiguration.get(context).scaledPagingTouchSlop }

    private fun getPagingTouchSlop(): Int {
        return touchSlopLazy.value as Int
    }

    /**
     * Gives the platform a rounded rectangle over the whole view with the same radius as the mask,
     * which clipToOutline uses to clip the view.
     */
    inner class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                Rect(
                    0, 0, view.getWidth() - 0,
                    view.getHeight() - 0
                ), cornerRadius
            )
        }
    }
}
