/*
 * Contract for a statistics backend. It covers lifecycle calls per Context, page start and end by
 * view name, events by id with an optional label or string map, and errors as text or Throwable.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

import android.content.Context;

import java.util.Map;

/**
 * 第三方统计平台的接入：页面进出、事件与错误上报
 */
public interface StatisticsAgent {

    /**
     * Interface fields are implicitly public static final, so these ids are shared constants.
     */
    String EVENT_TASK_PK_SHOW = "event_task_pk_show";
    String EVENT_TASK_PK_CLICK = "event_task_pk_click";

    void onResume(Context context);

    void onPause(Context context);

    void onPageStart(String viewName);

    void onPageEnd(String viewName);

    void onEvent(Context context, String eventId);

    void onEvent(Context context, String eventId, Map<String, String> map);

    void onEvent(Context context, String eventId, String eventLabel);

    void reportError(Context context, String error);

    void reportError(Context context, Throwable throwable);
}
