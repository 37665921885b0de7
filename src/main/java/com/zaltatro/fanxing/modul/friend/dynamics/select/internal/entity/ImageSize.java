package com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity;

/**
 * The size an image is shown at, with the image's own size it was worked out from.
 */
public class ImageSize {
    private final int originWidth;
    private final int originHeight;
    private int width;
    private int height;

    public ImageSize(int originWidth, int originHeight) {
        this.originWidth = originWidth;
        this.originHeight = originHeight;
        this.width = originWidth;
        this.height = originHeight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    public int getOriginHeight() {
        return originHeight;
    }
}
