package com.zaltatro.fanxing.allinone.sdk.main;

/**
 * Told whether the permission was granted.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
