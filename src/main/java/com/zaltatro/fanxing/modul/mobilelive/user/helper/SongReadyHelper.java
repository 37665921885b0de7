package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.modul.filemanager.DownloadManager2;
import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;

/**
 * A song's download reached its end: its record becomes finished, which the song rows read as ready
 * to sing.
 */
public class SongReadyHelper {

    private SongReadyHelper() {
    }

    public static void onSongReady(Context context, DownloadItem item) {
        if (context == null || item == null || item.getStatus() == 1) {
            return;
        }
        DownloadManager2.getInstance(context).markDownloaded(item);
    }
}
