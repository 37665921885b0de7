/*
 * Configures a save through chained setters on one mutable instance. save then compresses the
 * bitmap as JPEG through BitmapUtil and, if enabled, asks the media scanner to index the file. It
 * then hands the outcome to the main thread, where deliver shows a toast when enabled and calls
 * whichever of three callback types was passed. Flags and tips are read when the result arrives,
 * so changing the instance while a save is in flight can change its toast.
 */
package com.zaltatro.fanxing.allinone.common.storage.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

import java.io.File;

/**
 * 把图片保存到目录：可设目录、文件名、质量，保存后可通知相册并提示结果。
 * 保存在后台进行，结果在主线程交给回调（storage.image.SaveCallback、ImageSaveCallback 或 storage.saver.SaveCallback）。
 */
public class ImageSaver {

    private String directory;
    private String fileName;
    /**
     * Passed straight to the compressor. The default of 100 is the highest JPEG quality, and no
     * range check is made here.
     */
    private int quality = 100;
    /**
     * mediaScan and toast start false. configureDefaults turns both on, and setting either tip
     * also turns toast on.
     */
    private boolean mediaScan;
    private boolean toast;
    /**
     * Default toast texts for success and failure.
     */
    private String successTip = "保存成功";
    private String failTip = "保存失败";

    /**
     * This method and the others that only return this (asImage, withCompression, runAsync, build)
     * change nothing, so a chain may call them in any order.
     */
    public ImageSaver builder() {
        return this;
    }

    /** 默认设置：存到相册目录，通知相册，提示结果 */
    public ImageSaver configureDefaults() {
        // Sets only the scan and toast flags. The pictures directory comes from the fallback in
        // save whenever no directory is set.
        mediaScan = true;
        toast = true;
        return this;
    }

    public ImageSaver withDefaultOptions() {
        return configureDefaults();
    }

    public ImageSaver asImage() {
        return this;
    }

    public ImageSaver setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public ImageSaver setDir(String directory) {
        return setDirectory(directory);
    }

    public ImageSaver setSaveDir(String directory) {
        return setDirectory(directory);
    }

    public ImageSaver savePath(String directory) {
        return setDirectory(directory);
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /** 每次用新的文件名（按时间） */
    public ImageSaver withUniqueName() {
        // With the name cleared, save generates IMG_<current millis>.jpg on each call, so two
        // saves in the same millisecond produce the same name.
        this.fileName = null;
        return this;
    }

    public ImageSaver setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageSaver withCompression() {
        return this;
    }

    public ImageSaver enableMediaScan() {
        this.mediaScan = true;
        return this;
    }

    public ImageSaver withGalleryScan() {
        return enableMediaScan();
    }

    public ImageSaver withToast() {
        this.toast = true;
        return this;
    }

    public ImageSaver setSilent() {
        this.toast = false;
        return this;
    }

    public ImageSaver setSuccessTip(String tip) {
        // Setting a tip turns toast back on even after setSilent, so call setSilent after any tip
        // setter to keep the save quiet.
        this.successTip = tip;
        this.toast = true;
        return this;
    }

    public ImageSaver successToast(String tip) {
        return setSuccessTip(tip);
    }

    public ImageSaver setFailTip(String tip) {
        this.failTip = tip;
        this.toast = true;
        return this;
    }

    public ImageSaver failToast(String tip) {
        return setFailTip(tip);
    }

    public ImageSaver runAsync() {
        return this;
    }

    public ImageSaver build() {
        return this;
    }

    /**
     * 保存图片；callback 为 null 或上面几种回调之一
     */
    public void save(final Context context, Bitmap bitmap, final Object callback) {
        // An empty or unset directory falls back to DisplayUtils' pictures directory, and an empty
        // or unset file name falls back to a time-based name. Both are chosen before the bitmap is
        // checked.
        String dir = !TextUtils.isEmpty(directory) ? directory : DisplayUtils.getPicturesDir(context);
        String name = !TextUtils.isEmpty(fileName) ? fileName : "IMG_" + System.currentTimeMillis() + ".jpg";
        // A missing or recycled bitmap is reported as a failure with an empty path. It is still
        // delivered on the main thread, so callbacks see the same thread either way.
        if (bitmap == null || bitmap.isRecycled()) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deliver(context, callback, false, "");
                }
            });
            return;
        }
        BitmapUtil.saveBitmap(bitmap, dir, name, Bitmap.CompressFormat.JPEG, quality, new BitmapUtil.SaveCallback() {
            @Override
            public void onResult(final Boolean success, final String path) {
                // A null Boolean from BitmapUtil counts as failure.
                final boolean ok = success != null && success;
                // The scan broadcast is sent only on success and only with a context. It goes out
                // on whichever thread BitmapUtil reports on, before the result is posted to the
                // main thread.
                if (ok && mediaScan && context != null) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                }
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        deliver(context, callback, ok, path);
                    }
                });
            }
        });
    }

    private void deliver(Context context, Object callback, boolean success, String path) {
        // The toast needs a context, so with a null context only the callback runs.
        if (toast && context != null) {
            FxToast.show(context, success ? successTip : failTip);
        }
        // The first matching interface wins, and each one receives its own result type. Any other
        // object, including null, gets no call.
        if (callback instanceof SaveCallback) {
            ((SaveCallback) callback).onSaved(new SaveResult(success, path));
        } else if (callback instanceof ImageSaveCallback) {
            ((ImageSaveCallback) callback).onSaved(new ImageSaveResult(success, path));
        } else if (callback instanceof com.zaltatro.fanxing.allinone.common.storage.saver.SaveCallback) {
            ((com.zaltatro.fanxing.allinone.common.storage.saver.SaveCallback) callback)
                    .onComplete(new com.zaltatro.fanxing.allinone.common.storage.saver.SaveResult(success, path));
        }
    }
}
