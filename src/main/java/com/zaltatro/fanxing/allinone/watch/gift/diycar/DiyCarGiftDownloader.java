/*
 * Downloads and unpacks the resource packages for custom car gift items, keeping a local cache
 * that matches the latest goods list. A request for the goods list stores the response in
 * downEntity and queues every item whose file is not ready. downloadNext then takes one queued
 * item at a time, resolveDomainsAndDownload picks the domains, and downloadItem fetches and unzips
 * the package. Each finished or failed item calls downloadNext again, so the queue drains one item
 * after another until listeners get onAllDownloaded. The singleton's fields (queue, goods data,
 * domains, listeners) are shared by the batch flow and by the single-part path in
 * ensurePartDownloaded.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.download.DownloadManager2;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.download.DownloadHelper;
import com.zaltatro.fanxing.allinone.common.download.DownloadItem;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.ZipUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationQPSEntity;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.protocol.GiftQPSProtocol;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarDownEntity;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class DiyCarGiftDownloader {
    // QPS校验结果中对应的业务ID
    public static final String hostBusinessId = AdapterProvider.isPluginEnabled() ? "10018" : "10016";
    /**
     * The value depends on whether plugins are enabled; an allowed QPS entry with this id adds the
     * backup domains, while one with hostBusinessId adds the primary domain.
     */
    public static final String stubBusinessId = AdapterProvider.isPluginEnabled() ? "10017" : "10015";

    /**
     * Items still to be downloaded; downloadNext polls one per step, and the queue is cleared
     * before each refill so a new goods list never appends to an old one.
     */
    private ConcurrentLinkedQueue<DiyCarDownEntity.CarDownItemInfo> pendingItems = new ConcurrentLinkedQueue<>();
    /**
     * Last goods response that had at least one item; it stays null until then and is read by
     * addListener, ensurePartDownloaded, findFilePath, isAllPartsReady and findItemByCustomType.
     */
    private DiyCarDownEntity downEntity;
    /**
     * Listeners are notified from the request and download callbacks; there is no duplicate check,
     * so a listener added twice is notified twice.
     */
    private List<DiyCarListener> listeners = new ArrayList<>();
    /**
     * Primary domain prefix for package URLs, falling back to the fixed CDN host when the response
     * gives none.
     */
    private String resourceDomain;
    private List<String> backupDomains;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final DiyCarGiftDownloader instance = new DiyCarGiftDownloader();
    }

    private DiyCarGiftDownloader() {

    }

    public static DiyCarGiftDownloader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 请求自定义竞赛车礼物数据
     */
    public void requestGoods(boolean isOnline) {
        // With the switch off nothing is requested and no listener is notified.
        if (!AppConstants.isDiyCarDownloadEnabled()) {
            return;
        }
        // Posts an empty JSON body with bizId 2; the callback either stores the goods and starts
        // downloading or reports onFailed to every listener.
        HttpClientFactory
                .create()
                .url("https://api.example/revenue/specialGift/customRocket/query/listGoods")
                .param("bizId", 2)
                .body(RequestParams2.buildJson(new JSONObject()))
                .configKey(new FxConfigKey("api.fx.revenue_special_gift.custom_rocket_query_list_goods"))
                .request(new RequestCallback<DiyCarDownEntity>() {
            @Override
            public void onSuccess(DiyCarDownEntity downEntity) {
                handleGoods(downEntity);
            }

            @Override
            public void onFail(Integer integer, String s) {
                for (DiyCarListener diyCarListener : listeners) {
                    diyCarListener.onFailed();
                }
            }

            @Override
            public void onNetworkError() {
                for (DiyCarListener diyCarListener : listeners) {
                    diyCarListener.onFailed();
                }
            }

            // A null or empty goods list returns silently: no listener is notified and the
            // previous downEntity is kept.
            void handleGoods(DiyCarDownEntity downEntity) {
                if (downEntity == null || downEntity.goodsInfo == null || downEntity.goodsInfo.size() <= 0) {
                    return;
                }

                // Stored before checking whether anything needs downloading, so later lookups work
                // even when every file is already present.
                DiyCarGiftDownloader.this.downEntity = downEntity;

                // This call also starts background deletion of cache entries that are not in the
                // ready list.
                List<DiyCarDownEntity.CarDownItemInfo> carDownItemInfos = collectItemsToDownload(downEntity);
                if (carDownItemInfos.size() > 0) {
                    pendingItems.clear();
                    pendingItems.addAll(carDownItemInfos);
                } else {
                    for (DiyCarListener diyCarListener : listeners) {
                        diyCarListener.onEmpty();
                    }
                    return;
                }

                resourceDomain = TextUtils.isEmpty(downEntity.resourceDomain) ? "http://gift-cdn.example" : downEntity.resourceDomain;
                backupDomains = downEntity.resourceDomainBacks;
                // isOnline decides whether each item first goes through the QPS domain check.
                downloadNext(isOnline);
            }
        });
    }

    /**
     * Sequential chain: every download outcome calls back here. With three queued items, three
     * downloads run one after another, then onAllDownloaded fires once the queue is empty.
     */
    public void downloadNext(final boolean isOnline) {
        if (pendingItems.size() > 0) {
            resolveDomainsAndDownload(pendingItems.poll(), isOnline, resourceDomain, backupDomains);
        } else {
            for (DiyCarListener diyCarListener : listeners) {
                diyCarListener.onAllDownloaded();
            }
        }
    }

    /**
     * 收集待下载的列表，并清理不在已下载列表中的缓存文件
     */
    public List<DiyCarDownEntity.CarDownItemInfo> collectItemsToDownload(DiyCarDownEntity downEntity) {
        // Items with an empty path or resource are skipped entirely; they are neither queued nor
        // kept from deletion.
        List<DiyCarDownEntity.CarDownItemInfo> carDownItemInfos = new ArrayList<>();
        List<String> currentFilePaths = new ArrayList<>();
        for (DiyCarDownEntity.CarDownItemInfo carDownItemInfo : downEntity.goodsInfo) {
            String filePath = carDownItemInfo.getFilePath();
            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(carDownItemInfo.goodsResource)) {
                continue;
            }
            // Example: A ready, B not ready, C without resource gives [B] to download, and only
            // A's path is protected in the cache directory.
            if (!FileUtil.isFileReady(filePath)) {
                carDownItemInfos.add(carDownItemInfo);
            } else {
                currentFilePaths.add(filePath);
            }
        }

        // 删除其他缓存文件
        deleteStaleFiles(currentFilePaths);
        return carDownItemInfos;
    }

    /**
     * 在后台删除缓存目录中不在列表里的文件
     */
    private void deleteStaleFiles(List<String> lastFilePaths) {
        // When no item is ready nothing is deleted at all, because an empty keep-list returns
        // here.
        if (lastFilePaths == null || lastFilePaths.size() == 0) {
            return;
        }

        File dir = new File(DiyCarDownEntity.cachePath);
        if (!dir.exists()) return;

        final File[] files = dir.listFiles();
        if (files == null) return;

        // Only direct children of the cache directory are checked, and a child is kept only when
        // its absolute path equals one of the item paths exactly.
        for (final File file : files) {
            if (!lastFilePaths.contains(file.getAbsolutePath())) {
                Log.e("DiyCarGiftDownloader", file.getAbsolutePath());
                // Deletion runs on the background executor, so files may still exist when this
                // method returns.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        DressResourceManager.deleteFile(file);
                    }
                });
            }
        }
    }

    /**
     * 根据QPS校验结果选取主域名或备用域名后下载礼物
     */
    private void resolveDomainsAndDownload(final DiyCarDownEntity.CarDownItemInfo downItemInfo,
                                           final boolean isOnline, final String baseDomain,
                                           final List<String> backupDomains) {
        // Online, the QPS check chooses the domains; offline, the primary domain is used directly,
        // the same value downloadNext passes as baseDomain.
        if (isOnline) {
            GiftQPSProtocol.syncCheckDiyCarQPSAsync(new RequestCallback2() {
                @Override
                public void onSuccess(String result) {
                    // Domains are added in the order of the allowed QPS entries; downloadItem uses
                    // the first and retries with the second.
                    List<String> reverseDomains = new ArrayList<>();
                    try {
                        List<AnimationQPSEntity> qpsEntityList = (List<AnimationQPSEntity>) JsonParser.fromJson(result,
                                new TypeToken<List<AnimationQPSEntity>>() {
                                }.getType());
                        FaLogger.debug("TestAnimDownload", "GiftDomainManager requestQps qpsEntityList:" + qpsEntityList);
                        // Example: entries [stub allowed, host allowed] with backups [b1, b2] give
                        // [b1, b2, primary], so the download starts on b1 and retries on b2.
                        if (qpsEntityList != null && !qpsEntityList.isEmpty()) {
                            for (AnimationQPSEntity qpsEntity : qpsEntityList) {
                                // If every entry is disallowed the list stays empty and the item
                                // is dropped via downloadNext without any listener hearing about
                                // it.
                                if (qpsEntity == null || !qpsEntity.allowed) {
                                    continue;
                                }
                                if (hostBusinessId.equals(qpsEntity.businessId)) {
                                    FaLogger.debug("TestAnimDownload", "GiftDomainManager requestQps is allowed host domain, add host domain:" + baseDomain);
                                    // 默认域名
                                    reverseDomains.add(baseDomain);
                                } else if (stubBusinessId.equals(qpsEntity.businessId)) {
                                    if (backupDomains != null && !backupDomains.isEmpty()) {
                                        FaLogger.debug("TestAnimDownload", "GiftDomainManager requestQps is allowed stub domain, add stub domains:" + String.valueOf(backupDomains));
                                        reverseDomains.addAll(backupDomains);
                                    }
                                }
                            }
                        } else {
                            // A null or empty QPS answer falls back to the primary domain.
                            FaLogger.debug("TestAnimDownload", "GiftDomainManager requestQps qpsEntityList is empty, add host domain:" + baseDomain);
                            reverseDomains.add(baseDomain);
                        }

                    } catch (Exception e) {
                        FaLogger.debug("TestAnimDownload", "GiftDomainManager requestQps exception:" + Log.getStackTraceString(e));
                        // A parse failure also falls back to the primary domain.
                        reverseDomains.add(baseDomain);
                    }
                    if (reverseDomains.size() > 0) {
                        downloadItem(downItemInfo, isOnline, reverseDomains, null);
                    } else {
                        downloadNext(isOnline);
                    }
                }

                // When the QPS request itself fails the current item is skipped and the next one
                // is tried.
                @Override
                public void onFail(Integer errorCode, String message) {
                    downloadNext(isOnline);
                }

                @Override
                public void onNetworkError() {
                    downloadNext(isOnline);
                }
            });
        } else {
            List<String> reverseDomains = new ArrayList<>();
            reverseDomains.add(resourceDomain);
            downloadItem(downItemInfo, isOnline, reverseDomains, null);
        }


    }

    /**
     * 下载礼物
     */
    public void downloadItem(final DiyCarDownEntity.CarDownItemInfo item, final boolean isOnline,
                             final List<String> domains, final DownloadCallback downloadCallback2) {
        // An empty domain list or a null item returns without calling any callback or
        // downloadNext.
        if (domains == null || domains.isEmpty()) {
            return;
        }
        // The helper is initialised with the application before every download.
        DownloadHelper.getInstance().init(AppFacade.getApplication());
        if (item == null) return;

        String fileName = item.parseFileName();
        // URL is the first domain concatenated directly with goodsResource, with no separator
        // added, so one of them must carry the slash.
        DownloadItem downloadItem = new DownloadItem(domains.get(0) + item.goodsResource, fileName, item.getLocalPath(),
                fileName, "zip", false, false, 0);
        // The item travels as extra so onError and onComplete can recover it.
        downloadItem.setExtra(item);
        DownloadHelper.getInstance().download(downloadItem, new DownloadManager2.DownloadListener2() {

            @Override
            public void onStart(DownloadItem item) {
                if (downloadCallback2 != null) {
                    downloadCallback2.onStart2();
                }
            }

            @Override
            public void onError(DownloadItem item) {
                if (item != null && item.getExtra() != null) {
                    DiyCarDownEntity.CarDownItemInfo extra = (DiyCarDownEntity.CarDownItemInfo) item.getExtra();
                    // Retries always use the second domain: with [d0, d1] the attempts are d0, d1,
                    // d1, then failure. With one domain there is no retry. reTry lives on the item
                    // object and is not reset here, so a later download of the same object starts
                    // with its old count.
                    if (extra.reTry < 2 && domains.size() > 1) {
                        extra.reTry++;
                        item.url = domains.get(1) + extra.goodsResource;
                        DownloadHelper.getInstance().download(item, this);
                    } else {
                        if (downloadCallback2 != null) {
                            downloadCallback2.onFail2();
                        }
                        downloadNext(isOnline);
                    }
                } else {
                    if (downloadCallback2 != null) {
                        downloadCallback2.onFail2();
                    }
                    downloadNext(isOnline);
                }
            }

            @Override
            public void onComplete(DownloadItem dlItem) {
                try {
                    // Unpacks into cachePath/fileName; a failed unzip removes that folder, and the
                    // zip file is deleted in both cases.
                    boolean isUnZip = ZipUtils.unzip(dlItem.path, DiyCarDownEntity.cachePath + File.separator + dlItem.fileName);
                    if (!isUnZip) {
                        DressResourceManager.deleteFile(new File(DiyCarDownEntity.cachePath + File.separator + dlItem.fileName));
                    }

                    DressResourceManager.deleteFile(new File(dlItem.path));
                    if (isUnZip) {
                        for (DiyCarListener diyCarListener : listeners) {
                            // remain is the queue size now, which excludes the current item
                            // because it was already polled; with three queued, the first
                            // completion reports 2.
                            diyCarListener.onItemDownloaded((DiyCarDownEntity.CarDownItemInfo) dlItem.extra, pendingItems.size());
                        }
                    }
                } catch (Exception e) {

                }
                // Runs even when unzipping failed or threw, since the exception is swallowed
                // above.
                if (downloadCallback2 != null) {
                    downloadCallback2.onComplete2();
                }
                // Continues the chain for batch downloads and for single-part downloads alike.
                downloadNext(isOnline);
            }

            @Override
            public void onStop(DownloadItem item) {

            }

            @Override
            public void onProgress(DownloadItem item, long downloadedBytes, long allSize) {

            }
        });
    }

    public void removeListener(DiyCarListener diyCarListener) {
        listeners.remove(diyCarListener);
    }

    /**
     * 添加监听；尚无数据时请求数据，否则继续下载未完成的部分
     */
    public void addListener(DiyCarListener listener) {
        // Without goods data this only triggers an offline request. Otherwise the list is
        // recomputed and onCountReady is sent to all listeners, not just the new one.
        listeners.add(listener);

        if (downEntity == null || downEntity.goodsInfo == null) {
            requestGoods(false);
            return;
        }
        List<DiyCarDownEntity.CarDownItemInfo> downItemInfo = collectItemsToDownload(downEntity);
        if (downItemInfo.isEmpty()) {
            for (DiyCarListener diyCarListener : listeners) {
                diyCarListener.onEmpty();
            }
        } else {
            for (DiyCarListener diyCarListener : listeners) {
                diyCarListener.onCountReady(downItemInfo.size());
            }
            pendingItems.clear();
            pendingItems.addAll(downItemInfo);
            resourceDomain = TextUtils.isEmpty(downEntity.resourceDomain) ? "http://gift-cdn.example" : downEntity.resourceDomain;
            backupDomains = downEntity.resourceDomainBacks;
            // The queue restarts offline, so these downloads skip the QPS check.
            downloadNext(false);
        }
    }

    /**
     * Passed only by ensurePartDownloaded; batch downloads pass null.
     */
    public interface DownloadCallback {
        void onStart2();
        void onFail2();
        void onComplete2();
    }

    /**
     * onCountReady comes only from addListener, onItemDownloaded only after a successful unzip,
     * and onFailed only when the goods request fails.
     */
    public interface DiyCarListener {

        void onCountReady(int size);

        void onItemDownloaded(DiyCarDownEntity.CarDownItemInfo carDownItemInfo, int remain);

        void onAllDownloaded();

        void onEmpty();

        void onFailed();
    }

    /** ensurePartDownloaded under the name the build page calls it by. */
    public void download(DiyCarPartEntity carPartEntity, DownloadCallback callback) {
        ensurePartDownloaded(carPartEntity, callback);
    }

    /**
     * 确保部位礼物文件已下载；未下载时重新下载
     */
    public void ensurePartDownloaded(DiyCarPartEntity carPartEntity, DownloadCallback downloadCallback2) {
        // Parts without a resource complete at once.
        if (!carPartEntity.hasRes()) {
            if (downloadCallback2 != null) {
                downloadCallback2.onComplete2();
            }
            return;
        }

        // The loop does not stop at a match, so with duplicate goodsIds the last entry wins,
        // whereas findFilePath returns the first.
        DiyCarDownEntity.CarDownItemInfo dft = null;
        if (downEntity != null && downEntity.goodsInfo != null) {
            for (DiyCarDownEntity.CarDownItemInfo dtf : downEntity.goodsInfo) {
                if (TextUtils.equals(String.valueOf(dtf.goodsId), carPartEntity.goodsId)) {
                    dft = dtf;
                }
            }
            resourceDomain = TextUtils.isEmpty(downEntity.resourceDomain) ? "http://gift-cdn.example" : downEntity.resourceDomain;
            backupDomains = downEntity.resourceDomainBacks;
        } else if (downloadCallback2 != null) {
            downloadCallback2.onFail2();
            requestGoods(true);
            return;
        }

        // 文件不存在，重新下载
        final String findFilePath = findFilePath(carPartEntity.goodsId);
        // Here only file existence is checked, not isFileReady. The download uses the primary
        // domain only, so it has no retry, and its completion also calls downloadNext(false),
        // which advances the queue or fires onAllDownloaded.
        if (dft != null && (TextUtils.isEmpty(findFilePath) || !FileUtil.isFileExists(findFilePath))) {
            List<String> reverseDomains = new ArrayList<>();
            reverseDomains.add(resourceDomain);
            downloadItem(dft, false, reverseDomains, downloadCallback2);
        } else {
            if (downloadCallback2 != null) {
                downloadCallback2.onComplete2();
            }
        }
    }

    /**
     * 根据goodsId查找下载文件路径
     */
    public String findFilePath(String goodsId) {
        // Returns the first matching path, or an empty string when there is no data or no match.
        if (downEntity != null && downEntity.goodsInfo != null) {
            for (DiyCarDownEntity.CarDownItemInfo dtf : downEntity.goodsInfo) {
                if (TextUtils.equals(String.valueOf(dtf.goodsId), goodsId)) {
                    return dtf.getFilePath();
                }
            }
        }
        return "";
    }

    public boolean isAllPartsReady(List<DiyCarPartEntity> partsList) {
        // A null list or missing goods data counts as not ready.
        if (partsList == null || downEntity == null || downEntity.goodsInfo == null) {
            return false;
        }
        boolean allPartDowned = true;
        for (DiyCarPartEntity diyCarPartEntity : partsList) {
            for (DiyCarDownEntity.CarDownItemInfo carDownItemInfo : downEntity.goodsInfo) {
                if (TextUtils.equals(diyCarPartEntity.goodsId, String.valueOf(carDownItemInfo.goodsId))) {
                    String filePath = carDownItemInfo.getFilePath();
                    // A part with no matching goods entry, or whose entry lacks a resource or
                    // path, counts as ready; an empty parts list returns true.
                    if (!TextUtils.isEmpty(carDownItemInfo.goodsResource) && !TextUtils.isEmpty(filePath) && !FileUtil.isFileReady(filePath)) {
                        allPartDowned = false;
                    }
                }
            }
        }
        return allPartDowned;
    }

    /**
     * Returns the first item whose customGoodsType equals the argument, or null when there is no
     * data or no match.
     */
    public DiyCarDownEntity.CarDownItemInfo findItemByCustomType(int i) {
        if (downEntity != null && downEntity.goodsInfo != null) {
            for (DiyCarDownEntity.CarDownItemInfo dtf : downEntity.goodsInfo) {
                if (dtf.customGoodsType == i) {
                    return dtf;
                }
            }
        }
        return null;
    }
}
