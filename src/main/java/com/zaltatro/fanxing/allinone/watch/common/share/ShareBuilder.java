/*
 * Collects share content into one Bundle through chained setters. It uses ShareBundleBuilder's
 * keys for the shared fields, plus two keys of its own for mode and mini-program path. Here setUrl
 * writes the image address and setLink the share link, the reverse of ShareBundleBuilder, whose
 * setUrl writes the link. The alias setters only forward, so either name writes the same key.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 分享内容（H5 页面的说法）：图片地址（url）、链接（link）、标题、描述、本地图片或位图、分享类型与方式，
 * 装进与 {@link ShareBundleBuilder} 相同键的 Bundle，交给分享渠道的 share(Bundle)
 */
public class ShareBuilder {

    /** 分享方式，1 为由页面发起 */
    public static final String KEY_SHARE_MODE = "key_share_mode";

    /** 微信小程序分享（类型 10）打开的小程序页面 */
    public static final String KEY_MINI_PROGRAM_PATH = "key_mini_program_path";

    /**
     * Each builder owns one bundle. build returns this same object, so setters called after build
     * still change it.
     */
    private final Bundle bundle = new Bundle();

    public static ShareBuilder create() {
        return new ShareBuilder();
    }

    /** 图片地址 */
    public ShareBuilder setUrl(String url) {
        // This is stored under the image key, not the link key; FxShareManager's channels fall
        // back to it when no link is set.
        bundle.putString(ShareBundleBuilder.KEY_IMAGE_URL, url);
        return this;
    }

    /** 点开分享后打开的链接 */
    public ShareBuilder setLink(String link) {
        bundle.putString(ShareBundleBuilder.KEY_SHARE_URL, link);
        return this;
    }

    public ShareBuilder setTitle(String title) {
        bundle.putString(ShareBundleBuilder.KEY_TITLE, title);
        return this;
    }

    public ShareBuilder setDesc(String desc) {
        bundle.putString(ShareBundleBuilder.KEY_CONTENT, desc);
        return this;
    }

    public ShareBuilder setImagePath(String imagePath) {
        bundle.putString(ShareBundleBuilder.KEY_IMAGE_PATH, imagePath);
        return this;
    }

    public ShareBuilder setBitmap(Bitmap bitmap) {
        // The bitmap is put as a Parcelable, so it travels inside the bundle itself.
        bundle.putParcelable(ShareBundleBuilder.KEY_BITMAP, bitmap);
        return this;
    }

    /** 2 为分享图片 */
    public ShareBuilder setShareType(int shareType) {
        // The type is stored as an int, so a bundle with no type set reads back 0 from getInt.
        bundle.putInt(ShareBundleBuilder.KEY_SHARE_TYPE, shareType);
        return this;
    }

    public ShareBuilder setMode(int mode) {
        // The mode is kept under this class's own key, which ShareBundleBuilder does not define.
        bundle.putInt(KEY_SHARE_MODE, mode);
        return this;
    }

    /** 分享的描述，同 setDesc */
    public ShareBuilder setContent(String content) {
        return setDesc(content);
    }

    /** 点开分享后打开的链接，同 setLink */
    public ShareBuilder setLinkUrl(String linkUrl) {
        return setLink(linkUrl);
    }

    /** 分享类型，同 setShareType */
    public ShareBuilder setType(int type) {
        return setShareType(type);
    }

    /** 图片地址，同 setUrl */
    public ShareBuilder setImageUrl(String imageUrl) {
        return setUrl(imageUrl);
    }

    public ShareBuilder setMiniProgramPath(String path) {
        bundle.putString(KEY_MINI_PROGRAM_PATH, path);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
