package com.zaltatro.fanxing.virtualavatar;

/**
 * Hears a virtual avatar being loaded into the star's camera: when loading starts and when it is
 * over, loaded or not. {@link VirtualAvatarLoadListener} is the same under its own names.
 */
public interface VirtualAvatarCallback {

    void onStart();

    void onFinish();
}
