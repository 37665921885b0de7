/*
 * Preloads mini program resources so that each app id is downloaded at most once per process after
 * it succeeds. ensureLoaded checks an in-memory set of ids, and for a new id asks
 * AppDetailProtocol for the app details. The callback builds an MPInfo and hands it to
 * MiniProgramAssetStore. The id is recorded only when that download reports success. The object
 * also lazily exposes today's date, the last stored check time and the configured preload resource
 * ids.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.asset

import com.google.gson.reflect.TypeToken
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.AppDetailProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPInfoEntity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object MiniProgramResourceChecker {
    /**
     * Lives only in memory and gains an id only after a successful download, so failed or
     * still-running loads are requested again on the next call.
     */
    private val loadedAppIds = HashSet<String>()
    /**
     * Formats now as a day string and parses it back, giving today at midnight. Being lazy, it
     * keeps that day for the rest of the process.
     */
    val currentDate: Date by lazy {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            sdf.parse(sdf.format(Date()))
        } catch (e: ParseException) {
            Date()
        }
    }

    // 最后一次检查时间
    private val lastCheckDate: Date by lazy {
        // Stored as epoch milliseconds. A missing key gives 0, which is the epoch itself.
        val initTime = PreferenceStore.getLong(
            "key_resource_check_time",
            0
        )
        Date(initTime)
    }
    val resourceArray: Collection<String>? by lazy {
        val map = JsonHelper.fromJson<HashMap<String, String>>(
            AppConstants.get(
                FAConstantKey.fx_mini_program_preload_resource_id
            ), object : TypeToken<HashMap<String, String>>() {}.type
        )
        // Only the map's values are kept. A null parse result leaves the whole collection null.
        map?.values
    }
    private val NO_OP_RUNNABLE = Runnable {

    }

    fun ensureLoaded(appId: String) {
        Logger.e("MiniProgramResourceChecker", appId + " 去加载")
        if (loadedAppIds.contains(appId)) {
            Logger.e("MiniProgramResourceChecker", appId + " 已加载")
            return
        }
        requestAppInfo(appId)
    }

    fun requestAppInfo(appId: String) {
        AppDetailProtocol(false).getAppDetail(
            appId, ResourceLoadCallback(appId)
        )
    }

    /**
     * Keeps the requested appId so that the success handler records the same key that ensureLoaded
     * checks.
     */
    private class ResourceLoadCallback(private val appId: String) : NetworkCallbacks.NetworkCallback<MPInfoEntity>() {
        override fun onSuccess(result: BaseResponse?) {
            loadMiniProgram(result as MPInfoEntity?)
        }

        fun loadMiniProgram(mpInfoEntity: MPInfoEntity?) {
            if (mpInfoEntity != null) {
                val mpInfo: MPInfo =
                    MiniProgramLoader.buildMPInfo(mpInfoEntity, mpInfoEntity.appId, false)
                MiniProgramAssetStore.getInstance().downloadIfNeeded(mpInfo, false, object : ApiCallback<MPInfo> {
                    override fun onSuccess(result: MPInfo) {
                        loadedAppIds.add(appId)
                        Logger.e("MiniProgramResourceChecker","加载完")
                    }

                    // Download failures, like protocol failures and network errors below, are
                    // ignored and leave the id unrecorded.
                    override fun onFail(errorCode: Int, errorMessage: String?) {
                    }

                })
            }
        }

        override fun onFail(errorCode: Int?, errorMessage: String?) {
        }

        override fun onNetworkError() {
        }
    }
}
