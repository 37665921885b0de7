package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * Callbacks of the storage permission request.
 */
public final class StarHelper {

    private StarHelper() {
    }

    /** Told whether the storage permission was granted. */
    public interface StoragePermissionCallback {
        void onGranted();

        void onDenied();
    }
}
