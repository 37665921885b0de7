// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the ad data that
// a canvas page is built from, read from the ad JSON ("ad_type", "traceid", "report_url"). It can
// travel in an intent.
package com.qq.e.comm.plugin.canvas.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CanvasAdData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int adType;
    private final String traceId;
    private final String reportUrl;

    public CanvasAdData(JSONObject object) {
        this.adType = object == null ? 0 : object.optInt("ad_type");
        this.traceId = object == null ? null : object.optString("traceid", null);
        this.reportUrl = object == null ? null : object.optString("report_url", null);
    }

    public int getAdType() {
        return adType;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
