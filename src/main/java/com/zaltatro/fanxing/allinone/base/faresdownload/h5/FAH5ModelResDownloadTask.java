/*
 * Keeps a locally persisted list of H5 model resource packages in step with a server config, and
 * unzips each downloaded package into its own folder. A config response goes through
 * ConfigResponseCallback on the TaskDispatcher. It is parsed into items, filtered by version and
 * gray rollout, given the unzip paths that still apply from the previous list, and then saved. The
 * cached list in downloadItems is loaded lazily from the config file by getLastDownloadList and is
 * replaced by saveDownloadList; these methods and saveCurrentDownloadList share the instance's
 * monitor. buildDownloadItems offers only items without an unzip path, and handleDownloadComplete
 * records the unzip path once an item is extracted.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.h5;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.facore.utils.FileUtils;
import com.zaltatro.fanxing.allinone.base.facore.utils.HashUtils;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.base.facore.utils.ZipUtils;
import com.zaltatro.fanxing.allinone.base.famultitask.dispatch.TaskDispatcher;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadItemCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadListener2;
import com.zaltatro.fanxing.allinone.base.faresdownload.config.ConfigProvider;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAH5ModelResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.OfflineConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * h5模型资源下载，Task里包含多个Item
 */
public abstract class FAH5ModelResDownloadTask extends ConfigResDownloadTask {

    private static final String DEBUG_TAG = "FAH5ModelResDownloadTask";

    protected Context context;

    /**
     * In-memory copy of the persisted item list, shared by every method here. Being a
     * CopyOnWriteArrayList, an iterator over the returned list works on a snapshot, so a
     * concurrent clear or addAll in saveDownloadList does not break loops in findItem or
     * buildDownloadItems.
     */
    private final List<FAH5ModelResDownloadItem> downloadItems = new CopyOnWriteArrayList<>();
    /**
     * Source of the config and busy-check requests, the offline config version and the current
     * user id; when it is null, setListener reports false and getFinalDownloadList returns an
     * empty list.
     */
    protected ConfigProvider configClient;

    public FAH5ModelResDownloadTask(Context context, ConfigProvider configClient) {
        this.configClient = configClient;
        // Keeps the application context when one exists, so the task does not hold on to the
        // caller's shorter-lived context; it is only used to resolve the resource directory.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Loads the saved list off the constructing thread, so the first caller of
        // getLastDownloadList usually finds the cache already filled.
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                updateExpirationTime();
            }
        });
    }

    /**
     * 预先加载上次保存的下载列表
     */
    protected void updateExpirationTime() {
        try {
            // Used only for its side effect of filling the cache and dropping unzip folders that
            // fail the integrity check; the returned list is ignored.
            getLastDownloadList();
        } catch (Throwable e) {
            FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask updateConfig onFailure error:" + Log.getStackTraceString(e));
        }
    }

    @Override
    protected List<FAResDownloadItem> buildDownloadItems(String target, int priority) {
        List<FAResDownloadItem> resultItemList = new ArrayList<>();
        List<FAH5ModelResDownloadItem> fullList = getLastDownloadList();
        // getLastDownloadList never returns null, so only the empty case needs a guard.
        if (fullList.isEmpty()) {
            return resultItemList;
        }
        // A null target is treated like an empty one, which matches every group.
        if (target == null) {
            target = "";
        }
        for (FAH5ModelResDownloadItem item : fullList) {
            if (item == null) {
                continue;
            }
            //如果是0阶段，只下载0
            boolean isContinue = TextUtils.isEmpty(item.getLocalUnzipPath());
            // An item is chosen only if it has not been unzipped yet, its group matches the target
            // (or the target is empty), and its own priority is not above the requested one. For
            // example, priority 0 picks items of priority 0 or below, while priority 2 also picks
            // those of priority 1 and 2.
            if (isContinue &&
                    (TextUtils.isEmpty(target) || target.equals(item.group)) &&
                    priority >= item.priority) {
                resultItemList.add(item);
            }
        }

        FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask generateDownloadItems resultItemList   target:" +
                target + "  priority:" + priority + "  size:" + resultItemList.size());
        return resultItemList;
    }

    protected String getResDir() {
        // Root for all zips, unzip folders and the config file; isInsideResDir checks every built
        // path against this directory.
        return FileUtils.getDir(context, "FanXing").getAbsolutePath() + File.separator + "h5_res";
    }

    protected String getConfigDir() {
        // Used as a file path, not a folder: the item list is read from and written to this one
        // file as JSON text.
        return this.getResDir() + File.separator + "config";
    }

    @Override
    public boolean needsUpdate(FAResDownloadItem item, boolean forUpdate) {
        // Always false: freshness is decided by the URL comparison in updateNewListLocalPath and
        // by the unzip path, not per item here.
        return false;
    }

    protected void prepareDownload(FAH5ModelResDownloadItem item) {
        // Items from the config without a URL get no download path, file name or URL at all.
        if (item != null && !TextUtils.isEmpty(item.strUrl)) {
            setDownloadInfo(item, item.strUrl);
        }
    }

    protected void setDownloadInfo(FAH5ModelResDownloadItem item, String url) {
        if (item != null && !TextUtils.isEmpty(url)) {
            StringBuilder downloadFilePath = new StringBuilder();
            downloadFilePath.append(getResDir());
            downloadFilePath.append(File.separator);
            if (!TextUtils.isEmpty(item.group)) {
                downloadFilePath.append(item.group);
                downloadFilePath.append(File.separator);
            }
            // The zip is named from strBusi plus a hash of the URL, so a new URL for the same
            // business gives a new file. For example, group "g" and strBusi "face" give
            // resDir/g/face_<hash>.zip.
            String urlFormat = item.strBusi + "_" + HashUtils.hash(url) + ".zip";
            downloadFilePath.append(urlFormat);

            // Blocks names whose group or strBusi would resolve outside the resource directory;
            // the item is then left without download info.
            if (!isInsideResDir(downloadFilePath.toString())) {
                FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask setDownloadInfo invalid path:" + downloadFilePath);
                return;
            }

            item.setDownloadPath(downloadFilePath.toString());
            item.setDownloadFileName(urlFormat);
            item.setDownloadUrl(url);
            item.setTaskName(getTaskName());
            item.setItemName(item.strBusi);
        }

    }


    @Override
    public FAResDownloadItem findItem(String itemName) {
        if (TextUtils.isEmpty(itemName)) {
            return null;
        }
        List<FAH5ModelResDownloadItem> fullList = getLastDownloadList();
        // Matches on the item name that setDownloadInfo copied from strBusi, so items that never
        // got download info cannot be found.
        if (fullList != null && !fullList.isEmpty()) {
            for (FAH5ModelResDownloadItem item : fullList) {
                if (itemName.equals(item.getItemName())) {
                    return item;
                }
            }
        }
        return null;
    }


    @Override
    public void setListener(final DownloadListener2 listener) {
        // With no config client the check fails closed: the listener hears false.
        if (configClient == null) {
            if (listener != null) {
                listener.onCheckResult(false);
            }
            return;
        }
        configClient.request(new ConfigProvider.ConfigCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] responseBody) {
                String responseString = new String(responseBody);

                boolean isBusy = false;
                try {
                    JSONObject resultJson = new JSONObject(responseString);
                    int ret = resultJson.optInt("code", -1);
                    // The listener receives the inverse of "busy": true is passed on only when
                    // code is 0 and data is boolean true. A nonzero code, a parse error or missing
                    // data all leave isBusy false, so the listener hears true.
                    if (ret == 0) {
                        isBusy = resultJson.optBoolean("data");
                    }
                } catch (Exception e) {
                    FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask requestQPS" +
                            " error:" + e);
                }
                if (listener != null) {
                    listener.onCheckResult(!isBusy);
                }
            }

            @Override
            public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
                if (listener != null) {
                    // A failed request is treated as not busy, so the listener is told to go
                    // ahead.
                    listener.onCheckResult(true);
                }
            }
        });
    }


    @SuppressWarnings("unchecked")
    protected List<FAH5ModelResDownloadItem> parseConfigResponse(byte[] responseBody) {
        String result = new String (responseBody);
        FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask parseConfigResponse result:" + result);
        List<FAH5ModelResDownloadItem> resultList = null;
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code", -1);
            // Only code 0 with a "data" array yields items; any other shape, or an exception,
            // falls through to the empty list below.
            if (code == 0 && json.has("data")) {
                JSONArray array = json.getJSONArray("data");
                resultList = (List<FAH5ModelResDownloadItem>) JsonParser.fromJson(
                        array.toString(),
                        new TypeToken<ArrayList<FAH5ModelResDownloadItem>>() {
                        }.getType()
                );
            }

        } catch (Exception e) {
            FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask parseConfigResponse error:" + Log.getStackTraceString(e));
        }

        if (resultList == null) {
            resultList = new ArrayList<>();
        }

        // Every parsed item gets its download path, file name, URL, task name and item name here,
        // before any filtering, so later steps can rely on those fields.
        for (FAH5ModelResDownloadItem item : resultList) {
            prepareDownload(item);
        }
        return resultList;
    }


    @SuppressWarnings("unchecked")
    protected synchronized List<FAH5ModelResDownloadItem> getLastDownloadList() {
        //已加载过则直接返回缓存列表
        if (!downloadItems.isEmpty()) {
            return downloadItems;
        }
        String lastJson = FileUtils.readText(getConfigDir());

        if (TextUtils.isEmpty(lastJson)) {
            return downloadItems;
        }
        try {
            FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getLastDownloadList jsonText:" + lastJson);

            List<FAH5ModelResDownloadItem> downloadItemList = (List<FAH5ModelResDownloadItem>) JsonParser.fromJson(
                    lastJson,
                    new TypeToken<ArrayList<FAH5ModelResDownloadItem>>() {
                    }.getType()
            );
            if (downloadItemList != null && !downloadItemList.isEmpty()) {
                for (FAH5ModelResDownloadItem item : downloadItemList) {
                    //解压文件是否完整，如果不完整，清除，状态还原成未下载
                    String currentlocalUnzipPath = item.getLocalUnzipPath();

                    if (!TextUtils.isEmpty(currentlocalUnzipPath)) {
                        // An unzip folder that fails the integrity check is deleted and its path
                        // is cleared, so buildDownloadItems will offer the item for download
                        // again.
                        boolean isIntegrity = FileUtils.checkIntegrity(currentlocalUnzipPath);
                        FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getLastDownloadList checkIntegrity:" +
                                isIntegrity + "   path:" + currentlocalUnzipPath);
                        if (!isIntegrity) {
                            FileUtils.delete(new File(currentlocalUnzipPath));
                            item.setLocalUnzipPath(null);
                        }
                    }
                }

                // Only a non-empty parsed list fills the cache; a read or parse failure is logged
                // and leaves it empty.
                downloadItems.addAll(downloadItemList);
            }

        } catch (Throwable error) {
            FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getLastDownloadList error:" + Log.getStackTraceString(error));
        }

        return downloadItems;
    }

    /**
     * 获取最终下发下来的列表
     */
    protected List<FAH5ModelResDownloadItem> getFinalDownloadList(
            List<FAH5ModelResDownloadItem> originDownloadList
    ) {
        FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getFinalDownloadList start");
        ConfigProvider configProvider = configClient;
        // A null list or a missing provider gives a fresh empty list. An empty list or a missing
        // offline config returns the input list unchanged, with no version, gray or dedup step.
        if (originDownloadList == null || configProvider == null) {
            return new ArrayList<>();
        }


        OfflineConfig offlineConfig = configProvider.getOfflineConfig();
        if (originDownloadList.isEmpty() || offlineConfig == null) {
            return originDownloadList;
        }

        //item里有灰度的且中了，中了的以灰度的为准，未中的以非灰度的为准
        Map<String, FAH5ModelResDownloadItem> maTmpResult = new HashMap<>();
        for (FAH5ModelResDownloadItem item : originDownloadList) {
            if (item == null) {
                continue;
            }

            //配置了minVer   maxVer
            boolean versionError = item.strMinVer >= 0 && item.strMinVer > offlineConfig.version ||
                    item.strMaxVer >= 0 && item.strMaxVer < offlineConfig.version;
            if (versionError) {
                FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getFinalDownloadList not match version, " +
                        "current version:" + offlineConfig.version + "   strMinVer:" + item.strMinVer +
                        "   strMaxVer:" + item.strMaxVer);
                continue;
            }

            if (item.bGray) {
                FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getFinalDownloadList is gray item");
                //判断命中
                boolean isHit = false;
                // The logged-in user's id is matched against the white list and the tail range.
                long currentUid = configProvider.getUserId();
                long tail_min = 0;
                long tail_max = 0;
                if (item.vctWhiteList != null && item.vctWhiteList.length > 0) {
                    for (long whiteUid : item.vctWhiteList) {
                        // isHit is reassigned on each entry and the loop breaks on the first
                        // match, so it ends true only if some white-list id equals the current
                        // user id.
                        isHit = whiteUid == currentUid;
                        FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getFinalDownloadList " +
                                "whiteUid:" + whiteUid + "   isHit:" + isHit);
                        if (isHit) {
                            break;
                        }
                    }
                }

                if (!isHit) {
                    //currentUid大于0，uMinTailNum和uMaxTailNum配置的都是合法的，落在uMinTailNum和uMaxTailNum之间，则认为是命中了
                    if (currentUid > 0 && item.uMinTailNum >= 0 && item.uMinTailNum < 100 &&
                            item.uMaxTailNum >= 0 && item.uMaxTailNum < 100) {
                        // Drops the last two digits of the user id. For example, uid 123456 with
                        // tails 40 and 60 gives base 123400 and a range of 123440..123460; 123456
                        // falls inside it, so it is a hit.
                        long heading_tail_min = currentUid / 100 * 100;
                        tail_min = heading_tail_min + item.uMinTailNum;
                        tail_max = heading_tail_min + item.uMaxTailNum;
                        if (currentUid >= tail_min && currentUid <= tail_max) {
                            isHit = true;
                            FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getFinalDownloadList " +
                                    "tailNum logic, currentUid:" + currentUid + "   isHit!!");
                        }
                    }
                }

                FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask getFinalDownloadList final hit:" + isHit);
                if (isHit) {
                    // A hit gray item takes the strBusi slot whatever is there, and a gray item
                    // that is not hit is dropped.
                    maTmpResult.put(item.strBusi, item);
                }
            } else {
                FAH5ModelResDownloadItem tempItem = maTmpResult.get(item.strBusi);
                boolean isTempItemGray = tempItem != null && tempItem.bGray;
                // A non-gray item replaces an earlier non-gray item with the same strBusi, but
                // never a gray item that already won the slot.
                if (!isTempItemGray) {//不是灰度的可以覆盖
                    maTmpResult.put(item.strBusi, item);
                }
            }
        }

        // Each strBusi appears at most once. Map order is not fixed, so the list is sorted by
        // busiPriority in ascending order; the order of items with equal busiPriority is left to
        // the map.
        List<FAH5ModelResDownloadItem> tmpItems = new CopyOnWriteArrayList<>(maTmpResult.values());
        Collections.sort(tmpItems, new Comparator<FAH5ModelResDownloadItem>() {
            @Override
            public int compare(FAH5ModelResDownloadItem d1, FAH5ModelResDownloadItem d2){
                return d1.busiPriority - d2.busiPriority;
            }});

        return tmpItems;
    }

    protected void updateNewListLocalPath(
            List<FAH5ModelResDownloadItem> oldItems,
            List<FAH5ModelResDownloadItem> newItems
    ) {
        // With no old or no new items there is nothing to carry over, and the new items keep
        // whatever unzip path they arrived with.
        if (oldItems == null || oldItems.isEmpty() || newItems == null || newItems.isEmpty()) {
            return;
        }

        Map<String, FAH5ModelResDownloadItem> oldMaps = new HashMap<>();
        for (FAH5ModelResDownloadItem oldDownloadItem : oldItems) {
            // If the old list holds several items with the same strBusi, the last one is used.
            oldMaps.put(oldDownloadItem.strBusi, oldDownloadItem);
        }

        for (FAH5ModelResDownloadItem newDownloadItem : newItems) {
            FAH5ModelResDownloadItem oldDownloadItem = oldMaps.get(newDownloadItem.strBusi);
            if (oldDownloadItem == null) {
                continue;
            }
            //新老下发都有url且相同才能算是同一个文件
            if (!TextUtils.isEmpty(newDownloadItem.strUrl) && !TextUtils.isEmpty(oldDownloadItem.strUrl)
                    && newDownloadItem.strUrl.equals(oldDownloadItem.strUrl)) {
                String localUnzip = oldDownloadItem.getLocalUnzipPath();
                if (!TextUtils.isEmpty(localUnzip)) {
                    newDownloadItem.setLocalUnzipPath(localUnzip);
                }
            } else {
                FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask updateNewListLocalPath " +
                        "newDownloadItem.strUrl is change!, old url:" + oldDownloadItem.strUrl + "  new url:" + newDownloadItem.strUrl);
            }
        }
    }

    //保存最新的下载item
    protected synchronized void saveDownloadList(List<FAH5ModelResDownloadItem> newList) {
        FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask saveDownloadList start");
        if (newList == null) {
            newList = new ArrayList<>();
        }

        // The cache and the file are replaced together while the lock is held, so
        // getLastDownloadList does not see a half-written cache. A null list is saved as empty.
        downloadItems.clear();
        downloadItems.addAll(newList);

        saveCurrentDownloadList();
    }

    protected synchronized void saveCurrentDownloadList() {
        FaLogger.debug(DEBUG_TAG, "FAH5ModelResDownloadTask saveCurrentDownloadList start");
        // Writes the whole cache, so the unzip path just set on a cached item is persisted along
        // with the rest.
        String json = JsonParser.toJson(downloadItems);
        FileUtils.writeText(json, getConfigDir());
    }



    @Override
    public void downloadItem(final FAResDownloadItem item, final DownloadItemCallback callback) {
        FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask onDownloadItemComplete start");
        // Items of another type are not extracted; the callback runs at once on the caller's
        // thread.
        if (!(item instanceof FAH5ModelResDownloadItem)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // Extraction runs on the TaskDispatcher, not on the thread that reported the download.
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                handleDownloadComplete(item, callback);
            }
        });
    }

    protected void handleDownloadComplete(final FAResDownloadItem item, DownloadItemCallback callback) {
        try {
            FAH5ModelResDownloadItem deformedItem = (FAH5ModelResDownloadItem) item;
            String itemPath = getItemPath(deformedItem);
            String tmpPath = getTmpPath(deformedItem);
            // Both folders must resolve inside the resource directory. If they do not, nothing is
            // extracted, but the finally block still calls the callback.
            if (!isInsideResDir(itemPath) || !isInsideResDir(tmpPath)) {
                FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask onDownloadItemComplete invalid path:" + itemPath);
                return;
            }
            File itemDir = new File(itemPath);
            File tmpDir = new File(tmpPath);

            // Extraction goes into a temporary sibling folder, so a half-written unzip never sits
            // under the item path that is recorded as ready.
            FileUtils.delete(tmpDir);
            ZipUtils.unzip(item.getDownloadPath(), tmpPath);

            FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask onDownloadItemComplete unzipDirPath:" + tmpPath);
            FileUtils.ensureDirectory(tmpPath);

            // File.renameTo does not replace an existing non-empty directory, so the previous item
            // folder is removed before the move.
            FileUtils.delete(itemDir);

            boolean renameResult = tmpDir.renameTo(itemDir);

            FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask onDownloadItemComplete rename to:" + itemPath + "  result:" + renameResult);

            // The unzip path is set and saved only after a successful move. If the move fails, the
            // temporary folder is removed and the item keeps no unzip path.
            if (renameResult) {
                item.setLocalUnzipPath(itemPath);
                saveCurrentDownloadList();
            } else {
                FileUtils.delete(tmpDir);
            }

            // The zip is deleted whether or not the move succeeded, so a failed item is downloaded
            // again on a later run.
            File zipFile = new File(item.getDownloadPath());
            zipFile.delete();
        } catch (Throwable e) {
            FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask onDownloadItemComplete error:" + Log.getStackTraceString(e));
        } finally {
            try {
                // The callback is always signalled, even after an error or an early return, and
                // exceptions it throws are swallowed.
                if (callback != null) {
                    callback.onComplete();
                }
            } catch (Throwable e) {

            }
        }
    }


    protected String getTmpPath(FAH5ModelResDownloadItem item) {
        // The temporary folder sits in the same group folder as the item folder, which keeps the
        // renameTo in handleDownloadComplete within one parent directory.
        return getResDir() + File.separator + item.group + File.separator + item.strBusi + "_" + "tmp";
    }

    protected String getItemPath(FAH5ModelResDownloadItem item) {
        return getResDir() + File.separator + item.group + File.separator + item.strBusi;
    }

    private boolean isInsideResDir(String path) {
        try {
            String base = new File(getResDir()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended, so the resource directory itself and siblings such as
            // "h5_res2" are rejected; canonical paths resolve ".." before the check.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected long getUpdateInterval() {
        // Returned to the base class as this task's update interval.
        return 360000;
    }

    /**
     * Handles the config response that drives the whole list update; the UpdateCallback is told
     * the result once the work is done.
     */
    public class ConfigResponseCallback implements ConfigProvider.ConfigCallback {
        private UpdateCallback callback;

        public ConfigResponseCallback(UpdateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final int statusCode, final byte[] responseBody) {
            FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask updateConfig onSuccess start");
            TaskDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The order matters: the old list must be fetched before saveDownloadList
                        // clears the cache, otherwise updateNewListLocalPath would have no old
                        // unzip paths to copy.
                        List<FAH5ModelResDownloadItem> originDownloadItems = parseConfigResponse(responseBody);
                        List<FAH5ModelResDownloadItem> finalDownloadItems = getFinalDownloadList(originDownloadItems);
                        List<FAH5ModelResDownloadItem> lastDownloadList = getLastDownloadList();

                        updateNewListLocalPath(lastDownloadList, finalDownloadItems);
                        saveDownloadList(finalDownloadItems);
                    } catch (Throwable e) {
                        FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask updateConfig onSuccess error:" + Log.getStackTraceString(e));
                    } finally {
                        try {
                            if (callback != null) {
                                // onSuccess is reported even when parsing or saving threw, because
                                // the only signal of an error is the log.
                                callback.onSuccess();
                            }
                        } catch (Throwable e) {

                        }
                    }
                }
            });

        }

        @Override
        public void onFailure(int statusCode, byte[] responseBody, Throwable error) {
            // Failures are not posted to the dispatcher; the callback runs on whichever thread
            // delivers the failure, and the saved list is left untouched.
            FaLogger.debug(DEBUG_TAG, "TMELandResDownloadTask updateConfig request fail statusCode:" +
                    statusCode + " error:" + error);
            try {
                if (callback != null) {
                    callback.onFailure(statusCode, Log.getStackTraceString(error));
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }
}
