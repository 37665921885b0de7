/*
 * Plays a PK punishment face effect, downloading its files first when no matching local copy
 * exists. playPunishFaceGift reads the effect URL from the message's extResource JSON and takes
 * the URL's file name, without extension, as a hash. It reuses the manager's cached entity when
 * its path contains that hash, and otherwise downloads a zip to downloadDir/giftId/hash.zip. The
 * downloader calls back onDownloadSuccess or onDownloadFail on this object. currentFaceGift links
 * a request to its callback: a later request replaces it, so a callback for an older gift id only
 * updates the cache and does not play.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ZipUtil;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PKPunishGiftActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.doublestream.helper.FaceGiftDownloader;
import com.zaltatro.fanxing.modul.doublestream.helper.FaceGiftManager;
import com.zaltatro.fanxing.modul.doublestream.helper.FaceGiftStatistics;
import com.zaltatro.fanxing.modul.doublestream.entity.FaceGiftEntity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceGiftPlayer extends LiveViewerBaseUi implements FaceGiftDownloader.FaceGiftDownloadListener {

    private FaceGiftDownloader downloader;
    private FaceGiftEntity currentFaceGift;
    private FaceGiftManager faceGiftManager;
    private String downloadDir;

    private LiveRoomType roomType = LiveRoomType.DOUBLE_STREAM;

    public FaceGiftPlayer(Activity context, ViewerHelper helper, LiveRoomType roomType) {
        super(context, helper);
        // The manager is initialised before any request, because playPunishFaceGift looks up
        // cached entities in it and onDownloadSuccess records extracted paths in it.
        faceGiftManager = new FaceGiftManager();
        faceGiftManager.init(context);
        downloadDir = FaceGiftDownloader.getDownloadDir(context);
        downloader = new FaceGiftDownloader();
        downloader.init();
        // Registering this object as listener routes every finished download into
        // onDownloadSuccess or onDownloadFail.
        downloader.setListener(this);
        this.roomType = roomType;
    }

    @Override
    public void onViewReset() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void playPunishFaceGift(PKPunishGiftActionMsg msg) {
        if (msg == null) return;
        int appId = msg.giftId;
        // A message with gift id 0 is dropped, and a download callback with id 0 is ignored the
        // same way.
        if (appId == 0) return;
        String faceURL = "";
        try {
            JSONObject jsonObject = new JSONObject(msg.extResource);
            faceURL = jsonObject.optString("faceThreeDimUrl", "");
        } catch (JSONException e) {
            e.printStackTrace();
            // If extResource is not valid JSON, nothing is played or downloaded.
            return;
        }

        if (TextUtils.isEmpty(faceURL)) {
            return;
        }
        // Takes the text between the last slash and the last dot, so a URL ending in /abc123.zip
        // gives abc123. That value names the saved file and is later checked against the file's
        // own hash.
        String oneHash = faceURL.substring(faceURL.lastIndexOf("/") + 1, faceURL.lastIndexOf("."));
        FaceGiftEntity model = faceGiftManager.getFaceGift(appId);
        // A cached entity whose path lacks the current hash refers to an older package. It is
        // discarded so the new one is downloaded.
        if (model != null && model.getPath() != null && !model.getPath().contains(oneHash)) {
            model = null;
        }
        // The path is laid out as downloadDir/giftId/hash.zip, for example <dir>/12/abc123.zip.
        // onDownloadSuccess depends on this layout to recover the hash and the unzip directory
        // from the path alone.
        StringBuilder saveFilePathBuilder = new StringBuilder();
        saveFilePathBuilder.append(downloadDir);
        saveFilePathBuilder.append(File.separator);
        saveFilePathBuilder.append(appId);
        saveFilePathBuilder.append(File.separator);
        saveFilePathBuilder.append(oneHash);
        saveFilePathBuilder.append(".zip");

        String saveFilePath = saveFilePathBuilder.toString();

        if (model == null) {
            Logger.debug("zombie", "download " + saveFilePath);
            FaceGiftEntity giftModel = new FaceGiftEntity(appId, faceURL, 1, 180);
            giftModel.setStartTime(System.currentTimeMillis());
            // Set before the download starts so the callback can match the finished gift id
            // against this request.
            currentFaceGift = giftModel;
            downloader.download(appId, faceURL, saveFilePath);
        } else {
            Logger.debug("zombie", "exist giftId: " + model.getGiftId());
            model.setDuration(180);
            model.setStatus(1);
            model.setUrl(faceURL);
            model.setStartTime(System.currentTimeMillis());
            currentFaceGift = model;
            if (!model.getPath().contains(oneHash)) {
                downloader.download(appId, faceURL, saveFilePath);
            } else {
                // The cached files are already extracted, so the effect plays without a download.
                playFaceGift(currentFaceGift);
            }
        }
    }

    private void playFaceGift(FaceGiftEntity faceModel) {
        Logger.debug("zombie", "playFaceGift: " + faceModel);
        if (faceModel == null) return;
        // While in the background nothing is posted or queued for later, so a request made then is
        // simply not shown.
        if (!inBackground) {
            Message msg = Message.obtain();
            msg.what = 645;
            msg.obj = faceModel;
            sendHostMessage(msg);
        }
    }

    @Override
    public void onDownloadSuccess(int giftId, String path) {
        if (TextUtils.isEmpty(path) || giftId == 0) return;

        String oneHash = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        File downLoadFile = new File(path);
        String fileKey = FileHashUtils.getFileHash(downLoadFile);
        // The file's computed hash must equal the hash taken from its name, ignoring case. If it
        // does not, the file is deleted and no path is recorded or played.
        if (TextUtils.isEmpty(oneHash) || !oneHash.equalsIgnoreCase(fileKey)) {
            FileDeleteUtils.delete(downLoadFile);//校验失败删除下载的文件
            return;
        }

        // Unzips next to the archive into a folder named after it, for example <dir>/12/abc123.zip
        // into <dir>/12/abc123, then deletes the zip.
        String unZipDir = path.substring(0, path.lastIndexOf("."));
        ZipUtil.unzipFile(path, unZipDir);
        File file = new File(path);
        FileDeleteUtils.delete(file);

        String faceGiftPath = null;
        if (faceGiftManager != null) {
            File unZipfiles = new File(unZipDir);
            File[] contents = unZipfiles.listFiles();
            // Only an archive that extracts to exactly one entry records a path. Any other count
            // leaves faceGiftPath null, so nothing is played.
            if (contents != null && contents.length == 1) {
                faceGiftPath = contents[0].getAbsolutePath();
                faceGiftManager.updatePath(giftId, faceGiftPath);
            }
        }
        Logger.debug("zombie", "Download finish " + giftId);


        if (currentFaceGift == null) return;

        // Plays only when the finished download belongs to the latest request and a path was
        // found.
        if (currentFaceGift.getGiftId() == giftId && !TextUtils.isEmpty(faceGiftPath)) {
            currentFaceGift.setPath(faceGiftPath);
            playFaceGift(currentFaceGift);
        }
    }

    @Override
    public void onDownloadFail(int giftId) {

        Logger.error("zombie", "download punish face gift fail. giftId:" + giftId);

        if (currentFaceGift == null) return;

        // The failure is timed and reported only for the current request. Failures for older gift
        // ids are only logged.
        if (currentFaceGift.getGiftId() == giftId) {
            currentFaceGift.setEndTime(System.currentTimeMillis());

            FaceGiftStatistics.report(currentFaceGift, 0, 1, "download_fail", roomType);

        }
    }


}
