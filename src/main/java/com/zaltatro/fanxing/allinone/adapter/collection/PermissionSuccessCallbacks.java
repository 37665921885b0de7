package com.zaltatro.fanxing.allinone.adapter.collection;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;

/**
 * The permission callback under the name the room's debug items use: a
 * {@link PermissionCallbacks} callback that is told only when the permission was granted.
 */
public final class PermissionSuccessCallbacks {

    private PermissionSuccessCallbacks() {
    }

    public abstract static class LocationRequestCallback implements PermissionCallbacks.LocationRequestCallback {

        @Override
        public void onGranted() {
            onSuccess();
        }

        @Override
        public void onDenied() {
        }

        public abstract void onSuccess();
    }
}
