/*
 * Intercepts router page jumps using a configured list of rules keyed by page id. On first access,
 * the object registers itself with FARouterManager as the page interceptor and with EventBus2 for
 * config events, then loads the rules from AppConstants into a map. Each config update rebuilds
 * the map. onPageIntercept looks up the requested page id and opens a browser page, shows a dialog
 * or shows a toast, depending on the rule's type.
 */
package com.zaltatro.fanxing.router

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.allinone.common.utils.FxToast

/**
 * 路由拦截实现类
 *
 */
object FARouterConfig : FARouterManager.IPageIntercept {

    /**
     * 拦截状态 展示网页
     */
    const val TYPE_BROWSER = 0

    /**
     * 拦截状态 展示弹窗
     */
    const val TYPE_DIALOG = 1

    /**
     * 拦截状态 展示提示信息
     */
    const val TYPE_TOAST = 2

    /**
     * Keyed by pageIds. A later rule with the same id replaces the earlier one's value.
     */
    private val configMap = LinkedHashMap<String, InterceptorConfig>()

    init {
        FARouterManager.getInstance().registPageInterceptListener(this)

        /**
         * 为动态配置监听回调注册事件
         * */
        EventBus2.getDefault().register(this)

        updateConfig()
    }

    /**
     * Calling this only forces the object's init block to run, which performs the registrations
     * and the first config load.
     */
    fun preInit() {}

    private fun updateConfig() {
        // The map is cleared first, so an empty or unparsable config leaves no rules active
        // instead of keeping the old ones.
        configMap.clear()

        val configStr = AppConstants.getRouterInterceptConfig()

        if (TextUtils.isEmpty(configStr)) {
            Logger.debug("hjf", "configStr 空")
            return
        }

        try {

            // TypeToken keeps the generic element type so Gson builds InterceptorConfig objects.
            // For example, [{"pageIds":"p1","type":2,"data":"hi"}] maps p1 to a toast showing hi.
            val type = object : TypeToken<List<InterceptorConfig>>() {}.type
            val configList: List<InterceptorConfig> = Gson().fromJson<List<InterceptorConfig>>(configStr, type)
            for (config in configList) {
                configMap[config.pageIds] = config
            }

            Logger.debug("hjf", configMap.toString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Invoked for ConfigUpdateEvent through the EventBus2 registration in init, and reloads the
     * rules from scratch.
     */
    fun onEventMainThread(event: ConfigProvider.ConfigUpdateEvent?) {
        updateConfig()
    }

    /**
     * Returns true for every page id present in the map, even when the type matches no branch or
     * the browser data is empty. It returns false for unknown ids or when showing the UI throws.
     */
    override fun onPageIntercept(context: Context?, pageIds: String?, bundle: Bundle?): Boolean {
        try {
            if (configMap.containsKey(pageIds)) {

                val config = configMap[pageIds]
                when (config?.type) {
                    TYPE_BROWSER -> {
                        if (!TextUtils.isEmpty(config?.data)) {
                            FanxingAppFacade.showBrowser(context, config?.data)
                        }
                    }
                    // The dialog needs an Activity, so a context that is not one falls back to the
                    // current top activity.
                    TYPE_DIALOG -> DialogUtil.showDialog(
                    (context as? Activity) ?: FanxingAppFacade.getTopActivity(),
                    null,
                            config!!.data,
                            "确定",
                            null
                    )
                    TYPE_TOAST -> FxToast.show(context, config?.data)
                }

                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onPageJumpError(context: Context?, routerId: String?, bundle: Bundle?, e: java.lang.Exception?) {

    }

    /**
     * Field names must match the JSON keys, because Gson fills them by name.
     */
    data class InterceptorConfig(
        val pageIds: String,
        val type: Int,
        val data: String
    )
}
