/*
 * Callers' threads check and mark a URL in the loading map, and one background thread downloads it
 * to a temporary file, then renames that file into place. The map ties each URL to a cancel flag:
 * releaseCache sets the flag and the download loop reads it, so stopping a preload needs no lock.
 * The cache file appears through the rename only after the whole body has been read without
 * cancellation.
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.utils.DigestUtil;
import com.zaltatro.fanxing.setting.VideoCacheConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 短视频预加载缓存：把将要播放的视频先下载到应用缓存目录（按地址的摘要命名），
 * 开始播放时停止仍在进行的预加载，不再需要时删掉文件
 */
public class VideoCacheHelper {

    private static final VideoCacheHelper INSTANCE = new VideoCacheHelper();

    /**
     * A single thread runs downloads one at a time, in the order preload queued them, so a later
     * URL waits for the earlier ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** 正在预加载的地址与它的取消标记 */
    private final Map<String, AtomicBoolean> loading = new ConcurrentHashMap<>();

    private VideoCacheHelper() {
    }

    public static VideoCacheHelper getInstance() {
        return INSTANCE;
    }

    public boolean isCacheEnabled() {
        return VideoCacheConfig.isEnabled();
    }

    public boolean isCached(String url) {
        File file = getCacheFile(url);
        return file != null && file.exists();
    }

    public void preload(final String url) {
        final File target = getCacheFile(url);
        if (target == null || target.exists() || loading.containsKey(url)) {
            return;
        }
        // Each preload gets its own flag, put in the map before the task is queued, so
        // releaseCache can cancel the download even while it is still waiting.
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        loading.put(url, cancelled);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, target, cancelled);
                } finally {
                    // The entry is removed only if it still holds this task's flag. A newer
                    // preload of the same URL, started after releaseCache, keeps its own entry.
                    loading.remove(url, cancelled);
                }
            }
        });
    }

    /** 停止这个地址仍在进行的预加载，已下载完的文件保留 */
    public void releaseCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AtomicBoolean cancelled = loading.remove(url);
        if (cancelled != null) {
            cancelled.set(true);
        }
    }

    public void removeCache(String url) {
        // Cancellation comes first, so a download that checks its flag after this point will not
        // move a new file into place.
        releaseCache(url);
        File file = getCacheFile(url);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private File getCacheFile(String url) {
        Context context = BaseContextHolder.getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "fx_video_cache");
        // The file is named by the digest of the URL, so one URL maps to one file name inside the
        // fx_video_cache folder.
        return new File(dir, DigestUtil.digest(url));
    }

    private void download(String url, File target, AtomicBoolean cancelled) {
        // Bytes go to a .tmp sibling first, so a partial download stays off the name that isCached
        // checks.
        File tmp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        boolean done = false;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked after each read of up to 8192 bytes, so a cancel stops
                    // the download within one buffer. The return still runs both finally blocks,
                    // which close the streams and delete the temp file.
                    if (cancelled.get()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The download counts as done only if it has not been cancelled by now and the rename
            // succeeded. Otherwise the outer finally deletes the temp file.
            done = !cancelled.get() && tmp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (!done) {
                tmp.delete();
            }
        }
    }
}
