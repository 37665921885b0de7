/*
 * Shows a publish guide popup anchored to a view, at most once per calendar day, with the date
 * stored in shared preferences. The constructor decides eligibility from the DynamicsConfig modes
 * and the stored date. show() then checks the remote switch, AppEnv.isJuxing() and whether the
 * anchor is gone before posting the popup to the main looper. showPopup inflates the guide image,
 * places it beside the anchor (top bar) or above it, and records today's date. It then schedules a
 * bounce after 200 ms and dismissal after 4700 ms, and dismiss() cancels every pending post and
 * closes the popup.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zaltatro.allinone.watch.dynamic.config.DynamicsConfig
import com.zaltatro.fanxing.allinone.AppEnv
import com.zaltatro.fanxing.allinone.common.drawable.DrawableCache
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.resource.ResourceIds
import com.zaltatro.fanxing.modul.livehall.widget.PopupWindowCompat

class PublishGuideTip(private val mDependentView: View?, private val mIsFromTopBar: Boolean) {
    private var popup: PopupWindowCompat? = null
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Evaluated once per instance and cleared after the first popup, so one instance shows the
     * guide at most once.
     */
    private var shouldShowGuide = isGuideNeeded()

    // ── 公开方法 ──────────────────────────────────────────────

    fun show() {
        if (!AppConstants.isDynamicsPublishGuideEnabled() || AppEnv.isJuxing()) return
        if (!shouldShowGuide) return
        val view = mDependentView ?: return
        if (view.visibility == View.GONE) return
        // The post runs showPopup on the main thread, and dismiss() can still cancel it before it
        // runs.
        mHandler.post { showPopup(view) }
    }

    fun dismiss() {
        // A null token removes every pending callback on this handler: a queued showPopup, the
        // bounce and the auto-dismiss.
        mHandler.removeCallbacksAndMessages(null)
        try {
            // Errors while closing are printed and swallowed.
            popup?.let { if (it.isShowing()) it.dismiss() }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // ── 内部逻辑 ──────────────────────────────────────────────

    private fun isGuideNeeded(): Boolean {
        // Only secondary or tertiary dynamics mode can show the guide.
        if (!DynamicsConfig.isSecondaryMode() && !DynamicsConfig.isTertiaryMode()) return false
        // Any difference between the stored string and today's formatted date means the guide is
        // due.
        val lastShownDate = SpHelper.get(
            AppFacade.getApplication(),
            "key_dynamics_publish_guide_date",
            ""
        ) as String?
        return lastShownDate != DateUtils.formatDate(System.currentTimeMillis())
    }

    private fun recordGuideShown() {
        val today = DateUtils.formatDate(System.currentTimeMillis())
        SpHelper.put(AppFacade.getApplication(), "key_dynamics_publish_guide_date", today)
    }

    private fun showPopup(view: View) {
        val drawable = if (mIsFromTopBar) {
            DrawableCache.getInstance(view.context).getDrawable("fx_publish_dynamics_guide_top")
        } else {
            DrawableCache.getInstance(view.context).getDrawable("fx_publish_dynamics_guide")
        }
        // A missing drawable returns before the date is recorded, so a later call may try again.
        if (drawable == null) { Logger.log(""); return }

        val guideView = LayoutInflater.from(view.context)
            .inflate(ResourceIds.LayoutIds.dynamicsPublishGuide, RelativeLayout(view.context), false)
        guideView.findViewById<ImageView>(ResourceIds.IdRes.dynamicsPublishGuideImage)
            .setImageDrawable(drawable)
        // Measuring first makes measuredWidth and measuredHeight available for the offsets. The
        // view stays hidden until the bounce starts.
        guideView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        guideView.visibility = View.GONE

        popup = PopupWindowCompat(guideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val xOffset: Int
        val yOffset: Int
        if (mIsFromTopBar) {
            // Aligns the guide's right edge past the anchor's right edge. For example, with an
            // anchor 40 px wide, a guide 200 px wide and 10 dp = 30 px, x = -130, so the guide
            // ends 30 px past the anchor.
            xOffset = -guideView.measuredWidth + view.width + DisplayUtils.dip2px(view.context, 10f)
            yOffset = 0
        } else {
            // Lifting by the anchor's height plus the guide's height puts the guide's bottom at
            // the anchor's top.
            yOffset = -(view.height + guideView.measuredHeight)
            xOffset = -guideView.measuredWidth + view.width + DisplayUtils.dip2px(view.context, 6.5f)
        }
        popup?.showAsDropDown(view, xOffset, yOffset)

        // The date is recorded as soon as the popup is shown, so dismissing it early still counts
        // as today's showing.
        shouldShowGuide = false
        recordGuideShown()

        mHandler.postDelayed({ animateBounce(guideView) }, 200L)
        // Auto-dismiss comes 4700 ms after showing, well after the 1400 ms bounce ends.
        mHandler.postDelayed({ dismiss() }, 4700L)
    }

    private fun animateBounce(view: View) {
        // The view rises 5 dp in 700 ms and falls back in 700 ms, linearly.
        val px = DisplayUtils.dip2px(view.context, 5f)
        val up = ObjectAnimator.ofFloat(view, "translationY", 0f, -px.toFloat()).setDuration(700)
        val down = ObjectAnimator.ofFloat(view, "translationY", -px.toFloat(), 0f).setDuration(700)
        AnimatorSet().apply {
            play(up)
            play(down).after(up)
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // The guide becomes visible only when the bounce starts.
                override fun onAnimationStart(animation: Animator) { view.visibility = View.VISIBLE }
            })
        }.start()
    }
}
