package com.zaltatro.fanxing.allinone.adapter.permission.callback;

/**
 * Told whether the permission was granted; onAllowed is the grant under the name some callers
 * use.
 */
public interface PermissionGrantCallback {

    default void onGranted() {
        onAllowed();
    }

    default void onAllowed() {
    }

    default void onDenied() {
    }
}
