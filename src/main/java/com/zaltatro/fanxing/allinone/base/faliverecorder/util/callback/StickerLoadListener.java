package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/**
 * Told whether a sticker loaded: status 0 when it did, -1 when it did not. It takes the render's
 * load result as a {@link PinchResultCallback}.
 */
public interface StickerLoadListener extends PinchResultCallback {
    void onStickerLoaded(int status);

    @Override
    default void onResult(int ret) {
        onStickerLoaded(ret);
    }
}
