package com.zaltatro.fanxing.allinone.adapter.collection;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;

/**
 * A {@link PermissionCallbacks} callback for the room's debug items, told only when the
 * permission was granted.
 */
public final class PermissionSuccessCallbacks {

    private PermissionSuccessCallbacks() {
    }

    public abstract static class SuccessCallback implements PermissionCallbacks.PermissionCallback {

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
