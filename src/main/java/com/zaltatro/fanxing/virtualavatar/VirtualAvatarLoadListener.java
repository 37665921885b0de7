package com.zaltatro.fanxing.virtualavatar;

/**
 * Hears a virtual avatar being loaded into the camera renderer: when loading starts and when it
 * is over, loaded or not.
 */
public interface VirtualAvatarLoadListener extends VirtualAvatarCallback {

    void onLoadStart();

    void onLoadFinish();

    @Override
    default void onStart() {
        onLoadStart();
    }

    @Override
    default void onFinish() {
        onLoadFinish();
    }
}
