/*
 * Static helpers for the splash screen. They cover config flags that are read once and kept, thin
 * request wrappers over SplashApi, and one default splash kept in SharedPreferences as URL-safe
 * Base64 JSON. They also keep an on-disk cache of media files named by a hash of their URL, with
 * downloading and eviction of the oldest file. Finally they route a splash's jump link to a live
 * room or to a page id. downloadSplashImage writes into a ".temp" file and then renames it to the
 * hash name, so findCachedFile, which matches the exact hash name, only finds files that were
 * renamed. resetCache re-reads the kept flags after a config change.
 */
package com.zaltatro.fanxing.splash.request;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.utils.StreamUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.core.common.liveroom.LiveRoomUriParser;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.event.PrePageEvent;
import com.zaltatro.fanxing.proxy.ProxyManager;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SplashRequestHelper {
    /**
     * Null until the first getSplashType or resetCache call; after that, config changes are not
     * seen until resetCache runs.
     */
    private static Integer splashType;
    private static Boolean sdkAllowed;

    /**
     * Reads FanxingConfig only on the first call and returns the stored value afterwards.
     */
    public static int getSplashType() {
        if (splashType == null) {
            splashType = FanxingConfig.getFxSplashEnableType();
        }
        return splashType;
    }

    public static boolean isSdkAllowed() {
        if (sdkAllowed == null) {
            // True only when the device API level is strictly greater than the configured value.
            // For example, a config value of 28 gives false on API 28 and true on API 29.
            sdkAllowed = Build.VERSION.SDK_INT > FanxingConfig.getFxSplashAnimType();
        }
        return sdkAllowed;
    }

    /**
     * Cache mode holds when the splash type is 2 or the full-clickable flag is set. The flag is
     * read fresh on each call, while the type uses the stored value.
     */
    public static boolean isCacheMode() {
        return getSplashType() == 2 || FanxingConfig.isFxSplashViewFullClickable();
    }

    /**
     * Overwrites both stored values without checking them, so the getters see the current config
     * from the next call on.
     */
    public static void resetCache() {
        splashType = FanxingConfig.getFxSplashEnableType();
        sdkAllowed = Build.VERSION.SDK_INT > FanxingConfig.getFxSplashAnimType();
    }

    public static void requestRealTimeSplash(ResultCallback networkCallback) {
        new SplashApi().fetchRealTimeSplash(networkCallback);
        Logger.debug("SplashRequestHelper", "requestRealTimeSplash");
    }

    public static void requestSplashCacheList(ResultCallback networkCallback) {
        new SplashApi().fetchSplashCacheList(networkCallback);
        Logger.debug("SplashRequestHelper", "requestSplashCacheList:");
    }

    /**
     * Fire-and-forget: a success body is cast to String and handed to an empty handleReport, and
     * onFail and onNetworkError do nothing, so the caller never learns the outcome.
     */
    public static void reportSplash(String reportMsg) {
        new SplashApi().reportSplashEvent(reportMsg, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleReport((String) obj);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onNetworkError() {
            }

            public void handleReport(String result) {
            }
        });
        Logger.debug("SplashRequestHelper", "reportSplash:" + reportMsg);
    }

    /**
     * Returns the stored splash only when it decodes, parses and has isDefault equal to 1;
     * otherwise it returns null. A Base64 IOException and a Gson syntax error are both caught, so
     * a corrupt entry also yields null.
     */
    public static RealTimeSplashEntity getCachedSplash() {
        RealTimeSplashEntity splash = null;
        // The value is the JSON written by cacheSplash after UrlSafeBase64Utils.encode. A missing or empty
        // entry yields null.
        String splashContent = LoginNavigator.getApplication().getSharedPreferences("SPLASH_SP_FILE", 0).getString("DEFAULT_SPLASH_KEY", "");
        if (!TextUtils.isEmpty(splashContent)) {
            try {
                splashContent = new String(UrlSafeBase64Utils.decode(splashContent));
                RealTimeSplashEntity splashEntity = new Gson().fromJson(splashContent, RealTimeSplashEntity.class);
                // An entry stored with any other isDefault value is decoded but never returned.
                if (splashEntity != null && splashEntity.getIsDefault() == 1) {
                    splash = splashEntity;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e2) {
                Logger.error("SplashRequestHelper", "TaskInfo splash parse cache infos error -> %s", new Object[]{e2.getMessage()});
            }
        }
        return splash;
    }

    /**
     * Replaces the single DEFAULT_SPLASH_KEY entry that getCachedSplash reads. apply() writes in
     * the background, and any exception is only logged, so callers cannot tell whether the save
     * worked.
     */
    public static void cacheSplash(RealTimeSplashEntity defaultSplash) {
        try {
            LoginNavigator.getApplication().getSharedPreferences("SPLASH_SP_FILE", 0).edit().putString("DEFAULT_SPLASH_KEY", UrlSafeBase64Utils.encode(new Gson().toJson(defaultSplash))).apply();
        } catch (Exception e) {
            Logger.error("SplashRequestHelper", "TaskInfo splash parse cache infos error -> %s", new Object[]{e.getMessage()});
        }
    }

    /**
     * Linear scan for the file named by the URL's hash. Returns null for an empty URL, a missing
     * or empty directory, or no match. A ".temp" download in progress never matches.
     */
    public static File findCachedFile(String imageUrl, String fileDir) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        String name = FileHashUtils.hash(imageUrl);
        File dir = FileDeleteUtils.getDirectory(LoginNavigator.getApplication(), fileDir);
        if (!dir.exists()) {
            return null;
        }
        File[] fileList = dir.listFiles();
        if (fileList == null || fileList.length == 0) {
            return null;
        }
        for (File file : fileList) {
            if (TextUtils.equals(file.getName(), name)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Returns 1 if the file is already cached, the HTTP status code after a download,
     * 3 if the temporary file could not be renamed, 408 on a timeout and 2 on other I/O errors.
     */
    public static int downloadSplashImage(String imageUrl, String fileDir) {
        // The name is hashed from the URL before convertUrl rewrites it, so it matches the name
        // findCachedFile computes from the same unconverted URL.
        String name = FileHashUtils.hash(imageUrl);
        Application context = LoginNavigator.getApplication();
        imageUrl = ImageUrlUtils.convertUrl(context, imageUrl);
        File dir = FileDeleteUtils.getDirectory(context, fileDir);
        // Returns 1 without a network call when the final file already exists; a missing directory
        // is created instead.
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File fl : fileList) {
                    if (TextUtils.equals(name, fl.getName())) {
                        Logger.info("SplashRequestHelper", "TaskInfo 文件已存在，不用重新下载，name->%s,", new Object[]{name});
                        return 1;
                    }
                }
            }
        } else {
            dir.mkdirs();
        }
        File tmpFile2 = new File(dir, name);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Allows 3 seconds to connect and 10 seconds between reads.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
        HttpGet httpRequest = new HttpGet(imageUrl);
        // When ProxyManager asks for it, sets the proxy as the client's default route and adds its
        // headers to the request.
        if (ProxyManager.getInstance().shouldUseProxy(imageUrl)) {
            int port = ProxyManager.getInstance().getProxyPort(imageUrl);
            String proxyHost = ProxyManager.getInstance().getProxyHost(imageUrl);
            HttpHost proxy = new HttpHost(proxyHost, port);
            HttpParams httpParams = httpClient.getParams();
            if (httpParams != null) {
                httpParams.setParameter("http.route.default-proxy", proxy);
            }
            Header[] headers = ProxyManager.getInstance().appendHeaders(httpRequest.getAllHeaders(), imageUrl);
            if (headers != null) {
                httpRequest.setHeaders(headers);
            }
        }
        // Downloads under name plus ".temp" so a partial body is never under the name the cache
        // lookups match. A temp file left by an earlier attempt is deleted first.
        File tmpFile = new File(tmpFile2.getAbsolutePath() + ".temp");
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        FileOutputStream fos = null;
        InputStream is = null;
        int statusCode;
        try {
            // The temp file is opened before the request, so any non-200 reply leaves it at length
            // zero.
            fos = new FileOutputStream(tmpFile);
            HttpResponse response = httpClient.execute(httpRequest);
            statusCode = response.getStatusLine().getStatusCode();
            // Only status 200 copies the body; any other status skips the copy and is returned as
            // it is.
            if (statusCode == 200) {
                is = response.getEntity().getContent();
                StreamUtils.copy(is, fos);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A SocketTimeoutException maps to 408 and any other IOException to 2. Returning from
            // the catch still runs the finally block, which closes both streams and shuts down the
            // connection manager.
            return e instanceof SocketTimeoutException ? 408 : 2;
        } finally {
            StreamUtils.close(fos);
            StreamUtils.close(is);
            httpClient.getConnectionManager().shutdown();
        }
        // Clears the target first because File.renameTo may fail when the destination exists.
        if (tmpFile2.exists()) {
            tmpFile2.delete();
        }
        // A zero-length temp file skips the rename, so a 404 with no body returns 404 and leaves
        // the empty temp file for the next attempt to delete. A failed rename of a non-empty file
        // returns 3.
        if (tmpFile.length() != 0 && !tmpFile.renameTo(tmpFile2)) {
            return 3;
        }
        Logger.info("SplashRequestHelper", "TaskInfo 下载完成，name->%s,", new Object[]{name});
        // Eviction runs after every download that gets this far, including ones that returned a
        // non-200 status.
        cleanOldFiles(context, fileDir);
        return statusCode;
    }

    /**
     * Deletes at most one file per call: the oldest by lastModified, once the count is over the
     * limit. The limit is 100 for "splashimage" and the configured maximum for other directories.
     * With a limit of 100, 102 files drop to 101. Leftover ".temp" files count toward the limit.
     */
    private static void cleanOldFiles(Context context, String fileDir) {
        int maxNum;
        File dir = FileDeleteUtils.getDirectory(context, fileDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] fileList = dir.listFiles();
            if (fileList != null && fileList.length != 0) {
                if (TextUtils.equals(fileDir, "splashimage")) {
                    maxNum = 100;
                } else {
                    maxNum = FanxingConfig.getFxSplashVideoCacheMaxNum();
                }
                if (fileList.length > maxNum) {
                    // Sorts ascending by modification time, so index 0 is the oldest file.
                    Arrays.sort(fileList, new FileTimeComparator());
                    try {
                        fileList[0].delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * The jump URL is stored in URL-safe Base64 and decoded before routing. A jumpType of 0, an
     * empty URL or any decode or routing error does nothing beyond a stack trace.
     */
    public static void handleSplashJump(Context context, RealTimeSplashEntity entity) {
        if (entity != null) {
            if (entity.getJumpType() != 0 && !TextUtils.isEmpty(entity.getJumpUrl())) {
                try {
                    openSchemeUrl(context, new String(UrlSafeBase64Utils.decode(entity.getJumpUrl())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isFirstShowRunningApp(Context context) {
        return context.getApplicationContext().getSharedPreferences("SPLASH_SP_FILE", 0).getBoolean("FIRST_SHOW_RUNNING_APP_KEY", false);
    }

    /**
     * Writes only when the stored value differs from isFirst, which avoids needless preference
     * writes.
     */
    public static void setFirstShowRunningApp(Context context, boolean isFirst) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("SPLASH_SP_FILE", 0);
        if (sp.getBoolean("FIRST_SHOW_RUNNING_APP_KEY", false) != isFirst) {
            sp.edit().putBoolean("FIRST_SHOW_RUNNING_APP_KEY", isFirst).apply();
        }
    }

    public static void routeToLiveRoom(Context context, String str, Uri uri, Bundle bundle) {
        // When the bundle has a roomId entry and action is openLive, KEY_ROOMID is overwritten
        // with the roomId query parameter from the URI.
        if (TextUtils.equals(str, "openLive") && bundle.containsKey("roomId")) {
            bundle.putString("KEY_ROOMID", uri.getQueryParameter("roomId"));
        }
        String prePage = uri.getQueryParameter("prePage");
        String gameCode = uri.getQueryParameter("gameCode");
        // A non-empty prePage posts a PrePageEvent with the trimmed page and the trimmed gameCode,
        // if there is one.
        if (!TextUtils.isEmpty(prePage)) {
            if (!TextUtils.isEmpty(gameCode)) {
                gameCode = gameCode.trim();
            }
            EventBus.getDefault().post(new PrePageEvent(prePage.trim(), gameCode));
        }
        long roomId = NumberFormatUtils.parseLong(bundle.getString("KEY_ROOMID"));
        String posterUrl = bundle.getString("KEY_POSTER_URL");
        String nickName = bundle.getString("KEY_NICK_NAME");
        MobileLiveRoomListEntity entity = LiveRoomListBuilder.build(bundle.getLong("KEY_KUGOUID"), roomId, posterUrl, nickName);
        // The source stays FX_APP_REAL_TIME_SPLASH unless the bundle names sourceFrom; only then
        // are the P1 and P2 values from the bundle applied.
        Source source = Source.FX_APP_REAL_TIME_SPLASH;
        if (bundle.containsKey("sourceFrom")) {
            source = Source.fromSuffix(bundle.getString("sourceFrom"));
            String sourceP1 = bundle.getString("KEY_DIVERSION_SOURCE_P1");
            String sourceP2 = bundle.getString("KEY_DIVERSION_SOURCE_P2");
            if (!TextUtils.isEmpty(sourceP1)) {
                source.setP1(sourceP1);
            }
            if (!TextUtils.isEmpty(sourceP2)) {
                source.setP2(sourceP2);
            }
        }
        bundle.putSerializable("KEY_SOURCE_KEY", source);
        // Keeps any referer the link already set and uses 2374 only when none is present.
        if (!bundle.containsKey("KEY_FROM_OUT_REFERER")) {
            bundle.putInt("KEY_FROM_OUT_REFERER", 2374);
        }
        FALiveRoomRouter liveRoomRouter = FALiveRoomRouter.obtain().setLiveRoomListEntity(entity);
        Set<String> keys = bundle.keySet();
        if (keys != null && !keys.isEmpty()) {
            // Every bundle entry goes to the router, including KEY_SOURCE_KEY and the referer
            // added above.
            for (String key : keys) {
                liveRoomRouter.setParam(key, bundle.get(key));
            }
        }
        liveRoomRouter.enter(context);
    }

    /**
     * Receives a link that has already been Base64-decoded, despite the parameter name. Returns
     * true only after routing to a live room. Any parse or routing exception yields false, so the
     * caller falls back to the page router.
     */
    private static boolean tryOpenLiveRoom(Context context, String b64Url) {
        try {
            Uri uri = Uri.parse(b64Url);
            Bundle b = LiveRoomUriParser.parseBundle(uri);
            String action = uri.getQueryParameter("action");
            // Uses the same live-room test as openSchemeUrl: the special FAPageId value or the
            // openLive action.
            if (811642947 == NumberFormatUtils.parseInt(uri.getQueryParameter("FAPageId")) || TextUtils.equals(action, "openLive")) {
                routeToLiveRoom(context, action, uri, b);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Handles only links that start with "http" or "fanxing"; others are ignored. Live-room links
     * go to routeToLiveRoom. An openFAPageId link with a non-zero page id opens that page, first
     * trying any nested link as a live room. Every exception is caught, so a bad link never
     * reaches the caller.
     */
    public static void openSchemeUrl(final Context context, final String originalUrl) {
        try {
            if (!TextUtils.isEmpty(originalUrl)) {
                if (originalUrl.startsWith("http") || originalUrl.startsWith("fanxing")) {
                    Uri uri = Uri.parse(originalUrl);
                    Bundle b = LiveRoomUriParser.parseBundle(uri);
                    String action = uri.getQueryParameter("action");
                    // Set on the shared bundle before either branch, so both the live-room route
                    // and the page router get the flag.
                    b.putBoolean("IS_ENABLE_ACTIVITY_ANIMAL", false);
                    int pageId = NumberFormatUtils.parseInt(uri.getQueryParameter("FAPageId"));
                    if (811642947 == pageId || TextUtils.equals(action, "openLive")) {
                        routeToLiveRoom(context, action, uri, b);
                    } else if (TextUtils.equals(action, "openFAPageId") && pageId != 0) {
                        // The nested link sits in the parsed bundle's "Uri" entry in Base64. When
                        // it is present it is decoded and passed both to the live-room attempt
                        // and, failing that, to the page router.
                        String b64Url = b.getString("Uri");
                        if (!TextUtils.isEmpty(b64Url)) {
                            b64Url = new String(UrlSafeBase64Utils.decode(b64Url));
                            if (!tryOpenLiveRoom(context, b64Url)) {
                                FARouterManager.getInstance().startActivity(context, pageId, b, Uri.parse(b64Url));
                            }
                        } else {
                            FARouterManager.getInstance().startActivity(context, pageId, b);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders files by lastModified from oldest to newest, for cleanOldFiles.
     */
    static class FileTimeComparator implements Comparator {
        FileTimeComparator() {
        }

        @Override
        public int compare(Object o, Object o2) {
            return compareByModified((File) o, (File) o2);
        }

        /**
         * Returns the sign of the difference instead of casting it to int. A 5,000,000,000 ms gap
         * would overflow an int and could flip the order.
         */
        public int compareByModified(File lhs, File rhs) {
            long diff = lhs.lastModified() - rhs.lastModified();
            if (diff > 0) {
                return 1;
            }
            if (diff == 0) {
                return 0;
            }
            return -1;
        }
    }
}
