/*
 * Keeps one ApkDownloadCallback per canvas download manager so the canvas library can create, look
 * up and remove the callback that belongs to a manager. Lookups compare managers by identity
 * through each callback's weak reference.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import com.tencent.ad.tangram.canvas.download.AdCanvasDownloadListenerAdapter;
import com.tencent.ad.tangram.canvas.download.IAdDownloader;
import com.tencent.ad.tangram.canvas.views.canvas.components.appbutton.AdAppDownloadManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadListenerRegistry implements AdCanvasDownloadListenerAdapter {

    /**
     * CopyOnWriteArrayList lets removeDownloadListener delete entries while its for-each loop runs
     * over a snapshot, without a ConcurrentModificationException.
     */
    private List<IAdDownloader.Callback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public IAdDownloader.Callback getDownloadListener(AdAppDownloadManager adAppDownloadManager) {
        if (callbacks != null && callbacks.size() > 0) {
            for (IAdDownloader.Callback callback : callbacks) {
                if (!(callback instanceof ApkDownloadCallback)) {
                    continue;
                }
                // Identity comparison; a callback whose manager was collected yields null here and
                // never matches a non-null argument.
                if (((ApkDownloadCallback) callback).getDownloadManager() == adAppDownloadManager) {
                    return callback;
                }
            }
        }
        return null;
    }

    @Override
    public void setDownloadListener(AdAppDownloadManager adAppDownloadManager) {
        if (callbacks == null || adAppDownloadManager == null) {
            return;
        }
        // There is no duplicate check: a second call for the same manager adds another callback,
        // and getDownloadListener returns the earlier one.
        ApkDownloadCallback apkDownloadCallback = new ApkDownloadCallback();
        apkDownloadCallback.setDownloadManager(adAppDownloadManager);
        callbacks.add(apkDownloadCallback);
    }

    @Override
    public void removeDownloadListener(AdAppDownloadManager adAppDownloadManager) {

        if (callbacks == null || adAppDownloadManager == null) {
            return;
        }
        for (IAdDownloader.Callback callback : callbacks) {
            if (!(callback instanceof ApkDownloadCallback)) {
                continue;
            }
            AdAppDownloadManager tempAdAppDownloadManager = ((ApkDownloadCallback) callback).getDownloadManager();
            // Callbacks whose manager was collected are removed from the list as well.
            if (tempAdAppDownloadManager == null) {
                callbacks.remove(callback);
                continue;
            }
            // Every matching entry is removed, not just the first.
            if (tempAdAppDownloadManager == adAppDownloadManager) {
                callbacks.remove(callback);
            }
        }

    }
}
