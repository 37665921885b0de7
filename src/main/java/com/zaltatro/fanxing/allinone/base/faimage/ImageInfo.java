package com.zaltatro.fanxing.allinone.base.faimage;

/**
 * What a transform knows of the decoded image before it is changed.
 */
public class ImageInfo {
    private final int width;
    private final int height;

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
