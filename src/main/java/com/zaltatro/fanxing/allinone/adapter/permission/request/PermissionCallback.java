package com.zaltatro.fanxing.allinone.adapter.permission.request;

/**
 * Told whether a permission request was granted.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
