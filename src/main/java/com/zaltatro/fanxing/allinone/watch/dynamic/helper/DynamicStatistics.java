package com.zaltatro.fanxing.allinone.watch.dynamic.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicReporter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * Statistics of a dynamic's detail page, reported through {@link DynamicReporter}; the scheme
 * version, when the server gives one, goes with the event as its source slot.
 */
public final class DynamicStatistics {

    private DynamicStatistics() {
    }

    public static void onEvent(Context context, String event, DynamicsDetailEntity.DynamicsItem item, int pgType) {
        DynamicReporter.onEvent(context, event, item, pgType);
    }

    public static void onEvent(Context context, String event, String version, DynamicsDetailEntity.DynamicsItem item, int pgType) {
        DynamicReporter.onEvent(context, event, versionNumber(version), item, pgType);
    }

    /** clPoint: where on the page the click was. */
    public static void onEvent(Context context, String event, String version, DynamicsDetailEntity.DynamicsItem item, int pgType, int clPoint) {
        DynamicReporter.onEvent(context, event, versionNumber(version), item, pgType, clPoint);
    }

    public static void reportSetTop(Context context, int pgType, String dynamicId) {
        DynamicReporter.onEvent(context, "fx_dynamics_more_top_success", 0L, dynamicId, "", pgType);
    }

    /** The page type that the events of a detail page opened as dynamicType carry. */
    public static int getStatType(int dynamicType) {
        return DynamicReporter.convertSourceType(dynamicType);
    }

    private static int versionNumber(String version) {
        try {
            return Integer.parseInt(version);
        } catch (Exception e) {
            return -1;
        }
    }
}
