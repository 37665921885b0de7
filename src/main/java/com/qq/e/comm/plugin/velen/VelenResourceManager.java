/*
 * Serves WebView resource requests from an offline cache on disk, falling back to each asset's CDN
 * URL. prefetchResources downloads page packages into CacheConfig's directory and passes each one
 * to preloadPage. preloadPage reads the page's mapping JSON on VelenExecutor and queues downloads
 * of the listed assets, each stored under its md5 in a bid or default folder. loadMappings
 * rebuilds resourceMap from the same mapping files. interceptRequest looks requests up there,
 * returns the cached file or a CDN stream, and can prepend page data held by VelenConfigCache.
 * CacheConfig.initCacheDir must run first, since these methods return early while the directory is
 * null.
 */
package com.qq.e.comm.plugin.velen;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadTask;
import com.qq.e.comm.plugin.download.ResourceDownloader;
import com.qq.e.comm.plugin.velen.executor.VelenExecutor;
import com.qq.e.comm.plugin.util.JsonValidator;
import com.qq.e.comm.plugin.velen.logger.VelenLogger;
import com.qq.e.comm.plugin.velen.reporter.VelenReporter;
import com.qq.e.comm.plugin.velen.util.ResourceUrlUtils;
import com.qq.e.comm.plugin.velen.util.VelenFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VelenResourceManager {

    // 静态缓存配置
    public static class CacheConfig {
        /**
         * These limits have no setters and keep their defaults; cacheDir is the only field with a
         * method that assigns it.
         */
        private static int maxCacheEntries = 50;
        private static int maxParallelRequests = 10;
        private static int maxRetryCount = 5;
        private static double cacheSizeRatio = 0.6;
        private static int maxPreloadCount = 10;

        /**
         * 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes.
         */
        private static long maxCacheBytes = 3 << 20;  // 默认3MB
        private static File cacheDir;  // 通过Context确定

        public static File getCacheDir() {
            return cacheDir;
        }

        /**
         * Must run before prefetchResources, preloadPage, loadMappings or interceptRequest, which
         * all return without doing work while this is null.
         */
        public static void initCacheDir(Context context) {
            CacheConfig.cacheDir = VelenFileUtils.getCacheDirectory(context);
        }

        public static double getCacheSizeRatio() {
            return cacheSizeRatio;
        }

        public static int getMaxCacheEntries() {
            return maxCacheEntries;
        }

        public static int getMaxParallelRequests() {
            return maxParallelRequests;
        }

        public static int getMaxRetryCount() {
            return maxRetryCount;
        }

        public static long getMaxCacheBytes() {
            return maxCacheBytes;
        }

        public static int getMaxPreloadCount() {
            return maxPreloadCount;
        }

    }


    /**
     * Double-checked locking on the volatile instance. The constructor is public, so a separately
     * built instance has its own empty resourceMap and cannot see mappings loaded into the
     * singleton.
     */
    public static VelenResourceManager getInstance() {
        if (instance == null) {
            synchronized (VelenResourceManager.class) {
                if (instance == null) {
                    instance = new VelenResourceManager();
                }
            }
        }
        return instance;
    }

    private static volatile VelenResourceManager instance;
    /**
     * Maps a Document item's bid (as a string), or any other item's url, to its mapping item JSON.
     * It is filled by loadMappings, emptied by clearMappings and read by interceptRequest.
     */
    private ConcurrentHashMap<String, JSONObject> resourceMap;

    public VelenResourceManager() {
        this.resourceMap = new ConcurrentHashMap<>();
    }

    /**
     * Downloads each page package not already in the cache directory and preloads its assets once
     * it is on disk; pages already present are preloaded at once. A null list or unset directory
     * does nothing. A failed download is only logged, so that page's assets are not fetched.
     */
    public void prefetchResources(List<String> resourceUrls) {
        File dir = CacheConfig.getCacheDir();
        if (dir == null || resourceUrls == null) {
            return;
        }

        // 遍历所有资源
        for (String url : resourceUrls) {
            VelenReporter.getInstance().report(250027);
            String name = VelenFileUtils.getFileName(url);


            // A URL without a file name is skipped and the remaining URLs are still handled.
            if (TextUtils.isEmpty(name)) {
                VelenReporter.getInstance().report(250023);
                continue;
            }


            // Whether the file named from the URL exists decides between downloading first and
            // preloading right away.
            File managedFile = VelenFileUtils.getFileInDir(name, dir);
            if (!VelenFileUtils.isFileExists(managedFile)) {
                // 执行下载，下载完成后预加载页面
                File targetDir = VelenFileUtils.getTargetDir(dir);
                VelenReporter.getInstance().report(250000);
                DownloadTask task =
                        new DownloadTask(
                                url, name, targetDir, dir, false,
                                new DownloadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // preloadPage reads the page's mapping from disk, so it
                                        // waits for this download to finish.
                                        preloadPage(url);
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        VelenLogger.error("VelenCore", "download failed, url：" + url);
                                    }
                                });
                ResourceDownloader.getInstance().enqueue(task);
            } else {
                // 已经下载，直接执行页面预加载逻辑
                preloadPage(url);
                VelenReporter.getInstance().report(250024);
            }
        }
    }

    /**
     * Checks the file name on the caller's thread, then reads the mapping and queues asset
     * downloads on VelenExecutor, so it returns before any of that work is done. Each missing
     * asset that has both cdnUrl and md5 is downloaded under its md5 name.
     */
    public void preloadPage(String pageUrl) {
        File dir = CacheConfig.getCacheDir();
        if (dir == null) {
            return;
        }

        String name = VelenFileUtils.getFileName(pageUrl);
        VelenReporter.getInstance().report(250028);
        if (TextUtils.isEmpty(name)) {
            VelenReporter.getInstance().report(250023);
            return;
        }


        VelenExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                VelenReporter.getInstance().report(250007);
                // 解析文件中的mapping配置
                String url = pageUrl;
                final JSONObject mappingJson = VelenFileUtils.readMappingJson(url, dir);
                if (JsonValidator.isValid(mappingJson)) {
                    try {
                        String bid = mappingJson.optString("bid");
                        // A non-empty top-level bid sends assets to that bid's folder; otherwise
                        // they go to the default folder. interceptRequest locates files through
                        // the same getBidFile or getMd5File helpers.
                        final boolean isBidSuccess = !TextUtils.isEmpty(bid);
                        File targetFile;
                        // 先获取bid目录
                        if (isBidSuccess) {
                            targetFile = VelenFileUtils.getBidDir(dir, bid);
                        } else {
                            targetFile = VelenFileUtils.getDefaultDir(dir);
                        }
                        final String targetDirName = targetFile.getName();

                        JSONArray items = new JSONArray();
                        // getJSONObject and getJSONArray throw when "mapping" or "items" is
                        // missing, which ends this page in the catch below with only a log line.
                        // items stays empty only when mapping fails JsonValidator.
                        JSONObject mapping = mappingJson.getJSONObject("mapping");
                        if (JsonValidator.isValid(mapping)) {
                            items = mapping.getJSONArray("items");
                        }
                        // 解析items
                        for (int i = 0; i < items.length(); i++) {
                            VelenReporter.getInstance().report(250009, targetDirName);
                            JSONObject asset = items.getJSONObject(i);

                            final String cdnUrl = asset.optString("cdnUrl");
                            final String md5 = asset.optString("md5");
                            // 根据bid获取对应的文件
                            final File widesignExists;
                            if (isBidSuccess) {
                                widesignExists = VelenFileUtils.getBidFile(dir, bid, md5);
                            } else {
                                widesignExists = VelenFileUtils.getMd5File(dir, md5);
                            }
                            // An existing file ends the item here, so calling this again for the
                            // same page queues nothing for assets already on disk.
                            if (VelenFileUtils.isFileExists(widesignExists)) {
                                VelenReporter.getInstance().report(250010, targetDirName);
                                continue;
                            }

                            if (TextUtils.isEmpty(cdnUrl) || TextUtils.isEmpty(md5)) {
                                continue;
                            }
                            // 根据配置项下载资源
                            VelenReporter.getInstance().report(250011, targetDirName);
                            // The file is named by the md5 and placed in the folder chosen above.
                            // Success is only logged; interceptRequest finds the file by its path
                            // at request time.
                            DownloadTask resourceTask =
                                    new DownloadTask(
                                            cdnUrl,
                                            md5,
                                            targetFile,
                                            dir,
                                            false,
                                            new DownloadCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    VelenLogger.info("VelenCore", "success");
                                                }

                                                @Override
                                                public void onFailure(String error) {
                                                    VelenLogger.error(
                                                            "VelenCore", "download failed, url：" + cdnUrl);
                                                }
                                            });
                            ResourceDownloader.getInstance().enqueue(resourceTask);
                        }
                    } catch (Exception e) {
                        // An exception stops the remaining items of this page, but downloads
                        // already queued still run.
                        VelenLogger.error("VelenCore", e.toString());
                    }
                } else {
                    VelenReporter.getInstance().report(250008);
                    VelenLogger.error("VelenCore", name + "is empty");
                }
            }
        }, 5);
    }

    public void loadMappings(List<String> pageUrls) {
        clearMappings();
        File dir = CacheConfig.getCacheDir();
        if (dir == null || pageUrls == null) {
            return;
        }
        for (String pageUrl : pageUrls) {
            VelenReporter.getInstance().report(250012);
            // 解析文件中的mapping配置
            final JSONObject mappingJson = VelenFileUtils.readMappingJson(pageUrl, dir);
            if (JsonValidator.isValid(mappingJson)) {
                try {
                    JSONObject mapping = mappingJson.getJSONObject("mapping");
                    // 解析items
                    JSONArray items = mapping.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);

                        String nativeResourceType = item.optString("resourceType");
                        int nativeRequestBid = item.optInt("bid", -1);

                        // optInt falls back to -1 for a missing or non-numeric bid, so only
                        // Documents with a numeric bid are keyed by bid.
                        if (nativeRequestBid == -1
                                || TextUtils.isEmpty(nativeResourceType)
                                || !nativeResourceType.equals("Document")) {
                            String url = item.optString("url");
                            // putIfAbsent keeps the first item seen for a key, so when urls are
                            // duplicated the earlier page in the list wins.
                            resourceMap.putIfAbsent(url, item);
                            continue;
                        }

                        resourceMap.putIfAbsent(
                                String.valueOf(nativeRequestBid), item);
                    }
                } catch (Exception e) {
                    // A malformed page stops at that item. Its earlier items stay in the map, and
                    // later pages are still read.
                    VelenReporter.getInstance().report(250019);
                    e.printStackTrace();
                }
            } else {
                VelenReporter.getInstance().report(250018);
            }
        }
    }

    /**
     * Until loadMappings refills the map, interceptRequest finds no entries and returns null.
     */
    public void clearMappings() {
        VelenReporter.getInstance().report(250013);
        this.resourceMap.clear();
    }

    public WebResourceResponse interceptRequest(String requestUrl) {
        File dir = CacheConfig.getCacheDir();
        if (dir == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!ResourceUrlUtils.isResourceUrl(requestUrl)) {
                return null;
            }
            // 有 bid 时通过 bid 查找，否则按 URL 匹配
            String bidFromParam = ResourceUrlUtils.getQueryParam(requestUrl, "_bid");
            String offlineJsonKeyFromParam = ResourceUrlUtils.getQueryParam(requestUrl, "offline_json_key");
            JSONObject config = null;
            if (!TextUtils.isEmpty(bidFromParam)) {
                config = resourceMap.get(bidFromParam);
            } else {
                config = resourceMap.get(requestUrl);
                if (!JsonValidator.isValid(config)) {
                    String replaceSchemeUrl = requestUrl.replace("http://", "https://");
                    config = resourceMap.get(replaceSchemeUrl);
                }
            }
            if (!JsonValidator.isValid(config)) {
                return null;
            }

            final String assetBid = config.optString("bid");
            final String assetMd5 = config.optString("md5");
            final String assetCdnUrl = config.optString("cdnUrl");
            final String assetMimeType = config.optString("mimeType");
            final JSONObject assetHeaders = config.optJSONObject("headers");
            // Items without statusCode are served as 200.
            final int assetStatusCode = config.optInt("statusCode", 200);
            // Reports use the default bid name when the item has none.
            final String logBid = TextUtils.isEmpty(assetBid)?
                    VelenFileUtils.DEFAULT_BID : assetBid;

            // An item lacking a headers object is rejected even if its file is cached.
            if (TextUtils.isEmpty(assetMd5) || assetHeaders == null) {
                VelenReporter.getInstance().report(250014, logBid);
                return null;
            }

            VelenReporter.getInstance().report(250032);

            // The same bid-or-md5 path rules as preloadPage decide where the file should be.
            File targetFile = null;
            if (!TextUtils.isEmpty(assetBid)) {
                targetFile = VelenFileUtils.getBidFile(dir, assetBid, assetMd5);
            } else {
                targetFile = VelenFileUtils.getMd5File(dir, assetMd5);
            }

            // 处理headers
            final Map<String, String> headers = new HashMap<>();
            // Empty header values are dropped. These mapping headers, not the CDN's, are sent with
            // both local and CDN responses.
            Iterator<String> keys = assetHeaders.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = assetHeaders.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    headers.put(key, value);
                }
            }

            // 优先返回本地缓存
            WebResourceResponse localWebResponse = null;
            if (VelenFileUtils.isFileExists(targetFile)) {
                FileInputStream cachedInputStream = null;
                try {
                    // Updates the file's modification time on every hit, before the stream is
                    // checked.
                    targetFile.setLastModified(System.currentTimeMillis());
                    cachedInputStream = new FileInputStream(targetFile);

                    if (!VelenFileUtils.isStreamReadable(cachedInputStream)) {
                        VelenReporter.getInstance().report(250033, logBid);
                    } else {
                        String json = null;
                        // Page data is injected only when the request carries offline_json_key and
                        // VelenConfigCache holds a non-empty entry for it; otherwise the file
                        // stream is served as is.
                        if (!TextUtils.isEmpty(offlineJsonKeyFromParam)) {
                            json = VelenConfigCache.getInstance().getCache(offlineJsonKeyFromParam);
                        }
                        if (!TextUtils.isEmpty(json)) {
                            String html = VelenFileUtils.readFileContent(targetFile);
                            // The cached JSON is inserted as raw script text, so it must be a
                            // valid JavaScript expression. For json {"a":1} the body starts with
                            // the doctype and a script assigning {"a":1} to
                            // pageDataFromNativeVelen, followed by the whole file, all encoded as
                            // UTF-8.
                            String combine = "<!DOCTYPE html><script>var pageDataFromNativeVelen = " + json + ";</script>" + html;
                            InputStream inputStream = new ByteArrayInputStream(combine.getBytes(StandardCharsets.UTF_8));
                            // The bytes come from readFileContent instead, so the file stream
                            // opened above is closed here.
                            VelenFileUtils.closeQuietly(cachedInputStream);
                            // The item's mimeType wins. Otherwise the type comes from the request
                            // URL's extension, e.g. .../style.css gives "css" and the platform's
                            // type for it.
                            String mimeType = TextUtils.isEmpty(assetMimeType)
                                    ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(requestUrl))
                                    : assetMimeType;
                            localWebResponse = new WebResourceResponse(mimeType, "utf-8", assetStatusCode, "success", headers, inputStream);
                        } else {
                            localWebResponse = new WebResourceResponse(TextUtils.isEmpty(assetMimeType)
                                    ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(requestUrl))
                                    : assetMimeType,"utf-8",assetStatusCode,"success",headers, cachedInputStream);
                        }
                    }
                } catch (Exception e) {
                    // A failure while opening or reading leaves localWebResponse null, so the CDN
                    // fallback below is tried.
                    VelenReporter.getInstance().report(250016, logBid);
                    VelenLogger.error("VelenCore", "failed to new InputStream, " + e.toString());
                }
                // On success the stream the WebView reads is left open. Otherwise it is
                // closed and the CDN is tried.
                if (localWebResponse != null) {
                    VelenReporter.getInstance().report(250017, logBid);
                    return localWebResponse;
                }
                VelenFileUtils.closeQuietly(cachedInputStream);
            } else {
                // A missing file goes straight to the CDN fallback.
                VelenReporter.getInstance().report(250015, logBid);
            }


            // 如果本地无缓存，则去cdn请求，作兜底策略
            WebResourceResponse cdnResourceResponse = null;
            // Without a cdnUrl there is no fallback, and null is returned.
            if (!TextUtils.isEmpty(assetCdnUrl)) {
                VelenReporter.getInstance().report(250020, logBid);
                // Up to three attempts are made, and only HTTP 200 succeeds. Other statuses or
                // exceptions disconnect and retry. After the third failure the failure event is
                // reported and null is returned.
                int requestRetry = 3;
                int loopCounter = 0;
                // 返回cdn响应
                InputStream cdnInputStream = null;
                boolean isSuccess = false;
                while (loopCounter < requestRetry) {
                    HttpURLConnection connection = null;
                    try {
                        URL urlObj = new URL(assetCdnUrl);
                        connection = (HttpURLConnection) urlObj.openConnection();
                        connection.setRequestMethod("GET");
                        // Asks for an uncompressed body so the stream handed to the WebView is the
                        // plain content.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        int responseCode = connection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            cdnInputStream = connection.getInputStream();
                            // The MIME type comes from the request URL's extension, not from the
                            // mapping item or the CDN's Content-Type.
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(requestUrl));
                            // Only the charset is taken from the CDN's Content-Type; its other
                            // headers are not forwarded.
                            String encoding = getCharset(connection.getContentType());
                            int statusCode = connection.getResponseCode();
                            String reasonPhrase = connection.getResponseMessage();
                            cdnResourceResponse =
                                    new WebResourceResponse(
                                            mimeType, encoding, statusCode, reasonPhrase, headers, cdnInputStream);
                            // break skips the disconnect below, so the connection stays open while
                            // the WebView reads cdnInputStream.
                            isSuccess = true;
                            VelenReporter.getInstance().report(250022, logBid);
                            break;
                        }
                    } catch (Exception e) {
                        VelenLogger.error("VelenCore", "error in request cdnUrl, " + e.toString());
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (loopCounter == requestRetry - 1) {
                        VelenReporter.getInstance().report(250021, logBid);
                    }
                    loopCounter = loopCounter + 1;
                }

                if (cdnInputStream != null && !isSuccess) {
                    VelenFileUtils.closeQuietly(cdnInputStream); // 在重试完成后关闭流
                }
            }
            return cdnResourceResponse;
        }
        return null;
    }

    /**
     * Finds the charset parameter case-insensitively and strips quotes. "text/html;
     * Charset=\"UTF-8\"" splits into "text/html" and " Charset=\"UTF-8\""; the second part trims,
     * matches and gives UTF-8. A null content type, or one with no charset parameter, gives null.
     */
    private static String getCharset(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String param : contentType.split(";")) {
            String trimmed = param.trim();
            if (trimmed.regionMatches(true, 0, "charset=", 0, "charset=".length())) {
                return trimmed.substring("charset=".length()).replace("\"", "").trim();
            }
        }
        return null;
    }
}
