/*
 * Runs queued HTTP downloads into cache directories, at most maxConcurrent at a time, and drops a
 * request whose file name and target directory name match one already pending. enqueue adds the
 * task and calls processNext, which reserves a slot in runningCount, polls a task, trims the
 * target cache and downloads on the calling thread. Each download ends in onTaskFinished, which
 * frees the slot and calls processNext again, so one caller keeps draining the queue. A download
 * is written to a temp file and replaces the target only after an MD5 check, while a file lock on
 * the target is held.
 */
package com.qq.e.comm.plugin.download;

import com.qq.e.comm.plugin.velen.VelenResourceManager;
import com.qq.e.comm.plugin.cache.CacheCleaner;
import com.qq.e.comm.plugin.velen.logger.VelenLogger;
import com.qq.e.comm.plugin.velen.reporter.VelenReporter;
import com.qq.e.comm.plugin.velen.util.VelenFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

// Queues HTTP downloads and runs them with a limit on concurrent downloads
public class ResourceDownloader {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a half-built instance.
     */
    private static volatile ResourceDownloader instance;
    /**
     * Makes the limit test and the increment of runningCount one step, so two threads cannot both
     * take the last free slot.
     */
    private Object lock = new Object();
    private long maxSize = VelenResourceManager.CacheConfig.getMaxCacheBytes();
    private int maxConcurrent = VelenResourceManager.CacheConfig.getMaxPreloadCount();
    /**
     * Counts downloads that have started and not yet finished. Each increment in processNext is
     * matched by a decrement in onTaskFinished, both on the empty-poll path and at the end of
     * doDownload.
     */
    private AtomicInteger runningCount = new AtomicInteger(0);
    private ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();

    private ResourceDownloader() {}

    public static ResourceDownloader getInstance() {
        if (instance == null) {
            synchronized (ResourceDownloader.class) {
                if (instance == null) {
                    instance = new ResourceDownloader();
                }
            }
        }
        return instance;
    }

    public void enqueue(DownloadTask task) {
        // A duplicate of a pending task is dropped and its callback is never called; processNext
        // runs only for an accepted task.
        if (tryEnqueue(task)) {
            processNext();
        }
    }

    private boolean tryEnqueue(DownloadTask newTask) {
        String taskKey = keyOf(newTask);
        // Locking the queue makes the duplicate scan and the offer one step. Only pending tasks
        // are compared, so a task already polled for download does not block a new one with the
        // same key.
        synchronized (pendingQueue) {
            Iterator it = pendingQueue.iterator();
            while (it.hasNext()) {
                Object task = it.next();
                String existingKey = keyOf((DownloadTask) task);
                if (taskKey.equals(existingKey)) {
                    return false;
                }
            }
            pendingQueue.offer(newTask);
            return true;
        }
    }

    private void processNext() {
        if (pendingQueue.isEmpty()) {
            return;
        }
        synchronized (lock) {
            if (runningCount.get() >= maxConcurrent) {
                return;
            }
            runningCount.incrementAndGet();
        }

        DownloadTask task = (DownloadTask) pendingQueue.poll();
        // Another thread took the last task after the emptiness check, so the reserved slot is
        // given back here.
        if (task == null) {
            onTaskFinished();
            return;
        }
        String url = task.getUrl();
        String fileName = task.getFileName();
        File targetDir = task.getTargetDir();
        File cacheDir = task.getCacheDir();
        boolean useLastModified = task.isUseLastModified();
        DownloadCallback callback = task.getListener();
        // Trimming runs before each download on this same thread, and it is skipped if another
        // trim of the same directory name is in progress.
        CacheCleaner.trimCache(targetDir, cacheDir);
        doDownload(url, fileName, targetDir, cacheDir, useLastModified, callback);
    }

    /**
     * Gives a key such as "a.js_primary" for file a.js in a directory named primary; the task must
     * have a target directory.
     */
    private String keyOf(DownloadTask task) {
        return task.getFileName() + "_" + task.getTargetDir().getName();
    }

    private void onTaskFinished() {
        synchronized (lock) {
            runningCount.decrementAndGet();
        }
        // Starting the next task from here is what drains the queue, and each finished download
        // nests one call deeper on this thread.
        processNext();
    }

    private void doDownload(String url, String fileName, File targetDir, File cacheDir,
                           boolean useLastModified, DownloadCallback callback) {
        InputStream is = null;
        FileOutputStream cacheFos = null;
        FileOutputStream fos = null;
        boolean success = false;
        String targetDirName = targetDir != null ? targetDir.getName() : null;
        URL requestUrl;
        try {
            requestUrl = new URL(url);
        } catch (Exception e) {
            VelenReporter.getInstance().report(250030, targetDirName);
            if (callback != null) {
                callback.onFailure("url parse error");
            }
            onTaskFinished();
            return;
        }

        long lastModified = 0L;
        File targetFile = new File(targetDir, fileName);
        // lastModified stays 0 when the check is off or there is no local copy. A local file
        // stamped at time T sends T, so the server can answer 304.
        if (useLastModified && targetFile.exists()) {
            lastModified = targetFile.lastModified();
        }
        VelenReporter.getInstance().report(250001, targetDirName);
        try {
            // the stream only locks the target file; append mode keeps its content
            fos = new FileOutputStream(targetFile, true);
            // If the lock is not obtained, nothing is downloaded and no callback runs; the task
            // still finishes below.
            if (VelenFileUtils.tryLock(fos)) {
                VelenReporter.getInstance().report(250029, targetDirName);
                File tempFile = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) requestUrl.openConnection();
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(3000);
                    conn.setRequestMethod("GET");
                    conn.setIfModifiedSince(lastModified);
                    int respCode = conn.getResponseCode();
                    // A 304 means the local copy is current, so success is reported and the file
                    // is left as it is.
                    if (respCode == 304) {
                        VelenReporter.getInstance().report(250002, targetDirName);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (respCode != 200) {
                        VelenReporter.getInstance().report(250004, targetDirName);
                        if (callback != null) {
                            callback.onFailure("download failed, http code: " + respCode);
                        }
                    } else {
                        // getContentLength returns -1 when the length is unknown, so such a
                        // response passes this check and is read in full.
                        if (conn.getContentLength() > maxSize) {
                            VelenReporter.getInstance().report(250019, targetDirName);
                            if (callback != null) {
                                callback.onFailure("resource bigger than limit");
                            }
                        } else {
                            VelenReporter.getInstance().report(250003, targetDirName);
                            lastModified = conn.getLastModified();
                            tempFile = new File(VelenFileUtils.getTempDir(cacheDir), fileName);
                            is = conn.getInputStream();
                            int bytesRead;
                            byte[] buffer = new byte[1024];
                            cacheFos = new FileOutputStream(tempFile);
                            while ((bytesRead = is.read(buffer)) > 0) {
                                cacheFos.write(buffer, 0, bytesRead);
                            }
                            // success only means the body reached the temp file; the MD5 check and
                            // the rename still decide which callback runs.
                            success = true;
                        }
                    }
                } catch (Exception e) {
                    VelenReporter.getInstance().report(250005, targetDirName);
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    VelenFileUtils.closeQuietly(is);
                    VelenFileUtils.closeQuietly((OutputStream) cacheFos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // the download replaces the target file only after it has been verified
                if (success) {
                    // On a failed check the target keeps its old content, and the temp file stays
                    // in the temp directory.
                    if (VelenFileUtils.checkMd5(fileName, tempFile)) {
                        if (!tempFile.renameTo(targetFile)) {
                            if (callback != null) {
                                callback.onFailure("file rename failed");
                            }
                        } else {
                            if (useLastModified) {
                                // Copies the server's Last-Modified, so the next If-Modified-Since
                                // request sends the server's own time rather than the local write
                                // time.
                                targetFile.setLastModified(lastModified);
                            }

                            VelenReporter.getInstance().report(250006, targetDirName);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    } else {
                        VelenReporter.getInstance().report(250026, targetDirName);
                        if (callback != null) {
                            callback.onFailure("file md5 not equal");
                        }
                    }
                }
            }
        } catch (Exception e) {
            VelenLogger.debug("VelenDownloadManager", "build output error, " + toString());
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        } finally {
            // Releasing the lock here lets a trim, or a later download of the same file, lock the
            // target afterwards.
            VelenFileUtils.releaseLock(fos);
        }
        // Frees the slot on each path that got past URL parsing, including when the lock was not
        // obtained.
        onTaskFinished();
    }
}
