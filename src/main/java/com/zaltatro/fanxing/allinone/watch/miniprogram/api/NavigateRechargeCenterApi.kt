/*
 * Opens the recharge coin dialog for the mini-program named by api_app_id, choosing landscape from
 * that mini-program's layout info.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseApi
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder
import org.json.JSONObject

/**
 * 前往充值中心
 */
class NavigateRechargeCenterApi : BaseApi() {

    override fun handleRequest(params: JSONObject?, callback: ApiCallback<Any?>?) {
        // A missing link in the chain of app id, instance, context and info returns silently, and
        // no path here ever invokes the callback.
        val appId = params?.optString("api_app_id") ?: return
        val instance = FampServiceLauncher.getContainer().getInstance(appId) ?: return
        val mpContext = instance.context ?: return
        val mpInfo = mpContext.info ?: return
        // Landscape only when layoutType is 4 and the mini-program is not portrait.
        openRechargeCenter(mpInfo.layoutType == 4 && !mpInfo.isPortrait)
    }

    override fun getApiName(): String {
        return "navigateToRechargeCenter"
    }

    private fun openRechargeCenter(landscape: Boolean) {
        // The dialog is built with the application context.
        CoinDialogBuilder.create(FanxingAppFacade.getApplication())
            .setLandscape(landscape)
            .show()
    }

}
