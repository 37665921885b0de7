/*
 * Converts text or bytes to Base64 with the URL-safe alphabet and no line wrapping, and decodes
 * Base64 in either the URL-safe or the standard alphabet. decode reports malformed input as an
 * IOException, while decodeBase64 catches that and returns an empty array. Null input yields an
 * empty string or an empty array rather than an exception. Hashing is passed on to FileHashUtils.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Base64 文本编解码（URL 安全字母表，也能解普通字母表）与摘要
 */
public class UrlSafeBase64Utils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private UrlSafeBase64Utils() {
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** 二进制数据（如 protobuf 字节）编码 */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** 解码为原始字节；不是 Base64 文本时抛出 IOException */
    public static byte[] decode(String text) throws IOException {
        if (text == null) {
            return new byte[0];
        }
        try {
            // Trimming and mapping '+' to '-' and '/' to '_' lets the URL_SAFE decoder also accept
            // standard-alphabet input, e.g. "a+b/" becomes "a-b_".
            String normalized = text.trim().replace('+', '-').replace('/', '_');
            return Base64.decode(normalized, Base64.URL_SAFE);
        } catch (IllegalArgumentException e) {
            // Android's decoder signals malformed input with IllegalArgumentException; it is
            // rewrapped as the checked IOException that the signature declares.
            throw new IOException(e);
        }
    }

    /** 解码为原始字节（如经过异或的 protobuf 数据），解码失败时为空数组 */
    public static byte[] decodeBase64(String text) {
        try {
            return decode(text);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static String hash(String text) {
        return FileHashUtils.hash(text);
    }
}
