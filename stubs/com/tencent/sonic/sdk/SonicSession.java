// Stand-in for the Tencent VasSonic web page cache SDK (com.tencent.sonic.sdk, not served by any
// registry): pre-created sessions fetch their page into the runtime's cache folder and serve it back.
package com.tencent.sonic.sdk;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * One page: fetched once into the cache folder, then handed to the web view in place of a network
 * load of the same url.
 */
public class SonicSession {

    /** The error told to the runtime when the page could not be fetched. */
    public static final int ERROR_FETCH = -1;

    private static final String TAG = "SonicSession";

    final String url;
    private final SonicRuntime runtime;
    private final File cacheFile;
    private volatile boolean pageFinished;

    SonicSession(String url, SonicRuntime runtime) {
        this.url = url;
        this.runtime = runtime;
        File dir = runtime.getSonicCacheDir();
        this.cacheFile = dir == null ? null : new File(dir, Integer.toHexString(url.hashCode()) + ".html");
    }

    /**
     * Fetches the page into the cache; false when it could not be fetched.
     */
    boolean fetch() {
        if (cacheFile == null || !runtime.isNetworkValid()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            String cookie = runtime.getCookie(url);
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            String userAgent = runtime.getUserAgent();
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                runtime.notifyError(null, url, conn.getResponseCode());
                return false;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            cacheFile.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(out.toByteArray());
            fos.close();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "fetch " + url + " failed: " + e);
            runtime.notifyError(null, url, ERROR_FETCH);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void onClientPageFinished(String url) {
        if (this.url.equals(url)) {
            pageFinished = true;
        }
    }

    /**
     * The cached page as the runtime's response when the web view asks for this session's url;
     * null (load it from the network) for any other url or before the page is cached.
     */
    public Object onClientRequestResource(String url) {
        if (!this.url.equals(url) || cacheFile == null || !cacheFile.isFile()) {
            return null;
        }
        try {
            byte[] data;
            FileInputStream in = new FileInputStream(cacheFile);
            try {
                data = new byte[(int) cacheFile.length()];
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            return runtime.createWebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(data),
                    new HashMap<String, String>());
        } catch (IOException e) {
            return null;
        }
    }
}
