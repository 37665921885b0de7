package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * Callbacks of the permission requests, for callers that act only on a grant.
 */
public final class PermissionRequests {

    private PermissionRequests() {
    }

    /** Told once the permissions are granted; a refusal is ignored. */
    public interface GrantCallback extends PermissionCallbacks.PermissionCallback {
        void onPermissionGranted();

        @Override
        default void onGranted() {
            onPermissionGranted();
        }

        @Override
        default void onDenied() {
        }
    }
}
