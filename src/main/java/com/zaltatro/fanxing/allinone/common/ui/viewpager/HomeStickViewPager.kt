/*
 * Extends HomeViewPager so it keeps a horizontal drag for itself until a move passes the touch
 * slop and the EdgeCallback reports the matching edge condition; at that point it hands the
 * gesture to its parent. On ACTION_DOWN it records the x position and blocks parent interception.
 * On ACTION_MOVE it may release the parent, call onStick on the StickListener if one is set, and
 * clear touchAllowed. dispatchTouchEvent sets touchAllowed again at each new gesture, and
 * onTouchEvent reports events as unhandled while it is false.
 */
package com.zaltatro.fanxing.allinone.common.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

class HomeStickViewPager(context: Context?, attrs: AttributeSet? = null) : HomeViewPager(context, attrs) {
    private var edgeCallback: EdgeCallback? = null
    private var stickListener: StickListener? = null
    private var downX: Float = 0.toFloat()
    /**
     * Scaled touch slop in pixels, read once in init; a move must go past it before the parent is
     * released.
     */
    private var touchSlop: Int = 0
    // While set, touch events are never intercepted
    private var interceptLocked = false
    /**
     * Cleared when the gesture is handed to the parent, and set back only by the next ACTION_DOWN
     * in dispatchTouchEvent.
     */
    private var touchAllowed = true

    init {
        initTouchSlop()
    }

    private fun initTouchSlop() {
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs before interception, so each new gesture starts allowed again.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchAllowed = true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (interceptLocked) {
            return false
        }
        val curX = ev.x

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                // Blocks the parent from intercepting at the start of the gesture, before the drag
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive means a drag to the right; for example, downX 100 and x 130 give 30,
                // which is past a slop of 24.
                val dX = curX - downX
                if (edgeCallback != null) {
                    // A rightward drag past the slop releases the parent only when the callback
                    // says the pager is not at its left edge; a leftward drag checks the right
                    // edge instead.
                    if (dX > touchSlop && !edgeCallback!!.isAtLeftEdge) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        stickListener?.onStick()
                        touchAllowed = false
                    } else if (dX < -touchSlop && !edgeCallback!!.isAtRightEdge) {
                        parent.requestDisallowInterceptTouchEvent(false)
                        stickListener?.onStick()
                        touchAllowed = false
                    }
                } else {
                    // With no edge callback set, any move returns interception to the parent.
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        // An IllegalArgumentException from the superclass is logged and treated as not
        // intercepting.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }

    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        var result = false
        try {
            // Even when the pager consumed the event, false is returned once touchAllowed is
            // cleared.
            result = super.onTouchEvent(ev) && touchAllowed
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return result
    }

    fun setEdgeCallback(edgeCallback: EdgeCallback?) {
        this.edgeCallback = edgeCallback
    }

    interface EdgeCallback {
        val isAtLeftEdge: Boolean
        val isAtRightEdge: Boolean
    }

    interface StickListener {
        fun onStick()
    }
}
