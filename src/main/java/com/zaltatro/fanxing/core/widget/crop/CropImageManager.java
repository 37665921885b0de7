/*
 * Builds small lists of images keyed by uri, as plain ImageItem or as CropResult, and finds an
 * image in such a list by uri. The factory methods put at most one image into a list. The sort
 * value given at creation decides whether each later addition goes at the end or at the front.
 */
package com.zaltatro.fanxing.core.widget.crop;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 uri 建立待裁剪图片的列表，再按 uri 取出其中一张
 */
public final class CropImageManager {

    /** 排序：按加入顺序 */
    public static final int SORT_ASCENDING = 1;

    private CropImageManager() {
    }

    /** 一组图片，按 uri 查找 */
    public static class ImageList<T extends ImageItem> {
        private final List<T> images = new ArrayList<>();
        private final int sort;

        ImageList(int sort) {
            this.sort = sort;
        }

        /**
         * SORT_ASCENDING appends; any other value inserts at index 0, so adding A and then B with
         * sort 2 gives [B, A].
         */
        void add(T image) {
            if (sort == SORT_ASCENDING) {
                images.add(image);
            } else {
                images.add(0, image);
            }
        }

        /** 没有这张图时为 null */
        public T getImage(Uri uri) {
            if (uri == null) {
                return null;
            }
            // This is a linear scan with Uri.equals, and when two entries share a uri the first
            // one in list order wins.
            for (T image : images) {
                if (uri.equals(image.getUri())) {
                    return image;
                }
            }
            return null;
        }
    }

    /**
     * A null uri gives an empty list, and getImage on that list returns null for any uri.
     */
    public static ImageList<ImageItem> getImageList(ContentResolver resolver, Uri uri, int sort) {
        ImageList<ImageItem> list = new ImageList<>(sort);
        if (uri != null) {
            list.add(new ImageItem(resolver, uri));
        }
        return list;
    }

    public static ImageList<CropResult> createImageList(ContentResolver resolver, Uri uri, int sort) {
        ImageList<CropResult> list = new ImageList<>(sort);
        if (uri != null) {
            list.add(new CropResult(resolver, uri));
        }
        return list;
    }
}
