package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BI parameters of the dynamics actions: the p3 of a dynamic (its id, type and star), the source
 * of a like, and the report clicks of a page.
 */
public final class DynamicBiUtils {

    private DynamicBiUtils() {
    }

    public static String getP3(DynamicsDetailEntity.DynamicsItem item) {
        JSONObject p3 = new JSONObject();
        if (item != null) {
            try {
                p3.put("dynamic_id", item.id);
                p3.put("content_type", item.contentType);
                p3.put("star_kugou_id", item.kugouId);
            } catch (JSONException ignored) {
            }
        }
        return p3.toString();
    }

    /** from: the page the like was made on (8: a dynamic's detail). */
    public static String getLikeSource(int from) {
        return String.valueOf(from);
    }

    public static void onReportClick(Context context, String page) {
        FxStatistics.onEvent(context, "fx_dynamics_report_click", page);
    }

    public static void onReportSuccess(Context context, String page) {
        FxStatistics.onEvent(context, "fx_dynamics_report_success", page);
    }
}
