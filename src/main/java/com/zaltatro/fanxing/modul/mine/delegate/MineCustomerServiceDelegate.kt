/*
 * Drives the title bar of the "mine" page. bindViews shows either a close button (when opened from
 * a live room) or a customer-service entry, and converts two dp distances to pixels. onScrolled
 * maps a scroll distance through those pixel values to the alpha of the bar background. onClick
 * sends taps, behind a shared click throttle, to the customer-center browser, a side-menu event or
 * finishing the activity. bindViews must run first: until then every view field is null and both
 * distances are zero.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.network.http.ApiKeys
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.protocol.FxConfigManager
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mainframe.event.SideMenuEvent
import com.zaltatro.fanxing.res.R

/**
 * 功能：客服中心/关闭按钮与标题栏逻辑
 *
 */
class MineCustomerServiceDelegate(
    activity: Activity, handler: Handler.Callback,
    /** 是否从直播间进入 */
    private val fromLiveRoom: Boolean
) : BaseDelegate(activity, handler), View.OnClickListener {

    // ===== 属性区 =====

    private var backgroundView: View? = null
    /**
     * Like the other view fields, this stays null until bindViews runs; every use goes through a
     * safe call, so earlier calls do nothing.
     */
    private var titleView: TextView? = null
    private var customerServiceView: View? = null
    private var closeView: View? = null
    private var menuItemView: View? = null

    /** 折叠偏移（dp→px） */
    private var collapseOffset = 0

    /**
     * 获取渐变滚动范围（px）
     */
    var scrollRange: Int = 0
        /**
         * Holds 45dp in pixels once bindViews runs; the fade completes over this many pixels past
         * collapseOffset.
         */
        private set


    // ===== 生命周期 =====

    override fun bindViews(root: View?) {
        super.bindViews(root)
        backgroundView = root?.findViewById<View>(R.id.mine_title_bar_bg)
        // Registering a listener makes the bar consume taps; onClick has no branch for this id, so
        // such a tap only passes through the throttle.
        backgroundView?.setOnClickListener(this)
        DisplayUtils.applyStatusBarPadding(backgroundView, mActivity)
        customerServiceView = findView(root, R.id.mine_customer_service)
        closeView = findView(root, R.id.mine_close)
        // Only the button that is made visible gets this delegate as its click listener.
        if (fromLiveRoom) {
            closeView?.visibility = View.VISIBLE
            closeView?.setOnClickListener(this)
            customerServiceView?.visibility = View.GONE
        } else {
            closeView?.visibility = View.GONE
            customerServiceView?.visibility = View.VISIBLE
            customerServiceView?.setOnClickListener(this)
        }
        menuItemView = findView(root, R.id.mine_side_menu, this)
        titleView = findView(root, R.id.mine_title) as TextView?
        collapseOffset = DisplayUtils.dip2px(mActivity, 70f)
        scrollRange = DisplayUtils.dip2px(mActivity, 45f)
    }

    // ===== 标题 =====

    /**
     * 设置标题
     */
    fun setTitle(title: String?) {
        titleView?.text = if (title != null) title else ""
    }

    // ===== 滚动效果 =====

    /**
     * 滚动效果：动态调整标题栏透明度
     */
    fun onScrolled(dy: Int) {
        // The alpha depends only on the given value, not on earlier calls. At density 2,
        // collapseOffset is 140px and scrollRange is 90px, so dy 185 gives (185-140)/90 = 0.5, and
        // any dy of 230 or more gives 1 after clamping.
        if (dy > collapseOffset) {
            applyAlpha((dy - collapseOffset) * 1f / scrollRange)
        } else {
            applyAlpha(0f)
        }
    }

    private fun applyAlpha(alpha: Float) {
        var clamped = alpha
        if (clamped > 1) {
            clamped = 1.0f
        } else if (clamped < 0) {
            clamped = 0f
        }
        backgroundView?.alpha = clamped
        // At alpha 0 the background is GONE rather than just transparent, so it takes no layout
        // space or taps until the value passes collapseOffset.
        backgroundView?.visibility = if (clamped > 0) View.VISIBLE else View.GONE
    }

    // ===== 点击事件 =====

    /**
     * 点击事件：打开客服页面、侧边菜单或关闭页面
     */
    override fun onClick(v: View?) {
        // The throttle is checked before the id, so all branches share one rate limit.
        if (!ClickThrottle.tryAcquire()) {
            return
        }
        when (v?.id) {
            R.id.mine_customer_service -> {
                StatisticsReporter.onEvent(activity, "fx_mine_customercenter_click")
                val jumpUrl = FxConfigManager.getInstance().get(ApiKeys.CUSTOMER_CENTER_URL)
                // A null or empty configured address falls back to the built-in default.
                val targetUrl = if (!TextUtils.isEmpty(jumpUrl)) jumpUrl else DefaultUrls.CUSTOMER_CENTER_URL

                LiveDelegateHolder.getDelegate().showBrowser(mActivity, targetUrl, "客服中心", true, false, true)


                // The Sentry upload runs only for sessions with login info, after the browser has
                // been asked to open.
                if (UserSession.hasLoginInfo()) {
                    Sentry.instance().upload()
                }
            }

            R.id.mine_side_menu -> EventBus2.getDefault().post(SideMenuEvent())
            R.id.mine_close -> {
                // Skips finish when the activity is null or already finishing, so a repeated close
                // tap does nothing.
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }
}
