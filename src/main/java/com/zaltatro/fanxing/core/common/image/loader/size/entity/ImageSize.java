/*
 * Immutable pair of pixel width and height for a decode target; no range check is made, so zero or
 * negative values pass through.
 */
package com.zaltatro.fanxing.core.common.image.loader.size.entity;

/**
 * 图片解码的目标宽高（像素）
 */
public class ImageSize {
    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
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
