/*
 * Lists the image and video types that material picking accepts. Each constant carries one MIME
 * name and its lowercase extensions. parseTypes turns accept strings into a set of these
 * constants, using matches for wildcard, extension and exact forms. toString yields the MIME name,
 * which is the form handed to the system picker.
 */
package com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity;

import android.text.TextUtils;

import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 素材的文件类型：图片或视频，各带其 MIME 类型和扩展名。
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    private final String mimeTypeName;
    private final String[] extensions;

    /**
     * Extensions are stored in lowercase and compared against input that parseTypes has already
     * lowercased.
     */
    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    /**
     * Returns a new EnumSet on each call, so a caller may modify it without affecting other
     * callers.
     */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    /**
     * The types that accept values such as a web page's file input gives ("image/*",
     * "video/mp4", ".png") stand for; empty when none of them names an image or video type.
     */
    public static Set<MimeType> parseTypes(List<String> types) {
        Set<MimeType> result = EnumSet.noneOf(MimeType.class);
        if (types == null) {
            return result;
        }
        for (String raw : types) {
            if (TextUtils.isEmpty(raw)) {
                continue;
            }
            for (String part : raw.split(",")) {
                String type = part.trim().toLowerCase(Locale.US);
                if (type.isEmpty()) {
                    continue;
                }
                // Every constant is tested, so one entry can add several types. Duplicates
                // collapse in the set.
                for (MimeType mimeType : values()) {
                    if (mimeType.matches(type)) {
                        result.add(mimeType);
                    }
                }
            }
        }
        return result;
    }

    private boolean matches(String type) {
        if (type.endsWith("/*")) {
            return mimeTypeName.startsWith(type.substring(0, type.length() - 1));
        }
        // An entry starting with a dot is an extension, so ".m4v" matches MP4 and ".jpeg" matches
        // JPEG.
        if (type.startsWith(".")) {
            String ext = type.substring(1);
            for (String e : extensions) {
                if (e.equals(ext)) {
                    return true;
                }
            }
            return false;
        }
        // Any other entry must equal the MIME name exactly, as in "video/mp4".
        return mimeTypeName.equals(type);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
