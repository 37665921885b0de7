/*
 * Sends one push_state report per process, holding 1 or 0 for whether the app's notifications are
 * enabled, through the shared instance.
 */
package com.zaltatro.fanxing.push.report;

import android.support.v4.app.NotificationManagerCompat;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.core.protocol.report.ReportProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports, once a start, whether the user lets the app's notifications through.
 */
public class PushReportManager {
    private static final PushReportManager INSTANCE = new PushReportManager();
    private boolean reported;

    public static PushReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void report() {
        // With no context yet, nothing is recorded, so a later call can still report.
        if (reported || BaseContextHolder.getContext() == null) {
            return;
        }
        // Set before sending, so a report that fails is not retried in this process.
        reported = true;
        Map<String, Object> data = new HashMap<>();
        data.put("notificationEnabled",
                NotificationManagerCompat.from(BaseContextHolder.getContext()).areNotificationsEnabled() ? 1 : 0);
        new ReportProtocol().report("push_state", data, null);
    }
}
