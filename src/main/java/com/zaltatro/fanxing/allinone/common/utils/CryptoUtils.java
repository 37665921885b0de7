/*
 * Gives AESUtils' string encryption and random key generation two more names, aesEncrypt and
 * randomString, passing arguments through unchanged.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 请求内容的加解密的另一个名字，与 AESUtils 相同
 */
public class CryptoUtils extends AESUtils {

    private CryptoUtils() {
    }

    public static String aesEncrypt(String text, String key) {
        return encrypt(text, key);
    }

    public static String randomString(int length) {
        return randomKey(length);
    }
}
