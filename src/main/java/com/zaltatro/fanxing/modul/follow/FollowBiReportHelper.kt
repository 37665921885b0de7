/*
 * Builds and sends the follow-tab statistics events through StatisticsReporter. List clicks and
 * list shows share one path: putItemFields fills a JSONObject, escapeJson turns each double quote
 * into a backslash plus quote, and the string is sent under a fixed event id. Show events for a
 * whole list go to TaskExecutor as one Runnable, and null items are skipped one by one. The three
 * sort-entry events instead serialize a SortTypeConfig list with GsonUtil. The two offline-entry
 * events carry no payload.
 */
package com.zaltatro.fanxing.modul.follow

import android.support.annotation.IntDef
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.json.GsonUtil
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.SortTypeConfig
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo
import org.json.JSONObject

/**
 * 关注列表相关BI上报
 */
object FollowBiReportHelper {
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(TabType.TYPE_ALL, TabType.TYPE_STAR, TabType.TYPE_NORMAL)
    annotation class TabType {
        companion object {
            const val TYPE_ALL = 1 //全部
            const val TYPE_STAR = 2
            const val TYPE_NORMAL = 3
        }
    }

    /**
     * 上报点击事件
     */
    @JvmStatic
    fun reportListClick(@TabType tabType: Int, isSkip: Boolean, info: FollowUserInfo?) {
        // A null item sends no event at all.
        if (info == null) {
            return
        }
        val jsb = JSONObject()
        // Any exception while filling fields is swallowed, and the event is still sent with the
        // fields put before the failure.
        try {
            putItemFields(jsb, tabType, info)
            // A skipping click is sent as 1 and any other click as 2.
            jsb.put("skip_type", if (isSkip) 1 else 2)
        } catch (e: Throwable) {
        }
        val jsonStr = escapeJson(jsb.toString())
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_mine_followtab_list_click", jsonStr)
    }

    /**
     * 上报主播列表show
     */
    @JvmStatic
    fun <T : FollowUserInfo?> reportListShowBatch(@TabType tabType: Int, list: List<T>?) {
        if (list.isNullOrEmpty()) {
            return
        }

        // The whole list is handed to TaskExecutor as one Runnable, which sends one show event per
        // non-null element in list order.
        TaskExecutor.execute(Runnable {
            for (info in list) {
                reportListShow(tabType, info)
            }
        })
    }

    /**
     * The same as reportListClick without skip_type. It is reached only from the batch loop above.
     */
    private fun reportListShow(@TabType tabType: Int, info: FollowUserInfo?) {
        if (info == null) {
            return
        }
        val jsb = JSONObject()
        try {
            putItemFields(jsb, tabType, info)
        } catch (e: Throwable) {
        }
        val jsonStr = escapeJson(jsb.toString())
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_mine_followtab_list_show", jsonStr)
    }

    /**
     * 处理json字符中的双引号
     */
    private fun escapeJson(source: String?): String {
        // Example: {"tab_entry":1} becomes {\"tab_entry\":1}. A null source gives an empty string.
        return source?.replace("\"", "\\\"") ?: ""
    }

    /**
     * 拼接主播信息
     */
    private fun putItemFields(jsb: JSONObject, @TabType tabType: Int, info: FollowUserInfo) {
        jsb.put("tab_entry", tabType)
        jsb.put("", getKugouId(info))

        // The intimacy flag and room status are only added while FollowModeHelper.isInRange() is
        // true. Otherwise the payload has just the tab and id entries.
        if (FollowModeHelper.isInRange()) {
            jsb.put("is_intimacy", getIntimacyFlag(info))
            jsb.put("room_status", getRoomStatus(info))
        }
    }

    /**
     * 获取房间状态
     * 0：离线；
     * 1：直播；
     * 2：派对；
     * 3：有离线内容提示；
     * 4：有直播预告；
     * 5：主播；
     */
    private fun getRoomStatus(info: FollowUserInfo): Int {
        // The checks run in priority order, and the first match wins. A party room that is also
        // live reports 2. Codes 3, 4 and 5 are only possible for CategoryAnchorInfo; any other
        // subtype that is neither partying nor live reports 0.
        val partyRoomStatus = info.partyRoomStatus
        if (partyRoomStatus != null && partyRoomStatus.isPartting) {
            return 2
        } else if (info.isLiving) {
            return 1
        } else if (info is CategoryAnchorInfo) {
            val categoryAnchorInfo = info as CategoryAnchorInfo?
            if (categoryAnchorInfo!!.offlineContentTips != null
                && !categoryAnchorInfo.offlineContentTips.tips.isNullOrEmpty()) {
                return 3
            } else if (!categoryAnchorInfo.livePreview.isNullOrEmpty()) {
                return 4
            } else if (categoryAnchorInfo.isAnchor) {
                return 5
            }
        }
        return 0
    }

    /**
     * 获取是否亲密度信息
     */
    private fun getIntimacyFlag(info: FollowUserInfo): Int {
        val intimacyVo = info.intimacyVo
        // Example: level 0 or a missing intimacyVo gives 0, and level 3 gives 1.
        return if (intimacyVo != null && intimacyVo.level > 0) 1 else 0
    }

    /**
     * 获取主播Id
     */
    private fun getKugouId(info: FollowUserInfo): Long {
        // Only these two subtypes carry a kugouId here; every other FollowUserInfo reports 0.
        when (info) {
            is CategoryAnchorInfo -> {
                return info.kugouId
            }
            is FollowInfo -> {
                return info.kugouId
            }
            else -> return 0L
        }
    }

    /**
     * 上报离线引流入口点击
     */
    @JvmStatic
    fun reportOfflineEntryClick() {
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_followtab_offline_entry_click")
    }

    /**
     * 上报离线引流入口曝光
     */
    @JvmStatic
    fun reportOfflineEntryShow() {
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_followtab_offline_entry_show")
    }

    /**
     * 上报排序入口状态
     */
    @JvmStatic
    fun reportSoftStatusShow(list: ArrayList<SortTypeConfig?>?) {
        // A null or empty list sends nothing. Otherwise the whole list, null entries included,
        // goes through GsonUtil and escapeJson.
        if (list.isNullOrEmpty()) {
            return
        }
        val config = GsonUtil.toJson(list)
        val jsonStr = escapeJson(config)
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            "fx_followtab_soft_status_show",  //事件id
            "",
            "",
            jsonStr
        )
    }

    /**
     * 排序弹层曝光
     */
    @JvmStatic
    fun reportSoftSelectShow(list: ArrayList<SortTypeConfig?>?) {
        // Same flow as reportSoftStatusShow; only the event id differs.
        if (list.isNullOrEmpty()) {
            return
        }
        val config = GsonUtil.toJson(list)
        val jsonStr = escapeJson(config)
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            "fx_followtab_soft_select_show",  //事件id
            "",
            "",
            jsonStr
        )
    }

    /**
     * 排序弹层点击
     */
    @JvmStatic
    fun reportSoftSelectClick(list: ArrayList<SortTypeConfig?>?) {
        // Same flow again, under the click event id.
        if (list.isNullOrEmpty()) {
            return
        }
        val config = GsonUtil.toJson(list)
        val jsonStr = escapeJson(config)
        StatisticsReporter.onEvent(
            AppFacade.getApplication(),
            "fx_followtab_soft_select_click",  //事件id
            "",
            "",
            jsonStr
        )
    }
}
