/*
 * Starts downloads through the host's downloader, fetched lazily from AdapterBase. Each caller's
 * listener is wrapped, so the item leaves a map of running downloads when it completes, fails or
 * stops. stopAll snapshots and clears that map, then stops each item with the wrapped listener it
 * started with. The map has its own lock.
 */
package com.zaltatro.fanxing.allinone.common.download;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务下载的入口：把下载交给宿主注册的下载器（AdapterBase 的 DownloadManager2），并记下进行中的下载以便 stopAll。
 */
public class DownloadController {

    private static final DownloadController INSTANCE = new DownloadController();

    /** 进行中的下载和各自的监听 */
    private final Map<DownloadItem, DownloadManager2.DownloadListener2> running = new LinkedHashMap<>();

    private DownloadManager2 manager;

    protected DownloadController() {
    }

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the provider again on each call until it returns a downloader, then keeps it.
     */
    private synchronized DownloadManager2 manager() {
        if (manager == null) {
            manager = AdapterBase.getProvider().getDownloadManager();
        }
        return manager;
    }

    public void init(Context context) {
        DownloadManager2 m = manager();
        if (m != null && context != null) {
            m.initWith(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public void setContext(Context context) {
        init(context);
    }

    public void download(final DownloadItem item, final DownloadManager2.DownloadListener2 listener) {
        DownloadManager2 m = manager();
        // Without a downloader, the failure is reported through onError; with a null item nothing
        // is reported.
        if (m == null || item == null) {
            if (listener != null && item != null) {
                listener.onError(item);
            }
            return;
        }
        DownloadManager2.DownloadListener2 tracked = new DownloadManager2.DownloadListener2() {
            @Override
            public void onStart(DownloadItem i) {
                if (listener != null) {
                    listener.onStart(i);
                }
            }

            @Override
            public void onComplete(DownloadItem i) {
                // Removes by the item given to download, not the one the downloader hands back, so
                // the key matches the map entry.
                finished(item);
                if (listener != null) {
                    listener.onComplete(i);
                }
            }

            @Override
            public void onProgress(DownloadItem i, long current, long total) {
                if (listener != null) {
                    listener.onProgress(i, current, total);
                }
            }

            @Override
            public void onError(DownloadItem i) {
                finished(item);
                if (listener != null) {
                    listener.onError(i);
                }
            }

            @Override
            public void onStop(DownloadItem i) {
                finished(item);
                if (listener != null) {
                    listener.onStop(i);
                }
            }
        };
        // The entry is added before starting, so a download that ends inside startDownload removes
        // it. The map keys on the item object, so starting the same item again replaces its
        // listener.
        synchronized (running) {
            running.put(item, tracked);
        }
        m.startDownload(item, tracked);
    }

    /** 与 download 相同 */
    public void downloadX(DownloadItem item, DownloadManager2.DownloadListener2 listener) {
        download(item, listener);
    }

    /** 停止经这里开始、尚未结束的全部下载 */
    public void stopAll() {
        DownloadManager2 m = manager();
        List<Map.Entry<DownloadItem, DownloadManager2.DownloadListener2>> all;
        synchronized (running) {
            // Copying and clearing under the lock lets stopDownload run outside it; an onStop that
            // calls finished then finds the entry already gone.
            all = new ArrayList<>(running.entrySet());
            running.clear();
        }
        if (m == null) {
            return;
        }
        for (Map.Entry<DownloadItem, DownloadManager2.DownloadListener2> e : all) {
            m.stopDownload(e.getKey(), e.getValue());
        }
    }

    private void finished(DownloadItem item) {
        synchronized (running) {
            running.remove(item);
        }
    }
}
