/*
 * Routes a permission request's answer into two abstract methods, so a subclass must handle both
 * the grant and the refusal.
 */
package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * A {@link PermissionCallbacks} callback whose answers go to onPermissionGranted and
 * onPermissionDenied.
 */
public final class PermissionResultCallbacks {

    private PermissionResultCallbacks() {
    }

    /**
     * The rationale and dismissal hooks keep their empty defaults from PermissionCallbacks.
     */
    public abstract static class PermissionResultCallback implements PermissionCallbacks.PermissionCallback {

        @Override
        public void onGranted() {
            onPermissionGranted();
        }

        @Override
        public void onDenied() {
            onPermissionDenied();
        }

        public abstract void onPermissionGranted();

        public abstract void onPermissionDenied();
    }
}
