/*
 * Runs at most one download of the face dress-up package at a time. startDownload adds the
 * listener and, only when no download is running, reads the package url from the stored config;
 * when there is none, it asks DressGiftApi for the config first. It then downloads the zip,
 * unpacks it and calls finish. The listener list and the downloading flag are shared state,
 * guarded by locking the list. finish tells every listener still registered the outcome and resets
 * both, so the next startDownload begins again.
 */
package com.zaltatro.fanxing.modul.absdressup.dressapi;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.base.facore.app.ContextProvider;
import com.zaltatro.fanxing.allinone.common.download.DownloadController;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.ZipUtils;
import com.zaltatro.fanxing.modul.absdressup.entity.DressCacheConfig;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The resource package of the face dress-up (DressCacheConfig type 0): downloaded from the "url"
 * of the cached dress config (fetched first when there is none), unpacked into the files folder,
 * and ready once its config.json is there. Listeners hear onProgress while it downloads, onStart
 * once the package is ready and onFinish when the download failed; a cancelled listener hears
 * nothing more while the download goes on.
 */
public class DressResourceManager {
    private static final DressResourceManager INSTANCE = new DressResourceManager();

    /**
     * Type 0 config supplies the folder names and the preference keys of the stored config text
     * and of the unpacked package's url.
     */
    private final DressCacheConfig config = DressCacheConfig.create(0);
    /**
     * Listeners waiting for the current download; the list is also the lock for itself and for
     * downloading.
     */
    private final List<TransferListener> listeners = new ArrayList<>();
    /**
     * True from the first startDownload until finish, so later callers only join the running
     * download.
     */
    private boolean downloading;

    public static DressResourceManager getInstance() {
        return INSTANCE;
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first, since File.delete cannot remove a folder that still holds files;
        // listFiles gives null for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The folder the package is unpacked into. */
    public File getResourceDir() {
        // The path is filesDir/cacheDir/unzipDir, so this folder is replaced as a whole on each
        // unpack.
        return new File(new File(ContextProvider.getContext().getFilesDir(), config.cacheDir), config.unzipDir);
    }

    public boolean isConfigReady() {
        // Readiness means the unpacked config.json is present, not that the download finished.
        return new File(getResourceDir(), "config.json").isFile();
    }

    public boolean isResourceReady() {
        return isConfigReady();
    }

    /** The same as {@link #startDownload(TransferListener)}. */
    public void download(TransferListener listener) {
        startDownload(listener);
    }

    public void startDownload(TransferListener listener) {
        // The listener joins under the lock, so one that arrives while a download runs still hears
        // its outcome; adding the same listener again is ignored.
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (downloading) {
                return;
            }
            downloading = true;
        }
        // optString gives "" when the stored config has no "url", so that case also leads to the
        // config request.
        String url = getPackageUrl();
        if (!TextUtils.isEmpty(url)) {
            downloadPackage(url);
            return;
        }
        // After the config is fetched, the url is read again from the stored text; a config
        // without a url ends the attempt as failed.
        DressGiftApi.requestConfig(new ConfigListener() {
            @Override
            public void onSuccess() {
                String url = getPackageUrl();
                if (TextUtils.isEmpty(url)) {
                    finish(false);
                } else {
                    downloadPackage(url);
                }
            }

            @Override
            public void onFailure(int resultCode) {
                finish(false);
            }
        });
    }

    /**
     * Only removes the listener; the download itself keeps running, and the other listeners still
     * hear its outcome.
     */
    public void cancelDownload(TransferListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private String getPackageUrl() {
        Context context = ContextProvider.getContext();
        String text = SpHelper.get(context, config.configSpKey, "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Text that is not JSON counts as no url instead of throwing.
            return new JSONObject(text).optString("url");
        } catch (Exception e) {
            return null;
        }
    }

    private void downloadPackage(final String url) {
        Context context = ContextProvider.getContext();
        File cacheDir = new File(context.getFilesDir(), config.cacheDir);
        cacheDir.mkdirs();
        // Every download uses the same zip path, and resourceSpKey serves as the item's key.
        DownloadItem item = new DownloadItem(url, "absdress.zip", new File(cacheDir, "absdress.zip").getAbsolutePath(),
                config.resourceSpKey, "zip", false, false);
        DownloadController.getInstance().init(context);
        DownloadController.getInstance().download(item, new DownloadManager2.DownloadListener2() {
            @Override
            public void onStart(DownloadItem item) {
            }

            @Override
            public void onComplete(DownloadItem item) {
                File dir = getResourceDir();
                // The old folder is removed before unpacking, so files from an earlier package
                // cannot linger next to the new ones.
                deleteFile(dir);
                boolean unzipped = ZipUtils.unzip(item.path, dir.getAbsolutePath());
                // The zip is deleted whether or not unpacking worked.
                deleteFile(new File(item.path));
                if (unzipped) {
                    // The url is stored only after a successful unpack.
                    SpHelper.put(ContextProvider.getContext(), config.resourceSpKey, url);
                }
                // A package that unpacks but has no config.json still counts as failed.
                finish(unzipped && isConfigReady());
            }

            @Override
            public void onProgress(DownloadItem item, long current, long total) {
                for (TransferListener listener : copyListeners()) {
                    listener.onProgress(current, total);
                }
            }

            @Override
            public void onError(DownloadItem item) {
                finish(false);
            }

            @Override
            public void onStop(DownloadItem item) {
                // A stopped download is reported like an error: listeners get onFinish.
                finish(false);
            }
        });
    }

    private void finish(boolean ready) {
        // The listeners are copied before the list is cleared and notified outside the lock. A
        // listener that calls startDownload from its callback therefore starts a new download,
        // because downloading is already false.
        List<TransferListener> waiting = copyListeners();
        synchronized (listeners) {
            listeners.clear();
            downloading = false;
        }
        for (TransferListener listener : waiting) {
            if (ready) {
                listener.onStart();
            } else {
                listener.onFinish();
            }
        }
    }

    private List<TransferListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
