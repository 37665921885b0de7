package com.zaltatro.fanxing.allinone.base.fasense.core;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.InitCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ValueCallback2;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarCallback;

/**
 * The avatar generation's two start steps and its render, over the avatar helper: the detector
 * engine, then the avatar renderer; each step reports its result code (0 for success).
 */
public class SenseManager {

    private static final SenseManager INSTANCE = new SenseManager();

    public static SenseManager getInstance() {
        return INSTANCE;
    }

    public void initAvatarEngine(final ValueCallback2 callback) {
        AvatarHelper.getInstance().initialize(new InitCallback() {
            @Override
            public void onResult(int code) {
                if (callback != null) {
                    callback.onValue(code);
                }
            }
        });
    }

    public void initRenderer(final ValueCallback2 callback) {
        AvatarHelper.getInstance().initAvatar(new InitCallback() {
            @Override
            public void onResult(int code) {
                if (callback != null) {
                    callback.onValue(code);
                }
            }
        }, 1);
    }

    /**
     * Generates the avatar of the face in the bitmap; the callback hears the materials and the
     * avatar's picture, or null for both on failure.
     */
    public void renderAvatar(Bitmap source, boolean isFrontCamera, AvatarCallback callback, String modelName) {
        AvatarHelper.getInstance().genFaceFromBitmap(source, isFrontCamera, callback, modelName);
    }
}
