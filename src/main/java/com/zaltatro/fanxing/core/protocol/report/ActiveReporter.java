/*
 * Reports an app-active event: the session's user id, the device id and the current time in
 * milliseconds go in a map sent under "app_active" through ReportProtocol, with no callback.
 */
package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that the app became active: who (when logged in) and when.
 */
public class ActiveReporter {

    public static void report(Context context) {
        // A null context ends the call with no report, since the device id is read from it.
        if (context == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("kugouId", UserSession.getKugouId());
        data.put("deviceId", DisplayUtils.getDeviceId(context));
        data.put("time", System.currentTimeMillis());
        new ReportProtocol().report("app_active", data, null);
    }
}
