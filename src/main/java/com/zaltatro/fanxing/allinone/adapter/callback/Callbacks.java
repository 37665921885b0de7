package com.zaltatro.fanxing.allinone.adapter.callback;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.adapter.photo.PhotoSelectProvider;

/**
 * Callbacks that a page hands to the host's photo picker and permission requests.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /**
     * Told only when the user did not go on: the picker was left (onCancel) or the permission was
     * refused (onFail). A granted request needs no answer.
     */
    public abstract static class SimpleCallback implements PhotoSelectProvider.PermissionCallback,
            PermissionAdapter.PermissionCallback {

        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
            onFail();
            onCancel();
        }

        public void onFail() {
        }

        public void onCancel() {
        }
    }
}
