/*
 * Runs the splash step of app start. It uses the configured splash type and cached page data to
 * report either an image or none to SplashManager, and it tells the SplashListener once that the
 * splash is over. A one-second handler message forces that outcome when the asynchronous room
 * check is slow. For type 2 it also fetches the newest page and stores it as Base64 JSON for the
 * next start. Its images are then downloaded into an adimage directory, each file named by a hash
 * of its URL.
 */
package com.zaltatro.fanxing.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.base.net.agent.NetRequest;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.common.utils.IoUtils;
import com.zaltatro.fanxing.allinone.network.callback.JsonArrayCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.login.LoginNavigator;
import com.zaltatro.fanxing.core.protocol.liveroom.RoomStatusProtocol;
import com.zaltatro.fanxing.proxy.ProxyManager;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;
import com.zaltatro.fanxing.splash.entity.SplashPageEntity;
import com.zaltatro.fanxing.splash.request.SplashRequestHelper;
import com.zaltatro.fanxing.splash.ui.SplashManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashProcessor {
    /**
     * Preference key for the Base64-encoded JSON page; saveCacheString writes it and
     * loadCachedSplash reads it.
     */
    private static final String KEY_SPALSH_INFOS_CACHE = "FX3_SPLASH_IMAGE_INFOS_CACHE";
    /**
     * SpHelper key for the set of image file names known to be downloaded.
     */
    private static final String SPLASH_PATH_SET = "path_set";
    private Context context;
    private Intent intent;
    private Handler handler;
    private SplashListener listener;
    /**
     * Message that shows an empty splash if no decision was made within one second.
     */
    private static final int WHAT_TIME_OUT = 10001;
    private static final int WHAT_FORCE_FINISH = 10002;
    /**
     * Set by the first finishSplash. Once it is true, the listener is not called again and
     * SplashManager is not updated.
     */
    private boolean finished;
    /**
     * Passed to the listener; only a type 1 start turns it off, and start never turns it back on.
     */
    private boolean animate = true;

    public SplashProcessor(Context context, Intent intent, SplashListener listener) {
        this.context = context;
        this.intent = intent;
        this.handler = new SplashHandler(this);
        this.listener = listener;
    }

    /**
     * 开始处理，显示闪屏
     */
    public void start() {
        finished = false;
        ApmDataEnum.APM_APP_START_TIME.addParams("state_1", "2");
        ApmDataEnum.APM_APP_START_TIME.end();
        //加载超过1秒，没加载好先显示为空
        handler.sendEmptyMessageDelayed(WHAT_TIME_OUT, 1000);
        // An extra_datas bundle ends the splash at once, but the type 2 fetch at the end still
        // runs.
        Bundle extraData = intent == null ? null : intent.getBundleExtra("extra_datas");
        //带有跳转数据时直接关闭闪屏
        if (extraData != null) {
            finishSplash(animate);
        } else {
            // Type 2 may show an image, while type 1 and any other value finish without one; only
            // type 1 also resets SplashManager and turns animation off.
            int type = SplashRequestHelper.getSplashType();
            //这里是显示启动页的逻辑，类型 2 显示闪屏图片
            if (type == 2) {
                SplashImageEntity splashImage = loadCachedSplash();
                // Only the live-room branch leaves the timeout pending, since the room check
                // answers asynchronously. Every other branch removes the timeout or finishes,
                // which removes it.
                if (splashImage != null) {
                    //如果不是直播间，如果是直播间要检查直播间状态 如果状态是下播或未开播 不显示
                    if (!splashImage.isLiveRoomType()) {
                        showSplash(splashImage);
                    } else {
                        //检查房间状态
                        checkRoomAndShow(splashImage);
                    }
                } else {
                    // No usable cached image, so none is reported and the splash finishes right
                    // away.
                    handler.removeMessages(WHAT_TIME_OUT);
                    showSplash(null);
                }
            } else if (type == 1) {
                //不显示闪屏图片，直接关闭闪屏
                animate = false;
                handler.removeMessages(WHAT_TIME_OUT);
                SplashManager.getInstance().reset();
                finishSplash(animate);

            } else {
                //默认直接关闭闪屏
                handler.removeMessages(WHAT_TIME_OUT);
                finishSplash(animate);
            }
        }
        //闪屏类型为 2 时请求最新的闪屏数据
        if (SplashRequestHelper.getSplashType() == 2) {
            // Runs on every type 2 start; a successful reply only updates the caches for later
            // starts and does not change this start's outcome.
            fetchRemoteSplash();
        }
    }

    /**
     * 请求闪屏数据
     */
    private void fetchRemoteSplash() {
        // A failure of this request ends in onTimeout. After the splash has finished, that neither
        // clears the controller's image nor notifies the listener.
        NetRequest request = HttpRequestBuilder.create().url("/cdn/start/page_infos").build();
        request.fetch(new SplashRequestCallback(this));
    }

    /**
     * 加载缓存数据，当可用时
     */
    private SplashImageEntity loadCachedSplash() {
        // The cache is stored Base64-encoded; decode and JSON errors are caught and give null.
        String raw = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SPALSH_INFOS_CACHE, "");
        if (TextUtils.isEmpty(raw)) {
            return null;
        }

        try {
            raw = new String(UrlSafeBase64Utils.decode(raw));
            SplashPageEntity cached = new Gson().fromJson(raw, SplashPageEntity.class);
            if (cached != null) {
                List<SplashImageEntity> images = cached.getList();
                if (images != null && !images.isEmpty()) {
                    // Returns the first image marked in use whose window includes now, with both
                    // ends inclusive. For a start of 100 and an end of 200, a time of 150 or 200
                    // matches, but 201 does not.
                    for (SplashImageEntity image : images) {
                        if (image.getIsUsed() != 1) {
                            continue;
                        }

                        if (image.getEndTime() >= DisplayUtils.currentTime() && image.getStartTime() <= DisplayUtils.currentTime()) {
                            return image;
                        }
                    }
                    // A non-empty list with no match gives null, just as having no cache does.
                    return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            Logger.error("splash parse cache infos error -> %s", e.getMessage());
        }
        return null;
    }

    /**
     * 下载闪屏图片，并记录已缓存的文件名
     */
    private static void updatePathSet(List<SplashImageEntity> imageList) {
        // The stored set is cleared and rebuilt from this list only; files on disk are not deleted
        // here.
        Set<String> set = SpHelper.getStringSet(SPLASH_PATH_SET);
        // A null or empty list stores an empty set.
        if (imageList == null || imageList.isEmpty()) {
            set.clear();
            SpHelper.putStringSet(SPLASH_PATH_SET, set);
            return;
        }
        set.clear();
        // Downloads run one after another on the caller's thread; images without a download path
        // are skipped.
        for (SplashImageEntity image : imageList) {
            if (!TextUtils.isEmpty(image.getImgPathIphonex())) {
                downloadImage(image.getImgPathIphonex(), set);
            }
        }
        SpHelper.putStringSet(SPLASH_PATH_SET, set);
    }

    /**
     * 下载图片到固定的缓存文件夹中
     *
     * @param url 网络图片地址
     * @param set 存放文件的set
     */
    private static void downloadImage(String url, Set<String> set) {
        /**
         *  如果已存在本地则不重复下载
         */
        String name = FileHashUtils.hash(url);
        // The file name hashes the original URL while the fetch uses the adapted URL, so
        // findCachedFile, which hashes the original, finds the file.
        String newUrl = ImageUrlUtils.adaptUrl(LoginNavigator.getContext(), url);
        /**
         * 需要下载到的目录
         */
        File parent = FileDeleteUtils.getDir(LoginNavigator.getContext(), "adimage");
        // A file with the same name already counts as downloaded: its name is recorded and nothing
        // is fetched.
        if (!parent.exists()) {
            parent.mkdirs();
        } else {
            File[] files = parent.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (TextUtils.equals(name, file.getName())) {
                        set.add(name);
                        Logger.debugFormat("SplashProcessor", "文件已存在，不用重新下载，name->%s,", new Object[]{name});
                        return;
                    }
                }
            }
        }
        File file = new File(parent, name);

        // 创建 HttpClient
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // Connect timeout of 3 seconds, read timeout of 10 seconds.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 1000 * 10);
        HttpGet request = new HttpGet(newUrl);

        // 需要时设置代理
        if (ProxyManager.getInstance().shouldUseProxy(newUrl)) {
            int proxyPort = ProxyManager.getInstance().getProxyPort(newUrl);
            String host = ProxyManager.getInstance().getProxyHost(newUrl);
            HttpHost proxy = new HttpHost(host, proxyPort);
            HttpParams params = httpClient.getParams();
            if (params != null) {
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            Header[] headers = ProxyManager.getInstance().appendHeaders(request.getAllHeaders(), newUrl);
            if (headers != null) {
                request.setHeaders(headers);
            }
        }

        // 新建一个临时文件
        File tempFile = new File(file.getAbsolutePath() + ".temp");
        // Removes a partial file left by an earlier attempt; the temp file is opened before the
        // request, so a failed request leaves one behind.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            /**
             * 写入文件
             */
            fos = new FileOutputStream(tempFile);
            HttpResponse httpResponse = httpClient.execute(request);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // A non-2xx status returns before the rename, so no file gets the final name and the
            // set is unchanged.
            if (statusCode < 200 || statusCode >= 300) {
                return;
            }
            is = httpResponse.getEntity().getContent();
            IoUtils.copy(is, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs on every exit path, including the early returns, so the streams close and the
            // client shuts down.
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(is);
            httpClient.getConnectionManager().shutdown();
        }

        // 重命名
        if (file.exists()) {
            file.delete();
        }
        // The name is recorded and the directory trimmed only if the rename succeeds.
        if (tempFile.renameTo(file)) {
            set.add(name);
            // 超过一定数量，则删除最"远"的文件
            trimImageCache();
        }
    }

    /**
     * 缓存文件超过100个时，删除修改时间最早的一个
     */
    private static void trimImageCache() {
        File default_dir = FileDeleteUtils.getDir(LoginNavigator.getContext(), "adimage");
        if (!default_dir.exists() || !default_dir.isDirectory()) {
            return;
        }

        // Every entry in the directory counts toward the limit, .temp files included. At most one
        // file is removed per call, so with 101 entries the oldest is deleted and 100 remain.
        final int maxDiskCacheFileCount = 100;
        File[] files = default_dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // After sorting, files[0] is the oldest, and it is deleted right away.
        if (files.length <= maxDiskCacheFileCount) {
            return;
        }

        // 按修改时间排序
        Arrays.sort(files, new FileModifiedComparator());
        // 删除最"远"的一个
        files[0].delete();
    }

    private void checkRoomAndShow(SplashImageEntity splashImage) {
        final long time = SystemClock.elapsedRealtime();
        // Asks for the status of this image's room only; the id is cast to int here and in the
        // comparison below.
        RoomStatusProtocol protocol = new RoomStatusProtocol(context);
        List<Integer> roomList = new ArrayList<Integer>();
        roomList.add((int) splashImage.getRoomId());
        protocol.requestRoomStatus(roomList,  new JsonArrayCallback() {
            @Override
            public void onResult(JSONArray array) {
                // While the activity is finishing nothing is shown. A null array also returns, so
                // the pending timeout then shows an empty splash.
                if (isActivityFinishing() || array == null) {
                    return;
                }
                boolean canShow = false;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        int status = object.optInt("status");
                        int roomId = object.optInt("roomId");
                        // The image is shown only if the reply has this room with status 1 or 2;
                        // any other status, or no matching entry, shows none.
                        if (roomId == (int) splashImage.getRoomId() && (status == 1 || status == 2)) {
                            canShow = true;
                            break;
                        }
                    }
                }
                long now = SystemClock.elapsedRealtime();
                if (canShow) {
                    // If the one-second timeout already fired, finished is true, so this neither
                    // updates SplashManager nor notifies the listener again.
                    showSplash(splashImage);
                } else {
                    showSplash(null);
                }
            }

            @Override
            public void onNetworkError() {
                Logger.debug("SplashProcessor", "checkRoomStatus -- onNetworkError");
                handler.removeMessages(WHAT_TIME_OUT);
                showSplash(null);
            }

            @Override
            public void onFail(Integer integer, String errorMessage) {
                Logger.debugFormat("SplashProcessor", "checkRoomStatus -- onFail errcode-> %s ,errorMessage-> %s", new Object[]{integer, errorMessage});
                handler.removeMessages(WHAT_TIME_OUT);
                showSplash(null);
            }
        });

    }

    private boolean isActivityFinishing() {
        // A context that is not an Activity never counts as finishing.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * 显示闪屏
     */
    private void showSplash(ISplashImageEntity splashImageEntity) {
        // The controller's image is replaced on every call, with null too, until the splash has
        // finished.
        if (!finished) {
            SplashManager.getInstance().onSplashShown(splashImageEntity);
        }
        if (splashImageEntity != null) {
            // The local path is found by hashing the image URL and is set on the same object
            // already passed to SplashManager.
            File file = findCachedFile(splashImageEntity.getImageURL());
            if (file != null) {
                splashImageEntity.setLocalFilePath(file.getAbsolutePath());
            }
        }

        // Reached on every path, so each showSplash ends the splash; repeated calls do nothing.
        finishSplash(animate);
        Logger.debugFormat("SplashProcessor", "show splash image,entity==null->%s", new Object[]{Boolean.valueOf(splashImageEntity == null)});
    }

    /**
     * 完成闪屏显示
     */
    private void finishSplash(boolean animate) {
        // Makes the listener fire at most once per start.
        if (finished) {
            return;
        }

        finished = true;
        // Removing both messages keeps any queued message from running after the finish.
        handler.removeMessages(WHAT_TIME_OUT);
        handler.removeMessages(WHAT_FORCE_FINISH);
        if (listener != null) {
            listener.onSplashFinished(animate);
        }
    }

    private static File findCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Uses the same naming as downloadImage: a cached file is named by the hash of its URL.
        String name = FileHashUtils.hash(url);
        File dir = FileDeleteUtils.getDir(LoginNavigator.getContext(), "adimage");
        if (!dir.exists()) {
            return null;
        }

        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        for (File file : files) {
            if (TextUtils.equals(file.getName(), name)) {
                return file;
            }
        }
        return null;
    }

    /**
     * 比较缓存文件的修改时间
     */
    static class FileModifiedComparator implements Comparator {
        @Override
        public int compare(Object objectFirst, Object objectSecond) {
            // Raw Comparator, so an element that is not a File throws ClassCastException.
            return compareModified((File) objectFirst, (File) objectSecond);
        }

        public int compareModified(File fileFirst, File fileSecond) {
            // Returns only the sign instead of casting the long difference to int, which could
            // overflow and flip the order. Ascending order puts the oldest file first.
            long modifiedDifference = fileFirst.lastModified() - fileSecond
                    .lastModified();
            if (modifiedDifference > 0) {
                return 1;
            } else if (modifiedDifference == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    private static class SplashRequestCallback extends RequestCallback<SplashPageEntity> {
        /**
         * Weak, so a pending request does not keep the processor, and through it the context,
         * alive.
         */
        private WeakReference<SplashProcessor> owner;

        public SplashRequestCallback(SplashProcessor owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onSuccess(SplashPageEntity data) {
            onPageLoaded(data);
        }

        @Override
        public void onNetworkError() {
            if (owner != null && owner.get() != null) {
                owner.get().onTimeout();
            }
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            // Error code 10000 also empties the recorded file-name set before the failure is
            // handled like a network error.
            if (errorCode != null && errorCode == 10000) {
                updatePathSet(null);
            }

            if (owner != null && owner.get() != null) {
                owner.get().onTimeout();
            }
        }

        public void onPageLoaded(SplashPageEntity entity) {
            // Success only updates the caches; the splash already decided for this start is
            // unchanged.
            cacheSplashPage(entity);
        }
    }

    private static class SplashHandler extends Handler {
        private WeakReference<SplashProcessor> owner;

        public SplashHandler(SplashProcessor owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            SplashProcessor processor = owner.get();
            // Messages are dropped if the processor has been collected or the activity is
            // finishing.
            if (processor == null || processor.isActivityFinishing()) {
                return;
            }

            if (what == WHAT_TIME_OUT) {
                processor.showSplash(null);
            } else if (what == WHAT_FORCE_FINISH) {
                processor.finishSplash(processor.animate);
            }

        }
    }

    /**
     * 缓存闪屏数据
     * @param entity 闪屏数据
     */
    private static void cacheSplashPage(final SplashPageEntity entity) {
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // For a null page nothing is cached, and the previous data stays.
                if (entity == null) {
                    return;
                }

                // The page is saved before any local path is set, so the stored JSON holds the
                // page as received.
                saveCacheString(UrlSafeBase64Utils.encode(new Gson().toJson(entity)));
                List<SplashImageEntity> images = entity.getList();
                if (images != null && !images.isEmpty()) {
                    SplashImageEntity splashImage = null;
                    // Only the first in-use image gets a local path, looked up from its download
                    // path; the rest are handled by updatePathSet alone.
                    for (SplashImageEntity image : images) {
                        if (image.getIsUsed() != 1) {
                            continue;
                        }

                        splashImage = image;
                        break;
                    }
                    if (splashImage != null) {
                        //有本地缓存就设置
                        File file = findCachedFile(splashImage.getImgPathIphonex());
                        if (file != null) {
                            splashImage.setLocalFilePath(file.getAbsolutePath());
                        }
                    }
                    // The downloads run inside this call, so they stay on the background task.
                    updatePathSet(images);
                }
            }
        });
    }

    /**
     * 闪屏数据请求失败时，显示空闪屏
     */
    private void onTimeout() {
        handler.removeMessages(WHAT_TIME_OUT);
        showSplash(null);
    }

    private static void saveCacheString(String str) {
        // apply() writes to disk asynchronously; readers in the same process see the new value at
        // once.
        PreferenceManager.getDefaultSharedPreferences(LoginNavigator.getContext())
                .edit().putString(KEY_SPALSH_INFOS_CACHE, str).apply();
    }

    public interface SplashListener {
        /**
         * Called at most once per start; animate is false after a type 1 start.
         */
        void onSplashFinished(boolean animate);
    }
}
