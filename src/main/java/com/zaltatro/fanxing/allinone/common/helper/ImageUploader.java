package com.zaltatro.fanxing.allinone.common.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltatro.fanxing.core.modul.information.entity.CoverImageEntity;

/**
 * Uploads a picture (an avatar, an album photo, a cover) through FileUploader, with the listener
 * names that the picture pages use.
 */
public class ImageUploader extends FileUploader {

    public interface ImageUploadListener extends UploadListener {
        /** The share of the picture sent so far (0-100); the upload is sent whole, so none by default. */
        default void onUploadProgress(int progress) {
        }
    }

    public static class ImageUploadAdapter implements ImageUploadListener {
    }

    /** Told the uploaded picture's address, or why it was not uploaded. */
    public interface ImageUploadCallback {
        void onSuccess(String url);

        void onFailure(String msg);
    }

    public ImageUploader(Context context) {
        super(context);
    }

    /** The upload config is the server's; the picture goes as a JPEG of this quality. */
    public void upload(String bucket, Bitmap bitmap, int quality, int uploadConfig, boolean isPublic, UploadListener listener) {
        upload(bucket, bitmap, quality, true, isPublic, listener);
    }

    public void upload(String bucket, Bitmap bitmap, int uploadConfig, boolean isPublic, UploadListener listener) {
        upload(bucket, bitmap, 100, true, isPublic, listener);
    }

    public void uploadImage(String bucket, Bitmap bitmap, int quality, int uploadConfig, boolean isPublic, UploadListener listener) {
        upload(bucket, bitmap, quality, uploadConfig, isPublic, listener);
    }

    public void uploadImage(String bucket, Bitmap bitmap, int uploadConfig, boolean isPublic, UploadListener listener) {
        upload(bucket, bitmap, uploadConfig, isPublic, listener);
    }

    /** Uploads a picked cover (a song list's) among the covers, and answers its address. */
    public void upload(CoverImageEntity cover, final ImageUploadCallback callback) {
        upload("fxmobilecover", cover.getBitmap(), 100, true, true, new UploadListener() {
            @Override
            public void onUploadSuccess(String fileName, String url, long size) {
                callback.onSuccess(url);
            }

            @Override
            public void onUploadFailure(Integer errorCode, String message) {
                callback.onFailure(message);
            }
        });
    }
}
