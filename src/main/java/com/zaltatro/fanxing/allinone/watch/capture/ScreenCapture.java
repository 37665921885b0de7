/*
 * Three separate static paths for a captured Bitmap. saveBitmap writes it to a timestamped JPEG on
 * a worker thread, uploadBitmap sends it through FileUploader to fxmobilecover, and saveToAlbum
 * registers an existing file with the system MediaStore. The first two report through
 * CompleteCallback. For saving, that callback runs on the worker thread, so callers that touch
 * views must post back to the main thread themselves.
 */
package com.zaltatro.fanxing.allinone.watch.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.FileUploader;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.ImageFileUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 截图的保存：把截图写成文件，把已存到相册目录的图片登记到系统图库。
 */
public class ScreenCapture {

    /** 截图存好（或没存成）后回调，带着文件路径 */
    public interface CompleteCallback {
        void onComplete(Boolean success, String path);
    }

    /** 在工作线程把截图写成 JPEG 文件（用户图片目录下），写完在该线程回调 */
    public static void saveBitmap(final Bitmap bitmap, final CompleteCallback callback) {
        ThreadHelper.runOnWorker(new Runnable() {
            @Override
            public void run() {
                // The millisecond timestamp keeps names apart, as in capture_<millis>.jpg. The
                // name is appended directly, so userImageDir must already end with a path
                // separator.
                String path = FanxingConfig.userImageDir + "capture_" + System.currentTimeMillis() + ".jpg";
                // The path is handed to the callback even when success is false.
                boolean success = ImageFileUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
                if (callback != null) {
                    callback.onComplete(success, path);
                }
            }
        });
    }

    /** 把截图上传到开播封面的存储（fxmobilecover），回调上传结果与图片地址 */
    public static void uploadBitmap(Bitmap bitmap, final CompleteCallback callback) {
        // On success the callback gets the uploaded URL rather than a local path.
        new FileUploader(AppContextHolder.getContext()).upload("fxmobilecover", bitmap, false, true,
                new FileUploader.UploadListener() {
                    @Override
                    public void onUploadSuccess(String fileName, String url, long size) {
                        if (callback != null) {
                            callback.onComplete(true, url);
                        }
                    }

                    @Override
                    public void onUploadFailure(Integer errorCode, String message) {
                        // The error code and message are not passed on; the callback only sees
                        // false and a null path.
                        if (callback != null) {
                            callback.onComplete(false, null);
                        }
                    }
                });
    }

    /**
     * 把相册目录 albumDir 下的图片 file 插入系统图库，图库里以文件名为标题。
     */
    public static void saveToAlbum(Context context, File file, String albumDir) throws FileNotFoundException {
        // A null context, null file or missing file returns quietly. FileNotFoundException comes
        // from insertImage when the path cannot be read.
        if (context == null || file == null || !file.exists()) {
            return;
        }
        // albumDir goes in as insertImage's description argument; the file name becomes the title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), albumDir);
    }
}
