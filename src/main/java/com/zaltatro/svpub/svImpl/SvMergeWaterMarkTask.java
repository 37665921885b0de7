/*
 * Copies the converted recording into the temp directory under a fixed hashed temporary name, then
 * renames the copy to a random UUID .mp4. It registers the resulting file in the media store,
 * sends a media-scanner broadcast and reports the path under watermarkLocalPath. The step is
 * skipped when the session has the remove-cache flag, and if the rename fails the temporary file
 * is used instead.
 */
package com.zaltatro.svpub.svImpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.Md5Utils;
import com.zaltatro.fanxing.allinone.common.utils.tools.FileUtils;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.shortvideo.common.utils.FileMetaUtils;
import com.zaltatro.shortvideo.common.utils.MediaStoreUtils;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.media.process.api.MediaProcessApi;
import com.zaltatro.svpub.SvPathUtils;
import com.zaltatro.svpub.TaskSession;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class SvMergeWaterMarkTask extends SvSessionTask {

    public static final String NAME = SvMergeWaterMarkTask.class.getName();
    /**
     * Base name of the temporary copy, the MD5 of a fixed string, so every run reuses and
     * overwrites the same temp file.
     */
    private String WATER_TMP_PATH = Md5Utils.md5("WATER_TMP_PATH");
    MediaProcessApi mProcessApi;
    /**
     * Set to the UUID path before copying; run reports it when the task is already successful.
     */
    String localPath = "";

    public SvMergeWaterMarkTask(TaskSession<RecordSession> session) {
        super(NAME, session);
    }

    @Override
    public boolean run() throws IOException {

        if (isSuccess()) {
            Bundle data = getBundle();
            data.putString("watermarkLocalPath", localPath);
            updateStatus(100, data);
        } else {
            return mergeWaterMark();
        }

        return true;
    }

    @Override
    public void stop() {
        super.stop();

        if (mProcessApi != null) {
            mProcessApi.setCallback(null);
            mProcessApi.cancel();
        }
    }

    private boolean mergeWaterMark() throws IOException {
        if (Logger.DEBUG) {
            Logger.info("mergeWaterMark... isRemoveCache = " + mSession.isRemoveCache());
        }
        if (mSession.isRemoveCache()) {
            // Returns true without copying the file or reporting any status.
            return true;
        }
        if (TextUtils.isEmpty(WATER_TMP_PATH)) { //预防万一做个兼底。
            WATER_TMP_PATH = "WATER_TMP_PATH";
        }
        String inputPath = mSession.getConvertPath();
        String tempDirPath = SvPathUtils.getTempDir().getAbsolutePath()
                + File.separator;
        String localTempPath = tempDirPath + WATER_TMP_PATH + ".tmp";

        // A leftover copy from an earlier run is removed first, so copyFile writes to a missing
        // target.
        deleteFile(localTempPath);
        // A fresh UUID name per run keeps each exported file distinct.
        localPath = tempDirPath + UUID.randomUUID().toString() + ".mp4";
        if (FileUtils.copyFile(inputPath, localTempPath))
        {
            boolean isRenameSuccess = FileUtils.renameFile(localTempPath, localPath);
            Logger.debug("scannerCameraFolder mergeWaterMark " + isRenameSuccess + localPath);
            Context applicationContext = AccountJumpHelper.getContext();
            // Each later step uses the renamed path when the rename succeeded and the temporary
            // path otherwise, so the indexed, scanned and reported file are the same one.
            long videoDuration = FileMetaUtils.getDuration(isRenameSuccess ? localPath : localTempPath);
            MediaStoreUtils.insert(applicationContext, isRenameSuccess ? localPath : localTempPath, System.currentTimeMillis(), videoDuration);

            Uri uri = null;
            uri = PermissionUtils.getUriForFile(applicationContext, new File((isRenameSuccess ? localPath : localTempPath)));
            applicationContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));

            Bundle data = getBundle();
            data.putString("watermarkLocalPath", isRenameSuccess ? localPath : localTempPath);
            updateStatus(100, data);
        } else {
            // A failed copy records error info, but the method still returns true and sends no
            // status.
            setErrorInfo(1000000, 0);
        }

        return true;
    }


    /**
     * 删除文件
     *
     * @param filePath 要删除的文件路径名
     */
    private void deleteFile(String filePath) {
        // Deletion errors are printed and swallowed, so a stale temp file can remain.
        if (FileUtils.exists(filePath)) {
            try {
                FileUtils.deleteFile(new File(filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getTaskId() {
        return 3;
    }
}
