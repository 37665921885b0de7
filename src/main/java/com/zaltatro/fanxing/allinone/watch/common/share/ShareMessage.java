/*
 * Wraps a ShareBundleBuilder. Each setter except setMiniProgramPath writes straight into the
 * builder's bundle. The mini-program path is held in a field and only added when build runs.
 */
package com.zaltatro.fanxing.allinone.watch.common.share;

import android.graphics.Bitmap;
import android.os.Bundle;

/** What a share carries, built into the bundle that a share channel takes (ShareBundleBuilder's keys). */
public class ShareMessage {
    /**
     * This is the same string as ShareBuilder.KEY_MINI_PROGRAM_PATH, so the bundles from both
     * builders carry the path under one key.
     */
    public static final String KEY_MINI_PROGRAM_PATH = "key_mini_program_path";

    private final ShareBundleBuilder builder = ShareBundleBuilder.create();
    private String miniProgramPath;

    public static ShareMessage create() {
        return new ShareMessage();
    }

    public ShareMessage setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ShareMessage setDescription(String description) {
        builder.setContent(description);
        return this;
    }

    public ShareMessage setLink(String link) {
        // The link goes to ShareBundleBuilder's link key through its setUrl.
        builder.setUrl(link);
        return this;
    }

    public ShareMessage setImageUrl(String imageUrl) {
        builder.setImageUrl(imageUrl);
        return this;
    }

    public ShareMessage setThumbnail(Bitmap thumbnail) {
        builder.setBitmap(thumbnail);
        return this;
    }

    public ShareMessage setMiniProgramPath(String path) {
        this.miniProgramPath = path;
        return this;
    }

    public ShareMessage setShareType(int shareType) {
        builder.setShareType(shareType);
        return this;
    }

    public Bundle build() {
        Bundle bundle = builder.build();
        // The key is written on every build, so a null path still puts the key with a null value.
        // build returns the builder's own bundle, so calling it twice gives the same object.
        bundle.putString(KEY_MINI_PROGRAM_PATH, miniProgramPath);
        return bundle;
    }
}
