/*
 * Answers a permission request with an origin, an allow flag and a retain flag.
 */
package com.zaltatro.fanxing.allinone.browser.h5.wrapper.api;

/**
 * 通用 Geolocation 权限回调
 */
public interface GeoPermissionCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
