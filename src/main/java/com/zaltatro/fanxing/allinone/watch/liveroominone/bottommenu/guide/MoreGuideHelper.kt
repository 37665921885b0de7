/*
 * Shows a bubble guide at a "more" view and lets callers close it. showGuide returns early on null
 * input or when the SpHelper flag is already set. Otherwise it sets the flag, builds the popup if
 * needed, and anchors it 5dp higher than the given offsets. dismiss and hideGuide both close the
 * same popup.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow

/**
 * Description: 更多气泡引导
 */
class MoreGuideHelper {

    private val SHOW_GUIDE_KEY = "SP_HAS_SHOW_MORE_GUIDE"

    private var popup: EasyPopupWindow<*>? = null

    fun showGuide(context: Context?, more: View?) {
        if (context == null || more == null) {
            return
        }
        val hasGuide = SpHelper.get(context, SHOW_GUIDE_KEY, false) as Boolean
        if (hasGuide) {
            return
        }
        // Stored before showing, so a show that fails still counts as done.
        SpHelper.put(context, SHOW_GUIDE_KEY, true)
        initPopup(context)
        popup?.showAtAnchorView(more, 1, 4, 0, -DisplayUtils.dip2px(context, 5f))
    }

    fun dismiss() {
        popup?.dismiss()
    }

    fun hideGuide() {
        dismiss()
    }

    private fun initPopup(context: Context) {
        // Built only once per helper, so later calls reuse the view inflated with the first
        // context.
        if (popup == null) {
            val view = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.moreGuideLayout, null)
            popup = EasyPopupWindow.create()
                .setContentView(view)
                .setOutsideTouchable(true)
                .build()
        }
    }

}
