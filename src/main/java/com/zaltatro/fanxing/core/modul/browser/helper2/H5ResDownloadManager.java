/*
 * Serves H5 page requests to start a resource download, query its progress, pause it or delete it,
 * keeping one DownloadTask per URL hash in a singleton map. handleDownloadRequest reads the bridge
 * parameters, then either forwards them over IPC to the process named by the app's package name or
 * calls handleAction in this process and returns its JSON. Transfers run through FileDownloader;
 * its listener is adapted to DownloadCallback, whose events become BrowserResEntity objects posted
 * on EventBus and, when a live listener is found, also sent over IPC. Expected file size and
 * progress are stored through SpHelper under URL-hash keys, and resolveFilePath decides where each
 * file lives.
 */
package com.zaltatro.fanxing.core.modul.browser.helper2;

import android.app.Activity;
import android.app.Application;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.adapter.browser.BrowserCallback;
import com.zaltatro.fanxing.allinone.adapter.pager.PermissionConfirmCallbacks;
import com.zaltatro.fanxing.allinone.browser.IBrowser;
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.core.modul.browser.entity.BrowserResEntity;
import com.zaltatro.fanxing.core.modul.browser.entity.H5ResDownloadCallbackEntity;
import com.zaltatro.fanxing.allinone.common.utils.HashUtil;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.web.ipc.core.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;
import com.zaltatro.fanxing.web.ipc.entity.AIDLData;
import com.zaltatro.fanxing.web.ipc.entity.IpcCallback;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ResDownloadManager {

    /**
     * Keyed by toKey(url). startDownload and getDownloadStatus add entries, and only
     * deleteDownload removes them, so a task's listeners, paths and id outlive a single request.
     */
    private Map<String, DownloadTask> taskMap = new HashMap<>();

    private H5ResDownloadManager() {

    }

    /**
     * The holder idiom creates the instance when InstanceHolder is first loaded, which the JVM's
     * class initialisation does exactly once.
     */
    public static H5ResDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns (full path, extension). A task that already has localPaths wins, so the first
     * resolution for a URL sticks even if later calls pass a different needToAlbum or fileName.
     * Otherwise the extension picks the folder, and a getDownloadDir failure yields "" so the path
     * starts at the separator.
     */
    private Pair<String, String> resolveFilePath(String url, boolean needToAlbum, String fileName) {
        fileName = toPlainFileName(fileName);
        DownloadTask downloadTask = taskMap.get(toKey(url));
        if (downloadTask != null && downloadTask.localPaths != null) {
            return downloadTask.localPaths;
        } else {
            String downloadDir = getDownloadDir(RESOURCE_DIR_NAME, false);
            String filePath = "";
            String fileSuffix = getFileExtension(url);
            // mp4 and avi go to an H5video folder, under the public Movies directory when
            // needToAlbum is set and under the private H5Res directory when it is not.
            if (fileSuffix.toLowerCase().endsWith("mp4") ||
                    fileSuffix.toLowerCase().endsWith("avi")) {
                if (needToAlbum) {
                    filePath = getDownloadDir(Environment.DIRECTORY_MOVIES, true) + File.separator + "H5video";
                } else {
                    filePath = getDownloadDir(RESOURCE_DIR_NAME, false) + File.separator + "H5video";
                }
            } else {
                filePath = downloadDir;
            }
            // Image extensions go to H5image in the same way, public Pictures or private H5Res.
            // Extensions matching none of these checks stay directly in H5Res.
            if (fileSuffix.toLowerCase().endsWith("jpeg") ||
                    fileSuffix.toLowerCase().endsWith("png") ||
                    fileSuffix.toLowerCase().endsWith("jpg") ||
                    fileSuffix.toLowerCase().endsWith("gif")) {
                if (needToAlbum) {
                    filePath = getDownloadDir(Environment.DIRECTORY_PICTURES, true) + File.separator + "H5image";
                } else {
                    filePath = getDownloadDir(RESOURCE_DIR_NAME, false) + File.separator + "H5image";
                }
            }
            // A zip saved to the album goes to a public directory named after fileName, or H5Res
            // if none is given; without needToAlbum it stays in H5Res.
            if (fileSuffix.toLowerCase().endsWith("zip")) {
                if (needToAlbum) {
                    filePath = getDownloadDir(TextUtils.isEmpty(fileName) ? RESOURCE_DIR_NAME : fileName, true);
                }
            }

            // The name falls back to the URL hash, and the dot is added only when there is an
            // extension. A png URL with fileName "cat" and needToAlbum gives
            // Pictures/H5image/cat.png; fileName "cat.png" gives cat.png.png, because the
            // extension is always appended.
            return Pair.create(filePath + File.separator + (TextUtils.isEmpty(fileName) ? toKey(url) : fileName)
                    + (TextUtils.isEmpty(fileSuffix) ? fileSuffix : ("." + fileSuffix)), fileSuffix);
        }
    }

    /**
     * A file counts as downloaded only when it exists, is non-empty and its length equals the size
     * saved by onComplete. With no saved size getFileSize returns 0, which a non-empty file never
     * matches, so such a file is treated as not downloaded.
     */
    private boolean isDownloaded(String url, boolean needToAlbum, String fileName) {
        Pair<String, String> downloaded = resolveFilePath(url, needToAlbum, fileName);
        String filePath = downloaded.first;

        File file = new File(filePath);
        return file.exists() && file.length() > 0 && file.length() == getFileSize(url);
    }

    /**
     * Registers the caller on the URL's task and refreshes its url, needScan and localPaths. It
     * then reports completion straight away with code 5, returns silently when FileDownloader
     * gives status 3 for this id and path, or asks NetworkHelper to confirm before queueing.
     */
    private void startDownload(final Activity activity, final String url, boolean needToAlbum, String callbackPageUrl, Object source, String fileName) {
        if (TextUtils.isEmpty(url))
            return;
        // A missing or finishing activity returns before any task is created or changed.
        if (activity == null || activity.isFinishing())
            return;
        DownloadTask downloadTask = taskMap.get(toKey(url));
        if (downloadTask == null) {
            downloadTask = new DownloadTask(callbackPageUrl, source);
            taskMap.put(toKey(url), downloadTask);
        } else {
            downloadTask.addListener(callbackPageUrl, source);
        }
        downloadTask.url = url;
        downloadTask.needScan = needToAlbum;
        downloadTask.localPaths = resolveFilePath(url, needToAlbum, fileName);
        final DownloadTask task = downloadTask;
        if (isDownloaded(url, needToAlbum, fileName)) {
            postEvent(new BrowserResEntity(5, 100f, downloadTask.getLocalUrl(), downloadTask.listeners));
            return;
        }
        Pair<String, String> paths = downloadTask.localPaths;
        String path = paths.first;
        String fileSuffix = paths.second;
        // The id is derived from the url and path exactly as enqueueDownload derives it, so both
        // checks look at the same download.
        int downloadId = FileDownloadUtils.generateId(url, path);
        if (FileDownloader.getImpl().getStatus(downloadId, path) == 3) {
            return;
        }

        PermissionConfirmCallbacks.ConfirmCallback callback = new PermissionConfirmCallbacks.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The id is stored on the task so later pause, clear and status calls can use it;
                // -1 is stored when url or path is empty.
                int downloadId = enqueueDownload(url, path, fileSuffix, false, task.callback);
                task.downloadId = downloadId;
            }

            @Override
            public void onCancel() {
                // Cancelling the network prompt reports code 6 with progress 0 to every listener
                // on the task.
                postEvent(new BrowserResEntity(6, 0, task.getLocalUrl(), task.listeners));
            }
        };
        NetworkHelper.checkNetwork(activity, callback);
    }

    /**
     * Returns -1 for an empty url or path, the existing id when status is 3, and otherwise the id
     * returned by start(). needWifi is passed through to setWifiRequired.
     */
    private int enqueueDownload(String url, String path, String fileSuffix, boolean needWifi, DownloadCallback callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return -1;
        }

        int downloadId = FileDownloadUtils.generateId(url, path);
        if (FileDownloader.getImpl().getStatus(downloadId, path) == 3) {
            return downloadId;
        }

        // The DownloadItem becomes the task tag, which each listener callback casts back and hands
        // to DownloadCallback.
        DownloadItem item = new DownloadItem(url, "", path, toKey(url), fileSuffix, needWifi, true);
        FileDownloadListener listener = createTaskListener(callback);
        return FileDownloader.getImpl().create(item.url).setPath(item.path).setTag(item).setWifiRequired(item.needwifi)
                .setListener(listener).start();
    }

    /**
     * Builds {code, progress, localId}. A finished file gives code 5 with progress 100. Otherwise
     * the caller is registered on a task, created if needed, and code and progress come from
     * FileDownloader's status and byte counts.
     */
    private JSONObject getDownloadStatus(String url, boolean needToAlbum, String callbackPageUrl, Object source, String fileName) {
        boolean isDownloaded = isDownloaded(url, needToAlbum, fileName);
        int code = 2;
        float progress = 100f;
        if (isDownloaded) {
            code = 5;
        } else {
            DownloadTask downloadTask = taskMap.get(toKey(url));
            if (downloadTask == null) {
                downloadTask = new DownloadTask(callbackPageUrl, source);
                downloadTask.url = url;
                downloadTask.needScan = needToAlbum;
                downloadTask.localPaths = resolveFilePath(url, needToAlbum, fileName);
                taskMap.put(toKey(url), downloadTask);
            } else {
                downloadTask.addListener(callbackPageUrl, source);
            }
            // A stored id of 0 means nothing has been queued yet, so the id is rebuilt from url
            // and path, the same value enqueueDownload would return.
            int downloadId = downloadTask != null && downloadTask.downloadId != 0 ? downloadTask.downloadId
                                                                                  : FileDownloadUtils.generateId(url, downloadTask.localPaths.first);
            int status = FileDownloader.getImpl().getStatus(downloadId, downloadTask.localPaths.first);
            long totalBytes = FileDownloader.getImpl().getTotal(downloadId);
            // The progress is clamped to 0..100 and is 0 when the total is unknown; 40 of 200
            // bytes gives 20.
            progress = Math.max(0f, Math.min(1f, totalBytes <= 0 ? 0f : (float) FileDownloader.getImpl().getSoFar(downloadId) / totalBytes)) * 100f;
            // Status 3 keeps code 2 with the live progress, and -2 gives code 3, the same code
            // cancelDownload returns after pausing.
            if (status != 3) {
                if (status == -2) {
                    code = 3;
                } else {
                    // For any other status, the saved progress replaces the live one when the file
                    // exists. Code 0 follows unless that value lies in (0, 100]; a saved 20 keeps
                    // code 2.
                    if (new File(downloadTask.localPaths.first).exists()) {
                        progress = getSavedProgress(url);
                    }
                    if (!(progress > 0 && progress <= 100)) {
                        code = 0;
                    }
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("progress", progress);
            // localId is resolved again rather than read from the task, so a finished file still
            // reports its path even when no task exists.
            jsonObject.put("localId", "file://" + resolveFilePath(url, needToAlbum, fileName).first);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Pauses the task's download and answers code 3, or 6 if pause throws; without a task the code
     * stays 0. The task stays in taskMap, so later calls reuse its listeners and id.
     */
    private JSONObject cancelDownload(String url, boolean needToAlbum, String fileName) {
        int code = 0;
        DownloadTask downloadTask = taskMap.get(toKey(url));
        if (downloadTask != null) {
            try {
                FileDownloader.getImpl().pause(downloadTask.downloadId);
                code = 3;
            } catch (Exception e) {
                e.printStackTrace();
                code = 6;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            Pair<String, String> paths = resolveFilePath(url, needToAlbum, fileName);
            jsonObject.put("code", code);
            // Progress is the saved value when the file exists and 0 otherwise.
            jsonObject.put("progress", new File(paths.first).exists() ? getSavedProgress(url) : 0);
            jsonObject.put("localId", "file://" + paths.first);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * Answers code 4 after FileDownloader.clear, 6 if that throws, and 0 when there was no task.
     * The saved size and progress entries in SpHelper are left in place.
     */
    private JSONObject deleteDownload(String url, boolean needToAlbum, String fileName) {
        int code = 0;
        // Paths are resolved before the task is removed, because resolveFilePath prefers the
        // task's stored localPaths.
        Pair<String, String> paths = resolveFilePath(url, needToAlbum, fileName);
        DownloadTask downloadTask = taskMap.remove(toKey(url));
        if (downloadTask != null) {
            try {
                FileDownloader.getImpl().clear(downloadTask.downloadId, paths.first);
                code = 4;
            } catch (Exception e) {
                e.printStackTrace();
                code = 6;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("progress", new File(paths.first).exists() ? getSavedProgress(url) : 0);
            jsonObject.put("localId", "file://" + paths.first);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Action 1 returns null because its outcome arrives later as posted events; actions 2 to 4
     * return JSON, and any other value also returns null.
     */
    public JSONObject handleAction(Activity activity, int action, String url, boolean needToAlbum, String callbackPageUrl, Object source, String fileName) {
        if (action == 1) {//start download
            startDownload(activity, url, needToAlbum, callbackPageUrl, source, fileName);
        } else if (action == 2) {//get download status
            return getDownloadStatus(url, needToAlbum, callbackPageUrl, source, fileName);
        } else if (action == 3) {//cancel download
            return cancelDownload(url, needToAlbum, fileName);
        } else if (action == 4) {//delete download
            return deleteDownload(url, needToAlbum, fileName);
        }
        return null;
    }


    /**
     * Adapts the library listener to DownloadCallback. Both overloads ending in a Throwable-free
     * warn(task) and error(task, e) report onError. The overrides with empty bodies drop their callbacks.
     */
    private FileDownloadListener createTaskListener(final DownloadCallback callback) {
        // blockComplete maps to onComplete, which saves size and progress and posts code 5, and
        // completed maps to onFileSaved, which runs the media scan.
        return new FileDownloadListener() {
            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                if (callback != null) {
                    callback.onStart((DownloadItem) task.getTag());
                }
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // FileDownloader's int byte counts are widened to the long parameters of
                // onProgress.
                if (callback != null) {
                    callback.onProgress((DownloadItem) task.getTag(), soFarBytes, totalBytes);

                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callback != null) {
                    callback.onPause((DownloadItem) task.getTag());
                }
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (callback != null) {
                    callback.onComplete((DownloadItem) task.getTag());
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (callback != null) {
                    callback.onFileSaved((DownloadItem) task.getTag());
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (callback != null) {
                    callback.onError((DownloadItem) task.getTag());
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (callback != null) {
                    callback.onError((DownloadItem) task.getTag());
                }
            }

            @Override
            protected boolean isInvalid() {
                return false;
            }
        };
    }


    /**
     * Per-URL state shared by every caller of that URL: listeners to notify, resolved paths, the
     * last queued id and the last posted progress. The callback reads these fields when each event
     * fires, so values set by startDownload after construction are used.
     */
    private static class DownloadTask {
        private String url;
        public boolean needScan = true;
        private List<ListenerRef> listeners = new ArrayList<>();
        private float progress = 0;
        public Pair<String, String> localPaths;
        public int downloadId;

        private DownloadCallback callback = new DownloadCallback() {
            // Holds the newest known total size, so onComplete can store it as the size
            // isDownloaded expects.
            long lastSize = 0;

            @Override
            public void onStart(DownloadItem item) {
                // Seeds lastSize with any previously saved size, in case no progress event arrives
                // before completion.
                lastSize = getFileSize(url);
                progress = 0;
                postEvent(new BrowserResEntity(1, progress, getLocalUrl(), listeners));
            }

            @Override
            public void onProgress(DownloadItem item, long soFarBytes, long totalBytes) {
                lastSize = totalBytes;
                // 150 of 600 bytes gives 25. Events and saves happen only when the value changes,
                // so a second report of 25 posts nothing.
                float p = totalBytes <= 0 ? 0 : (float)soFarBytes / totalBytes * 100f;
                p = Math.min(100f, Math.max(0f, p));
                if (p != progress) {
                    postEvent(new BrowserResEntity(2, p, getLocalUrl(), listeners));
                    saveProgress(url, p);
                    progress = p;
                }
            }

            @Override
            public void onComplete(DownloadItem item) {
                saveFileSize(url, lastSize);
                saveProgress(url, 100);
                postEvent(new BrowserResEntity(5, 100f, getLocalUrl(), listeners));
            }

            @Override
            public void onFileSaved(DownloadItem item) {
                // needScan comes from needToAlbum. The MIME type follows the parent folder, so
                // only files in H5image or H5video are scanned; a zip is skipped.
                if (needScan) {
                    try {
                        File file = new File(item.getPath());
                        String fileSuffix = localPaths != null && localPaths.second != null ? localPaths.second : getFileExtension(url);
                        String mimeType = "";

                        if (file.getParent().endsWith("H5image")) {
                            // A file in H5image with suffix png gives "image/png"; the suffix is
                            // used as it stands, so jpg gives "image/jpg".
                            mimeType = "image/" + fileSuffix;
                        } else if (file.getParent().endsWith("H5video")) {
                            mimeType = "video/" + fileSuffix;
                        }
                        if (!TextUtils.isEmpty(mimeType)) {
                            MediaScannerConnection.scanFile(LiveDelegateHolder.getDelegate().getApplication(),
                                    new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPause(DownloadItem item) {
                // A pause reports code 3 with the last posted progress.
                postEvent(new BrowserResEntity(3, progress, getLocalUrl(), listeners));
            }

            @Override
            public void onError(DownloadItem item) {
                // Listeners see code 6 with progress 0, and the toast text depends on whether the
                // network is available.
                postEvent(new BrowserResEntity(6, 0, getLocalUrl(), listeners));
                boolean netAvaible = NetworkUtils.isNetworkAvailable(LiveDelegateHolder.getDelegate().getApplication());
                FxToast.showWithDuration(LiveDelegateHolder.getDelegate().getApplication(), netAvaible ? "下载失败" : "无网络，下载失败",
                        Toast.LENGTH_SHORT);
            }
        };


        /**
         * A task starts with the caller that created it registered, unless its callbackPageUrl is
         * empty.
         */
        public DownloadTask(String callbackPageUrl, Object source) {
            addListener(callbackPageUrl, source);
        }

        public String getLocalUrl() {
            if (localPaths != null)
                return "file://" + localPaths.first;
            return "";
        }

        /**
         * Ignored when callbackPageUrl is empty. Entries whose target was collected, or that match
         * the new source, are dropped first, so each source keeps only its newest callback name.
         * Because matches treats any two strings as equal, all string sources share one entry.
         */
        public void addListener(String callbackPageUrl, Object source) {
            if (TextUtils.isEmpty(callbackPageUrl))
                return;
            List<ListenerRef> toDelete = new ArrayList<>();

            for (ListenerRef ref : listeners) {
                if (ref.getTarget() == null || ref.matches(source))
                    toDelete.add(ref);
            }
            for (ListenerRef ref : toDelete)
                listeners.remove(ref);

            ListenerRef ref = new ListenerRef(callbackPageUrl, source);
            listeners.add(ref);
        }
    }


    /**
     * String sources are held strongly and other sources weakly, so a registered browser object
     * can still be collected; getTarget then returns null.
     */
    public static class ListenerRef {
        private WeakReference<Object> targetRef = null;
        private String stringValue;
        public String key;

        public ListenerRef(String key, Object source) {
            this.key = key;
            if (source instanceof String)
                stringValue = (String) source;
            else if (source != null)
                targetRef = new WeakReference<>(source);
        }

        public Object getTarget() {
            return targetRef != null ? targetRef.get() : stringValue;
        }

        public boolean matches(Object obj) {
            // Any string matches any other string, while other objects match only by identity, and
            // a null source matches a collected or null target.
            if (obj instanceof String && getTarget() instanceof String)
                return true;
            return getTarget() == obj;
        }
    }

    public interface DownloadCallback {
        void onStart(DownloadItem item);

        void onProgress(DownloadItem item, long soFarBytes, long totalBytes);

        void onComplete(DownloadItem item);

        void onFileSaved(DownloadItem item);

        void onPause(DownloadItem item);

        void onError(DownloadItem item);
    }

    private static class InstanceHolder {
        static H5ResDownloadManager instance = new H5ResDownloadManager();
    }

    /**
     * Every event goes to the default EventBus. The IPC copy is sent only when findStringItem
     * yields a listener with a live target, carrying its callback name and the target's toString.
     */
    private static void postEvent(BrowserResEntity bre) {
        if (bre == null)
            return;
        EventBus.getDefault().post(bre);
        MultiRouterRequest.Builder ipcRequest = WebIpcClient.newRequest("web", "postEvent")
                .putString("key", "H5DownloadEvent")
                .putInt("code", bre.code)
                .putString("localId", bre.localId)
                .putFloat("progress", bre.progress);
        ListenerRef listener = bre.findStringItem();
        if (listener != null && listener.getTarget() != null) {
            ipcRequest.putString("downloadCallback", listener.key);
            ipcRequest.putString("source", listener.getTarget().toString());
            ipcRequest.send("com.zaltatro.fanxing.kucy:web");
        }
    }

    private static final String RESOURCE_DIR_NAME = "H5Res";


    /**
     * Map keys, SpHelper keys and default file names all derive from this hash of the URL.
     */
    private static String toKey(String url) {
        return HashUtil.hash(url);
    }

    private static String getSizeKey(String url) {
        return "H5_RESOURCE_SIZE_" + toKey(url);
    }


    private static void saveFileSize(String url, long size) {
        SpHelper.put(LiveDelegateHolder.getDelegate().getApplication(), getSizeKey(url), size, true);
    }

    private static long getFileSize(String url) {
        // Returns 0 when no size has been saved for the URL.
        return (long) SpHelper.get(LiveDelegateHolder.getDelegate().getApplication(), getSizeKey(url), 0L);
    }


    private static String getProgressKey(String url) {
        return "H5_RESOURCE_PROGRESS_" + toKey(url);
    }

    /**
     * Returns 0 when no progress has been saved for the URL.
     */
    private static float getSavedProgress(String url) {
        return (float) SpHelper.get(LiveDelegateHolder.getDelegate().getApplication(), getProgressKey(url), 0f);
    }


    private static void saveProgress(String url, float progress) {
        SpHelper.put(LiveDelegateHolder.getDelegate().getApplication(), getProgressKey(url), progress, true);
    }


    /**
     * Returns silently when an argument, the activity or downloadUrl is missing. needToAlbum
     * defaults to true and fileName to empty, and a missing action reads as 0, which handleAction
     * answers with null.
     */
    public void handleDownloadRequest(IBrowser iBrowser, BrowserCallback browserCallback, H5Bridge h5Bridge) {
        if (browserCallback == null || h5Bridge == null || iBrowser == null)
            return;
        final String callbackPageUrl = h5Bridge.getCallbackName();
        JSONObject params = h5Bridge.getParams();
        if (params != null) {
            if (iBrowser.getActivity() == null)
                return;
            final String url = params.optString("downloadUrl");
            if (TextUtils.isEmpty(url))
                return;
            final int action = params.optInt("action");
            final boolean needToAlbum = params.optBoolean("needToAlbum", true);
            final String fileName = params.optString("fileName", "");
            Runnable handleAction = new Runnable() {
                @Override
                public void run() {
                    // The reply is passed on only when its key is "queryStatus" and it has data;
                    // errors are dropped.
                    IpcCallback ipcCallback = new IpcCallback() {
                        @Override
                        public void onError(int type, String json) {

                        }

                        @Override
                        public void onSuccess(AIDLData aidlData) {
                            H5ResDownloadCallbackEntity callbackEntity = (H5ResDownloadCallbackEntity) aidlData.getContent();
                            if (callbackEntity == null || !"queryStatus".equals(callbackEntity.key))
                                return;
                            if (callbackEntity.data != null) {
                                // The result is marked synchronous only for action 1.
                                boolean isSync = action == 1;
                                browserCallback.onResult(h5Bridge.getInvokeId(), callbackEntity.data, isSync);
                            }
                        }
                    };

                    WebIpcClient.newRequest("web", "H5ResDownloadManager.handleDownloadAction()")
                            .putString("downloadUrl", url)
                            .putString("downloadCallback", callbackPageUrl)
                            .putInt("action", action)
                            .putBoolean("needToAlbum", needToAlbum)
                            .putString("fileName", fileName)
                            .putString("source", String.valueOf(browserCallback.hashCode()))
                            .setCallback(ipcCallback)
                            .send(AppContextHolder.getContext().getPackageName());
                }
            };
            // With IPC, only action 1 asks for network confirmation here, and cancelling reports
            // code 6 through notifyFailed; other actions are forwarded at once. Without IPC,
            // browserCallback itself becomes the source, held weakly.
            if (ProcessUtils.isIpcEnabled()) {
                if (action == 1) {
                    PermissionConfirmCallbacks.ConfirmCallback callback = new PermissionConfirmCallbacks.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            handleAction.run();
                        }

                        @Override
                        public void onCancel() {
                            notifyFailed(url, needToAlbum, fileName);
                        }
                    };
                    NetworkHelper.checkNetwork(iBrowser.getActivity(), callback);
                } else {
                    handleAction.run();
                }

            } else {
                JSONObject jsonObject = getInstance().handleAction(iBrowser.getActivity(), action, url, needToAlbum, callbackPageUrl, browserCallback, fileName);
                if (jsonObject != null) {
                    boolean isSync = action == 1;
                    browserCallback.onResult(h5Bridge.getInvokeId(), jsonObject.toString(), isSync);
                }
            }
        }
    }


    /**
     * Uses the task's listeners and stored path when a task exists. Otherwise it posts to an empty
     * listener list with a freshly resolved path, leaving taskMap unchanged.
     */
    private void notifyFailed(String url, boolean needToAlbum, String fileName) {
        DownloadTask task = taskMap.get(toKey(url));
        String localUrl = "";
        List<ListenerRef> listeners = new ArrayList<>();
        if (task != null) {
            localUrl = task.getLocalUrl();
            listeners = task.listeners;
        } else {
            Pair<String, String> paths = resolveFilePath(url, needToAlbum, fileName);
            localUrl = "file://" + paths.first;
        }
        postEvent(new BrowserResEntity(6, 0, localUrl, listeners));
    }

    /**
     * Keeps only the last path segment, so "a/b.png" becomes "b.png", while "." and ".." become
     * empty and make resolveFilePath fall back to the URL hash.
     */
    private static String toPlainFileName(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return fileName;
        String name = new File(fileName).getName();
        if (".".equals(name) || "..".equals(name))
            return "";
        return name;
    }

    /**
     * Takes the text after the last dot of the name ImageUrlUtils returns, so "a.tar.gz" gives
     * "gz". A name without a dot comes back whole, since lastIndexOf gives -1 and substring starts
     * at 0. An empty name or any exception gives "".
     */
    private static String getFileExtension(String url) {
        String netFileName = null;
        try {
            netFileName = ImageUrlUtils.getFileName(url);
            if (!TextUtils.isEmpty(netFileName)) {
                netFileName = netFileName.substring(netFileName.lastIndexOf(".") + 1);
            } else {
                netFileName = "";
            }
        } catch (Exception e) {
            netFileName = "";
        }
        return netFileName != null ? netFileName : "";
    }

    /**
     * Public directories come from Environment's shared directory named dirName, and private ones
     * from FileStorage. It returns "" when there is no Application or a lookup throws.
     */
    private static String getDownloadDir(String dirName, boolean isPublic) {
        Application context = LiveDelegateHolder.getDelegate().getApplication();
        if (context == null)
            return "";
        try {
            if (isPublic) {
                File externalPublicDir = Environment.getExternalStoragePublicDirectory(dirName);
                return externalPublicDir.getAbsolutePath();
            } else {
                File externalFilesDir = FileStorage.getStorageDir(context, dirName);
                return externalFilesDir.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
