/*
 * Adds one-argument byte-array overloads that forward to AESUtils' keyed encrypt and decrypt. Each
 * call supplies the constant key's UTF-8 bytes.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;

import java.nio.charset.Charset;

/**
 * 请求内容的加解密（与 AESUtils 相同）；不给 key 时用 AppConstants2.PAYLOAD_KEY
 */
public class CryptoUtil extends AESUtils {

    /**
     * UTF-8 makes the key bytes independent of the device's default charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CryptoUtil() {
    }

    public static byte[] encrypt(byte[] data) {
        return encrypt(data, AppConstants2.PAYLOAD_KEY.getBytes(UTF8));
    }

    public static byte[] decrypt(byte[] data) {
        return decrypt(data, AppConstants2.PAYLOAD_KEY.getBytes(UTF8));
    }
}
