/*
 * Keeps the star-level icon package on disk in step with a given zip URL. download() drops three
 * kinds of URL: empty ones, the one IconConfigManager already recorded while its folder still
 * exists, and the one already in flight. It then runs load() on a ThreadUtils worker. load()
 * streams the zip into a timestamped temp file through fetch(), unzips it into the star-level
 * folder, feeds the parsed config.txt to IconConfigManager and records the URL, deleting the temp
 * zip on every path. The only shared state is loadingUrl, read and written under the instance
 * lock.
 */
package com.zaltatro.fanxing.core.common.iconload.loader;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileNames;
import com.zaltatro.fanxing.allinone.common.utils.ZipUtils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.FileUtils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.core.common.iconload.config.IconConfig;
import com.zaltatro.fanxing.core.common.iconload.config.IconConfigManager;
import com.zaltatro.fanxing.core.common.iconload.path.IconPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 星级图标资源包的下载：zip 下到临时目录，解压到 IconPaths.getStarLevelPath()，再读包里的
 * config.txt 更新 IconConfigManager，并记下已解压的包链接，同一链接不重复下载。
 */
public class IconResLoader {

    private static final String TAG = "star_level_icon";

    /**
     * Holder class: INSTANCE is built on the first getInstance() call, and JVM class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    private static class InstanceHolder {
        static final IconResLoader INSTANCE = new IconResLoader();
    }

    public static IconResLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * URL of the load now running, or null. It is claimed and released under synchronized(this); a
     * call with another URL replaces it, so only the latest claim is tracked.
     */
    private volatile String loadingUrl;

    private IconResLoader() {
    }

    /**
     * 在工作线程下载；链接为空、与已解压的包相同或正在下载时不做事
     */
    public void download(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Both must hold: if the recorded URL matches but the folder was removed, the package is
        // fetched again.
        if (url.equals(IconConfigManager.getLocalZipUrl()) && new File(IconPaths.getStarLevelPath()).isDirectory()) {
            Logger.debug(TAG, "IconResLoader: already unpacked " + url);
            return;
        }
        // Check and claim happen in one locked step, so two calls with the same URL while it
        // downloads start only one load.
        synchronized (this) {
            if (url.equals(loadingUrl)) {
                return;
            }
            loadingUrl = url;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    load(url);
                } finally {
                    // Released only if still ours: a later download of another URL that replaced
                    // loadingUrl keeps its claim.
                    synchronized (IconResLoader.this) {
                        if (url.equals(loadingUrl)) {
                            loadingUrl = null;
                        }
                    }
                }
            }
        });
    }

    /** 下载、解压并读取配置；成功时返回 true */
    boolean load(String url) {
        // Without the temp or root path nothing is created and the load reports false.
        if (TextUtils.isEmpty(IconPaths.tempPath) || TextUtils.isEmpty(IconPaths.rootPath)) {
            return false;
        }
        File tempDir = new File(IconPaths.tempPath);
        if (!tempDir.isDirectory() && !tempDir.mkdirs()) {
            return false;
        }
        // The millisecond stamp keeps loads started at different moments from writing into the
        // same temp file.
        File zip = new File(tempDir, "star_level_" + System.currentTimeMillis() + ".zip");
        try {
            if (!fetch(url, zip)) {
                return false;
            }
            String levelPath = IconPaths.getStarLevelPath();
            new File(levelPath).mkdirs();
            if (!ZipUtils.unzip(zip.getAbsolutePath(), levelPath)) {
                Logger.debug(TAG, "IconResLoader: unzip failed " + url);
                return false;
            }
            // A missing or unparsable config yields a null IconConfig; the current config then
            // stays as it was, and the URL is still recorded below.
            String json = FileUtils.reader(levelPath + File.separator + FileNames.toFileName("config.txt"));
            IconConfig config = JsonUtil.parse(json, IconConfig.class);
            if (config != null) {
                IconConfigManager.getInstance().updateConfig(config);
            }
            IconConfigManager.setLocalZipUrl(url);
            return true;
        } finally {
            // Runs on every path, so a partial file left by a failed fetch is removed too.
            zip.delete();
        }
    }

    private boolean fetch(String url, File target) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The fetch waits 15 s to connect and 30 s between reads; past either, an IOException
            // ends it with false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status but 200 returns false before the target file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.debug(TAG, "IconResLoader: http " + connection.getResponseCode() + " " + url);
                return false;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Logger.debug(TAG, "IconResLoader: download failed " + e);
            return false;
        } finally {
            // Both streams are closed before disconnect, and errors while closing are swallowed by
            // closeQuietly.
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
