// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the event
// reporter of its core. There is no report server: events go to the SDK log.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.util.GDTLogger;

public class ReportUtil {

    public static void reportEvent(int eventId) {
        GDTLogger.d("reportEvent " + eventId);
    }
}
