// Stand-in for the Tencent VasSonic web page cache SDK (com.tencent.sonic.sdk, not served by any
// registry): pre-created sessions fetch their page into the runtime's cache folder and serve it back.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * What the SDK needs from the app: threads, network state, the cache folder, cookies and how to
 * wrap a cached page as the web view's response.
 */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public abstract void showToast(CharSequence text, int duration);

    public abstract boolean isNetworkValid();

    public abstract boolean isSonicUrl(String url);

    public abstract String getCurrentUserAccount();

    public abstract String getUserAgent();

    public abstract String getHostDirectAddress(String url);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void log(String tag, int level, String message);

    public abstract boolean shouldLog(int level);

    /**
     * The folder pages are cached in: "sonic" in the app's cache folder.
     */
    public File getSonicCacheDir() {
        File dir = new File(context.getCacheDir(), "sonic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract String getCookie(String url);

    public abstract boolean setCookie(String url, List<String> cookies);
}
