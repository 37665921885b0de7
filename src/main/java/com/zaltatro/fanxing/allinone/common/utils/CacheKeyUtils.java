/*
 * Builds short cache keys from class names; a null or empty name gives an empty key.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 由全限定类名得到短的缓存键（最后一段类名，附上全名的 MD5 前 8 位以免重名）。 */
public final class CacheKeyUtils {
    private CacheKeyUtils() {
    }

    public static String create(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        String simple = dot >= 0 ? name.substring(dot + 1) : name;
        String hash = FileHashUtils.md5(name);
        // For "com.x.Foo" the key is "Foo_" plus the first 8 characters of the hash. A hash
        // shorter than 8 is used whole. Same simple names from different packages still differ by
        // hash.
        return simple + "_" + (hash.length() >= 8 ? hash.substring(0, 8) : hash);
    }
}
