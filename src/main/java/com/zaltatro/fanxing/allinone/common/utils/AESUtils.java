/*
 * Encrypts and decrypts bytes or text with AES in ECB mode with PKCS5 padding. The AES key is the
 * MD5 digest of the given key, so a key of any length works, and a null key is treated as empty.
 * The byte methods return null on failure. The text methods wrap them with UTF-8 and unwrapped
 * Base64 and return an empty string instead. randomKey builds keys from the 62 characters of
 * ALPHABET.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求内容的 AES 加解密（AES/ECB/PKCS5Padding，密钥为给定 key 的 MD5），文本形式为 Base64
 */
public class AESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    protected AESUtils() {
    }

    /**
     * MD5 always yields 16 bytes, so the cipher is AES-128 whatever the length of the input key.
     */
    private static SecretKeySpec keyOf(byte[] key) throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key == null ? new byte[0] : key), "AES");
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            // Padding rounds the length up to the next multiple of 16 and adds a full block when
            // the input is already a multiple: 5 bytes give 16, and 16 bytes give 32.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            // A wrong key or damaged data usually fails the padding check, which lands in the
            // catch and gives null.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** 加密后 Base64；失败时为空串 */
    public static String encrypt(String text, String key) {
        byte[] out = encrypt(text == null ? null : text.getBytes(UTF8), key == null ? null : key.getBytes(UTF8));
        // An empty string here means failure; even an empty text encrypts to one 16-byte block and
        // so to non-empty Base64.
        return out == null ? "" : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** 解 Base64 后解密；失败时为空串 */
    public static String decrypt(String text, String key) {
        if (text == null) {
            return "";
        }
        try {
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, caught below, so
            // the empty result covers bad Base64, a wrong key and damaged data alike.
            byte[] out = decrypt(Base64.decode(text, Base64.NO_WRAP), key == null ? null : key.getBytes(UTF8));
            return out == null ? "" : new String(out, UTF8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** length 个字符的随机密钥（数字与字母） */
    public static String randomKey(int length) {
        // Each character is drawn uniformly from ALPHABET; a length of 0 gives an empty string,
        // and a negative length makes the StringBuilder constructor throw.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }
}
