/*
 * Supplies the host callbacks the Sonic SDK needs. It runs tasks through the app's TaskScheduler,
 * and builds responses and reads and writes cookies through the com.tencent.smtt WebView SDK
 * rather than android.webkit. Several callbacks return fixed values, such as treating every URL as
 * a Sonic URL and the network as always valid.
 */
package com.zaltatro.fanxing.allinone.watch.browser.sonic.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famultitask.scheduler.TaskScheduler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {
    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void showToast(CharSequence text, int duration) {
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public String getCurrentUserAccount() {
        return "";
    }

    @Override
    public String getUserAgent() {
        return "";
    }

    @Override
    public String getHostDirectAddress(String url) {
        return null;
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // Sonic's deferred work runs on the app's shared TaskScheduler, with the delay in
        // milliseconds passed through unchanged.
        TaskScheduler.postDelayed(task, delayMillis);
    }

    @Override
    public void log(String tag, int level, String message) {
    }

    @Override
    public boolean shouldLog(int level) {
        return false;
    }

    @Override
    public File getSonicCacheDir() {
        return super.getSonicCacheDir();
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        // Headers are attached only from API 21; older versions get the body, MIME type and
        // encoding alone.
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        if (Build.VERSION.SDK_INT >= 21) {
            response.setResponseHeaders(headers);
        }

        return response;
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
    }

    @Override
    public String getCookie(String url) {
        // Matches SonicHelper, whose isSonicSupported returns false at API 18 or lower; the empty
        // string stands for no cookies.
        if (Build.VERSION.SDK_INT <= 18) {
            return "";
        }

        try {
            return CookieManager.getInstance().getCookie(url);
        }
        catch (Exception e) {
            // A throwing cookie store yields null instead of an exception, so callers must accept
            // null as well as an empty string.
            return null;
        }
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Reports success without storing anything on these versions.
        if (Build.VERSION.SDK_INT <= 18) {
            return true;
        }

        // An empty url, or a null or empty list, returns false. Otherwise each cookie string is
        // set in turn for the same url and true is returned.
        if (!TextUtils.isEmpty(url) && cookies != null && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            Iterator<String> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                cookieManager.setCookie(url, iterator.next());
            }

            return true;
        }

        return false;
    }
}
