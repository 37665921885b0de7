package com.zaltatro.fanxing.modul.mobilelive.cat.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Holds the picture that the cat face pages are working on: the entrance page stores what the
 * picker gave, the create page reads it, and each new visit clears it.
 */
public class CaptureManager {
    private static final CaptureManager INSTANCE = new CaptureManager();

    private Bitmap capture;

    private CaptureManager() {
    }

    public static CaptureManager getInstance() {
        return INSTANCE;
    }

    /**
     * The picture of the picker's result: an "inline-data" action carries it in the "data" extra,
     * any other action is the picture's uri. Null when there is none or it cannot be read.
     */
    public Bitmap getBitmapFromResult(Activity activity, Intent data) {
        if (activity == null || data == null) {
            return null;
        }
        String action = data.getAction();
        if ("inline-data".equals(action)) {
            Bundle extras = data.getExtras();
            Object bitmap = extras != null ? extras.get("data") : null;
            return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
        }
        Uri uri = !TextUtils.isEmpty(action) ? Uri.parse(action) : data.getData();
        if (uri == null) {
            return null;
        }
        try {
            return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (Exception e) {
            return null;
        }
    }

    public void setCapture(Bitmap bitmap) {
        capture = bitmap;
    }

    public Bitmap getCapture() {
        return capture;
    }

    public void clear() {
        capture = null;
    }
}
