package com.zaltatro.fanxing.allinone.base.net.service.dispatch.impl.monitor;

/**
 * Told of each dispatch of a request to a host, with the two values that the app's APM report
 * keeps.
 */
public interface DispatchTracker {
    void onTrack(String para, String para1);
}
