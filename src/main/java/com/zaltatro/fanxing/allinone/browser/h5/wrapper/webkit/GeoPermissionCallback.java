package com.zaltatro.fanxing.allinone.browser.h5.wrapper.webkit;

/**
 * Answers a page's request for the device's location: allowed or not, and whether the answer is
 * kept for the origin.
 */
public interface GeoPermissionCallback {
    void allow(String origin, boolean allow, boolean retain);
}
