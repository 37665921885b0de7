/*
 * Trims a named cache directory once its size reaches a per-name limit, by deleting the oldest
 * fraction of its files. trimCache takes a per-name guard from KeyedFlags so that only one trim
 * per name runs at a time. It then picks the limit and the directory from the target directory's
 * name and measures the directory. If the directory is over the limit, it sorts the files by
 * modification time and deletes the oldest ones it can lock. Each normal return after the guard is
 * taken releases it.
 */
package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.velen.VelenResourceManager;
import com.qq.e.comm.plugin.guard.KeyedFlags;
import com.qq.e.comm.plugin.velen.logger.VelenLogger;
import com.qq.e.comm.plugin.velen.reporter.VelenReporter;
import com.qq.e.comm.plugin.velen.util.VelenFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// Deletes the oldest files of a cache directory once it reaches its size limit
public class CacheCleaner {
    /**
     * The limits and the ratio are read once, when the class is initialized, so later changes to
     * CacheConfig are not seen here. trimCache treats the three limits as megabytes.
     */
    private static int defaultLimitMb = VelenResourceManager.CacheConfig.getMaxCacheEntries();
    private static int otherLimitMb = VelenResourceManager.CacheConfig.getMaxParallelRequests();
    private static int secondaryLimitMb = VelenResourceManager.CacheConfig.getMaxRetryCount();
    private static double keepRatio = VelenResourceManager.CacheConfig.getCacheSizeRatio();

    public static void trimCache(File targetDir, File cacheDir) {
        if (targetDir == null) return;
        String targetName = targetDir.getName();
        KeyedFlags guard = KeyedFlags.getInstance();
        // Another trim of the same name is already running, so this call gives up instead of
        // waiting.
        if (!guard.tryAcquire(targetName)) return;
        int maxSizeMb = limitFor(targetName);
        File dir = resolveDir(targetName, cacheDir);
        if (!dir.exists()) {
            guard.release(targetName);
            return;
        }
        long currentSize = VelenFileUtils.getSize(dir);
        // The limit is in megabytes, so a limit of 50 means 50 * 1024 * 1024 bytes; a directory
        // below that is left alone.
        if (currentSize < maxSizeMb * 1024 * 1024) {
            guard.release(targetName);
            return;
        }
        VelenReporter.getInstance().report(250025, targetName);
        File[] files = dir.listFiles();
        if (files == null) {
            guard.release(targetName);
            return;
        }
        List<File> fileList = Arrays.asList(files);
        // oldest files first
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return compareByModified(f1, f2);
            }

            public int compareByModified(File f1, File f2) {
                long first = f1.lastModified();
                long second = f2.lastModified();
                return first < second ? -1 : (first == second ? 0 : 1);
            }
        });
        // The number of oldest files to delete, rounded down. With 10 files and a ratio of 0.3 the
        // 3 oldest go; with 3 files, 0.9 rounds to 0 and nothing is deleted.
        int keepCount = (int) Math.floor(fileList.size() * keepRatio);
        for (int i = 0; i < keepCount; i++) {
            File fileToDelete = fileList.get(i);
            // A file that vanished after listing is skipped but still uses up one of the keepCount
            // slots.
            if (!fileToDelete.exists()) continue;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileToDelete, true);
                // delete only when the file can be locked
                if (VelenFileUtils.tryLock(fos)) {
                    fileToDelete.delete();
                }
            } catch (Exception e) {
                VelenLogger.error("VelenCacheManager", "build stream, " + e.toString());
            } finally {
                VelenFileUtils.closeQuietly((OutputStream) fos);
            }
        }
        guard.release(targetName);
    }

    /**
     * Chooses by the target directory's name: the primary name gets defaultLimitMb, the secondary
     * name gets secondaryLimitMb, and any other name gets otherLimitMb.
     */
    private static int limitFor(String targetName) {
        if (VelenFileUtils.PRIMARY_CACHE_NAME.equals(targetName)) {
            return defaultLimitMb;
        }
        return VelenFileUtils.SECONDARY_CACHE_NAME.equals(targetName) ? secondaryLimitMb : otherLimitMb;
    }

    /**
     * Maps the name to the directory that is actually measured and trimmed, using the same three
     * cases as limitFor; any other name is passed to getCacheDir.
     */
    private static File resolveDir(String targetName, File cacheDir) {
        if (VelenFileUtils.PRIMARY_CACHE_NAME.equals(targetName)) {
            return VelenFileUtils.getPrimaryCacheDir(cacheDir);
        }
        return VelenFileUtils.SECONDARY_CACHE_NAME.equals(targetName) ?
                VelenFileUtils.getSecondaryCacheDir(cacheDir) :
                VelenFileUtils.getCacheDir(cacheDir, targetName);
    }
}
