/*
 * Draws a status dot whose fill colour is set through setStatus, and can pulse it by scaling it up
 * while fading it out. setStatus rebuilds the shape drawable only when the colour changes, and it
 * stops any running pulse first. startLoop builds the animator once and reuses it. An end listener
 * restarts the set after a 500 ms delay until stopLoop sets the stopped flag, which detaching from
 * the window also does.
 */
package com.zaltatro.fanxing.modul.follow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder
import com.zaltatro.fanxing.allinone.common.widget.ImageViewCompat
import com.zaltatro.fanxing.util.AnimatorCallbacks

/**
 * 主播列表界面 状态指示器的动画View
 */
class LiveStatusAnimImageView : ImageViewCompat {

    /**
     * The last colour applied, starting at 0. A first call to setStatus(0) therefore returns early
     * and sets no drawable.
     */
    private var status: Int = 0
    private var loopAnimator : Animator? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoop()
    }

    fun setStatus(status: Int) {
        // Repeating the same colour is a no-op and keeps a running pulse going. A new colour stops
        // it, so the caller must call startLoop again, as the view holder does.
        if (this.status == status)
            return
        this.stopLoop()
        this.status = status
        val drawable = ShapeDrawableBuilder().apply {
            setStrokeWidth(DisplayUtils.dp2px(context, 1.0f))
            setColor(status)
            setShape(1)
        }.build()
        this.setImageDrawable(drawable)
    }

    private fun createLoopLiveAnim(): Animator {
        val animSet = AnimatorSet().apply {
            // Both scales run from 1 to 1.25 over 1000 ms. The fade waits 250 ms and then runs for
            // 750 ms, so all three finish together at 1000 ms.
            playTogether(
                ObjectAnimator.ofFloat(this@LiveStatusAnimImageView, SCALE_X,1f,1.25f)
                    .apply {
                        duration = 1000L
                    },
                ObjectAnimator.ofFloat(this@LiveStatusAnimImageView, SCALE_Y, 1f, 1.25f)
                    .apply {
                        duration = 1000L
                    },
                ObjectAnimator.ofFloat(this@LiveStatusAnimImageView, ALPHA, 1f, 0f)
                    .apply {
                        startDelay = 250L
                        duration = 750L
                    }
            )
        }
        val listener = AnimatorCallbacks()
        // Restarts the set on every end unless stopped. From the second run on, each cycle waits
        // 500 ms first, so a pulse repeats about every 1500 ms.
        listener.setOnEndListener {
            if(!stopped){
                animSet.startDelay = 500
                animSet.start()
            }
        }
        animSet.addListener(listener)
        return animSet
    }

    /**
     * Read in the end listener and written by startLoop and stopLoop.
     */
    @Volatile
    private var stopped = false

    fun startLoop() {
        stopped = false
        if (loopAnimator == null) {
            loopAnimator = createLoopLiveAnim()
        }
        loopAnimator?.apply {
            if (isRunning) return
            start()
        }
    }

    fun stopLoop() {
        // The flag is set before cancel because cancelling an Animator also reports its end.
        // Without it, the end listener would start the loop again.
        stopped = true
        loopAnimator?.apply {
            // isStarted also covers a set that is still waiting out its 500 ms start delay, which
            // is not yet running.
            if (isRunning||isStarted) {
                cancel()
            }
        }
    }
}
