/*
 * Asks the mini program's "getMPWindowInfo" API for window settings and applies them to the host
 * Activity. applyConfig sets portrait or landscape, then sends message 6 with a white navigation
 * text flag and message 7 with the video settings through dispatchMessage. Every response,
 * including a failure or a non-config result, is applied 500 ms later on the main handler, with
 * defaults used when no config arrives. onDestroy removes pending work and returns the activity to
 * portrait.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui.delegate.full

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Button
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPFullScreenConfig
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity
import com.zaltatro.fanxing.allinone.common.AppResourceIds
import org.json.JSONException
import org.json.JSONObject

class FullScreenDelegate(
    activity: Activity?,
    callBack: Handler.Callback?,
    mpEntity: MPSimpleEntity?
) : BaseDelegate(activity, callBack) {

    //entity
    private val entity: MPSimpleEntity? = mpEntity
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Applies a default MPFullScreenConfig, the same fallback used for failures and unexpected
     * results.
     */
    private val hideRunnable: Runnable = Runnable { applyConfig(MPFullScreenConfig()) }

    init {
        if (activity != null) {
            // The button may be absent from the layout; then findViewById returns null and no
            // listener is set.
            val button = activity.findViewById<Button>(AppResourceIds.ViewIds.orientationButton)
            button?.setOnClickListener { restoreOrientation() }
        }
    }

    fun requestWindowInfo() {
        //异常情况处理
        val app = FampServiceLauncher.getContainer().getApp(entity?.appId) ?: return

        //准备参数
        val jsonObject = JSONObject()
        // org.json declares JSONException on put; if it is thrown, it is printed and the call goes
        // ahead without the app id.
        try {
            jsonObject.put("api_app_id", entity?.appId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //开始调用Api
        app.getApiManager().get("getMPWindowInfo").call(jsonObject, object : ApiCallback<Any?> {

            override fun onSuccess(data: Any?) {
                handler.removeCallbacks(hideRunnable)
                handler.postDelayed({
                    // Data that is not an MPFullScreenConfig falls back to defaults after the same
                    // 500 ms delay.
                    if (data is MPFullScreenConfig) {
                        applyConfig(data)
                    } else {
                        applyConfig(MPFullScreenConfig())
                    }
                }, 500)
            }

            override fun onFailure(code: Int, msg: String?) {
                handler.removeCallbacks(hideRunnable)
                handler.postDelayed({
                    applyConfig(MPFullScreenConfig())
                }, 500)
            }

        })
    }

    private fun applyConfig(config: MPFullScreenConfig) {
        // Any pageOrientation other than "portrait", null included, selects landscape.
        if (config.window!!.pageOrientation == "portrait") {
            setPortrait()
        } else {
            setLandscape()
        }

        //通知导航栏文字是否为白色
        val boolean: Boolean = config.window!!.navigationBarTextStyle == "white"
        dispatchMessage(obtainMessage(6, boolean))

        //通知视频全屏内容
        dispatchMessage(obtainMessage(7, config.video))
    }

    private fun setPortrait() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun setLandscape() {
        /* default remove status bar */
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes delayed applyConfig runs so they cannot change orientation after destroy.
        handler.removeCallbacksAndMessages(null)

        //恢复竖屏
        setPortrait()
    }

    @Deprecated("只是用来调试")
    private fun restoreOrientation() {
        // Toggles based on the orientation currently in effect rather than the one that was
        // requested.
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            setLandscape()
        }
    }
}
