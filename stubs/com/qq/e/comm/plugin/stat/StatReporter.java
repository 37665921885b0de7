// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the action
// reporter of its core. There is no report server: reports go to the SDK log.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

public class StatReporter {

    public static void report(int eventId, int value, JSONObject params) {
        GDTLogger.d("report " + eventId + " value=" + value + (params == null ? "" : " " + params));
    }
}
