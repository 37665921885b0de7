package com.zaltatro.fanxing.modul.information.entity;

/**
 * A photo of the profile header's gallery: a web photo (its url and dynamic id, -1 for none) or
 * the default drawable that stands in while there is none.
 */
public class UserGalleryPhotoEntity {
    public final String mWebUrl;
    public final long mId;
    public final int mDefaultRes;

    public UserGalleryPhotoEntity(int defaultRes) {
        this.mWebUrl = null;
        this.mId = -1L;
        this.mDefaultRes = defaultRes;
    }

    public UserGalleryPhotoEntity(String webUrl, long id) {
        this.mWebUrl = webUrl;
        this.mId = id;
        this.mDefaultRes = 0;
    }

    public boolean isDefaultRes() {
        return mDefaultRes != 0;
    }
}
