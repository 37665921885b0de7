/*
 * Keeps a pager nested inside a scrollable parent from losing horizontal drags to that parent,
 * except at its edges. On ACTION_DOWN it asks the parent not to intercept. On a move past the
 * touch slop toward an edge the boundary reports as blocked, it releases the parent, notifies
 * interceptCallback, and clears touchAllowed. The flag stays false until dispatchTouchEvent sees
 * the next ACTION_DOWN, so onTouchEvent stops claiming events. An IllegalArgumentException from
 * the super calls is logged and treated as not handled.
 */
package com.zaltatro.fanxing.modul.mine.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager

/**
 * 嵌套在可滑动父容器中的ViewPager，滑到边界时把触摸事件交还给父容器
 */
class MineViewPager(context: Context, attrs: AttributeSet? = null) : LazyLoadViewPager(context, attrs) {

    /**
     * Null skips the edge check, and the parent is released on every move.
     */
    private var boundary: ScrollBoundary? = null

    /**
     * X of the last ACTION_DOWN seen while intercepting; each move's dx is measured from it.
     */
    private var downX = 0f

    private var touchSlop: Int = 0

    // 是否禁用拦截
    private var interceptDisabled: Boolean = false
    // 是否允许自身处理触摸事件
    private var touchAllowed: Boolean = true

    /**
     * Called each time a move past the slop hands the gesture to the parent at a blocked edge.
     */
    private var interceptCallback: InterceptCallback? = null

    init {
        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        // Nested scrolling is switched on only from API 21, where View supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isNestedScrollingEnabled = true
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Reset before the pager sees the event, so each gesture starts with touch handling
            // allowed again.
            touchAllowed = true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        if (interceptDisabled) return false
        ev.let {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = x - downX
                    if (boundary != null) {
                        // A positive dx is a rightward drag toward the previous page. For example,
                        // with slop 16, a down at x=100 and a move to x=120 give dx=20; if
                        // canScrollPrevious() is false, the parent takes over.
                        if ((dx > touchSlop && !boundary!!.canScrollPrevious()) || (dx < -touchSlop && !boundary!!.canScrollNext())) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            interceptCallback?.onIntercepted()
                            // Makes onTouchEvent return false for the rest of this gesture.
                            touchAllowed = false
                        }
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }

                }
            }
        }
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            // Claims the event only if super consumed it and no edge handoff happened in this
            // gesture.
            return super.onTouchEvent(event) && touchAllowed
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return false
    }

    fun setBoundary(boundary: ScrollBoundary?) {
        this.boundary = boundary
    }

    fun setScrollChecker(checker: ScrollChecker?) {
        // Maps left and right onto previous and next; a null checker clears the boundary.
        setBoundary(if (checker == null) null else object : ScrollBoundary {
            override fun canScrollPrevious(): Boolean = checker.canScrollLeft()
            override fun canScrollNext(): Boolean = checker.canScrollRight()
        })
    }

    interface ScrollChecker {
        fun canScrollLeft(): Boolean
        fun canScrollRight(): Boolean
    }

    interface ScrollBoundary {
        fun canScrollPrevious(): Boolean
        fun canScrollNext(): Boolean
    }

    interface InterceptCallback {
        fun onIntercepted()
    }
}
