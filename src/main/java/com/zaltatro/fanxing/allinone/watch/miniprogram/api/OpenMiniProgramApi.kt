/*
 * Opens a mini-program by entry into a room, optionally after a confirm dialog. handleRequest
 * resolves the calling mini-program's info from api_app_id and reads the room parameters.
 * confirmAndOpen then either shows the dialog or proceeds at once. The confirmed branch opens the
 * app by entry, launches it by app mode and reports success; cancelling reports failure.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseApi
import com.zaltatro.fanxing.allinone.base.famp.ui.dialog.DialogListener
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import org.json.JSONObject

/**
 * 打开小程序
 */
class OpenMiniProgramApi : BaseApi() {

    override fun handleRequest(params: JSONObject?, callback: ApiCallback<Any?>?) {
        val appId = params?.optString("api_app_id") ?: return
        // An unresolved instance, context or info returns with no callback, before roomId is even
        // checked.
        val instance = FampServiceLauncher.getContainer().getInstance(appId) ?: return
        val mpContext = instance.context ?: return
        val mpInfo = mpContext.info ?: return

        // The dialog is shown unless the request sets isConfirm to false.
        val isConfirm = params.optBoolean("isConfirm", true)

        val roomId = params.optInt("roomId", 0)
        val entryId = params.optString("entryId", "")
        val refererType = params.optInt("refererType", 0)

        // A missing roomId defaults to 0 and fails here with 100006, as does any negative id.
        if (roomId <= 0) {
            callback?.onFail(100006, "缺少关键参数")
            return
        }

        confirmAndOpen(isConfirm, mpInfo) {
            if (it) {
                // 打开小程序
                MiniProgramRoomUtils.openMiniAppByEntry(
                    FanxingAppFacade.getApplication(),
                    appId,
                    mpInfo.appMode,
                    roomId,
                    entryId,
                    refererType
                )
                // Runs after openMiniAppByEntry in the same confirmed branch, with the same app
                // mode.
                MiniProgramLauncher.launch(mpInfo.appMode)
                callback?.onSuccess("")
            } else {
                callback?.onFail(100015, "已取消打开小程序操作")
            }
        }
    }

    override fun getApiName(): String {
        return "openMiniProgram"
    }

    /**
     * onResult is called with true at once when confirm is false; otherwise the dialog's confirm
     * or cancel calls it.
     */
    private fun confirmAndOpen(confirm: Boolean, mpInfo: MPInfo, onResult: (confirmed: Boolean) -> Unit) {
        if (confirm) {
            FampServiceLauncher.getContainer().showConfirmDialog(
                FanxingAppFacade.getApplication(),
                "是否跳转到房间且打开 ${mpInfo.mpName}？",
                "立即前往",
                "再看看",
                true,
                OpenMiniProgramCallback(onResult)
            )
        } else {
            onResult.invoke(true)
        }
    }

    /**
     * Adapts DialogListener to the boolean callback: confirm maps to true and cancel to false.
     */
    class OpenMiniProgramCallback(private val onResult: (confirmed: Boolean) -> Unit) : DialogListener {
        override fun onConfirm() {
            onResult.invoke(true)
        }

        override fun onCancel() {
            onResult.invoke(false)
        }
    }
}
