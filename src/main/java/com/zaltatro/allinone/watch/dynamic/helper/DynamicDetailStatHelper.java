package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 动态详情页的统计上报
 */
public class DynamicDetailStatHelper {

    private DynamicDetailStatHelper() {
    }

    public static String getTypeSource(int pageType) {
        return getPageSource(pageType);
    }

    /** 点赞成功的统计事件：没有页面类型（0 或以下）时为 null，不报 */
    public static String getPageSource(int pageType) {
        return pageType > 0 ? "fx_dynamics_content_like_success" : null;
    }

    /**
     * The page type that the dynamic's menu takes for a full-screen card opened from sourceType:
     * the card's sources use the menu's numbers (5 own highlights, 3/4/10/17/18 pages that pin),
     * and no source (0 or below) is the undefined page 0.
     */
    public static int toListType(int sourceType) {
        return Math.max(sourceType, 0);
    }

    /** 统计参数：动态的来源类型 */
    public static String getItemSource(DynamicsDetailEntity.DynamicsItem item) {
        return item != null ? String.valueOf(item.sourceType) : "";
    }

    /** 上报事件 eventId，value 为事件参数；eventId 为空时不报 */
    public static void report(Context context, String eventId, String value) {
        if (context == null || eventId == null || eventId.length() == 0) {
            return;
        }
        StatisticsReporter.onEvent(context, eventId, value);
    }

    /** 点了举报，from 为入口（如 "detail"） */
    public static void onReportClick(Context context, String from) {
        report(context, "fx_dynamics_tip_off_click", from);
    }

    /** 举报已提交 */
    public static void onReportSuccess(Context context, String from) {
        report(context, "fx_dynamics_tip_off_success", from);
    }
}
