/*
 * Prepares three zipped resources, extract, model and license, that FaceSdkManager needs, and then
 * initializes that SDK with their unpacked paths. Each LabeledText entry is used as follows: its
 * title is the download source and the URL compared with the stored one, its subtitle is the local
 * zip path, and its image URL is the unpacked location passed to the SDK. init walks the entries
 * on a background thread. It re-downloads an entry whose URL changed, and otherwise unzips a kept
 * zip or downloads one when the unpacked target is missing. downloadResource disables an entry
 * until its download completes or fails. Whichever path finds every entry enabled notifies the
 * listener. The success path and the loop also initialize the SDK, while the error path only
 * reports.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadAdapter;
import com.zaltatro.fanxing.allinone.base.faliverecorder.face.sdk.FaceSdkManager;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.download.FADownloadManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.ZipUtil;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.flutter.FlutterGlobalState;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.LabeledText;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ByteResourceManager {

    /**
     * Built once in the static block and shared by init, the download callbacks and
     * refreshLicense. An entry's enabled flag is the readiness marker that isAllReady checks.
     */
    private static volatile Map<String, LabeledText> resourceMap = new HashMap<>();

    /**
     * Makes the "download begin" statistic fire once per batch of downloads. The final ready check
     * resets it.
     */
    private static volatile boolean downloading = false; //是否正在下载资源
    /**
     * Records whether any download in the current batch failed. It is reset together with
     * downloading after the result is reported.
     */
    private static volatile boolean hasError = false;
    /**
     * Holds the error code of the first failed download in the batch; later errors do not
     * overwrite it.
     */
    private static volatile int errorCode = 0;

    /**
     * Set by init and cleared by clearListener. The loop and the download callbacks notify it when
     * every entry is enabled.
     */
    private static volatile InitListener listener;

    static {
        // Runs when the class first loads, so LoginNavigator's context must already be available.
        String byteResourcePath = FileDeleteUtils.getDirectory(LoginNavigator.getContext(),
                "byte_resource").getAbsolutePath();
        resourceMap.put("key_extract", new LabeledText(
                "https://downloads.example/extract.zip",
                byteResourcePath + File.separator + "extract.zip",
                byteResourcePath + File.separator + "Extract"));
        resourceMap.put("key_model", new LabeledText(
                "https://downloads.example/model.zip",
                byteResourcePath + File.separator + "model.zip",
                byteResourcePath + File.separator + "Model"));
        // The license source comes from remote config and can be replaced later by refreshLicense.
        // Its unpacked path is found by searching the directory for a .licbag file, because the
        // file name comes from the archive.
        resourceMap.put("key_licsense", new LabeledText(AppConfig2
                .getString(FAConstantKey.fx_face_byte_dance_licsense_android),
                byteResourcePath + File.separator + "licsense.zip",
                FileUtils.findFileBySuffix(byteResourcePath, ".licbag", false))
        );
    }

    public static void init(InitListener listener) {
        ByteResourceManager.listener = listener;
        // File checks, unzipping and download setup all run off the calling thread.
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File byteResourceFile = FileDeleteUtils.getDirectory(LoginNavigator.getContext(),
                        "byte_resource");
                boolean needDownload;
                // needDownload is false only when the directory was missing and could not be
                // created. In that case nothing is fetched, but the SDK result listener below is
                // still installed.
                if (!byteResourceFile.exists()) {
                    needDownload = byteResourceFile.mkdirs();
                } else {
                    needDownload = true;
                }
                if (needDownload) { //根目录创建成功开始下载
                    String byteResourcePath = byteResourceFile.getAbsolutePath();
                    for (Map.Entry<String, LabeledText> entry : resourceMap.entrySet()) {
                        String key = entry.getKey();
                        LabeledText value = entry.getValue();
                        String downloadUrl = value.getImageUrl();
                        // downloadUrl holds the unpacked location and destUrl holds the zip path,
                        // as the map entries define them.
                        String destUrl = value.getSubtitle();
                        // "Changed" needs a stored URL that differs from the current one. With
                        // nothing stored (first run), the entry falls through to the existence
                        // checks instead.
                        if (isResourceChanged(key, value.getTitle())) {  //改变删除重下
                            if (FileUtils.isFileExists(destUrl)) {
                                FileUtils.delete(destUrl);
                            }
                            // The stale zip is deleted first so that the new download writes a
                            // fresh file.
                            downloadResource(key, value, destUrl);
                        } else {
                            boolean fileExists;
                            // The license unpacks to a single file, while the other two unpack to
                            // directories.
                            if (TextUtils.equals(key, "key_licsense")) {
                                fileExists = FileUtils.isFileExists(downloadUrl);
                            } else {
                                fileExists = FileUtils.isDirectoryExists(downloadUrl);
                            }
                            // The unpacked target is missing: reuse the kept zip if there is one,
                            // otherwise fetch it.
                            if (!fileExists) {
                                if (FileUtils.isFileExists(destUrl)) {
                                    boolean unzipSuccess = ZipUtil.unzipFile(destUrl,
                                            byteResourcePath);
                                    if (unzipSuccess) {
                                        if (TextUtils.equals(key, "key_licsense")) {
                                            // The license path is looked up again after unzipping,
                                            // because the file name comes from the archive.
                                            value.setImageUrl(FileUtils.findFileBySuffix(byteResourcePath,
                                                    ".licbag", false));
                                        } else {
                                            FileUtils.handleUnzippedDirectory(downloadUrl);
                                        }
                                    }
                                } else {
                                    downloadResource(key, value, destUrl);
                                }
                            }
                        }
                    }
                    //资源都下载完了，放到sdk里初始化
                    if (ByteResourceManager.isAllReady()) {
                        FaceSdkManager.getInstance().init(
                                resourceMap.get("key_licsense").getImageUrl(),
                                resourceMap.get("key_model").getImageUrl(),
                                resourceMap.get("key_extract").getImageUrl());
                        if (listener != null) {
                            listener.onInitComplete();
                        }
                    }
                }
                // Installed after any init call in this run, so later inits from the download
                // callbacks report here. Result 0 marks the SDK available. Result 1 deletes the
                // whole resource directory so the next init fetches everything again. The
                // statistic sends result+1, for example 0 becomes "1" and 1 becomes "2".
                FaceSdkManager.getInstance().setInitResultListener(new FaceSdkManager.InitResultListener() {
                    @Override
                    public void onInitResult(int result) {
                        if (result == 0) {
                            FlutterGlobalState.faceSdkAvailable = true;
                        } else if (result == 1) {
                            FileUtils.delete(FileDeleteUtils
                                    .getDirectory(LoginNavigator.getContext(), "byte_resource").getAbsolutePath());
                            FlutterGlobalState.faceSdkAvailable = false;
                        }
                        Statistics.onEvent(LoginNavigator.getContext(),
                                FAStatisticsKey.fx_star_live_facesdk_init_result.getKey(),
                                "1", String.valueOf(result + 1));
                    }
                });
            }
        });
    }

    /**
     * Starts one download for the entry and keeps it disabled until the download ends, so
     * isAllReady stays false while any download is in flight.
     */
    private static void downloadResource(final String key, final LabeledText end,
                                         final String destUrl) {
        // The DownloadItem pairs the entry's source URL with the zip path and a hash of that path.
        DownloadItem downloadItem = new DownloadItem(end.getTitle(), "",
                destUrl, FileHashUtils.getHash(destUrl), null, false, true);
        // The download manager is initialized before every download, not once.
        FADownloadManager.getInstance().init(LoginNavigator.getContext());
        end.setEnabled(false);
        // Only the first download of a batch sends the begin statistic.
        if (!downloading) {
            downloading = true;
            Statistics.onEvent(LoginNavigator.getContext(),
                    FAStatisticsKey.fx_star_live_facesdk_download_begin.getKey());
        }
        FADownloadManager.getInstance().download(downloadItem,
                new DownloadAdapter.DownloadListener() {
                    @Override
                    public void onStart(DownloadItem downloadItem) {

                    }

                    @Override
                    public void onStop(DownloadItem downloadItem) {

                    }

                    @Override
                    public void onProgress(DownloadItem downloadItem, long bytesWritten, long bytesTotal) {

                    }

                    @Override
                    public void onComplete(DownloadItem downloadItem) {
                        // The entry is re-enabled before unzipping, so readiness means the
                        // download finished, not that it succeeded.
                        end.setEnabled(true);
                        // When the zip is missing after completion, this callback ends without a
                        // readiness check.
                        if (FileUtils.isFileExists(destUrl)) {
                            // The zip unpacks into its own parent, which is the resource root.
                            boolean unzipSuccess = ZipUtil.unzipFile(destUrl,
                                    FileUtils.getParentPath(destUrl));
                            if (unzipSuccess) {
                                if (TextUtils.equals(key, "key_licsense")) {
                                    end.setImageUrl(FileUtils.findFileBySuffix(
                                            FileDeleteUtils.getDirectory(LoginNavigator.getContext(),
                                                    "byte_resource").getAbsolutePath(),
                                            ".licbag", false));
                                } else {
                                    FileUtils.handleUnzippedDirectory(end.getImageUrl());
                                }
                                // The source URL is stored only after a successful unzip, so a
                                // failed unzip leaves the earlier stored value for
                                // isResourceChanged to compare against.
                                SpUtils.put(LoginNavigator.getContext(), key,
                                        downloadItem != null ? downloadItem.getUrl() : "");
                            }
                            //资源都下载完了，放到sdk里初始化
                            if (isAllReady()) {
                                FaceSdkManager.getInstance().init(
                                        resourceMap.get("key_licsense").getImageUrl(),
                                        resourceMap.get("key_model").getImageUrl(),
                                        resourceMap.get("key_extract").getImageUrl());
                                if (listener != null) {
                                    listener.onInitComplete();
                                }
                                Statistics.onEvent(LoginNavigator.getContext(),
                                        FAStatisticsKey.fx_star_live_facesdk_download_result
                                                .getKey(), hasError ? "0" : "1",
                                        hasError ? String.valueOf(errorCode) : "");
                                downloading = false;
                                hasError = false;
                            }
                        }
                    }

                    @Override
                    public void onError(DownloadItem downloadItem) {
                        end.setEnabled(true);
                        // Only the first error of a batch records its code.
                        if (!hasError && downloadItem != null) {
                            hasError = true;
                            errorCode = downloadItem.getErrorCode();
                        }
                        //资源都下载完了，放到sdk里初始化
                        if (isAllReady()) {
                            if (listener != null) {
                                listener.onInitComplete();
                            }
                            Statistics.onEvent(LoginNavigator.getContext(),
                                    FAStatisticsKey.fx_star_live_facesdk_download_result
                                            .getKey(), hasError ? "0" : "1",
                                    hasError ? String.valueOf(errorCode) : "");
                            downloading = false;
                            hasError = false;
                        }
                    }

                });
    }

    /**
     * Worked example: stored "a" with current "b" returns true. Stored "" returns false, because
     * an entry that was never downloaded does not count as changed.
     */
    private static boolean isResourceChanged(String key, String currUrl) {
        String oldUrl = SpUtils.get(LoginNavigator.getContext(), key, "");
        return !TextUtils.isEmpty(oldUrl) && !TextUtils.equals(oldUrl, currUrl);
    }

    /**
     * Returns true when no entry is disabled, which means no download is in flight. It does not
     * check that any file exists.
     */
    private static boolean isAllReady() {
        for (LabeledText value : resourceMap.values()) {
            if (!value.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Later readiness events reach no listener; downloads already running continue.
     */
    public static void clearListener() {
        listener = null;
    }

    /**
     * Replaces only the license entry's source URL with the current config value. The next init
     * compares it with the stored URL and re-downloads if they differ.
     */
    public static void refreshLicense() {
        for (Map.Entry<String, LabeledText> entry : resourceMap.entrySet()) {
            if (entry != null && TextUtils.equals(entry.getKey(), "key_licsense")) {
                if (entry.getValue() != null) {
                    entry.getValue().setTitle
                            (AppConfig2.getString(FAConstantKey.fx_face_byte_dance_licsense_android));
                }
                break;
            }
        }
    }
}
