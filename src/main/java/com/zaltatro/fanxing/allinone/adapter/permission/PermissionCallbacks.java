package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * Callbacks of the permission requests.
 */
public final class PermissionCallbacks {

    private PermissionCallbacks() {
    }

    /** Told whether the permissions were granted; the rationale and its dismissal are optional. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        default void onShowRationale() {
        }

        default void onDismissed() {
        }
    }
}
