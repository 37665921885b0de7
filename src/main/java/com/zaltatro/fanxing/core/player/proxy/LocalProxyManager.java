/*
 * Gets local proxy URLs from the shared download engine and counts the holders of each loopback
 * URL, asking the engine to release a URL once its count falls back to zero. getProxyPath
 * increments the per-URL count, releaseProxyPath decrements it, and the engine release itself is
 * posted to TaskDispatcher. Static helpers check whether a cached file exists for a hash, compute
 * the cache limit, and trim the debug cache folder in the background.
 */
package com.zaltatro.fanxing.core.player.proxy;

import android.text.TextUtils;

import com.zaltatro.common.download.DownloadEngineManager;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.common.filemanager.downloadengine.ProxyEngine;
import com.zaltatro.common.filemanager.downloadengine.cache.CacheConfig;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.base.famultitask.dispatch.TaskDispatcher;
import com.zaltatro.fanxing.debug.DebugConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalProxyManager implements ProxyManager {
    /**
     * Folder under the app cache dir; the size check and clearCache work on it, and prefetchFile
     * uses it as the cache dir when debug config is on.
     */
    public static final String CACHE_DIR = AppFacade.getApplication().getCacheDir().getAbsolutePath() + "/mv/cache/";
    /**
     * Built on the first prefetchFile call that gets a storage config, then reused.
     */
    private static CacheConfig cacheConfig;
    /**
     * Limit in bytes, cached after the first getMaxCacheSize call.
     */
    private static Long maxCacheSize;
    /**
     * Ref count per loopback proxy URL; an entry is made on the first request and stays in the map
     * after its count reaches zero.
     */
    private Map<String, AtomicInteger> refCounts = new HashMap<>();

    @Override
    public String getProxyPath(String oriPath, String hashCode) {
        String path = getProxyUrl(oriPath, hashCode);
        // Only loopback URLs are counted; an empty result or a fallback to the original path is
        // returned uncounted.
        if (!TextUtils.isEmpty(path) && path.contains("127.0.0.1")) {
            if (!refCounts.containsKey(path)) {
                refCounts.put(path, new AtomicInteger(0));
            }
            AtomicInteger atomicInteger = refCounts.get(path);
            if (atomicInteger != null) {
                atomicInteger.incrementAndGet();
                Logger.debug("KGLocalProxyManager", "new proxy path " + path + ", and ref count = " + atomicInteger.get());
            }
        }

        return path;
    }

    @Override
    public boolean releaseProxyPath(String path) {
        // Non-loopback paths were never counted, so there is nothing to release.
        if (!path.contains("127.0.0.1")) {
            return false;
        }

        AtomicInteger atomicInteger = refCounts.get(path);
        if (atomicInteger != null) {
            Logger.debug("KGLocalProxyManager", "release proxy path " + path + ", and ref count = " + atomicInteger.get());

            // Example: two getProxyPath calls for one URL give a count of 2; the first release
            // leaves 1 and returns false, and the second reaches 0, posts the engine release and
            // returns true. A path that was never counted returns false.
            if (atomicInteger.decrementAndGet() == 0) {
                deleteCacheFile(path);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void cancelDownload(String oriPath) {
        DownloadEngineManager.getInstance().bindProxy(oriPath);
    }

    public String getProxyUrl(final String oriPath, final String hashCode) {
        ProxyEngine engine = DownloadEngineManager.getInstance().getEngine();
        String path = "";
        // While debug config is on, every call starts a background cache size check.
        if (DebugConfig.isEnabled()) {
            checkCacheSize();
        }
        // A path that is already loopback is returned as is, so it is not proxied twice.
        if (oriPath.contains("127.0.0.1")) {
            return oriPath;
        }
        if (engine != null) {
            path = engine.getProxyUrl(oriPath, hashCode, 0L, null);
        } else {
            // Without an engine the original path is returned, and getProxyPath leaves it
            // uncounted unless it is loopback.
            path = oriPath;
        }

        return path;
    }

    public void deleteCacheFile(final String path) {
        // Runs on TaskDispatcher, so the engine release happens after releaseProxyPath has already
        // returned.
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("KGLocalProxyManager", "really release proxy path " + path);
                ProxyEngine engine = DownloadEngineManager.getInstance().getEngine();
                if (engine != null) {
                    engine.releaseProxy(path);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 以下为本地缓存、相关配置
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询 hash 对应的缓存文件是否存在
     */
    public synchronized static boolean prefetchFile(String url, String hash) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(hash)) {
            return false;
        }

        // If the engine listener gives no storage config, false is returned and the config build
        // is tried again on the next call.
        if (cacheConfig == null) {
            Engine.StorageConfig storageConfig = DownloadEngineManager.getInstance().getEngineListener().getStorageConfig();
            if (storageConfig == null) {
                return false;
            }
            cacheConfig = new CacheConfig();
            if (DebugConfig.isEnabled()) {
                cacheConfig.setCacheDir(CACHE_DIR);
            } else {
                cacheConfig.setCacheDir(storageConfig.getRootDir() + "/kugou/mv/cache");
            }

        }

        boolean isFileExist = false;
        try {
            ProxyEngine engine = DownloadEngineManager.getInstance().getEngine();

            if (engine != null) {
                // The engine's cached path for the hash comes first; only when it is empty is a
                // path derived from the config for url and hash.
                String cacheKey = engine.getCachedPath(hash, null);
                String cachePath = TextUtils.isEmpty(cacheKey) && cacheConfig != null ? cacheConfig.getCachePath(url, hash, null) : cacheKey;
                isFileExist = FileUtils.isFileExist(cachePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isFileExist;
    }

    public static long getMaxCacheSize() {
        if (maxCacheSize == null) {
            // The config value is in megabytes, so for example 200 becomes 209715200 bytes.
            maxCacheSize = FxConfig.getMvMaxCacheSize() * 1024L * 1024L;
        }

        // A zero config falls back to 100 MB, which is 104857600 bytes.
        if (maxCacheSize == 0L) {
            maxCacheSize = 100 * 1024 * 1024L; // 100M
        }

        return maxCacheSize;
    }

    public static void checkCacheSize() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File folder = new File(CACHE_DIR);
                    long cacheSize = 0;
                    // Only direct children of the folder are summed; a missing folder makes
                    // listFiles return null, which skips the check.
                    File[] files = folder.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            cacheSize += file.length();
                        }
                        Logger.debug("KGLocalProxyManager", "checkMvCacheSize(), mv缓存文件大小:： " + cacheSize + " , 最大的缓存大小:" + getMaxCacheSize() + "  , thread: " + Thread.currentThread().getName());

                        // Clears only past three times the limit, for example over 300 MB with the
                        // 100 MB default; clearCache posts its own task, so deletion runs after
                        // this one ends.
                        if (cacheSize > getMaxCacheSize() * 3) {//3倍
                            Logger.debug("KGLocalProxyManager", "checkMvCacheSize(), 超过最大限制的3倍,强制清理缓存!");
                            clearCache();
                        }
                    }

                } catch (Exception e) {
                    Logger.error("KGLocalProxyManager", "checkMvCacheSize fail， msg : " + e.getMessage());
                }
            }
        });
    }

    public static void clearCache() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File folder = new File(CACHE_DIR);
                    File[] files = folder.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            // The result of each delete is ignored, and File.delete does not
                            // remove a subfolder that still holds files.
                            file.delete();
                        }
                    }
                    Logger.debug("KGLocalProxyManager", "mv缓存文件已清理!");

                } catch (Exception e) {
                    Logger.error("KGLocalProxyManager", "clear fail， msg : " + e.getMessage());
                }
            }
        });
    }
}
