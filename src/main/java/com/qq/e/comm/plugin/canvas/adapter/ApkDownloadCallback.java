/*
 * Receives APK download status updates and forwards them to one canvas AdAppDownloadManager, which
 * it holds weakly. For status 4 it sends the manager the whole list of currently downloading
 * tasks, each with its url and package pair. For other statuses it finds each downloading task
 * whose package name equals the reported one and sends one status change per task, translating the
 * service status code into the canvas code. DownloadListenerRegistry creates the instances and
 * binds each one to a manager.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import android.util.Pair;

import com.qq.e.comm.plugin.apk.ApkDownloadTask;
import com.qq.e.comm.plugin.apk.DownloadTaskManager;
import com.qq.e.comm.plugin.apk.download.DownloadCallback;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ad.tangram.canvas.download.IAdDownloader;
import com.tencent.ad.tangram.canvas.views.canvas.components.appbutton.AdAppDownloadManager;
import com.tencent.ad.tangram.log.AdLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ApkDownloadCallback implements DownloadCallback, IAdDownloader.Callback {

    /**
     * Weak, so this callback does not keep the manager reachable; it stays null until
     * setDownloadManager is called.
     */
    private WeakReference<AdAppDownloadManager> downloadManager = null;

    public void setDownloadManager(AdAppDownloadManager downloadManager) {
        this.downloadManager = new WeakReference<>(downloadManager);
    }

    /**
     * Returns null both before any manager was set and after the referenced manager was
     * garbage-collected.
     */
    public AdAppDownloadManager getDownloadManager() {
        if (this.downloadManager == null || this.downloadManager.get() == null) {
            return null;
        }
        return this.downloadManager.get();
    }

    /**
     * Left empty; in this class updates reach the manager only through onApkStatusUpdate.
     */
    @Override
    public void onDownloadStatusChanged(int status, int progress, Pair<String, String> urlAndPkg, String pkgName) {

    }

    @Override
    public void onDownloadProgressUpdate(List<Object> taskList, List<Pair<String, String>> urlAndPkgList) {

    }

    @Override
    public void onApkStatusUpdate(String pname, int status, int progress, long bytes) {
        GDTLogger.d("onAPKStatusUpdate");
        // Updates are matched against the manager's current downloading tasks, not against a
        // stored task.
        List<ApkDownloadTask> taskList = DownloadTaskManager.getInstance().getDownloadingTasks();
        if (taskList == null) {
            GDTLogger.d("onAPKStatusUpdate downloading task is null");
            return;
        }
        // Status 4 takes the bulk path, which does not consult pname.
        if (status == 4) {
            AdAppDownloadManager manager = getDownloadManager();
            if (manager == null) {
                return;
            }
            List<Object> taskObjectList = new ArrayList();
            List<Pair<String, String>> urlAndPkgList = new ArrayList();
            for (ApkDownloadTask task : taskList) {
                if (task == null) {
                    break;
                }
                urlAndPkgList.add(new Pair(task.getTargetUrl(), task.getPackageName()));
                taskObjectList.add(task);
            }
            // Nothing is sent when no task was collected.
            if (taskObjectList.size() == 0) {
                return;
            }
            manager.onDownloadProgressUpdate(taskObjectList, urlAndPkgList);
            GDTLogger.d("onAPKStatusUpdate onDownloadProgressUpdate " + progress);
            AdLog.d("GdtDownloadListener", "onDownloadProgressUpdate " + progress);
            return;
        }
        // Every task whose package equals pname produces its own status change call.
        for (ApkDownloadTask task : taskList) {
            if (task.getPackageName().equals(pname)) {
                AdAppDownloadManager manager = getDownloadManager();
                if (manager == null) {
                    return;
                }
                // map the download service status onto the canvas download status
                int canvasInstallStatus = -1;
                // Example: status 16 or 0 gives 5, and status 64 gives 4; any status not listed
                // keeps -1 and is still sent to the manager.
                if (status == 128) {
                    canvasInstallStatus = 1;
                } else if (status == 32) {
                    canvasInstallStatus = 2;
                } else if (status == 8) {
                    canvasInstallStatus = 3;
                } else if (status == 1) {
                    canvasInstallStatus = 6;
                } else if (status == 16 || status == 0) {
                    canvasInstallStatus = 5;
                } else if (status == 64) {
                    canvasInstallStatus = 4;
                }

                // The last argument is the app name taken from the task, not pname.
                manager.onDownloadStatusChanged(
                        canvasInstallStatus, progress, new Pair(task.getTargetUrl(), task.getPackageName()), task.getAppName()
                );
                AdLog.e("GdtDownloadListener", "onDownloadProgressUpdate " + progress + " status " + status);
            }
        }
    }
}
