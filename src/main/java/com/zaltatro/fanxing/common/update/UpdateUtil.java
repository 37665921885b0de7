/*
 * Downloads an update APK through the system DownloadManager, tracks its progress, and installs it
 * only when its signing certificate hash equals that of the installed app. The download, query,
 * cancel and install methods each derive the same target file from the URL:
 * productName_hashCode.apk in the public Downloads folder. The download id is stored in
 * preferences under that file's absolute path, so later calls find the download that
 * installOrOpenUrl started. CompleteReceiver, registered per download, checks the final status and
 * posts DownloadCompleteEvent for UpgradeStateDispatcher. It then installs the file, reopens the
 * URL in a browser, or reports an error.
 */
package com.zaltatro.fanxing.common.update;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SignHashUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.preference.PreferenceHelper;

import java.io.File;

public class UpdateUtil {
    /**
     * Download state codes used here and by UpgradeStateDispatcher: 1 no usable download, 2
     * running, paused or pending, 3 downloaded with the file present, 4 failed (sent only by the
     * dispatcher).
     */
    public static int STATE_DOWNLOAD_DONE = 3;
    /**
     * 安装包签名为空
     */
    private static int SIGNATURE_NULL_CODE = 1;
    /**
     * 当前安装包与已安装的签名不匹配
     */
    private static int SIGNATURE_MISMATCH_CODE = 2;

    /**
     * Maps a download state code to whether a given upgrade button can be clicked. The first
     * button is enabled only once the download finished or failed (3 or 4). The force-download and
     * right tip buttons are enabled only when there is no usable download (1). Any other view id
     * is never enabled.
     */
    public static boolean isUpgradeButtonEnabled(int curState, View v) {
        //fa_upgrade_button_one按钮
        if (v.getId() == R.id.fa_upgrade_button_one) {
            if (curState == 3 || curState == 4) {
                return true;
            } else {
                return false;
            }
        } else if (v.getId() == R.id.fa_upgrade_force_download) {
            if (curState == 1) {
                return true;
            } else {
                return false;
            }
        } else if (v.getId() == R.id.fa_upgrade_tip_button_right) {
            if (curState == 1) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Returns true only when an .apk URL was handed to DownloadManager. An enqueue failure or a
     * non-.apk URL opens the URL in a browser instead and returns false.
     */
    public static boolean installOrOpenUrl(Context content, String url) {
        if (url != null && url.endsWith(".apk") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                downloadApk(content, url);
            } catch (Exception e) {
                openInBrowser(content, url);
                return false;
            }
            return true;
        } else {
            openInBrowser(content, url);
        }

        return false;
    }

    /**
     * Tries the default handler for the URL first. If none exists, it retries with the stock
     * browser activity, and silently gives up if that also fails.
     */
    private static void openInBrowser(Context content, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        try {
            content.startActivity(i);
        } catch (ActivityNotFoundException e) {
            i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

            try {

                content.startActivity(i);
            } catch (Exception localException1) {
            }
        }
    }

    /**
     * Names the file from the URL hash, so the same URL always maps to the same file; for example,
     * product name fx and a hash of -123 give fx_-123.apk. The receiver is registered before
     * enqueue so an early completion broadcast is caught. If enqueue throws, the receiver is
     * unregistered again before the exception is rethrown to installOrOpenUrl.
     */
    private static void downloadApk(Context context, String url) {
        final String apkFile = AppConfig.getProductName() + "_" + url.hashCode() + ".apk";
        File exPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final String apkAbsPath = new File(exPath, apkFile).getAbsolutePath();

        CompleteReceiver completeReceiver = new CompleteReceiver(apkAbsPath);
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getResources().getString(R.string.fx_app_name) + "更新");
        request.setDescription("正在下载...");
        request.setVisibleInDownloadsUi(true);
        request.setShowRunningNotification(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFile);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.getApplicationContext().registerReceiver(completeReceiver, intentFilter);
        long id;
        try {
            id = downloadManager.enqueue(request);
        } catch (RuntimeException e) {
            context.getApplicationContext().unregisterReceiver(completeReceiver);
            throw e;
        }
        // Set only after enqueue returns; if the completion broadcast arrives first, the receiver
        // takes the id from the intent extra instead.
        completeReceiver.setDownloadId(id);
        // The id is stored as a string keyed by the absolute APK path. The query, cancel and
        // install methods rebuild the same path from the URL to read it back.
        PreferenceHelper.putString(context, apkAbsPath, String.valueOf(id));
    }

    /**
     * Converts the stored download's DownloadManager status into a state code. Success counts as 3
     * only if the file is also still on disk.
     */
    public static int queryDownloadState(Context context, String url) {
        final String apkFile = AppConfig.getProductName() + "_" + url.hashCode() + ".apk";
        File exPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final String apkAbsPath = new File(exPath, apkFile).getAbsolutePath();

        // Stays 1 when no id was stored (parseLong throws on null and is caught), and for failed or
        // unknown status.
        int state = 1;
        String downloadId = PreferenceHelper.getString(context, apkAbsPath);
        try {
            long id = Long.parseLong(downloadId);
            int[] res = queryDownloadStatus(id);
            if (res[2] == DownloadManager.STATUS_SUCCESSFUL && new File(exPath, apkFile).exists()) {
                state = 3;
            } else if (res[2] == DownloadManager.STATUS_RUNNING
                    || res[2] == DownloadManager.STATUS_PAUSED
                    || res[2] == DownloadManager.STATUS_PENDING) {
                state = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Removes the download whose id was stored for this URL. A missing id makes parseLong throw,
     * and that exception, like any other here, is only printed, so the call then does nothing.
     */
    public static void cancelDownload(Context context, String url) {
        try {
            final String apkFile = AppConfig.getProductName() + "_" + url.hashCode() + ".apk";
            File exPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            final String apkAbsPath = new File(exPath, apkFile).getAbsolutePath();

            String downloadId = PreferenceHelper.getString(context, apkAbsPath);
            long id = Long.parseLong(downloadId);
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.remove(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs an already downloaded APK for this URL. Returns true only when the file exists and
     * its signature hash matches the installed app; any exception gives false.
     */
    public static boolean installLocalApk(Context context, String url) {
        try {
            final String apkFile = AppConfig.getProductName() + "_" + url.hashCode() + ".apk";
            File exPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(exPath, apkFile);
            if (file.exists() && matchesInstalledSignature(context, file.getAbsolutePath())) {
                DisplayUtils.installApk(context, file);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param id 任务ID
     * @return [0]已经下载 [1]文件总大小 [2]下载状态
     */
    public static int[] queryDownloadStatus(long id) {
        // The defaults mean unknown: -1 bytes, -1 size, and status 0. Status 0 equals no
        // DownloadManager status constant, so when the id has no row, callers take their
        // non-success branches.
        int result[] = {-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = null;
        try {
            DownloadManager manager = (DownloadManager) FanxingAppFacade.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            cursor = manager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                //文件已被删除但状态仍显示为success时,按失败处理
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (result[2] == DownloadManager.STATUS_SUCCESSFUL && !TextUtils.isEmpty(uri) && uri.startsWith("file://")) {
                    File file = new File(uri.substring(7));
                    if (!file.exists()) {
                        result[2] = DownloadManager.STATUS_FAILED;
                    }
                }
            }

            Logger.logTagged("DownLoad", "已经下载：" + result[0] + " 文件总大小：" + result[1] + " 下载状态：" + result[2] + " id:" + id);
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws; that
            // exception still propagates to the caller.
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * Hashes only the first signing certificate of the archive with SignHashUtil. Returns null
     * when the package info cannot be read or has no signatures, which callers treat as an
     * unusable download.
     */
    static String getArchiveSignature(Context ctx, String archiveFilePath) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo mPackageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_SIGNATURES);
        if (mPackageInfo != null && mPackageInfo.signatures != null && mPackageInfo.signatures.length > 0) {
            return SignHashUtil.hash(mPackageInfo.signatures[0].toByteArray());
        } else {
            return null;
        }

    }

    /**
     * Returns false when the archive has no readable signature, so an unreadable file never counts
     * as matching, even if the installed signature is also null.
     */
    private static boolean matchesInstalledSignature(Context ctx, String archiveFilePath) {
        String archiveSignature = getArchiveSignature(ctx, archiveFilePath);
        return archiveSignature != null
                && archiveSignature.equals(getInstalledSignature(ctx, ctx.getPackageName()));
    }

    /**
     * Computes the same hash as getArchiveSignature, but for an installed package. An unknown
     * package name is printed and yields null.
     */
    static String getInstalledSignature(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (mPackageInfo != null && mPackageInfo.signatures != null && mPackageInfo.signatures.length > 0) {
                return SignHashUtil.hash(mPackageInfo.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Receives the system download-complete broadcast for one enqueued download, then unregisters
     * itself. apkPath is the expected destination, used when the id is unknown or the
     * DownloadManager row has no local URI.
     */
    public static class CompleteReceiver extends BroadcastReceiver {

        private String apkPath = "";
        private long downloadId = -1;

        public CompleteReceiver(String apkPath) {
            this.apkPath = apkPath;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Logger.logMessage("context == null || intent == null");
                return;
            }
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Adopts the id carried by the broadcast only if setDownloadId has not run yet.
                if (downloadId == -1) {
                    downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                }
                // Without any id the status cannot be queried. The file at apkPath is then
                // installed directly, but only when its signature matches.
                if (downloadId == -1) {
                    if (matchesInstalledSignature(context, apkPath)) {
                        installFromPath(context, apkPath);
                    }
                } else {
                    handleDownloadStatus(context, downloadId);
                }
            }

            // Runs after every broadcast, whatever its action, so the receiver handles at most
            // one. A failed unregister, such as when the receiver was already removed, is ignored.
            try {
                context.getApplicationContext().unregisterReceiver(this);
            } catch (Exception e) {
            }
        }

        public void setDownloadId(long id) {
            downloadId = id;
        }

        /**
         * Does nothing if the file is gone. Before launching the installer it saves the current
         * version code under sp_upgrade_version; recordInstallRate removes that key again on a
         * signature failure.
         */
        private void installFromPath(Context context, String apkPath) {
            File file = new File(apkPath);
            if (!file.exists()) {
                return;
            }
            SpHelper.put(context, "sp_upgrade_version", Integer.valueOf(DisplayUtils.getVersionCode(context)));
            DisplayUtils.installApk(context, file);
        }

        private void handleDownloadStatus(Context context, long downloadId) {
            DownloadManager downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor == null || !cursor.moveToFirst()) {
                    return;
                }
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                int status = cursor.getInt(statusIndex);
                // PAUSED falls through PENDING to RUNNING, so a paused download logs all three
                // tags and then breaks without further action.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        Logger.logFormat("STATUS_PAUSED", new Object[0]);
                    case DownloadManager.STATUS_PENDING:
                        Logger.logFormat("STATUS_PENDING", new Object[0]);
                    case DownloadManager.STATUS_RUNNING:
                        Logger.logFormat("STATUS_RUNNING", new Object[0]);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Logger.logFormat("下载完成", new Object[0]);
                        String localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (TextUtils.isEmpty(localPath)) {
                            localPath = apkPath;
                        } else if (localPath.startsWith("file://")) {
                            localPath = localPath.substring(7);
                        }
                        // Posted before the signature check, so UpgradeStateDispatcher updates its
                        // listeners whatever the install outcome is.
                        EventBus2.getDefault().post(new DownloadCompleteEvent(downloadId));
                        //检查签名
                        String archiveSignature = getArchiveSignature(context, localPath);
                        // A null archive signature means the file could not be read as a package.
                        // The download is removed, code 1 is recorded, and the original URI is
                        // opened in the browser.
                        if (archiveSignature == null) {//安装包信息获取异常,没有签名,到浏览器下载
                            FxToast.show(context, context.getResources().getString(R.string.fx_app_name) + "更新安装包下载失败,请重新下载!");
                            recordInstallRate(context, SIGNATURE_NULL_CODE);
                            downloadManager.remove(downloadId);
                            openInBrowser(context, url);
                            return;
                        } else {
                            String installedSignature = getInstalledSignature(context, context.getPackageName());
                            if (archiveSignature.equals(installedSignature)) {
                                installFromPath(context, localPath);
                            } else {
                                // A package signed with a different certificate cannot be
                                // installed over the current app. Only a toast and code 2 are
                                // recorded, and the downloaded file is kept.
                                FxToast.show(context, context.getResources().getString(R.string.fx_app_name) + "更新安装包与当前签名不一置!请卸载当前应用再安装。");
                                recordInstallRate(context, SIGNATURE_MISMATCH_CODE);
                            }
                        }
                        return;
                    // Failure also posts the event, so listeners receive state 4; then the failed
                    // download entry is removed.
                    case DownloadManager.STATUS_FAILED:
                        EventBus2.getDefault().post(new DownloadCompleteEvent(downloadId));
                        FxToast.show(context, context.getResources().getString(R.string.fx_app_name) + "更新安装包下载失败,请重新下载!");
                        downloadManager.remove(downloadId);
                        break;
                }
            } catch (Exception e) {
            } finally {
                // Any error while reading the cursor was already ignored above; the cursor is
                // still closed here, and close errors are ignored too.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Reports an install failure to APM with the error code as parameter para, then removes the
     * sp_upgrade_version key that installFromPath saved. Errors during reporting are ignored.
     */
    private static void recordInstallRate(Context context, int errCode) {
        try {
            ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(false);
            ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.addParams("para", String.valueOf(errCode));
            ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
            SpHelper.remove(context, "sp_upgrade_version");
        } catch (Exception e) {

        }
    }
}
