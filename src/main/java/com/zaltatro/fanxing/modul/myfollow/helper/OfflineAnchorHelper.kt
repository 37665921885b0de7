/*
 * Handles taps on followed anchors who are not live. openAnchorProfile decides whether the tap
 * opens the anchor's profile page, using a source type taken from the tip's jump types.
 * onOfflineAnchorClick reports the tap to the server. Each of the two checks isLiving on its own.
 * The report is fire-and-forget, and its callback ignores every outcome.
 */
package com.zaltatro.fanxing.modul.myfollow.helper

import android.content.Context
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestType
import com.zaltatro.fanxing.allinone.network.callbacks.RequestCallback2
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo
import com.zaltatro.fanxing.core.common.http.HttpClientFactory
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.follow.FollowModeHelper
import kotlin.jvm.JvmStatic

/**
 * 不在播主播点击逻辑辅助类
 */
object OfflineAnchorHelper {

    /**
     * 尝试打开主播主页（不在播模式）
     * @param context 上下文
     * @param item 主播信息
     * @return true 表示已处理，false 表示未处理
     */
    @JvmStatic
    fun openAnchorProfile(context: Context?, item: CategoryAnchorInfo?): Boolean {
        // A false result tells the caller that the tap was not handled here.
        if (context == null || item == null) return false

        // The profile path applies only while FollowModeHelper.isInRange() holds and the anchor is
        // not live.
        if (!FollowModeHelper.isInRange() || item.isLiving) return false

        // 没有提示文案时不处理
        val tips = item.offlineContentTips?.tips
        if (tips.isNullOrEmpty()) return false

        // 检查是否有跳转类型信息
        val jumpTypes = item.offlineContentTips?.jumpTypes
        // This non-empty check lets mapJumpTypeToSourceType read element 0 without going out of
        // bounds.
        if (jumpTypes.isNullOrEmpty()) return false

        // 映射跳转类型
        val type = mapJumpTypeToSourceType(jumpTypes)
        LiveDelegateHolder.getDelegate().showUserInfo(context, item.getUserId(), type, false, false)
        return true
    }

    /**
     * 上报不在播主播的内容提示
     * @param item 主播信息
     */
    @JvmStatic
    fun onOfflineAnchorClick(item: CategoryAnchorInfo?) {
        if (item == null || item.isLiving) return
        reportOfflineNotice(item.kugouId)
    }

    /**
     * 上报不在播内容提示
     */
    private fun reportOfflineNotice(starKugouId: Long) {
        // Sent as a POST with the default parameters plus starKugouId.
        HttpClientFactory.create()
            .url("https://api.example/show-focus/json/v2/focus/offline/content/notice/report")
            .requestType(HttpRequestType.POST)
            .withDefaultParams()
            .param("starKugouId", starKugouId)
            .execute(OfflineNoticeReportCallback())
    }

    /**
     * 映射跳转类型
     */
    private fun mapJumpTypeToSourceType(jumpType: List<Int?>): Int {
        // Only the first jump type counts. 2 becomes 3, 3 becomes 2, 4 becomes 0, and anything
        // else, including null, becomes 1. For example, [3, 4] gives 2.
        return when (jumpType[0]) {
            2 -> 3
            3 -> 2
            4 -> 0
            else -> 1
        }
    }

    /**
     * 简单的回调类
     */
    private class OfflineNoticeReportCallback : RequestCallback2() {
        /**
         * The handlers are empty, so the report's result never affects the UI.
         */
        override fun onSuccess(json: String?) { }
        override fun onFail(errorCode: Int?, errorMsg: String?) { }
        override fun onNetworkError() { }
    }
}
