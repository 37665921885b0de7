/*
 * Shows an app update dialog and runs the APK download behind it through DownloadManager, falling
 * back to a browser when the URL or DownloadManager can't be used. Each download is keyed by a
 * file name built from the app name and the URL's hashCode in the public Downloads folder. The
 * download id is stored in UpdatePrefs under that file's absolute path, and every later lookup
 * (state, cancel, progress watching, install) rebuilds the same path to find it. Clicks move the
 * dialog through states 1 to 4, and a ContentObserver and a one-shot completion receiver post
 * DownloadEvents that UpgradeStateNotifier turns into states 3 or 4.
 */
package com.zaltatro.fanxing.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionCallback;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.widget.PriorityDialog;
import com.zaltatro.fanxing.common.widget.FxForceUpgradeView;
import com.zaltatro.fanxing.common.widget.FxTipUpgradeView;
import com.zaltatro.fanxing.common.widget.FxUpgradeProgress;
import com.zaltatro.fanxing.common.widget.IUpgradeState;
import com.zaltatro.fanxing.core.common.prefs.UpdatePrefs;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;

import java.io.File;

public class AppUpdateHelper {
    /**
     * Process-wide progress observer. watchDownloadProgress replaces it, and
     * unregisterDownloadObserver detaches it but leaves the field set, so it stays null only until
     * the first observer is created.
     */
    private static DownloadObserver downloadObserver;

    /**
     * Builds, shows and returns the dialog. It returns null without showing anything when
     * checkUpgrade is set, the update is not forced, and the user already skipped this exact
     * newVersion with the left tip button. The initial state comes from getDownloadState, so
     * reopening the dialog during a download goes straight to showing progress.
     */
    public static Dialog showUpdateDialog(final Activity activity, boolean checkUpgrade, final AppUpdate update, ExclusionCallback callback) {
        final String curVersion = String.valueOf(update.newVersion);
        // A forced update is always shown, even if the user skipped this version before.
        if (checkUpgrade && update.forceUpdate != 1) {
            String lastUpdateVersion = UpdatePrefs.getString(activity, "KEY_UPDATE_VERSION");
            if (!TextUtils.isEmpty(lastUpdateVersion) && lastUpdateVersion.equals(curVersion)) {
                // Still reports the check as finished (with 1) to the song sheet controller, even
                // though no dialog appears.
                SongSheetController.getInstance().onUpdateCheckFinished(1);
                return null;
            }
        }
        final Dialog dialog = new PriorityDialog(activity, R.style.Fanxing_Dialog, (short) 200);
        dialog.setContentView(R.layout.fx_app_update_dialog_layout);
        //升级状态观察者(升级进度条、升级信息提示)
        final UpgradeStateNotifier notifier = new UpgradeStateNotifier();
        // Dismissal does the cleanup for every way the dialog closes (close icon, buttons, browser
        // fallback). It detaches the progress observer, unregisters the notifier from EventBus2
        // and releases the exclusion callback.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                SongSheetController.getInstance().onUpdateDialogDismissed();
                unregisterDownloadObserver(activity);
                notifier.releaseListeners();
                if (callback != null) {
                    ExclusionManager.getInstance().release(callback);
                }
            }
        });

        // 关闭
        final ImageView confirmNewVersion = (ImageView) dialog.findViewById(R.id.update_new_version_close);
        confirmNewVersion.setOnClickListener(v -> dismissOnClose(dialog, v));
        TextView updateMessageTxt = (TextView) dialog.findViewById(R.id.update_message_txt);
        updateMessageTxt.setText(update.description);
        FxUpgradeProgress progressContainer = (FxUpgradeProgress) dialog
                .findViewById(R.id.fa_upgrade_progress_container);

        IUpgradeState upgradeView = null;
        FxForceUpgradeView forceUpgradeView = (FxForceUpgradeView) dialog.findViewById(R.id.update_fore_view);
        //提示升级
        FxTipUpgradeView tipUpgradeView = (FxTipUpgradeView) dialog.findViewById(R.id.update_tip_view);
        if (update.forceUpdate == 1) {
            upgradeView = forceUpgradeView;
            forceUpgradeView.setVisibility(View.VISIBLE);
            tipUpgradeView.setVisibility(View.GONE);
            confirmNewVersion.setVisibility(View.GONE);
        } else {
            upgradeView = tipUpgradeView;
            forceUpgradeView.setVisibility(View.GONE);
            tipUpgradeView.setVisibility(View.VISIBLE);
            confirmNewVersion.setVisibility(View.VISIBLE);
        }
        // Besides repeating the tip-view hiding, this makes a forced dialog impossible to close
        // with the back key or an outside touch.
        if (update.forceUpdate == 1) {
            tipUpgradeView.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Both the progress bar and the chosen button view receive every state change. The first
        // addState also registers the notifier for DownloadEvents.
        notifier.addState(progressContainer);
        notifier.addState(upgradeView);
        // 正在下载时重新监听下载进度，失败则按尚未下载处理
        int downloadState = 1;
        int currentState = getDownloadState(activity, update.setupFile);
        // 2 means DownloadManager reports RUNNING, PAUSED or PENDING for the id stored under this
        // URL's file path.
        if (currentState == 2) {
            try {
                // A null observer means nothing has been watched in this process yet, so a
                // completion receiver is registered here. Its id stays -1, so onReceive takes the
                // id from the broadcast's extra.
                if (downloadObserver == null) {
                    // Must match enqueueDownload's naming: a URL whose hashCode is -42 gives
                    // <appName>_-42.apk, the file the receiver installs.
                    String newFilename = AppConfig.getAppName() + '_'
                            + update.setupFile.hashCode() + ".apk";
                    File toDirectory = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File destFile = new File(toDirectory, newFilename);
                    DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(destFile.getAbsolutePath());
                    IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    activity.getApplicationContext().registerReceiver(receiver, filter);
                }
                // Throws if no numeric id is stored for this URL. The empty catch then leaves
                // downloadState at 1.
                watchDownloadProgress(activity, update.setupFile);
                downloadState = currentState;
            } catch (Exception e) {
            }
        } else {
            downloadState = currentState;
        }
        // Pushes the initial state to both views before any click can happen.
        notifier.notifyState(downloadState);
        // Each click reports the view's current state and the clicked view, and handleButtonClick
        // picks the action from both.
        upgradeView.setOnStateClickListener((i, v) -> handleButtonClick(activity, update, notifier, dialog, checkUpgrade, curVersion, i, v));
        // 动态设置图片的高宽
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
        ImageView topView = (ImageView) dialog.findViewById(R.id.update_top_view);
        if (topView != null) {
            // The banner may be set as background or as src. The background is used when both
            // exist.
            Drawable topImage = topView.getBackground();
            if (topImage == null) {
                topImage = topView.getDrawable();
            }
            if (topImage != null) {
                int w = topImage.getIntrinsicWidth();
                int h = topImage.getIntrinsicHeight();
                ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
                // Keeps the image's aspect ratio at dialog width: a 600 x 300 drawable at width
                // 918 gets height 0.5 * 918 = 459.
                layoutParams.height = (int) ((1.0f * h / w) * width);
            }
        }

        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        return dialog;
    }

    private static void dismissOnClose(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 处理升级按钮点击，state: 1 尚未下载，2 正在下载，3 下载完成，4 下载失败
     */
    private static void handleButtonClick(final Activity activity, final AppUpdate update, final UpgradeStateNotifier notifier, final Dialog dialog, boolean checkUpgrade, final String curVersion, int state, View v) {

        // On fa_upgrade_button_one, state 2 cancels back to 1. State 3 installs, or drops to 1
        // when the file is missing or its signature differs. State 4 restarts the download. State
        // 1 does nothing on this button; only fa_upgrade_force_download starts a download from
        // state 1.
        if (v.getId() == R.id.fa_upgrade_button_one) {
            if (state == 2) {
                cancelDownload(activity, update.setupFile);
                notifier.notifyState(1);
            } else if (state == 3) {
                if (!installApkIfExists(activity, update.setupFile)) {
                    notifier.notifyState(1);
                }
            } else if (state == 4) {
                downloadApk(activity, update.setupFile, dialog);
                // State 2 is pushed even when downloadApk fell back to the browser and dismissed
                // the dialog.
                notifier.notifyState(2);
            }
        }
        if (state == 1) {
            if (v.getId() == R.id.fa_upgrade_force_download) {
                downloadApk(activity, update.setupFile, dialog);
                notifier.notifyState(2);
            }
        }
        // Left tip button: cancels a running download. In state 1 it closes the dialog and, for
        // automatic checks, saves this version so showUpdateDialog skips it next time.
        if (v.getId() == R.id.fa_upgrade_tip_button_left) {
            if (state == 2) {
                cancelDownload(activity, update.setupFile);
                notifier.notifyState(1);
            } else if (state == 1) {
                dialog.dismiss();
                if (checkUpgrade) {
                    UpdatePrefs.putString(activity, "KEY_UPDATE_VERSION", curVersion);
                }
            }
        }
        // Right tip button: in state 2 it only closes the dialog, and DownloadManager keeps
        // downloading. In state 1 it starts the download.
        if (v.getId() == R.id.fa_upgrade_tip_button_right) {
            if (state == 2) {
                dialog.dismiss();
            } else if (state == 1) {
                downloadApk(activity, update.setupFile, dialog);
                notifier.notifyState(2);
            }
        }
    }

    /**
     * 开始下载
     *
     * @param context 上下文
     * @param url     下载地址
     * @param dialog  Dialog中打开提示
     */
    private static void downloadApk(Context context, String url, Dialog dialog) {
        // Only URLs ending exactly in ".apk" (case-sensitive) go to DownloadManager. Any other URL
        // is handed to the browser.
        if (url != null && url.endsWith(".apk") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                enqueueDownload(context, url);
            } catch (Exception e) {
                // Any enqueue failure, including the RuntimeException rethrown by enqueueDownload,
                // falls back to the browser. The dialog is closed, since its progress UI would
                // track nothing.
                openInBrowser(context, url);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else {
            // 直接跳转到浏览器中下载
            openInBrowser(context, url);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 浏览器中打开
     *
     * @param context 上下文
     * @param url     下载地址
     */
    private static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from a non-Activity context, such as the application context
        // the completion receiver gets.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // When no app handles the VIEW intent, this retries with an explicit
            // com.android.browser activity. A second failure is swallowed, so the user may see
            // nothing.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            try {
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 使用DownloadManager进行下载
     */
    private static void enqueueDownload(Context context, String url) {
        // Uses the same naming scheme as every other lookup in this class, e.g. hashCode 1234
        // gives <appName>_1234.apk in public Downloads.
        String newFilename = AppConfig.getAppName() + '_' + url.hashCode() + ".apk";
        File toDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File destFile = new File(toDirectory, newFilename);
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(destFile.getAbsolutePath());
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setTitle(context.getResources().getString(R.string.fx_app_name) + "更新");
        request.setDescription("正在下载...");
        request.setVisibleInDownloadsUi(true);
        request.setShowRunningNotification(true);

        // Media scanning and the completion notification are only configured from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, newFilename);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered before enqueue so a fast completion is not missed. Using the application
        // context lets the receiver outlive the dialog's activity.
        context.getApplicationContext().registerReceiver(receiver, filter);
        long id;
        try {
            id = dm.enqueue(request);
        } catch (RuntimeException e) {
            // Undoes the registration if DownloadManager rejects the request, then rethrows so
            // downloadApk falls back to the browser.
            context.getApplicationContext().unregisterReceiver(receiver);
            throw e;
        }
        // With the id set, onReceive queries this download instead of reading the broadcast's
        // extra.
        receiver.setDownloadId(id);
        // The id is stored as a string under the destination's absolute path, where
        // watchDownloadProgress, getDownloadState and cancelDownload read it back. It must be
        // written before the next call, which parses it.
        UpdatePrefs.putString(context, destFile.getAbsolutePath(), String.valueOf(id));
        watchDownloadProgress(context, url);
    }

    /**
     * Handles one DOWNLOAD_COMPLETE broadcast for an update APK, then unregisters itself. filePath
     * is the expected destination, used when DownloadManager gives no local URI or no id is known
     * at all.
     */
    static class DownloadCompleteReceiver extends BroadcastReceiver {
        private String filePath = "";
        private long downloadId = -1L;

        public DownloadCompleteReceiver(String path) {
            this.filePath = path;
        }

        public void onReceive(Context context, android.content.Intent intent) {
            if (context == null || intent == null) {
                Logger.logMessage("context == null || intent == null");
                return;
            }
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // An id of -1 means setDownloadId was never called, as with the receiver made in
                // showUpdateDialog, so the broadcast's EXTRA_DOWNLOAD_ID is used.
                if (downloadId == -1L) {
                    downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                }
                // With still no id, it installs the file at filePath, but only if its signature
                // matches the installed app.
                if (downloadId == -1L) {
                    if (matchesInstalledSignature(context, filePath)) {
                        installApk(context, filePath);
                    }
                } else {
                    handleDownloadStatus(context, downloadId);
                }
            }
            // Runs after each handled broadcast, so the receiver serves a single completion. The
            // catch covers an already-unregistered receiver.
            try {
                context.getApplicationContext().unregisterReceiver(this);
            } catch (Exception e) {
            }
        }

        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }

        private void installApk(Context context, String filePath) {
            File file = new File(filePath);

            if (!file.exists()) {
                return;
            }
            // Saves the current version code before launching the installer. recordInstallRate
            // removes this key when an install is abandoned.
            SpUtils.put(context, "sp_upgrade_version", DisplayUtils.getVersionCode(context));
            DisplayUtils.installApk(context, file);
        }

        /**
         * Looks up the download's row and acts on its status. Exceptions are swallowed, and the
         * cursor is closed in finally.
         */
        private void handleDownloadStatus(Context context, long downloadId) {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cur = null;
            try {
                cur = dm.query(query);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        String uri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_URI));
                        switch (status) {
                            // Paused, pending and running all reach the same break and leave the
                            // UI unchanged.
                            case DownloadManager.STATUS_PAUSED:
                                Logger.logFormat("STATUS_PAUSED", new Object[0]);
                            case DownloadManager.STATUS_PENDING:
                                Logger.logFormat("STATUS_PENDING", new Object[0]);
                            case DownloadManager.STATUS_RUNNING:
                                Logger.logFormat("STATUS_RUNNING", new Object[0]);
                                //正在下载，不做任何事情
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                //完成
                                Logger.logFormat("下载完成", new Object[0]);
                                String local_uri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                String path = local_uri;
                                if (TextUtils.isEmpty(local_uri)) {
                                    path = filePath;
                                } else if (local_uri.startsWith("file://")) {
                                    path = local_uri.substring("file://".length());
                                }
                                // The event makes the dialog's notifier re-query and show state 3.
                                // The progress observer is not needed after completion.
                                EventBus2.getInstance().post(new DownloadEvent(downloadId));
                                unregisterDownloadObserver(context);
                                String newApkSignatrue = getApkSignature(context, path);
                                // An unreadable archive is treated as a broken download. Code 1 is
                                // recorded, the entry and its file are removed, and the source URI
                                // is opened in the browser.
                                if (newApkSignatrue == null) {
                                    FxToast.show(context, context.getResources().getString(R.string.fx_app_name) + "更新安装包下载失败,请重新下载!");
                                    recordInstallRate(context, downloadFailedCode);
                                    dm.remove(downloadId);
                                    openInBrowser(context, uri);
                                } else {
                                    String installedSignature = getInstalledSignature(context, context.getPackageName());
                                    // Installs only when both signature hashes match. On a
                                    // mismatch the file is left in place and code 2 is recorded.
                                    if (newApkSignatrue.equals(installedSignature)) {
                                        installApk(context, path);
                                    } else {
                                        FxToast.show(context, context.getResources().getString(R.string.fx_app_name) + "更新安装包与当前签名不一置!请卸载当前应用再安装。");
                                        recordInstallRate(context, signatureMismatchCode);

                                    }
                                }
                                break;
                            // The event makes the notifier show state 4. After the entry is
                            // removed, getDownloadState reports 1 for this URL.
                            case DownloadManager.STATUS_FAILED:
                                //下载失败，移除当前下载任务
                                EventBus2.getInstance().post(new DownloadEvent(downloadId));
                                FxToast.show(context, context.getResources().getString(R.string.fx_app_name) + "更新安装包下载失败,请重新下载!");

                                dm.remove(downloadId);
                        }

                    }

                }

            } catch (Exception e) {

            } finally {
                if (cur != null) {
                    try {
                        cur.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Watches the downloads provider and posts a DownloadEvent on each change. It posts only while
     * the id stored for apkPath still equals its own downloadId, so an observer from an older
     * download goes quiet once a new id is saved.
     */
    private static class DownloadObserver extends ContentObserver {
        private long downloadId;
        private String apkPath;

        public DownloadObserver(String apkPath, long downloadId) {
            // With no Handler, onChange is called directly on the thread that delivers the
            // notification.
            super(null);
            this.downloadId = downloadId;
            this.apkPath = apkPath;
        }

        /**
         * Registers the static downloadObserver. watchDownloadProgress sets that field to this
         * instance just before calling, so unregisterObserver removes the same object.
         */
        public void registerObserver(Context context, Uri downLoadUri) {
            context.getContentResolver().registerContentObserver(
                    downLoadUri, true, downloadObserver);
        }

        public void unregisterObserver(Context context) {
            context.getContentResolver().unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            // A missing or non-numeric stored id leaves -1, which only matches an observer created
            // with -1.
            long id = -1;
            try {
                id = Long.parseLong(UpdatePrefs.getString(AppActivities.getContext(),
                        apkPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (id != downloadId) {
                return;
            }
            // Fires on every progress change. UpgradeStateNotifier acts only on successful or
            // failed statuses.
            EventBus2.getInstance().post(new DownloadEvent(downloadId));
        }
    }

    /**
     * Detaches without clearing the field. Failures, such as an observer already removed, are only
     * logged.
     */
    private static void unregisterDownloadObserver(Context context) {
        if (downloadObserver != null) {
            try {
                downloadObserver.unregisterObserver(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any previous observer, so at most one is registered through this class at a time.
     * It needs an id already stored for this URL's path, because Long.parseLong throws otherwise;
     * its callers catch that.
     */
    private static void watchDownloadProgress(Context context, String url) {
        unregisterDownloadObserver(context);
        String newFilename = AppConfig.getAppName() + '_' + url.hashCode()
                + ".apk";
        File toDirectory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File destFile = new File(toDirectory, newFilename);
        String downLoadKey = UpdatePrefs.getString(context,
                destFile.getAbsolutePath());
        DownloadManager dm = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = Long.parseLong(downLoadKey);
        // getUriForDownloadedFile stays null until the file is complete. During a download the
        // observer therefore watches the whole my_downloads URI, including descendants.
        Uri downLoadUri = dm.getUriForDownloadedFile(downloadId);
        if (downLoadUri == null) {
            downLoadUri = Uri.parse("content://downloads/my_downloads");
        }
        downloadObserver = new DownloadObserver(destFile.getAbsolutePath(),
                downloadId);
        downloadObserver.registerObserver(context, downLoadUri);
    }

    /**
     * 下载状态判断 1为尚未下载，2为正在下载，3为下载完成
     *
     * @param context
     * @param url
     * @return
     */
    private static int getDownloadState(Context context, String url) {
        // Any failed, removed or never-started download, or any exception such as no stored id,
        // leaves 1. This method never returns 4.
        int state = 1;
        String filename = AppConfig.getAppName() + '_' + url.hashCode() + ".apk";
        File toDirectory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File destFile = new File(toDirectory, filename);
        String downLoadKey = UpdatePrefs.getString(context,
                destFile.getAbsolutePath());
        try {
            int[] infos = queryDownloadStatus(Long.parseLong(downLoadKey));
            // State 3 also requires the file to still exist at the derived path.
            if (infos[2] == DownloadManager.STATUS_SUCCESSFUL
                    && new File(toDirectory, filename).exists()) {
                state = 3;
            } else if (infos[2] == DownloadManager.STATUS_RUNNING
                    || infos[2] == DownloadManager.STATUS_PAUSED
                    || infos[2] == DownloadManager.STATUS_PENDING) {
                state = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 取消下载
     *
     * @param context
     * @param url
     */
    private static void cancelDownload(Context context, String url) {
        // Removing the entry stops the download and deletes any partial file. The stored id stays
        // in UpdatePrefs, and getDownloadState then reads it as state 1. Errors such as a missing
        // id are only logged.
        try {
            String newFilename = AppConfig.getAppName() + '_' + url.hashCode()
                    + ".apk";
            File toDirectory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File destFile = new File(toDirectory, newFilename);
            String downLoadKey = UpdatePrefs.getString(context,
                    destFile.getAbsolutePath());
            long downloadId = Long.parseLong(downLoadKey);
            DownloadManager dm = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            dm.remove(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only after handing an existing APK with a matching signature to the installer.
     * A missing file, a mismatch or an exception gives false, and the caller then resets to state
     * 1.
     */
    private static boolean installApkIfExists(Context context, String url) {
        try {
            String newFilename = AppConfig.getAppName() + '_' + url.hashCode() + ".apk";
            File toDirectory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File destFile = new File(toDirectory, newFilename);
            if (destFile.exists() && matchesInstalledSignature(context, destFile.getAbsolutePath())) {
                DisplayUtils.installApk(context, destFile);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询下载的状态
     *
     * @param downloadId
     * @return 返回已下载的字节数、总字节数和下载状态
     */
    public static int[] queryDownloadStatus(long downloadId) {
        // Defaults are -1 bytes, -1 total and status 0. Status 0 equals none of the
        // DownloadManager STATUS constants, so an unknown id matches no case in the callers.
        int[] status = {-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            // Query errors propagate to the caller; only the cursor is closed in finally.
            c = ((DownloadManager) (AppActivities.getContext()).getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            if (c != null && c.moveToFirst()) {
                // 已经下载的字节数
                status[0] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总需要下载的字节数
                status[1] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 下载状态
                status[2] = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                String local_uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (status[2] == DownloadManager.STATUS_SUCCESSFUL) {
                    if (!TextUtils.isEmpty(local_uri)) {
                        if (local_uri.startsWith("file://")) {
                            local_uri = local_uri.substring("file://".length());
                            // 已下载的文件被删除时视为下载失败
                            if (!new File(local_uri).exists()) {
                                status[2] = DownloadManager.STATUS_FAILED;
                            }

                        }

                    }
                }
            }
            Logger.logWithTag("DownLoad", "已经下载：" + status[0] + " 文件总大小：" + status[1]
                    + " 下载状态：" + status[2] + " id:" + downloadId);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return status;
    }

    /**
     * Returns FileHashUtils.hash of the archive's first signature. It returns null when the file
     * can't be parsed as a package or carries no signatures.
     */
    static String getApkSignature(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (info != null && info.signatures != null && info.signatures.length > 0) {
            byte[] signature = info.signatures[0].toByteArray();
            return FileHashUtils.hash(signature);
        }
        return null;
    }

    /**
     * Returns false when either hash is null, so an unreadable archive never passes this check.
     */
    private static boolean matchesInstalledSignature(Context context, String path) {
        String apkSignature = getApkSignature(context, path);
        return apkSignature != null
                && apkSignature.equals(getInstalledSignature(context, context.getPackageName()));
    }

    /**
     * Hashes the first signature the same way as getApkSignature, so the two strings are
     * comparable. Returns null when the package is not found.
     */
    static String getInstalledSignature(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null && info.signatures.length > 0) {
                byte[] signature = info.signatures[0].toByteArray();
                return FileHashUtils.hash(signature);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;

    }

    public static int upgradeInstalledCode = 3;

    /**
     * These codes are sent as para to the install-rate metric.
     */
    private static int downloadFailedCode = 1;
    private static int signatureMismatchCode = 2;


    /**
     * Called only for abandoned installs (codes 1 and 2), so it removes the version marker saved
     * before installing. Any metric error is swallowed.
     */
    private static void recordInstallRate(Context context, int code) {
        try {
            /*
             * 升级安装成功率
             */
            ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(false);
            /*
             * [para] 1:安装包签名读取失败  2:升级包与本地已安装包签名不一致
             */
            ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.addParams("para", String.valueOf(code));
            ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
            SpUtils.remove(context, "sp_upgrade_version");
        } catch (Exception e) {

        }
    }


}
