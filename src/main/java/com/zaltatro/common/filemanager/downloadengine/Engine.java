package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.entity.CustomProxy;

/**
 * The callbacks through which the download engine talks to the app.
 */
public class Engine {

    /**
     * Task events and the cache room that the engine may use.
     */
    public static abstract class EngineListener {
        public abstract void onStateChanged(String taskId, DownloadStateInfo downloadStateInfo);

        public abstract void onStatusChanged(String taskId, DownloadStatusInfo downloadStatusInfo);

        public abstract void onPeerIdChanged(long peerId);

        public abstract void onTaskEvent(String taskId);

        public abstract CacheInfo getCacheInfo();

        public abstract boolean isPaused();

        public abstract boolean isTaskPaused(String taskId);

        /**
         * The storage root is the cache path that getCacheInfo reports; null without one.
         */
        public StorageConfig getStorageConfig() {
            final CacheInfo cacheInfo = getCacheInfo();
            if (cacheInfo == null || cacheInfo.getCachePath() == null) {
                return null;
            }
            return new StorageConfig() {
                @Override
                public String getRootDir() {
                    return cacheInfo.getCachePath();
                }
            };
        }
    }

    public interface CacheInfo {
        String getCachePath();

        long getAvailableSize();

        long getMaxCacheSize();
    }

    public interface StorageConfig {
        String getRootDir();
    }

    /**
     * Hooks of the engine's native side; the app answers none.
     */
    public interface EngineCallback {
    }

    public interface ProgressListener {
        void onStart();

        void onProgress(String taskId, int index, int total);
    }

    public interface ProxyCallback {
        void onCustomProxy(String uri, CustomProxy customProxy);

        void onProxyKey(int custkey);
    }
}
