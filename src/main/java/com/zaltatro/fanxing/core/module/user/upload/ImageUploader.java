package com.zaltatro.fanxing.core.module.user.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.common.helper.FileUploader;

/**
 * Uploads one picture of the kucy pages (a material background, a dynamic's photo, a script's
 * cover) through FileUploader, into the bucket of its type. The stored file's key reaches the
 * callback; the pages put the configured download address in front of it.
 */
public final class ImageUploader {
    /** The type of a dynamic's photos. */
    public static final int uploadType = 1;
    public static final int COVER_IMAGE_TYPE = 2;

    private static final int JPEG_QUALITY = 90;

    /** Each page implements the names that it reads. */
    public interface UploadCallback {
        default void onSuccess(String key) {
        }

        default void onUploadSuccess(String key) {
        }

        /** The server refused the picture. */
        default void onFailure(String message) {
        }

        default void onUploadFail(String message) {
        }

        /** No answer came, or the picture could not be sent. */
        default void onError(String message) {
        }

        default void onUploadCancel(String message) {
        }
    }

    private ImageUploader() {
    }

    public static void upload(Context context, Bitmap bitmap, int type, final UploadCallback callback) {
        new FileUploader(context).upload(bucketOf(type), bitmap, JPEG_QUALITY, true, true, new FileUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String fileName, String url, long size) {
                if (callback != null) {
                    callback.onSuccess(fileName);
                    callback.onUploadSuccess(fileName);
                }
            }

            @Override
            public void onUploadFailure(Integer errorCode, String message) {
                if (callback == null) {
                    return;
                }
                if (errorCode != null && errorCode > 0) {
                    callback.onFailure(message);
                    callback.onUploadFail(message);
                } else {
                    callback.onError(message);
                    callback.onUploadFail(message);
                }
            }
        });
    }

    static String bucketOf(int type) {
        switch (type) {
            case uploadType:
                return "kucy_dynamic";
            case COVER_IMAGE_TYPE:
                return "kucy_cover";
            default:
                return "kucy_material";
        }
    }
}
