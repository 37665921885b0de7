/*
 * Shows three BounceDrawable dots side by side and loops an animation that lifts and drops them in
 * turn from left to right. The loop runs only while the view is both set visible and attached to a
 * window. setVisible, onAttachedToWindow and onDetachedFromWindow update these two flags and start
 * or stop the loop. The view is the callback of each drawable, so their invalidateSelf calls reach
 * it, and onDraw paints all three.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils

class BounceLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var visible = false
    private var attached = false

    /**
     * Setting the callback here, together with verifyDrawable, lets changes to offsetX trigger
     * redraws of this view.
     */
    private val leftDrawable = BounceDrawable().apply { callback = this@BounceLoadingView }
    private val middleDrawable = BounceDrawable().apply { callback = this@BounceLoadingView }
    private val rightDrawable = BounceDrawable().apply { callback = this@BounceLoadingView }

    private val measuredHeight: Int = DensityUtils.dp(30).toInt()
    private val measuredWidth: Int = DensityUtils.dp(50).toInt()
    private val bounceDistance = DensityUtils.dp(5).toFloat()

    /**
     * Each dot has an up animator that rises linearly to bounceDistance. Its down animator uses
     * OvershootInterpolator, which carries the offset past 0 so the dot dips below the centre
     * before settling.
     */
    private val leftBounceUp by lazy {
        ObjectAnimator.ofFloat(leftDrawable, "offsetX", 0.0F, bounceDistance)
                .apply {
                    interpolator = LinearInterpolator()
                }
    }

    private val leftBounceDown by lazy {
        ObjectAnimator.ofFloat(leftDrawable, "offsetX", bounceDistance , 0.0F)
                .apply {
                    interpolator = OvershootInterpolator(3.0f)
                }

    }

    private val middleBounceUp by lazy {
        ObjectAnimator.ofFloat(middleDrawable, "offsetX", 0.0F, bounceDistance )
                .apply {
                    interpolator = LinearInterpolator()
                }
    }

    private val middleBounceDown by lazy {
        ObjectAnimator.ofFloat(middleDrawable, "offsetX", bounceDistance, 0.0F )
                .apply {
                    interpolator = OvershootInterpolator(3.0f)
                }
    }


    private val rightBounceUp by lazy {
        ObjectAnimator.ofFloat(rightDrawable, "offsetX", 0.0F, bounceDistance )
                .apply {
                    interpolator = LinearInterpolator()
                }
    }

    private val rightBounceDown by lazy {
        ObjectAnimator.ofFloat(rightDrawable, "offsetX", bounceDistance, 0.0F )
                .apply {
                    interpolator = OvershootInterpolator(3.0f)
                }
    }

    /**
     * Setting duration on the set gives every child 250 ms. The result is four sequential steps:
     * left up; left down with middle up; middle down with right up; right down. One cycle
     * therefore lasts about a second after the 20 ms delay.
     */
    private val animatorSet by lazy {
        AnimatorSet().apply {
            startDelay = 20
            duration = 250

            val upSlopeLine = AnimatorSet().apply {
                playTogether(leftBounceDown, middleBounceUp)
            }

            val slopeDownLine = AnimatorSet().apply {
                playTogether(middleBounceDown, rightBounceUp)
            }

            playSequentially(leftBounceUp, upSlopeLine, slopeDownLine, rightBounceDown)
        }
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        // Any call that does not leave the view both visible and attached stops the loop.
        if (visible && attached) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (visible) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        stopAnimation()
    }

    private fun startAnimation() {
        // The isStarted check prevents a second restart listener from being added and prevents a
        // running set from being started again.
        if (animatorSet.isStarted) return
        // This end listener restarts the set, which is what makes the animation loop.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animatorSet.start()
            }
        })
        animatorSet.start()
    }

    private fun stopAnimation() {
        // Listeners are removed before cancel because cancel also reports an end, which would
        // otherwise start the set again.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The width is split into thirds. With w=150 the dots get 0..50, 50..100 and 100..150,
        // centred at 25, 75 and 125.
        leftDrawable.setBounds(0, 0, w / 3, h)
        middleDrawable.setBounds(w / 3, 0, w / 3 * 2, h)
        rightDrawable.setBounds(w / 3 * 2, 0, w, h)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return who == leftDrawable || who == middleDrawable || who == rightDrawable || super.verifyDrawable(who)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        leftDrawable.draw(canvas)
        middleDrawable.draw(canvas)
        rightDrawable.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored: the view always reports 50dp wide by 30dp high.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
