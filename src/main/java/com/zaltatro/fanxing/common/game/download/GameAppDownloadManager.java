/*
 * Keeps one Task per download URL in a map shared by every caller and guarded by this instance's
 * lock. downloadApp either reuses an apk already on disk or starts a FileDownloader task, and that
 * task's callbacks feed each change into update. update records the status and progress, then
 * posts a GameAppDownloadEvent carrying a snapshot of the URL's listeners. listenStatus and
 * downloadApp both get their entry through taskOf, so they may be called in either order.
 * queryStatus answers from the installed package first, then from the in-memory task, then from
 * the apk file.
 */
package com.zaltatro.fanxing.common.game.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads the game apps that web pages offer, by their download URL, and installs them when
 * asked. Pages read the state of an app (queryStatus) and listen to its changes (listenStatus);
 * each change is posted as a GameAppDownloadEvent with the listeners of that download.
 */
public class GameAppDownloadManager {
    private static final String TAG = "GameAppDownloadManager";

    /** Not downloaded (or removed). */
    public static final int STATUS_NONE = 1;
    /**
     * Set just before start() and kept by the pending and progress callbacks; while it holds, a
     * further downloadApp for the URL returns early.
     */
    public static final int STATUS_DOWNLOADING = 2;
    /** The apk is on the device. */
    public static final int STATUS_DOWNLOADED = 3;
    /**
     * Set by the error callback with progress 0; since only STATUS_DOWNLOADING blocks downloadApp,
     * a failed URL can be started again.
     */
    public static final int STATUS_FAILED = 4;
    /**
     * Never stored in a Task: only queryStatus reports it, from the package manager.
     */
    public static final int STATUS_INSTALLED = 5;

    /**
     * A page waiting for the state of a download: the object that asked (or its id across
     * processes) and the script function to call.
     */
    public static class DownloadListener {
        /**
         * Compared by identity in listenStatus, so the same object with the same callbackName is
         * registered once.
         */
        private final Object target;
        public final String callbackName;

        DownloadListener(Object target, String callbackName) {
            this.target = target;
            this.callbackName = callbackName;
        }

        public Object getTarget() {
            return target;
        }
    }

    /**
     * Per-URL state: status and progress are what update last wrote, and download is the task of
     * the latest start.
     */
    private static class Task {
        String packageName;
        boolean autoInstall;
        String source;
        int status = STATUS_NONE;
        int progress;
        BaseDownloadTask download;
        /**
         * Only added to, never pruned; update hands events a copy, so later additions don't change
         * an event already posted.
         */
        final List<DownloadListener> listeners = new ArrayList<>();
    }

    private static final GameAppDownloadManager INSTANCE = new GameAppDownloadManager();

    /**
     * Keyed by download URL; taskOf creates the entries, nothing removes them, and they are read
     * and written only while holding this instance's lock.
     */
    private final Map<String, Task> tasks = new HashMap<>();

    private GameAppDownloadManager() {
    }

    public static GameAppDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * packageName, autoInstall and source are stored before the early return for a running
     * download, so the completed callback installs according to the latest call.
     */
    public synchronized void downloadApp(Activity activity, String packageName, String downloadUrl, boolean autoInstall,
                                         Object target, String source) {
        if (activity == null || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        final Context context = activity.getApplicationContext();
        Task task = taskOf(downloadUrl);
        task.packageName = packageName;
        task.autoInstall = autoInstall;
        task.source = source;
        if (task.status == STATUS_DOWNLOADING) {
            return;
        }
        // The path depends only on the URL, so a file left by an earlier download counts as done:
        // status jumps to downloaded at 100, and the apk installs at once when asked.
        final File apk = apkFile(context, downloadUrl);
        if (apk.exists()) {
            update(downloadUrl, STATUS_DOWNLOADED, 100);
            if (autoInstall) {
                DisplayUtils.installApk(context, apk);
            }
            return;
        }
        Logger.debug(TAG, "downloadApp " + packageName + " from " + downloadUrl + " source:" + source);
        FileDownloader.setup(context);
        final String url = downloadUrl;
        task.download = FileDownloader.getImpl().create(url).setPath(apk.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                // percent guards an unknown or zero total, e.g. 0 of 0 bytes gives 0 rather than a
                // division by zero.
                update(url, STATUS_DOWNLOADING, percent(soFarBytes, totalBytes));
            }

            @Override
            protected void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                update(url, STATUS_DOWNLOADING, percent(soFarBytes, totalBytes));
            }

            @Override
            protected void completed(BaseDownloadTask t) {
                update(url, STATUS_DOWNLOADED, 100);
                // autoInstall is read at completion, not at start, so a later downloadApp for the
                // same URL can switch it on or off.
                if (shouldInstall(url)) {
                    DisplayUtils.installApk(context, apk);
                }
            }

            @Override
            protected void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                // A pause, as from stopDownload, returns the task to STATUS_NONE but keeps the
                // percent reached; queryStatus then skips the task and checks the file instead.
                update(url, STATUS_NONE, percent(soFarBytes, totalBytes));
            }

            @Override
            protected void error(BaseDownloadTask t, Throwable e) {
                Logger.debug(TAG, "download failed: " + e);
                update(url, STATUS_FAILED, 0);
            }

            @Override
            protected void warn(BaseDownloadTask t) {
            }
        });
        // Set while still holding the lock, so a concurrent downloadApp for this URL sees
        // DOWNLOADING and returns.
        task.status = STATUS_DOWNLOADING;
        task.download.start();
    }

    /**
     * The state of the app at this URL: installed, downloaded, downloading (with its progress),
     * failed, or not downloaded.
     */
    public synchronized JSONObject queryStatus(Context context, String packageName, String downloadUrl) {
        int status = STATUS_NONE;
        int progress = 0;
        Task task = TextUtils.isEmpty(downloadUrl) ? null : tasks.get(downloadUrl);
        // Precedence: installed wins, then a task in any state but NONE, then an apk on disk;
        // otherwise NONE with progress 0.
        if (context != null && !TextUtils.isEmpty(packageName) && DisplayUtils.isAppInstalled(context, packageName)) {
            status = STATUS_INSTALLED;
            progress = 100;
        } else if (task != null && task.status != STATUS_NONE) {
            status = task.status;
            progress = task.progress;
        } else if (context != null && !TextUtils.isEmpty(downloadUrl) && apkFile(context, downloadUrl).exists()) {
            status = STATUS_DOWNLOADED;
            progress = 100;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("progress", progress);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /**
     * The page's script function callbackName is told of every later change of this download.
     */
    public synchronized void listenStatus(Context context, String packageName, String downloadUrl, String callbackName, Object target) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(callbackName)) {
            return;
        }
        // Creating the entry here lets a page listen before any download starts; downloadApp later
        // reuses this same Task and its listeners.
        Task task = taskOf(downloadUrl);
        if (!TextUtils.isEmpty(packageName)) {
            // Only a non-empty packageName replaces the stored one.
            task.packageName = packageName;
        }
        for (DownloadListener listener : task.listeners) {
            if (listener.getTarget() == target && callbackName.equals(listener.callbackName)) {
                return;
            }
        }
        task.listeners.add(new DownloadListener(target, callbackName));
    }

    public synchronized void stopDownload(String downloadUrl) {
        // An empty or unknown URL, or a task never started, does nothing.
        Task task = TextUtils.isEmpty(downloadUrl) ? null : tasks.get(downloadUrl);
        if (task != null && task.download != null) {
            task.download.pause();
        }
    }

    public static void openApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // No launch intent (app missing or without a launcher activity) means nothing happens;
        // NEW_TASK lets a non-Activity context start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Not synchronized itself; every caller already holds this instance's lock, either through a
     * synchronized method or the block in update.
     */
    private Task taskOf(String downloadUrl) {
        Task task = tasks.get(downloadUrl);
        if (task == null) {
            task = new Task();
            tasks.put(downloadUrl, task);
        }
        return task;
    }

    private synchronized boolean shouldInstall(String downloadUrl) {
        Task task = tasks.get(downloadUrl);
        return task != null && task.autoInstall;
    }

    /**
     * Status and the listener copy are taken under the lock, while posting runs after it is
     * released.
     */
    private void update(String downloadUrl, int status, int progress) {
        List<DownloadListener> listeners;
        synchronized (this) {
            Task task = taskOf(downloadUrl);
            task.status = status;
            task.progress = progress;
            listeners = new ArrayList<>(task.listeners);
        }
        EventBus2.getDefault().post(new GameAppDownloadEvent(downloadUrl, status, progress, listeners));
    }

    /**
     * Computed in long so soFar * 100 cannot overflow, e.g. 512 of 2048 bytes gives 51200 / 2048 =
     * 25.
     */
    private static int percent(long soFar, long total) {
        return total <= 0 ? 0 : (int) (soFar * 100 / total);
    }

    /**
     * Uses the app's external game_apk directory, falling back to the internal files directory
     * when getExternalFilesDir returns null; the name is the URL's hashCode, which may be
     * negative.
     */
    private static File apkFile(Context context, String downloadUrl) {
        File dir = context.getExternalFilesDir("game_apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "game_apk");
        }
        return new File(dir, downloadUrl.hashCode() + ".apk");
    }
}
