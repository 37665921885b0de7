package com.zaltatro.fanxing.allinone.adapter.location;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;

/**
 * The location permission callback under the name the nearby pages use.
 */
public final class LocationRequestAdapter {

    private LocationRequestAdapter() {
    }

    /**
     * A {@link PermissionCallbacks} callback that is told onLocationSuccess when the location may be
     * read, and onLocationFinish after every answer, granted or not.
     */
    public abstract static class LocationRequestCallback implements PermissionCallbacks.PermissionCallback {

        @Override
        public void onGranted() {
            onLocationSuccess();
            onLocationFinish();
        }

        @Override
        public void onDenied() {
            onLocationFinish();
        }

        public abstract void onLocationSuccess();

        public void onLocationFinish() {
        }
    }
}
