/*
 * Reports how a location permission request ended: granted or denied.
 */
package com.zaltatro.fanxing.allinone.sdk.main;

public interface LocationPermissionCallback {
    /**
     * 回调权限申请结果
     */
    void onPermissionGranted();

    void onPermissionDenied();

}
