/*
 * Encodes text to standard Base64, decodes Base64 in either the standard or the URL-safe alphabet,
 * and tells whether a URL is a Base64 data URL.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.util.Base64;
import java.nio.charset.Charset;

/** Base64 编码与 data URL 判断。 */
public final class Base64Utils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Base64Utils() {
    }

    /** UTF-8 文本编码为标准 Base64（无换行）；null 为空串。 */
    public static String encode(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** 解码标准 Base64（也接受 URL 安全字母表）；非法输入抛出 IllegalArgumentException。 */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        // Mapping '-' to '+' and '_' to '/' lets URL-safe input decode with the standard decoder;
        // trim drops the surrounding whitespace first.
        return Base64.decode(text.trim().replace('-', '+').replace('_', '/'), Base64.DEFAULT);
    }

    /** 形如 data:image/png;base64,xxxx 的链接。 */
    public static boolean isBase64DataUrl(String url) {
        if (url == null || !url.startsWith("data:")) {
            return false;
        }
        int comma = url.indexOf(',');
        // Only the part before the first comma is checked, so "data:;base64,xx" passes while
        // "data:image/png,xx", which has no base64 marker, fails.
        return comma > 0 && url.substring(0, comma).endsWith(";base64");
    }
}
