package com.zaltatro.fanxing.core.modul.information.entity;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A cover picked for upload: the bitmap until it is uploaded, then also its URL.
 */
public class CoverImageEntity implements BaseEntity {
    private Bitmap bitmap;
    private String url;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Frees the bitmap; the entity has no image afterwards. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
