/*
 * A touch-forwarding container that, once interception is switched on, claims mostly vertical
 * drags for itself and tells its parent when it may take the gesture. While interceptEnabled is
 * false, interception is left to the FrameLayout default. When it is true, each ACTION_DOWN stores
 * the start point and blocks parent interception. Each later ACTION_MOVE measures the distance
 * from that point, and either intercepts or lets the parent intercept again.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.zaltatro.fanxing.allinone.common.base.Logger

/**
 * Description:游戏容器根布局，开启拦截后由自身处理纵向滑动，并控制父布局是否拦截事件
 * @ClassName PrGameContainerLayout
 */
class PrGameContainerLayout : FrameLayout {
    companion object {
        private const val TAG = "PrGameContainerLayout"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Minimum travel in pixels before a move counts as a drag. It is read lazily from the view's
     * context.
     */
    private val mTouchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Only changed through setInterceptEnabled. The new value applies from the next touch event.
     */
    private var interceptEnabled = false//默认不拦截
    private var downX = 0f
    private var downY = 0f

    fun setInterceptEnabled(enabled: Boolean) {
        interceptEnabled = enabled
    }


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        Logger.debug(TAG, "onInterceptTouchEvent, ev=$event")
        if(!interceptEnabled){
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The start point for the deltas of every later move in this gesture, in this
                // view's coordinates.
                downX = event.x
                downY = event.y
                //先禁止父布局拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = Math.abs(downX - event.x)
                val deltaY = Math.abs(downY - event.y)

                // 如果垂直滑动距离大于水平滑动距离，且滑动超过门槛，拦截事件
                if (deltaY > deltaX && deltaY >= mTouchSlop) {
                    parent.requestDisallowInterceptTouchEvent(true) // 禁用父布局的拦截
                    return true // 返回 true，拦截该事件，由自身处理后续事件
                }else{
                    // This is reached for horizontal moves and for short vertical ones under the
                    // slop, so the parent can still take a sideways swipe.
                    parent.requestDisallowInterceptTouchEvent(false) // 允许父布局的拦截
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }
}
