package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.helper.ImageUploader;

/**
 * The "me" page's hold on its host and on the listener of its avatar uploads, from the moment its
 * content exists until its view goes (release drops both).
 */
public class UserHelper {

    private Activity activity;
    private ImageUploader.UploadCallback uploadCallback;

    public UserHelper(Activity activity, ImageUploader.UploadCallback uploadCallback) {
        this.activity = activity;
        this.uploadCallback = uploadCallback;
    }

    public void release() {
        activity = null;
        uploadCallback = null;
    }
}
