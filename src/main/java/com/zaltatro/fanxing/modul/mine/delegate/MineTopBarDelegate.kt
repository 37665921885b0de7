/*
 * Drives the personal page's top bar: the customer center, sign, scan, message and optional back
 * buttons. The sign entry's visibility comes from refresh. For logged-out users it follows a
 * config flag, and for logged-in users it follows a sign-status request. refresh runs on bind, on
 * show, when the bar becomes visible, and on matching user-state and user-refresh events. All
 * button clicks go through one onClick that first passes a click throttle.
 */
package com.zaltatro.fanxing.modul.mine.delegate

import android.app.Activity
import android.hardware.Camera
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionRequests
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKey
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.network.callback.ListCallback
import com.zaltatro.fanxing.allinone.watch.common.helper.WatchConfigHelper
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.protocol.ConfigHelper
import com.zaltatro.fanxing.core.protocol.sign.SignStatusRequest
import com.zaltatro.fanxing.liveapi.LiveApiDelegate
import com.zaltatro.fanxing.livebase.LiveApplicationDelegate
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate
import com.zaltatro.fanxing.modul.mainframe.event.MainFrameRefreshEvent
import com.zaltatro.fanxing.resources.R
import com.zaltatro.fanxing.router.FARouterManager

/**
 * 个人主页顶部栏代理
 *
 * 处理客服中心、签到、扫一扫、返回等按钮的点击
 */
class MineTopBarDelegate(
    activity: Activity,
    handler: Handler.Callback,
    val isFromLiveRoom: Boolean
) : BaseDelegate(activity, handler), View.OnClickListener {

    val logTag = "MineTopBarDelegate"

    private var customerCenterView: View? = null
    private var backView: View? = null
    private var signView: View? = null
    private var scanView: View? = null
    private var messageView: View? = null

    override fun bindView(v: View?) {
        super.bindView(v)
        customerCenterView = findView(v, R.id.mine_customer_center, this)
        // The back view is looked up without a click listener and gets one only when opened from a
        // live room; otherwise it is hidden.
        backView = findView(v, R.id.mine_back)
        if (isFromLiveRoom) {
            backView?.apply {
                visibility = View.VISIBLE
                setOnClickListener(this@MineTopBarDelegate)
            }
        } else {
            backView?.visibility = View.GONE
        }
        signView = findView(v, R.id.mine_sign, this)
        scanView = findView(v, R.id.mine_scan, this)
        messageView = findView(v, R.id.mine_message, this)
        // This first refresh sets the sign entry as soon as the views exist.
        refresh()
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        refresh()
    }

    override fun setVisible(isVisibility: Boolean) {
        super.setVisible(isVisibility)
        if (isVisibility) {
            refresh()
        }
    }

    private fun setSignVisible(visible: Boolean) {
        signView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun refresh() {
        if (!UserSession.hasLoginInfo()) {
            // When logged out, no request is made and the config value alone decides visibility.
            setSignVisible(WatchConfigHelper.isSignEntryVisible())
        } else {
            requestSignStatus()
        }
    }

    private fun requestSignStatus() {
        val request = SignStatusRequest(activity)
        request.load(object : ListCallback<Any>() {
            override fun onFail(code: Int?, msg: String?) {
                handleFailure(code, msg)
            }

            // The sign entry is shown only for a non-empty list; a null or empty list hides it.
            override fun onSuccess(list: MutableList<Any>?) {
                if (isReleased()) return
                setSignVisible(!list.isNullOrEmpty())
            }

            // A network error and a failure both hide the sign entry, unless the delegate is
            // already released.
            override fun onNetworkError() {
                if (isReleased()) return
                setSignVisible(false)
            }

            private fun handleFailure(code: Int?, msg: String?) {
                if (isReleased()) return
                setSignVisible(false)
            }
        })
    }

    override fun onEventMainThread(event: UserStateEvent?) {
        val broadcastType = event?.broadcastType
        if (broadcastType == 260 || broadcastType == 257) {
            refresh()
        }
    }

    fun onEventMainThread(event: UserRefreshEvent?) {
        val type = event?.type
        if (type == 1 || type == 2 || type == 0) {
            refresh()
        }
    }

    override fun onClick(v: View?) {
        // Clicks that the throttle rejects are dropped before any branch runs, for every button.
        if (!ClickThrottle.tryAcquireEvery1000ms()) return
        when (v?.id) {
            R.id.mine_customer_center -> {
                StatisticsReporter.onEvent(activity, "fx_mine_customercenter_click")
                val configUrl = ConfigHelper.getInstance().getString(ConfigKey.KG_CUSTOMERCENTER_URL)
                // An empty configured customer-center URL falls back to the default URL.
                val url = if (TextUtils.isEmpty(configUrl)) DefaultUrls.customerServiceUrl else configUrl
                LiveApplicationDelegate.get().showBrowser(
                    hostContext, url, "客服中心", true, false, true
                )
                if (UserSession.hasLoginInfo()) {
                    Sentry.instance().upload()
                }
            }
            R.id.mine_sign -> {
                if (!UserSession.hasLoginInfo()) {
                    // When logged out, the sign button starts login with request code 7111 instead
                    // of opening the sign page.
                    LiveApplicationDelegate.get().startLoginForResult(activity, 7111)
                    return
                }
                FARouterManager.getInstance().startActivity(context, 712058572)
                StatisticsReporter.onEvent(activity, "fx3_mine_sign_btn_click")
            }
            R.id.mine_scan -> {
                NetworkHelper.requestPermissions(activity, object : PermissionRequests.GrantCallback {
                    override fun onPermissionGranted() {
                        Logger.log(logTag, "requestPermissions onSuccess: ")
                        LiveApiDelegate.getLiveStartApi().doubleStreamHelper.setFromLiveRoom(isFromLiveRoom)
                        // The scan path depends on whether the camera can be opened: if it cannot,
                        // scanning goes through doubleStreamHelper; if it can, the scanner
                        // activity opens.
                        if (!checkCameraPermission()) {
                            LiveApiDelegate.getLiveStartApi().doubleStreamHelper.startScan(activity)
                        } else {
                            LiveApplicationDelegate.get().enterScannerActivity(activity)
                        }
                    }
                })
                // The click is logged at once, whether or not the permission is later granted; v
                // is non-null here because its id matched.
                StatisticsReporter.onEvent(v!!.context, "fx_mine_scan_click")
            }
            R.id.mine_message -> {
                EventBus2.getDefault().post(MainFrameRefreshEvent())
            }
            R.id.mine_back -> {
                val hostActivity = activity
                // The activity is finished only if it is not already finishing.
                if (hostActivity != null && !hostActivity.isFinishing) {
                    hostActivity.finish()
                }
            }
        }
    }

    /**
     * 尝试打开后置摄像头，判断相机是否可用
     */
    fun checkCameraPermission(): Boolean {
        // This opens camera 0 and sets a 90-degree display orientation, catching any exception. It
        // releases the camera only if opening succeeded and returns that result. For example, if
        // open throws, opened stays false, no release happens and false is returned.
        var camera: Camera? = null
        var opened = false
        try {
            camera = Camera.open(0)
            camera.setDisplayOrientation(90)
            opened = true
        } catch (e: Exception) {
        }
        if (opened) {
            camera!!.release()
        }
        Log.d(logTag, "checkCameraPermission: $opened")
        return opened
    }
}
