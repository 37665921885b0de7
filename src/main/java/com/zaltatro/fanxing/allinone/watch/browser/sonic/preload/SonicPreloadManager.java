/*
 * Warms the Sonic cache for configured pages, one at a time, on the main thread. preload queues a
 * start message ten seconds out. The start step fills a pending set from app config, skipping URLs
 * already loaded. Each preload message then pre-creates one session and schedules the next five
 * seconds later, until the set is empty.
 */
package com.zaltatro.fanxing.allinone.watch.browser.sonic.preload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.browser.sonic.core.SonicRuntimeImpl;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SonicPreloadManager {
    /**
     * Message 1 runs the start step and message 2 preloads one URL; other codes only reach the
     * default handling.
     */
    private class PreloadHandler extends Handler {
        public PreloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    SonicPreloadManager.this.handleStart();
                    break;
                }
                case 2: {
                    SonicPreloadManager.this.handlePreloadUrl();
                    break;
                }
            }

            super.handleMessage(message);
        }
    }

    private static volatile SonicPreloadManager instance;
    private Handler handler;
    /**
     * HashSets, so repeated config entries collapse to one and the polling order is unspecified.
     */
    private Set<String> pendingUrls;
    /**
     * Kept for the life of the singleton, so a URL preloaded once is never queued again, even on
     * later preload calls.
     */
    private Set<String> loadedUrls;

    private SonicPreloadManager() {
        this.handler = new PreloadHandler(Looper.getMainLooper());
        this.pendingUrls = new HashSet<>();
        this.loadedUrls = new HashSet<>();
    }

    public static synchronized SonicPreloadManager getInstance() {
        if (SonicPreloadManager.instance == null) {
            SonicPreloadManager.instance = new SonicPreloadManager();
        }

        return SonicPreloadManager.instance;
    }

    public void preload() {
        Log.d("SonicPreloadManager", "SonicPreloadManager preloadConfigH5");
        if (this.isPreloadDisabled()) {
            return;
        }

        // Config is checked again when the start message runs, so a switch turned off during the
        // ten second delay still stops the start.
        this.scheduleStart();
    }

    private boolean isPreloadDisabled() {
        if (!AppConstants.isSonicEnabled() || AppConstants.getSonicPreloadUrls() == null) {
            return true;
        }

        return false;
    }

    private void scheduleStart() {
        // If a start is already queued, a repeated call keeps the original timing instead of
        // pushing it back.
        if (this.handler.hasMessages(1)) {
            return;
        }

        this.handler.sendEmptyMessageDelayed(1, 10000);
    }

    private void schedulePreload(int delayMillis) {
        // A queued preload step is not doubled, so at most one preload chain is pending at a time.
        if (this.handler.hasMessages(2)) {
            return;
        }

        this.handler.sendEmptyMessageDelayed(2, delayMillis);
    }

    private void handleStart() {
        Log.d("SonicPreloadManager", "SonicPreloadManager handleStart");
        if (this.isPreloadDisabled()) {
            return;
        }

        String[] preloadUrls = AppConstants.getSonicPreloadUrls();
        if (preloadUrls == null) {
            return;
        }

        if (preloadUrls.length <= 0) {
            return;
        }

        Log.d("SonicPreloadManager", "SonicPreloadManager handleStart preloadH5Urls:" + Arrays.toString(preloadUrls));
        for (String url : preloadUrls) {
            // Empty URLs and already loaded ones both take the else branch and are only logged.
            if (!TextUtils.isEmpty(url) && !this.loadedUrls.contains(url)) {
                this.pendingUrls.add(url);
            }
            else {
                Log.d("SonicPreloadManager", "SonicPreloadManager handleStart url has loaded:" + url);
            }
        }

        this.schedulePreload(0);
    }

    private void initEngine() {
        // Creates the engine only when SonicEngine does not yet allow getInstance, so later calls
        // reuse the existing engine.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(FanxingAppFacade.getApplication()), new SonicConfig.Builder().build());
        }
    }

    private void handlePreloadUrl() {
        Log.d("SonicPreloadManager", "SonicPreloadManager handlePreloadUrl start");
        // An empty set ends the chain; nothing is rescheduled until another start step fills it.
        if (this.pendingUrls.isEmpty()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Log.d("SonicPreloadManager", "SonicPreloadManager handlePreloadUrl not network，delay reload");
            // The URL stays pending, and the same check runs again every five seconds while
            // offline.
            this.schedulePreload(5000);
            return;
        }

        String url = this.pollPendingUrl();
        // Reached only if every pending entry was empty; those were removed, and the chain stops
        // without rescheduling.
        if (TextUtils.isEmpty(url)) {
            Log.d("SonicPreloadManager", "SonicPreloadManager handlePreloadUrl url is empty, then return");
            return;
        }

        this.initEngine();
        SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
        builder.setSupportLocalServer(true);
        // Example: with config a and b, the start step at ten seconds queues both. One preloads at
        // once and the other five seconds later. A third step then finds the set empty and stops.
        if (SonicEngine.getInstance().preCreateSession(url, builder.build())) {
            this.pendingUrls.remove(url);
            this.loadedUrls.add(url);
            Log.d("SonicPreloadManager", "SonicPreloadManager handlePreloadUrl success, url:" + url);
            this.schedulePreload(5000);
        }
        else {
            // A failed URL leaves pending so the others go on; the next start round adds it again.
            Log.d("SonicPreloadManager", "SonicPreloadManager handlePreloadUrl fail, url:" + url);
            this.pendingUrls.remove(url);
            this.schedulePreload(5000);
        }
    }

    // Returns the first non-empty pending url, dropping empty entries on the way
    private String pollPendingUrl() {
        if (this.pendingUrls.isEmpty()) {
            return null;
        }

        Iterator<String> iterator = this.pendingUrls.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            if (!TextUtils.isEmpty(url)) {
                return url;
            }

            iterator.remove();
        }

        return null;
    }
}
