/*
 * Wraps Base64Utils so that encode and decode are inverses for text; decode reads the decoded
 * bytes as UTF-8.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 跨应用传参的文本编码：UTF-8 文本的标准 Base64（无换行）。 */
public final class CipherUtils {
    private CipherUtils() {
    }

    public static String encode(String text) {
        return Base64Utils.encode(text);
    }

    public static String decode(String text) {
        return new String(Base64Utils.decode(text), java.nio.charset.Charset.forName("UTF-8"));
    }
}
