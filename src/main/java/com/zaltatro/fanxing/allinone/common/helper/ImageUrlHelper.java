/*
 * Turns an image URL template into a concrete address by replacing its "{size}" placeholder with a
 * spec. The spec is given as text, as a width and height, or as a preset type index. An empty spec
 * removes the placeholder, and every public method delegates to fill.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.text.TextUtils;

/**
 * Fills the size of an image address. The image server's addresses carry a "{size}" place (a path
 * segment "{size}/" or a suffix "_{size}"): a size spec such as "200x200" goes in its place, and an
 * empty spec asks for the original image, so the place is taken out. Addresses without the place
 * are returned as they are.
 */
public class ImageUrlHelper {
    private static final String SIZE = "{size}";
    /** The spec of each preset size type (index = type). */
    private static final String[] TYPE_SPECS = {"", "100x100", "200x200", "320x180", "480x480"};

    /**
     * Null, empty or placeholder-free URLs are returned unchanged, null included.
     */
    private static String fill(String url, String spec) {
        if (TextUtils.isEmpty(url) || !url.contains(SIZE)) {
            return url;
        }
        if (TextUtils.isEmpty(spec)) {
            // "{size}/" and "_{size}" go first so their separators leave with them.
            // ".../{size}/a.jpg" becomes ".../a.jpg", and "a_{size}.jpg" becomes "a.jpg".
            return url.replace(SIZE + "/", "").replace("_" + SIZE, "").replace(SIZE, "");
        }
        // Every occurrence is replaced. With "200x200", ".../{size}/a.jpg" becomes
        // ".../200x200/a.jpg".
        return url.replace(SIZE, spec);
    }

    private static String spec(int width, int height) {
        // If either side is 0 or less the spec is empty, so 0 by 200 gives the original image.
        return width > 0 && height > 0 ? width + "x" + height : "";
    }

    private static String spec(int type) {
        // Type 2 gives "200x200". Type 0, a negative type or a type past the table (such as 7) all
        // give "", the original image.
        return type >= 0 && type < TYPE_SPECS.length ? TYPE_SPECS[type] : "";
    }

    /**
     * This method and every two-String method below are plain aliases of fill with the spec as
     * given.
     */
    public static String appendSize(String url, String spec) {
        return fill(url, spec);
    }

    public static String buildSizedUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String buildSpecUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String buildUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String format(String url, String spec) {
        return fill(url, spec);
    }

    public static String formatUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getAvatarUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getCoverUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getFullUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getImageUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getImageUrlBySize(String url, String spec) {
        return fill(url, spec);
    }

    public static String getResizedUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getSizeUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getSizedImageUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getSizedLogoUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getSizedPicUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getSizedUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getSpecUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getThumbUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getThumbnailUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String getUrlWithSize(String url, String spec) {
        return fill(url, spec);
    }

    public static String getUserLogoUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String resize(String url, String spec) {
        return fill(url, spec);
    }

    public static String resizeBySpec(String url, String spec) {
        return fill(url, spec);
    }

    public static String resizeUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String sized(String url, String spec) {
        return fill(url, spec);
    }

    public static String sizedUrl(String url, String spec) {
        return fill(url, spec);
    }

    public static String withSize(String url, String spec) {
        return fill(url, spec);
    }

    /**
     * This method and the width/height overloads below build the spec as "WxH" before filling.
     */
    public static String buildSizeUrl(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    public static String getImageUrl(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    public static String getResizedUrl(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    public static String getScaledUrl(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    public static String getSizedImageUrl(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    public static String getSizedUrl(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    public static String getUrlWithDimensions(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    public static String resize(String url, int width, int height) {
        return fill(url, spec(width, height));
    }

    /**
     * The one-argument methods fill with an empty spec, removing the placeholder.
     */
    public static String fixUrl(String url) {
        return fill(url, "");
    }

    public static String formatUrl(String url) {
        return fill(url, "");
    }

    public static String getCoverUrl(String url) {
        return fill(url, "");
    }

    public static String getImageUrl(String url) {
        return fill(url, "");
    }

    public static String getUrl(String url) {
        return fill(url, "");
    }

    public static String process(String url) {
        return fill(url, "");
    }

    /**
     * The type-first overloads look the spec up in TYPE_SPECS.
     */
    public static String getSizedUrl(int type, String url) {
        return fill(url, spec(type));
    }

    public static String getImageUrl(int type, String url) {
        return fill(url, spec(type));
    }
}
