package com.zaltatro.fanxing.allinone.adapter.permission.callback;

/**
 * Told whether the permission was granted.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
