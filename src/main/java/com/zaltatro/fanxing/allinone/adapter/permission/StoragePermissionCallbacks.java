package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * Callbacks of the storage permission request.
 */
public final class StoragePermissionCallbacks {

    private StoragePermissionCallbacks() {
    }

    /** Told whether the storage permission was granted. */
    public interface StoragePermissionCallback {
        void onGranted();

        void onDenied();
    }
}
