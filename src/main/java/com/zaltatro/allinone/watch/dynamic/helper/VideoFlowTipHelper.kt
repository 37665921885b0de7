/*
 * Shows a toast when the device is on a network other than Wi-Fi, unless the request protocol
 * reports free flow. showNetworkTip shows once per instance unless forced, and showVideoFlowTip
 * shows once across runs, remembered in preferences. A registered listener holds the helper weakly
 * and reacts to every network change. It shows the video tip when mobile playback is allowed, and
 * otherwise a forced network tip.
 */
package com.zaltatro.allinone.watch.dynamic.helper

import android.net.NetworkInfo
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.network.NetworkListener
import com.zaltatro.fanxing.allinone.common.network.NetworkMonitor
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils
import java.lang.ref.WeakReference

/**
 * 动态模块的"非 Wifi 播放流量提示"逻辑。
 *
 * 通过 [registerNetworkListener] / [unregisterNetworkListener] 接入网络状态变化。
 */
class VideoFlowTipHelper {

    companion object {
        private const val KEY_VIDEO_FLOW_SHOWED = "IS_VEDIO_FLOW_SHOW"
    }

    private var flowTipShown = false
    private var networkTipShown = false
    private var networkListener: NetworkListener? = null
    /**
     * Defaults to false, so until it is set every network change off Wi-Fi forces the network tip.
     */
    private var mobileFlowAllowed = false

    fun setMobileFlowAllowed(allowed: Boolean) {
        mobileFlowAllowed = allowed
    }

    fun getMobileFlowAllowed(): Boolean = mobileFlowAllowed

    fun showNetworkTip(forceShow: Boolean) {
        // Forced calls ignore the shown flag, which lets the listener repeat this toast on each
        // change.
        if (networkTipShown && !forceShow) {
            return
        }
        val ctx = FanxingAppFacade.getApplication()
        if (!NetworkUtils.isWifi(ctx) && NetworkUtils.isNetworkAvailable(ctx)) {
            // Under free flow nothing is shown and the flag stays false, so later calls check
            // again.
            if (HttpRequestHelper.getStaticRequestProtocol().isFreeFlow()) {
                return
            }
            FxToast.show(ctx, ResourceIds.StringRes.network_flow_tip)
            networkTipShown = true
        }
    }

    fun showVideoFlowTip() {
        if (flowTipShown) {
            return
        }
        val ctx = FanxingAppFacade.getApplication()
        // The flag is refreshed from preferences, so a tip shown in an earlier run is not
        // repeated.
        flowTipShown = SpHelper.get(ctx, KEY_VIDEO_FLOW_SHOWED, 0) == 1
        if (flowTipShown) {
            return
        }
        if (!NetworkUtils.isWifi(ctx) && NetworkUtils.isNetworkAvailable(ctx)) {
            if (HttpRequestHelper.getStaticRequestProtocol().isFreeFlow()) {
                return
            }
            FxToast.show(ctx, ResourceIds.StringRes.video_flow_tip)
            SpHelper.put(ctx, KEY_VIDEO_FLOW_SHOWED, 1)
            flowTipShown = true
        }
    }

    fun registerNetworkListener() {
        if (networkListener == null) {
            // Created once and kept, so unregister removes the same instance that was registered.
            networkListener = FlowNetworkListener(this)
        }
        networkListener?.let { NetworkMonitor.getInstance().register(it) }
    }

    fun unregisterNetworkListener() {
        networkListener?.let { NetworkMonitor.getInstance().unregister(it) }
    }

    private class FlowNetworkListener(helper: VideoFlowTipHelper) : NetworkListener {

        /**
         * The weak reference keeps the monitor from holding the helper alive; once the helper is
         * collected, callbacks do nothing.
         */
        private val helperRef: WeakReference<VideoFlowTipHelper> = WeakReference(helper)

        override fun onNetworkChanged(networkInfo: NetworkInfo?) {
            if (helperRef.get()?.getMobileFlowAllowed() == true) {
                helperRef.get()?.showVideoFlowTip()
            } else {
                helperRef.get()?.showNetworkTip(true)
            }
        }
    }
}
