/*
 * Creates the save file's missing parent folder, then queues each download through the shared
 * DownloadController. Its callbacks go to one listener: completion reports the gift id with the
 * save path, and an error or a stop reports the id as failed. init hands the app's context to that
 * controller.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.download.DownloadController;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;

import java.io.File;

/**
 * Downloads a face gift's package (a zip) to the given file through the app's downloader, and
 * tells the listener the gift and the file, or the gift whose download failed.
 */
public class FaceGiftDownloader {

    public interface FaceGiftDownloadListener {
        void onDownloadSuccess(int giftId, String path);

        void onDownloadFail(int giftId);
    }

    /**
     * One listener serves every download from this instance. It is read only when a callback
     * fires, so replacing it moves even queued downloads' callbacks to the new one, and null
     * silences them.
     */
    private FaceGiftDownloadListener listener;

    /** Where face gift packages go: face_gift under the app's files. */
    public static String getDownloadDir(Context context) {
        return new File(context.getFilesDir(), "face_gift").getAbsolutePath();
    }

    public void init() {
        DownloadController.getInstance().init(AppFacade.getContext());
    }

    public void setListener(FaceGiftDownloadListener listener) {
        this.listener = listener;
    }

    public void download(final int giftId, String url, final String savePath) {
        File target = new File(savePath);
        File dir = target.getParentFile();
        // A bare file name has no parent, so no folder is created then.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        DownloadItem item = new DownloadItem(url, target.getName(), savePath, String.valueOf(giftId), "zip", false, false);
        item.giftId = giftId;
        DownloadController.getInstance().download(item, new DownloadManager2.DownloadListener2() {
            @Override
            public void onStart(DownloadItem i) {
            }

            @Override
            public void onProgress(DownloadItem i, long current, long total) {
            }

            @Override
            public void onComplete(DownloadItem i) {
                // The path handed back is the savePath that was asked for, not one read from the
                // item.
                if (listener != null) {
                    listener.onDownloadSuccess(giftId, savePath);
                }
            }

            @Override
            public void onError(DownloadItem i) {
                if (listener != null) {
                    listener.onDownloadFail(giftId);
                }
            }

            // A stopped download is reported as failed, just like an error.
            @Override
            public void onStop(DownloadItem i) {
                if (listener != null) {
                    listener.onDownloadFail(giftId);
                }
            }
        });
    }
}
