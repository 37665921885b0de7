package com.zaltatro.fanxing.allinone.adapter.location;

/**
 * The permission callback of the location and gallery requests.
 */
public final class LocationAdapter {

    private LocationAdapter() {
    }

    /** Told whether the permission was granted; onSuccess and onFailure are the same answers. */
    public interface LocationRequestCallback {

        default void onGranted() {
            onSuccess();
        }

        default void onDenied() {
            onFailure();
        }

        default void onSuccess() {
        }

        default void onFailure() {
        }
    }
}
