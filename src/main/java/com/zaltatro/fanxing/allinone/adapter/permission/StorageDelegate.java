package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * Callback types of the storage and camera permission requests made through
 * PermissionHelper.
 */
public final class StorageDelegate {

    private StorageDelegate() {
    }

    /** Told once whether the requested permission was granted. */
    public interface StoragePermissionCallback {
        void onGranted();

        void onDenied();
    }
}
