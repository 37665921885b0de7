/*
 * Tracks download tasks by key and runs each one through FileDownloader, turning the library's
 * callbacks into FileDownloadState changes that go to the EngineListener. startDownload creates or
 * reuses the Task, picks the first url and the temp (or else target) path, adds headers from the
 * ProxyProvider and starts the library task. When that task completes, onFinished checks the md5
 * and renames the file to the target path. A Task that was replaced or removed from the map is
 * ignored by its old Listener through current(). The map and the settings are guarded by the
 * engine's monitor, but library callbacks and state reports run outside it.
 */
package com.zaltatro.common.filemanager.downloadengine;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.common.filemanager.downloadengine.cache.CacheConfig;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.downloadengine.net.proxy.ProxyProvider;

import org.apache.http.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native P2P download engine, which can't be had. Its device side (P2P peers,
 * server lists, network and proxy settings, the local playback proxy) only keeps what it is told.
 * A task with addresses is downloaded by the served FileDownloader into the task's temp path,
 * checked against its hash when the option asks for it, and moved to the option's target path;
 * a task with a hash only (fetched from peers by the real engine) fails with ERROR_NO_SOURCE.
 * States and progress reach the EngineListener under the task's key.
 */
public class DownloadEngine implements ProxyEngine {
    private final Engine.EngineListener engineListener;
    private final Engine.ProgressListener progressListener;
    private final ProxyProvider proxyProvider;
    private final DownloadEngineConfig config;
    /**
     * Tasks by key. Only the Task held here for a key has its library callbacks reported.
     */
    private final Map<String, Task> tasks = new HashMap<>();
    /**
     * Host lists by type number, as parsed by setServerList.
     */
    private final Map<Integer, String> serverLists = new HashMap<>();
    private boolean p2pEnabled;
    private int netGate;
    private String netDesc;
    private String localIps;
    private String proxyHost;
    /**
     * Stays -1 until setProxy is called.
     */
    private int proxyPort = -1;

    /**
     * Per-key record shared by the engine and its Listener. priority starts from the info and is
     * raised by an option or set by setTaskPriority.
     */
    private static class Task {
        final DownloadFileInfo info;
        DownloadOption option;
        int priority;
        long offset;
        long downloadedSize;
        long totalSize;
        FileDownloadState state = FileDownloadState.FILE_DOWNLOAD_STATE_WAITING;
        BaseDownloadTask download;

        Task(DownloadFileInfo info) {
            this.info = info;
            this.priority = info.priority;
        }
    }

    public DownloadEngine(Context context, Engine.EngineListener engineListener, Engine.ProgressListener progressListener,
                          Engine.EngineCallback engineCallback, ProxyProvider proxyProvider, DownloadEngineConfig config) {
        this.engineListener = engineListener;
        this.progressListener = progressListener;
        this.proxyProvider = proxyProvider;
        this.config = config != null ? config : new DownloadEngineConfig();
        // P2P starts enabled only when pcdnEnabled is exactly 1.
        this.p2pEnabled = this.config.pcdnEnabled == 1;
        if (context != null) {
            // Set up with the application context when one exists. A null context skips the setup
            // here.
            FileDownloader.setup(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /**
     * Server lists come as ";type:host:port,host:port|host:port;", one type a call.
     */
    public void setServerList(String serverList) {
        if (TextUtils.isEmpty(serverList)) {
            return;
        }
        // Every semicolon is removed, inner ones too. For example ";1:a.com:80,b.com:81|c.com:82;"
        // becomes type 1 with the stored value "a.com:80,b.com:81|c.com:82".
        String list = serverList.replace(";", "");
        int colon = list.indexOf(':');
        // With no colon, or a colon at the start and so no type, nothing changes. A non-numeric
        // type is swallowed by the catch below.
        if (colon <= 0) {
            return;
        }
        try {
            int type = Integer.parseInt(list.substring(0, colon));
            synchronized (this) {
                // A later list for the same type replaces the earlier one.
                serverLists.put(type, list.substring(colon + 1));
            }
        } catch (NumberFormatException ignored) {
        }
    }


    public synchronized void setTaskPriority(String taskId, int priority) {
        Task task = tasks.get(taskId);
        if (task != null) {
            task.priority = priority;
        }
    }

    public synchronized void setTaskOffset(String taskId, long offset) {
        Task task = tasks.get(taskId);
        if (task != null) {
            task.offset = offset;
        }
    }

    /**
     * Stops a running task (STOP is reported) and forgets it.
     */
    public void stopTask(String taskId) {
        Task task;
        synchronized (this) {
            // Removed under the lock before the pause. By the time the library reports that pause,
            // the Listener's current() is false, so paused() sends no second STOP.
            task = tasks.remove(taskId);
        }
        if (task == null) {
            return;
        }
        if (task.download != null) {
            task.download.pause();
        }
        // Only a waiting or running task reports STOP; a finished or failed task is dropped
        // silently.
        if (task.state == FileDownloadState.FILE_DOWNLOAD_STATE_WAITING
                || task.state == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_STOP, 0);
        }
    }

    /**
     * The task's state, size so far and total, as "state,downloaded,total"; null for no task.
     */
    public synchronized String queryTask(String taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            return null;
        }
        // For example "FILE_DOWNLOAD_STATE_DOWNLOADING,1024,4096".
        return task.state.name() + "," + task.downloadedSize + "," + task.totalSize;
    }

    public synchronized long getDownloadedSize(String taskId) {
        Task task = tasks.get(taskId);
        // An unknown task gives 0, the same as a task that has downloaded nothing.
        return task != null ? task.downloadedSize : 0L;
    }

    /**
     * Adds the task anew; one already under the same key is replaced.
     */
    public void addDownloadTask(DownloadFileInfo info) {
        if (info == null || TextUtils.isEmpty(info.key)) {
            return;
        }
        Task old;
        synchronized (this) {
            // The new Task starts WAITING with no option and no library task. It runs only when a
            // later startDownload uses the same key.
            old = tasks.put(info.key, new Task(info));
        }
        if (old != null && old.download != null) {
            // The old library task is paused outside the lock. Its Listener no longer passes
            // current(), so no STOP is reported for it.
            old.download.pause();
        }
    }

    public boolean startDownload(DownloadFileInfo info, DownloadOption option) {
        if (info == null || TextUtils.isEmpty(info.key)) {
            return false;
        }
        final String taskId = info.key;
        final Task task;
        synchronized (this) {
            // Reuses a task from addDownloadTask or an earlier start, including its state and
            // sizes. Tasks stay in the map after finishing, so a repeated start reuses them.
            Task known = tasks.get(taskId);
            if (known == null) {
                known = new Task(info);
                tasks.put(taskId, known);
            }
            task = known;
            task.option = option;
            // Priority only goes up. With info priority 1, option priority 3 gives 3, while option
            // priority 0 keeps 1.
            if (option != null && option.priority > task.priority) {
                task.priority = option.priority;
            }
        }
        // Fires before the url and path checks, so it is reported even for a start that then
        // fails.
        if (progressListener != null) {
            progressListener.onStart();
        }
        // Only the first url is used; any others in the array are ignored.
        String url = info.urls != null && info.urls.length > 0 ? info.urls[0] : null;
        if (TextUtils.isEmpty(url)) {
            changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, DownloadStateInfo.ERROR_NO_SOURCE);
            return false;
        }
        // The temp path wins. The target path is the write path only when no temp path is set, and
        // onFinished then skips the move because the two paths match.
        String path = !TextUtils.isEmpty(info.tempPath) ? info.tempPath
                : option != null ? option.targetPath : null;
        if (TextUtils.isEmpty(path)) {
            changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, DownloadStateInfo.ERROR_STORAGE);
            return false;
        }
        // A negative retry count becomes 0.
        BaseDownloadTask download = FileDownloader.getImpl().create(url).setPath(path)
                .setAutoRetryTimes(Math.max(0, info.retryCount))
                .setListener(new Listener(taskId, task));
        if (proxyProvider != null) {
            // Headers are fetched per task key and added as they come; null means no extra
            // headers.
            Header[] headers = proxyProvider.getHeaders(taskId);
            if (headers != null) {
                for (Header header : headers) {
                    download.addHeader(header.getName(), header.getValue());
                }
            }
        }
        BaseDownloadTask previous;
        synchronized (this) {
            // A library task from an earlier start of the same Task is swapped out under the lock.
            // Its Listener still passes current(), but paused() reports STOP only for the Task's
            // latest download, so pausing it stays silent.
            previous = task.download;
            task.download = download;
        }
        if (previous != null) {
            previous.pause();
        }
        // DOWNLOADING is reported before the library starts, so listeners see it ahead of any
        // progress.
        changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING, 0);
        download.start();
        return true;
    }

    public synchronized void setNetworkInfo(int netGate, String netDesc, String localIps) {
        this.netGate = netGate;
        this.netDesc = netDesc;
        this.localIps = localIps;
    }

    public synchronized void setProxy(String host, int port) {
        this.proxyHost = host;
        this.proxyPort = port;
    }

    public synchronized void setP2PEnabled(boolean enabled) {
        this.p2pEnabled = enabled;
    }


    /**
     * There is no local playback proxy, so the player reads the url itself.
     */
    @Override
    public String getProxyUrl(String url, String hash, long offset, Map<String, String> headers) {
        return url;
    }

    @Override
    public void releaseProxy(String proxyUrl) {
    }

    /**
     * The file that the cache directory holds for the hash; "" when there is none.
     */
    @Override
    public String getCachedPath(String hash, String extension) {
        // The path comes from CacheConfig with the configured cache directory. A missing path, or
        // one that is not a regular file, gives "".
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.setCacheDir(config.cacheDir);
        String path = cacheConfig.getCachePath(null, hash, extension);
        return path != null && new File(path).isFile() ? path : "";
    }

    /**
     * Not synchronized, so listeners are called on whichever thread changes the state: the
     * caller's thread or the library's callback thread.
     */
    private void changeState(String taskId, Task task, FileDownloadState state, int errorCode) {
        task.state = state;
        if (engineListener != null) {
            engineListener.onStateChanged(taskId, new DownloadStateInfo(state, errorCode));
        }
    }

    private void onFinished(String taskId, Task task, String path) {
        DownloadOption option = task.option;
        DownloadFileInfo info = task.info;
        File file = new File(path);
        // Checked only when the option asks for it and the info has a hash. md5 returns "" when
        // reading fails, which never equals a non-empty hash, so an unreadable file is deleted and
        // fails with ERROR_VERIFY.
        if (option != null && option.verify && !TextUtils.isEmpty(info.hash)
                && !info.hash.equalsIgnoreCase(md5(file))) {
            file.delete();
            changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, DownloadStateInfo.ERROR_VERIFY);
            return;
        }
        // The move is skipped when there is no option or no target path, or when the file was
        // written straight to the target.
        if (option != null && !TextUtils.isEmpty(option.targetPath) && !option.targetPath.equals(path)) {
            File target = new File(option.targetPath);
            // Without overwrite, an existing target is kept. The check below then reports
            // ERROR_STORAGE, and the downloaded file stays at its temp path.
            if (target.exists() && option.overwrite) {
                target.delete();
            }
            if (target.getParentFile() != null) {
                // The mkdirs result is not checked; a missing folder shows up as renameTo failing.
                target.getParentFile().mkdirs();
            }
            // target.exists() is still true when the target was kept or could not be deleted. A
            // failed renameTo, which can happen across file systems, is not followed by a copy.
            if (target.exists() || !file.renameTo(target)) {
                changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, DownloadStateInfo.ERROR_STORAGE);
                return;
            }
        }
        changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED, 0);
    }

    /**
     * Reads the file in 8 KB chunks and returns 32 lowercase hex characters. Any exception gives
     * "".
     */
    static String md5(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff stops negative bytes from sign-extending, so -1 prints as "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private class Listener extends FileDownloadListener {
        private final String taskId;
        private final Task task;

        Listener(String taskId, Task task) {
            this.taskId = taskId;
            this.task = task;
        }

        /**
         * True only while the map still holds this exact Task under the key. After stopTask or a
         * replacing addDownloadTask, this Listener reports nothing.
         */
        private boolean current() {
            synchronized (DownloadEngine.this) {
                return tasks.get(taskId) == task;
            }
        }

        @Override
        protected void pending(BaseDownloadTask download, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask download, int soFarBytes, int totalBytes) {
            // Sizes are stored even for a Task that is no longer current, but reported only when
            // it is current. An unknown total (negative) becomes 0.
            task.downloadedSize = soFarBytes;
            task.totalSize = Math.max(totalBytes, 0);
            if (current() && engineListener != null) {
                engineListener.onStatusChanged(taskId, new DownloadStatusInfo(task.downloadedSize, task.totalSize));
            }
        }

        @Override
        protected void completed(BaseDownloadTask download) {
            // The final size is taken from the file on disk, and the total is set equal to it.
            task.downloadedSize = new File(download.getTargetFilePath()).length();
            task.totalSize = task.downloadedSize;
            if (current()) {
                onFinished(taskId, task, download.getTargetFilePath());
            }
        }

        @Override
        protected void paused(BaseDownloadTask download, int soFarBytes, int totalBytes) {
            // Only the Task's latest library task may report STOP, so pausing a superseded one in
            // startDownload stays silent.
            if (current() && task.download == download) {
                changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_STOP, 0);
            }
        }

        @Override
        protected void error(BaseDownloadTask download, Throwable e) {
            if (current()) {
                // Every library error maps to ERROR_NETWORK, and the throwable is not passed on.
                changeState(taskId, task, FileDownloadState.FILE_DOWNLOAD_STATE_FAILED, DownloadStateInfo.ERROR_NETWORK);
            }
        }

        @Override
        protected void warn(BaseDownloadTask download) {
        }
    }
}
