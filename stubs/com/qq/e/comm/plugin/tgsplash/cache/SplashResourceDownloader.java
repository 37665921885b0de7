// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the
// splash material downloader of its plug-in core. It fetches the material over HTTP on a worker
// thread into its splash file (a temporary file first, renamed when complete).
package com.qq.e.comm.plugin.tgsplash.cache;

import android.text.TextUtils;

import com.qq.e.comm.plugin.resource.ResourceType;
import com.qq.e.comm.plugin.tgsplash.util.SplashFileUtil;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashResourceDownloader {

    private static final SplashResourceDownloader INSTANCE = new SplashResourceDownloader();
    private static final int TIMEOUT_MS = 30000;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SplashResourceDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * The material goes to the splash file of posId and name. cl, the video flag and the type are
     * only logged; nameFileByVideoMD5 needs no other name, as every splash file is named by an md5.
     */
    public void download(final String cl, final String posId, final String url, final String name,
                         final boolean isVideo, final ResourceType type, boolean nameFileByVideoMD5) {
        final File target = SplashFileUtil.getFile(posId, name);
        if (target == null || TextUtils.isEmpty(url) || target.exists()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File temp = new File(target.getPath() + ".tmp");
                try {
                    fetch(url, temp);
                    if (!temp.renameTo(target)) {
                        temp.delete();
                    }
                    GDTLogger.d("splash " + type + " downloaded, cl=" + cl + ", video=" + isVideo);
                } catch (Exception e) {
                    temp.delete();
                    GDTLogger.e("splash download error: " + url, e);
                }
            }
        });
    }

    private static void fetch(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
