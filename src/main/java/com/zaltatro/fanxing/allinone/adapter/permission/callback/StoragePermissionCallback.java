package com.zaltatro.fanxing.allinone.adapter.permission.callback;

/**
 * Told whether the storage permission was granted; onSuccess and onFail are the same answers
 * under the names some callers use.
 */
public interface StoragePermissionCallback {

    default void onGranted() {
        onSuccess();
    }

    default void onDenied() {
        onFail();
    }

    default void onSuccess() {
    }

    default void onFail() {
    }
}
