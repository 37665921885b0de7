/*
 * Uploads a DIY car screenshot and passes the stored file name back through UploadCallback.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;

/**
 * 上传 DIY 座驾的截图，成功后交回服务端保存的文件名
 */
public class DiyRocketUploader {

    /**
     * Exactly one of the two methods is called per upload, once FileUploader reports.
     */
    public interface UploadCallback {
        void onSuccess(SingleFileUploadResult result);

        void onFail();
    }

    public void upload(Bitmap bitmap, final UploadCallback callback) {
        // The bucket name "fxdiyrocket" and both true flags are passed on to FileUploader
        // unchanged.
        new FileUploader(AppFacade.getApplication()).upload("fxdiyrocket", bitmap, true, true, new FileUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String fileName, String url, long size) {
                // Only fileName is kept in the result; url and size are dropped.
                if (callback != null) {
                    callback.onSuccess(new SingleFileUploadResult(fileName));
                }
            }

            @Override
            public void onUploadFailure(Integer errorCode, String message) {
                // errorCode and message are not passed on, so the caller only learns that the
                // upload failed.
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
