/*
 * Fills one Bundle through chained setters, one setter per key, and build hands back that bundle.
 * The constants are the keys that share channels read. FxShareManager's channels and ShareItemBase
 * read the link, title and content by them. ShareBuilder and ShareMessage write through these same
 * keys.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 分享内容：标题、正文、链接、图片（地址、本地文件或位图）与分享类型，装进分享渠道的 share(Bundle)
 */
public class ShareBundleBuilder {

    public static final String KEY_SHARE_URL = "key_share_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_IMAGE_URL = "key_image_url";
    public static final String KEY_IMAGE_PATH = "key_image_path";
    public static final String KEY_BITMAP = "key_bitmap";
    /** 2 为分享图片 */
    public static final String KEY_SHARE_TYPE = "key_share_type";

    /**
     * build returns this bundle itself, so setter calls made after build still show up in it.
     */
    private final Bundle bundle = new Bundle();

    public static ShareBundleBuilder create() {
        return new ShareBundleBuilder();
    }

    public ShareBundleBuilder setUrl(String url) {
        // In this class setUrl is the share link; ShareBuilder's setUrl is the image address
        // instead.
        bundle.putString(KEY_SHARE_URL, url);
        return this;
    }

    public ShareBundleBuilder setTitle(String title) {
        bundle.putString(KEY_TITLE, title);
        return this;
    }

    public ShareBundleBuilder setContent(String content) {
        bundle.putString(KEY_CONTENT, content);
        return this;
    }

    public ShareBundleBuilder setImageUrl(String imageUrl) {
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        return this;
    }

    public ShareBundleBuilder setImagePath(String imagePath) {
        bundle.putString(KEY_IMAGE_PATH, imagePath);
        return this;
    }

    public ShareBundleBuilder setBitmap(Bitmap bitmap) {
        bundle.putParcelable(KEY_BITMAP, bitmap);
        return this;
    }

    public ShareBundleBuilder setShareType(int shareType) {
        // A channel reading this with getInt gets 0 when no type was set.
        bundle.putInt(KEY_SHARE_TYPE, shareType);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
