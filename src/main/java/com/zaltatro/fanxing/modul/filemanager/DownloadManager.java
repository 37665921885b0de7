package com.zaltatro.fanxing.modul.filemanager;

import android.content.Context;

import com.zaltatro.fanxing.modul.filemanager.entity.DownloadItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the panels that watch the star's song downloads (DownloadManager2's records) of each
 * record's new status.
 */
public class DownloadManager {

    public interface DownloadListener {
        void onStatusChanged(DownloadItem item);

        void onMessage(String message);
    }

    private static DownloadManager instance;

    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** A song's record was written with a new status. */
    void notifyStatusChanged(DownloadItem item) {
        for (DownloadListener listener : listeners) {
            listener.onStatusChanged(item);
        }
    }
}
