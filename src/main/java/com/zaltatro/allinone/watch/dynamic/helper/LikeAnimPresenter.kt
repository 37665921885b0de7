/*
 * Plays a like animation at a given point inside a parent container, reusing item views between
 * taps. showAt runs inside a wrapper that logs and drops failures. It then takes a pooled view
 * whose animation has ended and that is detached, or creates one once a container is set. Next it
 * updates the shared combo count and binds it into the animation info, then positions, attaches
 * and starts the view. setContainer must come before any view can be created. release cancels
 * every pooled view and then empties the pool.
 */
package com.zaltatro.allinone.watch.dynamic.helper

import android.support.constraint.ConstraintLayout
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.entity.LikeAnimInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.widget.LikeAnimItemView

/**
 * 点赞动画的执行者。
 *
 * 它完全自包含:
 * - 持有可复用的点赞 item view 池
 * - 持有连击次数计数(间隔超过 doubleTapTimeout 时重新计数)
 * - 持有 container(点赞 view 要添加到哪个父容器里)
 */
class LikeAnimPresenter : LikeAnimHost {

    /** 可复用的点赞 view 池 */
    private var items: MutableList<LikeAnimItemView>? = null
    /**
     * Without a container, createItemView returns null and attachView adds nothing.
     */
    private var container: ViewGroup? = null

    /**
     * lastTapTime starts at 0, so the first tap always sees a huge gap and count resets to 1.
     */
    private var count = 0
    private var lastTapTime: Long = 0L
    private val doubleTapTimeout: Int = ViewConfiguration.getDoubleTapTimeout()

    override fun setContainer(container: ViewGroup?) {
        this.container = container
        // Children may draw past the container's bounds and padding, so animations near an edge
        // are not cut off.
        container?.clipChildren = false
        container?.clipToPadding = false
    }

    override fun showAt(x: Float, y: Float) {
        showAtSafely(x, y)
    }

    override fun cancelAll() {
        val list = items ?: return
        // Iterates over a copy so changes to the pool during cancelAnim cannot break the loop.
        for (view in ArrayList(list)) {
            view.cancelAnim()
        }
    }

    override fun release() {
        // Cancelling has to happen before clearing, because once the pool is emptied the running
        // views can no longer be reached.
        cancelAll()
        clearItems()
    }

    // ---- 内部 ----------------------------------------------------------

    private fun showAtSafely(x: Float, y: Float) {
        // Any exception is logged by its message only and never reaches the caller.
        runCatching { showLikeAt(x, y) }.onFailure {
            Logger.e(it.message)
        }
    }

    private fun showLikeAt(x: Float, y: Float) {
        // With no idle view and no container, both calls return null and the tap is dropped before
        // the count changes.
        val item = findIdleItem() ?: createItemView() ?: return
        updateTapCount()
        bindAnimInfo(item, count)
        setPosition(item, x, y)
        attachView(item)
        item.startAnim()
    }

    private fun findIdleItem(): LikeAnimItemView? {
        val list = items ?: return null
        if (list.isEmpty()) {
            return null
        }
        // A finished view that is still attached to a parent is skipped, so only removed views are
        // reused.
        return list.firstOrNull { it.isAnimEnd() && it.parent == null }
    }

    private fun createItemView(): LikeAnimItemView? {
        val host = container ?: return null
        val context = host.context ?: return null
        return LikeAnimItemView(context).apply {
            layoutParams = createLayoutParams()
            // New views join the pool at once, so the pool only grows until release clears it.
            addItem(this)
        }
    }

    private fun createLayoutParams(): ViewGroup.MarginLayoutParams {
        val host = container
        // In a ConstraintLayout the view is pinned to the parent's top-left corner.
        return if (host is ConstraintLayout) {
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
        } else {
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun addItem(item: LikeAnimItemView) {
        if (items == null) {
            items = ArrayList()
        }
        items?.add(item)
    }

    private fun updateTapCount() {
        val currentTime = System.currentTimeMillis()
        val dt = currentTime - lastTapTime
        lastTapTime = currentTime
        // Take a 300 ms timeout and taps at 1000, 1200 and 1500 ms. The counts are 1, 2 and 3,
        // because a gap of exactly 300 still continues the combo. A tap at 2000 ms then resets the
        // count to 1.
        count = if (dt > doubleTapTimeout) 1 else count + 1
    }

    private fun bindAnimInfo(item: LikeAnimItemView, tapCount: Int) {
        val animInfo = LikeAnimInfo().apply {
            setComboCount(tapCount)
            setSelfSend(false)
            setShowCombo(false)
            setAnimType(2)
        }
        item.setAnimInfo(animInfo)
    }

    private fun setPosition(item: LikeAnimItemView, x: Float, y: Float) {
        item.setStartPosition(x, y)
    }

    private fun attachView(item: LikeAnimItemView) {
        val host = container
        host?.addView(item)
    }

    private fun clearItems() {
        items?.clear()
    }
}
