package com.zaltatro.fanxing.allinone.base.faliverecorder.util.openglutils;

import android.graphics.Bitmap;

/**
 * Reads a rendered RGBA texture back into a picture; runs on the GL thread.
 */
public class TextureReader {

    /** The texture's pixels as a bitmap of width x height; null when it can't be read. */
    public static Bitmap readPixels(int textureId, int width, int height) {
        return GLTextureUtils.textureToBitmap(textureId, width, height);
    }
}
