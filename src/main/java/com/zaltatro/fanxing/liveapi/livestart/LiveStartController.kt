/*
 * Declares the contract for starting double-stream live. It holds the pending scan result, the
 * web-login nick name, the user id and a streaming flag. It also shows the confirm and tip dialogs
 * and the guide, and starts scanning and streaming.
 */
package com.zaltatro.fanxing.liveapi.livestart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity

interface LiveStartController {
    fun startDoubleStream(activity: Activity?, intent: Intent)

    fun getScanResult(): RScanResultEntity?

    fun setScanResult(scanResultEntity: RScanResultEntity?)

    fun getWebLoginNickName(): String?

    fun setWebLoginNickName(webLoginNickName: String)

    fun getUserId(): Long

    fun setUserId(userId: Long)

    fun isStreaming(): Boolean

    fun setStreaming(value: Boolean)

    /**
     * Both dialog methods take the same four arguments and may return null instead of a Dialog.
     */
    fun showConfirmDialog(activity: Activity?,startWebMode: String?, isFirstStart: Boolean, isFirstDS: Boolean): Dialog?

    fun showTipDialog(activity: Activity?,startWebMode: String?, isFirstStart: Boolean, isFirstDS: Boolean): Dialog?

    fun showGuide(activity: Activity?)

    fun hideGuide(activity: Activity?)

    fun getDoubleStreamMode(): Int

    fun setFromLiveRoom(fromLiveRoom: Boolean)

    fun startScan(activity: Activity?)

    companion object
}
