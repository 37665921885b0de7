package com.zaltatro.fanxing.allinone.adapter.pager;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;

/**
 * A {@link PermissionCallbacks} callback for the web pages' download helper, whose answers go
 * to onConfirm and onCancel.
 */
public final class PermissionConfirmCallbacks {

    private PermissionConfirmCallbacks() {
    }

    public abstract static class ConfirmCallback implements PermissionCallbacks.PermissionCallback {

        @Override
        public void onGranted() {
            onConfirm();
        }

        @Override
        public void onDenied() {
            onCancel();
        }

        public abstract void onConfirm();

        public abstract void onCancel();
    }
}
