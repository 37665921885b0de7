package com.zaltatro.common.player;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Download urls of the player library: per-tag speed limits, urls signed for the CDN (the MD5 of
 * key, path, time and user, as the library's signing key can't be had), urls that expire, and the
 * report urls registered for a file.
 */
public class PlayerUrlHelper {
    private static final PlayerUrlHelper INSTANCE = new PlayerUrlHelper();

    private final Map<String, Integer> limits = new HashMap<>();
    private final Map<String, String[]> reportUrls = new HashMap<>();

    public static PlayerUrlHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setLimit(String tag, int limit) {
        if (tag != null) {
            limits.put(tag, limit);
        }
    }

    /**
     * host + path with the time, the user and the signature as query parameters; offset, when
     * above 0, asks for the file from that byte.
     */
    public String buildSignedUrl(String host, String path, String key, long offset, long time, String uid) {
        String base = (host == null ? "" : host) + (path == null ? "" : path);
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("t", String.valueOf(time))
                .appendQueryParameter("uid", uid == null ? "" : uid)
                .appendQueryParameter("sign", FileHashUtils.md5((key == null ? "" : key) + (path == null ? "" : path) + time + (uid == null ? "" : uid)));
        if (offset > 0) {
            builder.appendQueryParameter("offset", String.valueOf(offset));
        }
        return builder.build().toString();
    }

    /**
     * The url with its expiry time (seconds) as the "exp" parameter.
     */
    public String buildUrl(String url, long exp) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("exp", String.valueOf(exp)).build().toString();
    }

    public synchronized void register(String errorUrl, String failUrl, String successUrl, String filePath) {
        if (filePath != null) {
            reportUrls.put(filePath, new String[]{errorUrl, failUrl, successUrl});
        }
    }
}
