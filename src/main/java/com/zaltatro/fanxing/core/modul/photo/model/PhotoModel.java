package com.zaltatro.fanxing.core.modul.photo.model;

/**
 * The photos of the device's albums as the photo pickers list them.
 */
public final class PhotoModel {

    private PhotoModel() {
    }

    /** One photo: its file, its size in bytes and its pixel size. */
    public static class PhotoItem {
        public String path;
        public long size;
        public int width;
        public int height;
    }
}
