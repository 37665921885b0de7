/*
 * The host activity forwards its onActivityResult here and every requestCode is handled alike; the
 * Callback must be set before the result arrives, or the result is dropped.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 取回选图页（或拍照）给出的图片：选图页在结果的 data 里给出图片地址，相机只给缩略图时在
 * extras 的 "data" 里给出位图
 */
public class PhotoHelper {

    public interface Callback {
        void onImageChosen(Bitmap bitmap, Uri uri);
    }

    private final Activity activity;
    private Callback callback;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** 取消或没有结果时不回调 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || callback == null || activity == null) {
            return;
        }
        Uri uri = data.getData();
        Bitmap bitmap = null;
        // The extras are read only when there is no Uri, so at most one of bitmap and uri is
        // non-null; an extra that is not a Bitmap is ignored.
        if (uri == null && data.getExtras() != null) {
            Object extra = data.getExtras().get("data");
            if (extra instanceof Bitmap) {
                bitmap = (Bitmap) extra;
            }
        }
        if (uri != null || bitmap != null) {
            callback.onImageChosen(bitmap, uri);
        }
    }
}
