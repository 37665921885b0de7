package com.zaltatro.fanxing.allinone.adapter.photo;

/**
 * Picks a photo for the live module.
 */
public final class PhotoSelectProvider {

    private PhotoSelectProvider() {
    }

    /** Told whether the permissions that picking a photo needs were granted. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
