/*
 * Turns server image paths into absolute URLs and appends query parameters. getFullUrl is the one
 * normalization routine: every alias below delegates to it, and any Context argument goes unused.
 * appendParam inserts a parameter ahead of any fragment and skips keys already present. buildUrl
 * joins a base and a path, then adds kugouId through appendParam.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 图片与页面地址的处理：把服务端给的相对路径补成完整地址，给地址加查询参数。
 */
public class ImageUrlUtils {

    /** 服务端给相对路径时所在的图片主机 */
    public static final String IMAGE_HOST = "http://img.assets.example";

    private ImageUrlUtils() {
    }

    /* ---------------- 补全地址 ---------------- */

    /** 以 http(s):// 开头的原样返回；// 开头的补 http:；其余按图片主机上的路径补全 */
    public static String getFullUrl(String url) {
        // Null or empty input gives an empty string, never null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Trimming happens before the prefix checks, so surrounding whitespace never reaches the
        // result.
        String trimmed = url.trim();
        // Besides http and https, file and content URIs also pass through unchanged.
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://") || trimmed.startsWith("file://")
                || trimmed.startsWith("content://")) {
            return trimmed;
        }
        if (trimmed.startsWith("//")) {
            return "http:" + trimmed;
        }
        // Example: both a/b.jpg and /a/b.jpg become IMAGE_HOST followed by /a/b.jpg, with exactly
        // one slash between them.
        return IMAGE_HOST + (trimmed.startsWith("/") ? "" : "/") + trimmed;
    }

    /**
     * This overload and every alias below return getFullUrl(url) unchanged; the context is never
     * read.
     */
    public static String getFullUrl(Context context, String url) {
        return getFullUrl(url);
    }

    public static String formatUrl(String url) {
        return getFullUrl(url);
    }

    public static String toFullUrl(String url) {
        return getFullUrl(url);
    }

    public static String fixUrl(String url) {
        return getFullUrl(url);
    }

    public static String format(String url) {
        return getFullUrl(url);
    }

    public static String toUrl(String url) {
        return getFullUrl(url);
    }

    public static String getImageUrl(String url) {
        return getFullUrl(url);
    }

    public static String getImageUrl(Context context, String url) {
        return getFullUrl(url);
    }

    public static String normalizeUrl(String url) {
        return getFullUrl(url);
    }

    public static String convert(String url) {
        return getFullUrl(url);
    }

    public static String resolveUrl(Context context, String url) {
        return getFullUrl(url);
    }

    public static String convertUrl(Context context, String url) {
        return getFullUrl(url);
    }

    public static String completeUrl(String url) {
        return getFullUrl(url);
    }

    public static String formatImageUrl(String url) {
        return getFullUrl(url);
    }

    public static String getCoverUrl(String url) {
        return getFullUrl(url);
    }

    public static String normalize(String url) {
        return getFullUrl(url);
    }

    public static String resolveCoverUrl(String url) {
        return getFullUrl(url);
    }

    public static String adaptUrl(Context context, String url) {
        return getFullUrl(url);
    }

    public static String getShareImageUrl(Context context, String url) {
        return getFullUrl(url);
    }

    public static String getRealUrl(Context context, String url) {
        return getFullUrl(url);
    }

    /* ---------------- 查询参数 ---------------- */

    /** 给地址加一个查询参数（值做 URL 编码），已有同名参数时不重复添加 */
    public static String appendParam(String url, String key, String value) {
        // An empty url or key leaves the url as it is, with null turned into an empty string; a
        // null value is later appended as an empty value.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url == null ? "" : url;
        }
        Uri uri = Uri.parse(url);
        // Only hierarchical URIs are checked for an existing key; for opaque ones such as mailto:
        // the parameter is always appended.
        if (uri.isHierarchical() && uri.getQueryParameter(key) != null) {
            return url;
        }
        String fragment = "";
        String base = url;
        // The fragment is cut off first so the parameter lands in the query. Example: a?x=1#top
        // plus k=v gives a?x=1&k=v#top.
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            base = url.substring(0, hash);
        }
        // Without a ? a new query is started; a base that already ends in ? or & needs no
        // separator.
        String sep = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + sep + key + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }

    public static String addQueryParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    /** 地址加上路径，再带上 kugouId 参数 */
    public static String buildUrl(String url, String path, String kugouId) {
        // Null parts count as empty, and no slash is inserted between url and path.
        String full = (url == null ? "" : url) + (path == null ? "" : path);
        // A null or empty kugouId returns the joined address without the parameter.
        return TextUtils.isEmpty(kugouId) ? full : appendParam(full, "kugouId", kugouId);
    }

    /* ---------------- 其他 ---------------- */

    /** 地址最后一段作为文件名 */
    public static String getFileName(String url) {
        return SpUtils.getFileNameFromUrl(url);
    }

    /** 地址的 md5，作为缓存的 key */
    public static String getHash(String url) {
        // A null url hashes like an empty string, so the two share one cache key.
        return DisplayUtils.md5(url == null ? "" : url);
    }
}
