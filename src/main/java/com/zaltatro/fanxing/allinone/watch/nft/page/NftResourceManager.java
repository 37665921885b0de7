/*
 * Holds process-wide static state for two separate jobs: a paged list of collection details and a
 * downloaded pack of effect images. Pages accumulate through updateCollectionList, where page 1
 * starts over, and clearCollections drops the list. prepareResources fetches the pack's address
 * from the common config when it is not yet known, downloads the zip into the app's files folder,
 * then extracts it in a dispatched task. Once extraction records the folder, listImageFiles
 * returns its images and later prepareResources calls do nothing. getLayoutRatio also supplies the
 * cover ratio used by the pre-sale adapter.
 */
package com.zaltatro.fanxing.allinone.watch.nft.page;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.base.famultitask.executor.TaskDispatcher;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.download.DownloadController;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ZipUtils;
import com.zaltatro.fanxing.allinone.common.utils.helpers.FileUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.nft.CollectionApi;
import com.zaltatro.fanxing.allinone.watch.nft.entity.CollectionConfigInfo;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailEntity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class NftResourceManager {
    /**
     * Set from the config response; until it is non-empty, downloadResource does nothing.
     */
    private static String resourceUrl;
    /**
     * Non-empty only after an extraction succeeds or an existing folder is reused; it gates both
     * prepareResources and listImageFiles.
     */
    private static String unzippedDir;
    /**
     * Created lazily and set to null by clearCollections.
     */
    public static List<DigitalCollectionDetailEntity> collectionList;
    private static int totalCount;
    public static int pageNum;

    /**
     * Example: page 1 with 20 items leaves 20, page 2 with 20 more leaves 40, and page 1 again
     * goes back to just its items. A null or empty page adds nothing, but pageNum and totalCount
     * are still updated and page 1 still clears.
     */
    public static void updateCollectionList(List<DigitalCollectionDetailEntity> collectionList2, int pageNum2, int totalCount2) {
        pageNum = pageNum2;
        if (collectionList == null) {
            collectionList = new ArrayList();
        }
        if (pageNum2 == 1) {
            collectionList.clear();
        }
        if (collectionList2 != null && !collectionList2.isEmpty()) {
            collectionList.addAll(collectionList2);
        }
        totalCount = totalCount2;
    }

    /**
     * Never returns null; it returns the shared list itself, so a caller's changes alter this
     * state.
     */
    public static List<DigitalCollectionDetailEntity> getCollectionList() {
        if (collectionList == null) {
            collectionList = new ArrayList();
        }
        return collectionList;
    }

    public static int getPageNum() {
        return pageNum;
    }

    public static int getTotalCount() {
        return totalCount;
    }

    /**
     * Also resets pageNum to 1, but totalCount keeps its last value.
     */
    public static void clearCollections() {
        List<DigitalCollectionDetailEntity> list = collectionList;
        if (list != null) {
            list.clear();
            collectionList = null;
        }
        pageNum = 1;
    }

    public static void prepareResources() {
        // Once a folder is recorded, the whole call is skipped.
        if (TextUtils.isEmpty(unzippedDir)) {
            if (TextUtils.isEmpty(resourceUrl)) {
                CollectionApi.fetchCommonConfig(new NetworkCallback() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The response is cast to the config type.
                        handleConfig((CollectionConfigInfo) response);
                    }

                    // Failures are ignored; the next prepareResources call retries because the
                    // address is still empty.
                    @Override
                    public void onFail(Integer errorCode, String msg) {
                    }

                    @Override
                    public void onNetworkError() {
                    }

                    public void handleConfig(CollectionConfigInfo config) {
                        if (config != null) {
                            // The address is stored even if empty, and downloadResource checks it
                            // again.
                            NftResourceManager.resourceUrl = config.effectsResourceUrl;
                            NftResourceManager.downloadResource();
                        }
                    }
                });
            }
            // Runs even while the config request is pending; with no address yet it returns at
            // once, otherwise it starts the download.
            downloadResource();
        }
    }

    /**
     * Returns null when no folder is recorded, the path is missing or is a file, or listing fails;
     * otherwise an array that may be empty.
     */
    public static File[] listImageFiles() {
        File[] files;
        if (TextUtils.isEmpty(unzippedDir)) {
            return null;
        }
        File dir = new File(unzippedDir);
        if (!dir.exists() || dir.isFile() || (files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The suffix match is case-sensitive, so ".PNG" files are left out.
                return name.endsWith(".png") || name.endsWith(".jpg");
            }
        })) == null) {
            return null;
        }
        return files;
    }

    public static float getLayoutRatio() {
        // Height as a multiple of width, 21/16.
        return 1.3125f;
    }

    private static void downloadResource() {
        if (!TextUtils.isEmpty(resourceUrl)) {
            try {
                // Files go under "nftResource" in the app's private files folder, created on first
                // use.
                File dir = new File(FanxingAppFacade.getApplication().getFilesDir(), "nftResource");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The last path segment names the local file, e.g. an address ending in pack.zip
                // saves nftResource/pack.zip.
                String fileName = Uri.parse(resourceUrl).getLastPathSegment();
                File file = new File(dir, fileName);
                DownloadItem item = new DownloadItem(resourceUrl, fileName, file.getPath(), HashUtils.hash(fileName), "zip", false, true);
                // The controller is initialised with the application before every download.
                DownloadController.getInstance().init(FanxingAppFacade.getApplication());
                DownloadController.getInstance().download(item, new DownloadManager2.DownloadListener2() {
                    @Override
                    public void onStart(DownloadItem item) {
                    }

                    @Override
                    public void onStop(DownloadItem item) {
                    }

                    @Override
                    public void onError(DownloadItem item) {
                    }

                    @Override
                    public void onProgress(DownloadItem item, long done, long total) {
                    }

                    @Override
                    public void onComplete(DownloadItem item) {
                        unzipResource(item.getPath());
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private static void unzipResource(final String zipPath) {
        // Extraction runs as a dispatched task, so unzippedDir is set later, away from the caller.
        TaskDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                File zipFile = new File(zipPath);
                if (zipFile.exists() && zipFile.isFile()) {
                    String name = zipFile.getName();
                    if (name.contains(".zip")) {
                        String parentDir = zipFile.getParent();
                        // The output folder is the file name up to the first ".zip", e.g.
                        // nftResource/pack.zip extracts to nftResource/pack.
                        File outputDir = new File(parentDir, name.substring(0, name.indexOf(".zip")));
                        // Reuse an already extracted folder; a failed extraction removes its partial output
                        if (outputDir.exists() && !outputDir.isFile()) {
                            NftResourceManager.unzippedDir = outputDir.getPath();
                        } else if (!ZipUtils.unzip(zipPath, outputDir.getPath())) {
                            FileUtils.delete(outputDir.getPath());
                        } else {
                            NftResourceManager.unzippedDir = outputDir.getPath();
                        }
                    }
                }
            }
        });
    }
}
