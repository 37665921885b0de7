/*
 * Keeps a directory under a file-count limit and a total-byte limit by deleting the least recently
 * recorded files. It counts files on disk in the background when built, and counts each file
 * reported through addFile.
 */
package com.zaltatro.shortvideo.common.utils;

import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskExecutor;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCacheManager {
    private static Map<String, FileCacheManager> instances = new HashMap<>();
    public static class SizeLimitedFileCache {
        /**
         * Maps each tracked file to the time used for eviction order. It is synchronized because
         * the background scan and callers of addFile can touch it at the same time.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        protected File cacheDir;

        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        private final long maxSize;
        private final int maxCount;

        public SizeLimitedFileCache(File cacheDir, long maxSizeLimit, int maxDirFiles) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSizeLimit;
            this.maxCount = maxDirFiles;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // The scan runs asynchronously. Right after construction, totalSize and fileCount may
            // still be zero while existing files go uncounted.
            scanExistingFiles();
        }

        public void scanExistingFiles() {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long size = 0;
                    int count = 0;
                    File[] cachedFiles = cacheDir.listFiles();
                    if (cachedFiles != null) {
                        for (File cachedFile : cachedFiles) {
                            // Files already recorded, for example by an addFile that ran first,
                            // are skipped so that neither their size nor their count is added
                            // twice.
                            if (fileTimes.containsKey(cachedFile)) {
                                continue;
                            }
                            size += sizeOf(cachedFile);
                            count++;
                            fileTimes.put(cachedFile, cachedFile.lastModified());
                        }
                        totalSize.addAndGet(size);
                        fileCount.addAndGet(count);
                    }
                }
            });
        }

        /**
         * Count limit first, then size limit. The length is read at call time, so the file should
         * be completely written before it is passed in.
         */
        public void addFile(File file) {
            // evict until the file count limit allows one more file
            int curFileCount = fileCount.get();
            while (curFileCount + 1 > maxCount) {
                long freedSize = evictOldest();
                totalSize.addAndGet(-freedSize);
                curFileCount = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);

            // evict until the size limit allows the new file
            long newSize = sizeOf(file);
            long curCacheSize = totalSize.get();
            // With maxSize 100, a total of 90 and a new 30-byte file, the oldest files are deleted
            // until the total is at most 70. Once nothing is tracked, the loop stops, so a file
            // larger than the limit is still added.
            while (curCacheSize + newSize > maxSize) {
                if (fileTimes.isEmpty()) {
                    break;
                }
                long freedSize = evictOldest();
                curCacheSize = totalSize.addAndGet(-freedSize);
            }
            totalSize.addAndGet(newSize);

            // record the access time
            Long updateTime = System.currentTimeMillis();
            // Writing the time to disk as well lets a later scan, which reads lastModified,
            // rebuild the same recency order.
            file.setLastModified(updateTime);
            fileTimes.put(file, updateTime);
        }

        /**
         * Finds the minimum time by a linear scan, deletes that file and returns its length as
         * measured before deletion. Callers adjust totalSize and fileCount themselves.
         */
        public long evictOldest() {
            if (fileTimes.isEmpty()) {
                return 0;
            }

            File oldestFile = null;
            Long oldestValue = null;

            Set<Map.Entry<File, Long>> fileTimesEntry = fileTimes.entrySet();
            // Iterating a synchronizedMap's entry set requires holding the map's lock. Without it,
            // a concurrent put could throw ConcurrentModificationException.
            synchronized (fileTimes) {
                for (Map.Entry<File, Long> entry : fileTimesEntry) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestValue = entry.getValue();
                    } else {
                        Long lastValue = entry.getValue();
                        if (lastValue < oldestValue) {
                            oldestFile = entry.getKey();
                            oldestValue = lastValue;
                        }
                    }
                }
            }

            long freedSize = sizeOf(oldestFile);
            if (oldestFile != null) {
                oldestFile.delete();
                fileTimes.remove(oldestFile);
            }
            return freedSize;
        }

        public long sizeOf(File cachedFile) {
            return cachedFile.length();
        }
    }

}
