package com.qq.e.comm.plugin.listener;

import com.qq.e.comm.plugin.stat.StatTracer;
import com.qq.e.comm.plugin.velen.reporter.ReporterListener;

import org.json.JSONException;
import org.json.JSONObject;

// Forwards the velen module's events to the SDK's event tracer, with the directory as "dir"
public class ReporterAdapter implements ReporterListener {
    @Override
    public void report(int eventId, String dirName) {
        JSONObject params = null;
        if (dirName != null) {
            params = new JSONObject();
            try {
                params.put("dir", dirName);
            } catch (JSONException e) {
                params = null;
            }
        }
        StatTracer.trackEvent(eventId, null, params);
    }
}
