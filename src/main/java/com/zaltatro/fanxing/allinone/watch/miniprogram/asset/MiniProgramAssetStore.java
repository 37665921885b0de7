/*
 * Keeps each mini program's unpacked assets in its own directory under an app cache folder and
 * decides whether a fresh download is needed. downloadIfNeeded compares the directory's "info"
 * record (version and file count) with the requested MPInfo. On a match the callback succeeds at
 * once. Otherwise the id is marked pending, the shared MiniProgramDownloader fetches and unzips
 * the package, and a new record is written before success is reported. A single instance, reached
 * through getInstance, owns the pending-id queue and the downloader.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.asset;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmTracker;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmType;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.io.FileHelper;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.StorageUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MiniProgramAssetStore {
    /**
     * Resolved once at class load from the application's disk directory and an MD5 name, so the
     * application object must already exist when this class is first used.
     */
    private static final String cacheDir = StorageUtils.getDiskFileDir(FanxingAppFacade.getApplication(), MD5Utils.getMd5("FAMiniProgram")).getAbsolutePath();

    public static MiniProgramAssetStore getInstance() {
        return Holder.INSTANCE;
    }

    private MiniProgramAssetStore() {
    }

    /**
     * Each app id maps to a fixed subdirectory named by the MD5 of "FAMP_" plus the id, so the
     * same id always resolves to the same place.
     */
    public File getMpDir(String appID) {
        return new File(cacheDir, MD5Utils.getMd5("FAMP_" + appID));
    }

    /**
     * Holds ids added when a download starts, until removeDownloading or clearDownloading takes
     * them out. It is a concurrent queue because download results arrive on background threads.
     */
    private ConcurrentLinkedQueue<String> pendingIds = new ConcurrentLinkedQueue<>();
    private MiniProgramDownloader downloader = new MiniProgramDownloader();

    public void downloadIfNeeded(final MPInfo info, final boolean needReport, final ApiCallback<MPInfo> callback) {
        // A null info is ignored, and no callback fires.
        if (info == null) return;
        FaLogger.debug("FAMP", "MiniProgramDownloader doDownloadIfNeed mpInfoEntity:" + info.getMPId());
        final File file = getMpDir(info.getMPId());
        boolean available = file.exists();
        // A cached copy counts as valid only if the record parses, its version equals the
        // requested version string, and its file count equals the current count. For example, a
        // record {version 12, fileCount 5} matches version "12" only while the directory holds 5
        // files, including the info file.
        if (available) {
            AssetInfo assetInfo = readInfo(file);
            if (assetInfo == null
                    || !TextUtils.equals(info.getVersion(), String.valueOf(assetInfo.version))
                    || assetInfo.fileCount != countFiles(file)) {
                available = false;
            }
        }
        doDownloadAfterCheck(available, needReport, file, info, callback);
    }

    private void doDownloadAfterCheck(boolean available, final boolean needReport, final File dir, final MPInfo info, final ApiCallback<MPInfo> callback) {
        if (available) {
            if (info == null) return;
            FaLogger.debug("FAMP", "MiniProgramDownloader doDownloadAfterCheck already in disk, appId=" + info.getMPId());
            if (needReport) {
                MPApmTracker.instance.putParam(info.getMPId(), MPApmType.LOAD_MP_FINISH, "position", "02");
                MPApmTracker.instance.putParam(info.getMPId(), MPApmType.LOAD_MP_FINISH, "state_1", "1");
            }
            if (callback != null) {
                callback.onSuccess(info);
            }
        } else {
            FaLogger.debug("FAMP", "MiniProgramDownloader doDownloadAfterCheck need download now");
            // The id is registered before the download starts, so isDownloading already reports
            // true while it runs.
            pendingIds.add(info.getMPId());
            download(info, needReport, dir, new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (needReport) {
                        MPApmTracker.instance.putParam(info.getMPId(), MPApmType.LOAD_MP_FINISH, "position", "02");
                        MPApmTracker.instance.putParam(info.getMPId(), MPApmType.LOAD_MP_FINISH, "state_1", "1");
                    }
                    // The record is written only after a successful unzip. An interrupted download
                    // therefore leaves no matching record and is retried on the next check.
                    writeInfo(dir, info);
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    if (needReport) {
                        MPApmTracker.instance.putParam(info.getMPId(), MPApmType.LOAD_MP_FINISH, "state_1", "2");
                        MiniProgramApmReporter.reportLoadMiniProgramError(info.getMPId(), "E2", "02", i);
                    }
                    if (callback != null) {
                        callback.onFail(i, s);
                    }
                }
            });
        }
    }

    private void download(MPInfo mpInfoEntity, boolean needReport, File file, ApiCallback<Boolean> callback) {
        downloader.downloadAndUnzip(new File(cacheDir), file, mpInfoEntity, needReport, callback);
    }

    private AssetInfo readInfo(File file) {
        // Returns null when the info file is missing or empty, which downloadIfNeeded treats as
        // needing a download.
        String configInfo = FileHelper.readText(new File(file, "info").getAbsolutePath());
        if (TextUtils.isEmpty(configInfo)) {
            return null;
        }
        return JsonParser.fromJson(configInfo, AssetInfo.class);
    }

    private void writeInfo(File file, MPInfo mpInfoEntity) {
        File infoFile = new File(file, "info");
        AssetInfo assetInfo = new AssetInfo();
        try {
            // A non-numeric version throws here. The exception is caught, no record is written,
            // and the next check downloads again.
            assetInfo.version = Integer.valueOf(mpInfoEntity.getVersion()).intValue();
            // Adds one for the info file itself, which is created right after counting, so a later
            // countFiles, which includes it, matches. For example, 4 unpacked files are stored as
            // 5.
            assetInfo.fileCount = countFiles(file) + 1;
            FileHelper.writeText(infoFile.getAbsolutePath(), JsonParser.toJson(assetInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts regular files recursively. A subdirectory counts only through its contents, and a
     * non-directory or an unlistable directory gives 0.
     */
    private int countFiles(File file) {
        if (!file.isDirectory()) return 0;
        int count = 0;
        File[] files = file.listFiles();
        if (files == null || files.length == 0)
            return 0;
        for (File f : files) {
            if (f.isDirectory()) {
                count += countFiles(f);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Shape of the JSON kept in each mini program directory's info file.
     */
    private class AssetInfo {
        long version;
        int fileCount;
    }

    //===== download counter =====
    public boolean isDownloading(String appID) {
        return pendingIds.contains(appID);
    }

    public void removeDownloading(String appID) {
        pendingIds.remove(appID);
    }

    public void clearDownloading() {
        pendingIds.clear();
    }

    /**
     * Drops the callbacks waiting on downloads in progress, so they are never notified; pendingIds
     * is left untouched.
     */
    public void clearDownloads() {
        downloader.clearCallbacks();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final MiniProgramAssetStore INSTANCE = new MiniProgramAssetStore();
    }
}
