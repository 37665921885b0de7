/*
 * Shows a bottom panel with a help row and two card entries, each entry made of an icon, a name
 * and an optional tag label. The content view is inflated only once and cached in rootView, so the
 * click wiring in bindViews is done a single time. showDialog builds the dialog on its first call,
 * at full screen width and 170dp tall, then shows it and reports a show event whose page name
 * depends on the caller's source. Clicks are throttled and routed by view id to one of three
 * actions, and each action closes the panel afterwards.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarHelper
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarPageJumpHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams
import com.zaltatro.fanxing.virtualavatar.BaseBottomDialogDelegate

/**
 * 底部酷卡列表弹窗
 */
class BottomKuCardListDialogDelegate(activity: Activity?, viewerParams: ViewerDialogParams?) :
    BaseBottomDialogDelegate(
        activity, viewerParams
    ), View.OnClickListener {
    /**
     * Kept across showDialog calls, so later calls re-show the same dialog instead of building a
     * new one.
     */
    private var dialog: Dialog? = null
    private var rootView: View? = null
    /**
     * Sends every clickable view to this delegate's onClick, which tells them apart by id. If a
     * view is missing from the layout, the safe call skips it without error.
     */
    private fun bindViews() {
        rootView?.findViewById<View>(R.id.fx_help_layout)?.setOnClickListener(
            this
        )
        rootView?.findViewById<View>(R.id.fx_icon_1_iv)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.fx_name_1_tv)?.setOnClickListener(
            this
        )
        rootView?.findViewById<View>(R.id.fx_icon_2_iv)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.fx_name_2_tv)?.setOnClickListener(
            this
        )

        // The tag label follows the helper's text: null or empty text sets it to GONE so it takes
        // no space, and any other text is shown with VISIBLE.
        val tag1TextView: TextView? = rootView?.findViewById<TextView>(R.id.fx_tag_1_tv)
        if (tag1TextView != null) {
            tag1TextView.setOnClickListener(this)
            val tagText: CharSequence? = KuCardStarHelper.getBuyCardTag()
            if (!TextUtils.isEmpty(tagText)) {
                tag1TextView.setText(tagText)
                tag1TextView.setVisibility(View.VISIBLE)
            } else {
                tag1TextView.setVisibility(View.GONE)
            }
        }
        val tag2TextView: TextView? = rootView?.findViewById<TextView>(R.id.fx_tag_2_tv)
        if (tag2TextView != null) {
            tag2TextView.setOnClickListener(this)
            val tagText: CharSequence? = KuCardStarHelper.getIncentiveCardTag()
            if (!TextUtils.isEmpty(tagText)) {
                tag2TextView.setText(tagText)
                tag2TextView.setVisibility(View.VISIBLE)
            } else {
                tag2TextView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Only Source.FROM_WELCOME maps to "kuplus_introducepage". Every other value, including
     * FROM_SETTING, reports "kuplus_toolbar".
     */
    fun showDialog(from: Int) {
        if (dialog == null) {
            dialog = createDialog(
                DisplayUtils.getScreenWidth(
                    context
                ), DisplayUtils.dip2px(
                    context,
                    170f
                )
            )
        }
        // The !! cannot fail here, because the block above assigns dialog whenever it was still
        // null.
        dialog!!.show()
        val pageName: String?
        if (from == Source.FROM_WELCOME) {
            pageName = "kuplus_introducepage"
        } else {
            pageName = "kuplus_toolbar"
        }
        StatisticsReporter.onEvent(
            context,
            "fx_liveroom_kuplus_window_show",
            "1",
            pageName
        )
    }

    /**
     * Inflated with a null parent and cached, so repeated calls return the same view and do not
     * bind listeners twice.
     */
    override fun createContentView(): View? {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(
                R.layout.fx_mobile_live_room_star_bottom_kucard_list_dialog_layout,
                null
            )
            bindViews()
        }
        return rootView
    }

    override fun onClick(v: View) {
        // Drops clicks that fall inside the throttle window, so a quick double tap does not open a
        // page twice.
        if (!ClickThrottle.tryAcquireEvery500ms()) {
            return
        }
        // Each handled branch acts first and then calls dismissPanel. Ids not listed here fall
        // through to the empty else and do nothing.
        when (v.id) {
            R.id.fx_help_layout -> {
                KuCardStarPageJumpHelper.sendPurchaseMessage(
                    context,
                    viewerParams,
                    1
                )
                dismissPanel()
            }

            R.id.fx_icon_1_iv, R.id.fx_name_1_tv, R.id.fx_tag_1_tv -> {
                KuCardStarPageJumpHelper.sendShowMessage(context, viewerParams)
                StatisticsReporter.onEvent(
                    context,
                    "fx_liveroom_kuplus_window_card_click",
                    "1"
                )
                dismissPanel()
            }

            R.id.fx_icon_2_iv, R.id.fx_name_2_tv, R.id.fx_tag_2_tv -> {
                KuCardStarPageJumpHelper.openFlowCardPage(context, UserSession.getKugouId())
                StatisticsReporter.onEvent(
                    context,
                    "fx_liveroom_kuplus_window_pack_click",
                    "1"
                )
                dismissPanel()
            }

            else -> {}
        }
    }

    /**
     * SOURCE retention keeps this annotation out of compiled code. Callers pass the plain Int
     * constants to showDialog.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Source {
        companion object {
            const val FROM_SETTING: Int = 0
            const val FROM_WELCOME: Int = 1
        }
    }
}
