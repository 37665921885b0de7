/*
 * Adapts the app's StatisticsAgent interface to the Umeng MobclickAgent SDK. The constructor
 * configures and starts the SDK once, with the given app key and channel in normal scenario mode.
 * Every interface method then forwards its arguments unchanged to the matching static
 * MobclickAgent call, so the object holds no state of its own.
 */
package com.zaltatro.fanxing.common.base;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class UmengStatisticsAgent implements StatisticsAgent {
    public UmengStatisticsAgent(Context context, String umengAppKey, String umengChannel) {
        // The SDK is started only here, so the forwarding methods below depend on an instance
        // having been built first.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, umengAppKey, umengChannel, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(config);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    @Override
    public void onPageStart(String viewName) {
        MobclickAgent.onPageStart(viewName);
    }

    @Override
    public void onPageEnd(String viewName) {
        MobclickAgent.onPageEnd(viewName);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    @Override
    public void onEvent(Context context, String eventId, String eventLabel) {
        MobclickAgent.onEvent(context, eventId, eventLabel);
    }

    @Override
    public void reportError(Context context, String errStr) {
        MobclickAgent.reportError(context, errStr);
    }

    @Override
    public void reportError(Context context, Throwable throwable) {
        MobclickAgent.reportError(context, throwable);
    }
}
