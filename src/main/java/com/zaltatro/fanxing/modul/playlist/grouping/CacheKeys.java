package com.zaltatro.fanxing.modul.playlist.grouping;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 视频缓存（本地代理/预加载）的键
 */
public class CacheKeys {

    /**
     * The server hash is the key when there is one, so the key of an item does not depend on which
     * of its addresses is played; without a hash the MD5 of the address is used, and with neither
     * the key is empty (not cached).
     */
    public static String buildKey(String hash, String url) {
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
