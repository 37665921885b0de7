// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the event tracer
// of its core. There is no report server: events go to the SDK log.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

public class StatTracer {

    public static void trackEvent(int eventId, String posId, JSONObject params) {
        GDTLogger.d("trackEvent " + eventId + (posId == null ? "" : " posId=" + posId)
                + (params == null ? "" : " " + params));
    }
}
