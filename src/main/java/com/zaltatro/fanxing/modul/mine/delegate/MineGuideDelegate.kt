/*
 * Shows a one-time sequence of highlight guides over the "mine" page. bindViews finds two anchor
 * views and posts a task that calls showNextGuide after 500 ms. Each guide is a MaskGuideView
 * added to the activity's decor view, with a highlight rectangle around an anchor and an inflated
 * tip. Tapping the mask dismisses the current guide and advances guideStep, and a skipped step
 * advances at once by recursion. The first two guides are remembered in SpHelper preferences so
 * each appears once, while the third appears only if the second was shown in the same run.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.view.MaskGuideView
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mainframe.event.SideMenuEvent
import com.zaltatro.fanxing.res.R

/**
 * 功能：“我的”页引导层交互（客服、侧边栏引导）
 *
 */
class MineGuideDelegate protected constructor() : BaseDelegate(null, null) {

    // ==================== 属性区 ====================

    private var customerGuideAnchor: View? = null
    private var sidebarGuideAnchor: View? = null
    private var maskGuideView: MaskGuideView? = null

    /** 引导步骤：-1=未显示, 0=客服引导, 1=侧边栏引导, 2=子菜单引导 */
    private var guideStep = -1
    /** 侧边栏引导是否已展示 */
    private var sidebarGuideShown = false

    // ==================== 生命周期 ====================

    override fun bindViews(root: View?) {
        super.bindViews(root)
        customerGuideAnchor = root?.findViewById<View>(R.id.mine_customer_guide_anchor)
        sidebarGuideAnchor = root?.findViewById<View>(R.id.mine_sidebar_guide_anchor)
        ThreadHelper.postDelayed(showGuideTask, 500L)
    }

    // ==================== 引导交互 ====================

    /**
     * 顺序显示引导步骤
     */
    fun showNextGuide() {
        // guideStep grows on every call and is never reset, so once it passes 2 later calls show
        // nothing. Example: with both preference flags already set, steps 0 and 1 return false,
        // and step 2 finds sidebarGuideShown false and returns true, so a single call ends with
        // nothing shown.
        guideStep++
        val shown = when (guideStep) {
            0 -> showGuide(customerGuideAnchor, SHOW_MINE_CUSTOMER_GUIDE_KEY, R.layout.obtain_mine_customer_guide, 1, 1)
            1 -> {
                val result = showGuide(sidebarGuideAnchor, SHOW_MINE_SIDEBAR_GUIDE_KEY, R.layout.obtain_mine_sidebar_guide, 1, 2)
                // Recorded so that step 2 can tell whether the sidebar guide was actually
                // displayed.
                sidebarGuideShown = result
                result
            }
            2 -> {
                if (sidebarGuideShown) {
                    showGuide(null, null, R.layout.obtain_mine_submenu_guide, 1, 0)
                    EventBus2.getDefault().post(SideMenuEvent())
                }
                // Step 2 reports true whether or not the sub-menu guide was shown, which ends the
                // recursion.
                true
            }
            else -> true
        }
        // A guide that was not shown moves straight to the next step.
        if (!shown) {
            showNextGuide()
        }
    }

    /**
     * 引导是否正在显示
     */
    var isGuideShowing: Boolean = false
        private set

    // ==================== Guide 内部方法 ====================

    /**
     * 展示引导气泡。key 为 null 时跳过已展示检查（用于子菜单引导）。
     * @return true 表示引导已成功展示，false 表示已展示过或被取消
     */
    private fun showGuide(anchor: View?, key: String?, tipRes: Int, gravity: Int, offset: Int): Boolean {
        if (isDetached) return false
        if (key != null) {
            // The flag is written before the view is added, so a guide counts as shown once it is
            // put up, whether or not the user taps it.
            if (SpHelper.getBoolean(context, key, false)) return false
            SpHelper.putBoolean(context, key, true)
        }
        isGuideShowing = true
        val highlightRect = calcHighlightRect(anchor)
        // dismissGuide sets this field to null, so in the tap-driven flow a new view is built for
        // each guide.
        if (maskGuideView == null) {
            maskGuideView = MaskGuideView.Builder(context)
                .setFullScreen(false)
                .setDismissOnClick(true)
                .setOffset(0)
                .setCornerRadius(DisplayUtils.dip2px(activity, 8f).toFloat())
                .build()
        }
        val decorView = activity.window.decorView as ViewGroup
        // The listener is set on every show; it closes this guide and calls showNextGuide, so user
        // taps drive the sequence.
        maskGuideView?.setOnMaskClickListener {
            if (isDetached) return@setOnMaskClickListener
            dismissGuide()
            showNextGuide()
        }
        // -1 in both directions is MATCH_PARENT, so the mask covers the whole decor view.
        decorView.addView(maskGuideView, ViewGroup.LayoutParams(-1, -1))
        maskGuideView?.setHighlightRect(highlightRect)
        val tipView = LayoutInflater.from(activity).inflate(tipRes, null)
        maskGuideView?.showTip(tipView, gravity, offset)
        return true
    }

    /** 关闭引导 */
    fun dismissGuide() {
        // Leaves the views alone when no guide is up, but clears isGuideShowing in every case.
        if (maskGuideView != null && activity != null) {
            maskGuideView?.dismiss()
            (activity.window.decorView as ViewGroup).removeView(maskGuideView)
            maskGuideView = null
        }
        isGuideShowing = false
    }

    /**
     * 计算锚点 View 的屏幕高亮矩形（向外扩展 6dp）
     */
    private fun calcHighlightRect(anchor: View?): Rect {
        // A null anchor gives an empty rectangle; the sub-menu guide relies on this because it has
        // no anchor.
        if (anchor == null) return Rect(0, 0, 0, 0)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val padding = DisplayUtils.dip2px(anchor.context, 6f)
        val padding2 = DisplayUtils.dip2px(anchor.context, 12f)
        // Right and bottom add 12dp to undo the 6dp shift and reach 6dp past the far edge. Example
        // at density 2, with the anchor at (100, 200) and 40 by 40 px: padding is 12 and padding2
        // is 24, giving Rect(88, 188, 152, 252).
        return Rect(
            location[0] - padding,
            location[1] - padding,
            location[0] - padding + anchor.width + padding2,
            location[1] - padding + anchor.height + padding2
        )
    }

    // ==================== 定时任务 ====================

    /** 引导定时展示任务 */
    private val showGuideTask = Runnable {
        // Checks detachment because the task runs 500 ms after bindViews, when the page may
        // already be detached.
        if (!isDetached) {
            showNextGuide()
        }
    }

    // ==================== 生命周期 ====================

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending start task so it cannot fire after destruction.
        ThreadHelper.removeCallbacks(showGuideTask)
    }

    // ==================== 常量 ====================

    companion object {
        private const val SHOW_MINE_CUSTOMER_GUIDE_KEY = "SHOW_MINE_CUSTOMER_GUIDE_KEY"
        private const val SHOW_MINE_SIDEBAR_GUIDE_KEY = "SHOW_MINE_SIDEBAR_GUIDE_KEY"
    }
}
