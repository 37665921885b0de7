/*
 * Implements LiveStartController as a front over DoubleStreamHelper and DoubleStreamState. Every
 * getter and setter reads or writes a field in those objects. The dialog, guide, scan and start
 * calls pass their arguments through and return the helper's result. Because the values live in
 * those shared objects, a value set here is what any other reader of DoubleStreamHelper or
 * DoubleStreamState sees, and the reverse also holds.
 */
package com.zaltatro.fanxing.liveimpl.livestart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.zaltatro.fanxing.liveapi.livestart.LiveStartController
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper
import com.zaltatro.fanxing.modul.doublestream.state.DoubleStreamState

object LiveStartAdapter : LiveStartController {
    override fun startDoubleStream(activity: Activity?, intent: Intent) {
        DoubleStreamHelper.startDoubleStream(activity, intent)
    }

    /**
     * The scan result, nick name and user id are kept as DoubleStreamHelper's pendingRScanResult,
     * targetNickName and targetKugouId; each getter reads back the last value written there.
     */
    override fun getScanResult(): RScanResultEntity? {
        return DoubleStreamHelper.pendingRScanResult
    }

    override fun setScanResult(scanResultEntity: RScanResultEntity?) {
        DoubleStreamHelper.pendingRScanResult = scanResultEntity
    }

    /**
     * Declared as String, which is narrower than the interface's String?.
     */
    override fun getWebLoginNickName(): String {
        return DoubleStreamHelper.targetNickName
    }

    override fun setWebLoginNickName(webLoginNickName: String) {
        DoubleStreamHelper.targetNickName = webLoginNickName
    }

    override fun getUserId(): Long {
        return DoubleStreamHelper.targetKugouId
    }

    override fun setUserId(userId: Long) {
        DoubleStreamHelper.targetKugouId = userId
    }

    /**
     * The streaming flag is DoubleStreamState.active.
     */
    override fun isStreaming(): Boolean {
        return DoubleStreamState.active
    }

    override fun setStreaming(value: Boolean) {
        DoubleStreamState.active = value
    }

    override fun showConfirmDialog(
        activity: Activity?,
        startWebMode: String?,
        isFirstStart: Boolean,
        isFirstDS: Boolean
    ): Dialog? {
        return DoubleStreamHelper.showConfirmDialog(activity, startWebMode, isFirstStart, isFirstDS)
    }

    override fun showTipDialog(
        activity: Activity?,
        startWebMode: String?,
        isFirstStart: Boolean,
        isFirstDS: Boolean
    ): Dialog? {
        return DoubleStreamHelper.showTipDialog(activity, startWebMode, isFirstStart, isFirstDS)
    }

    override fun showGuide(activity: Activity?) {
        DoubleStreamHelper.showGuide(activity)
    }

    override fun hideGuide(activity: Activity?) {
        DoubleStreamHelper.hideGuide(activity)
    }

    override fun getDoubleStreamMode(): Int {
        return DoubleStreamHelper.getDoubleStreamMode()
    }

    /**
     * Only stored on DoubleStreamHelper.fromLiveRoom; no getter here reads it back.
     */
    override fun setFromLiveRoom(fromLiveRoom: Boolean) {
        DoubleStreamHelper.fromLiveRoom = fromLiveRoom
    }

    override fun startScan(activity: Activity?) {
        DoubleStreamHelper.startScan(activity)
    }

}
