/*
 * RSA helpers with PKCS#1 padding. decodeKey strips PEM header and footer lines and whitespace
 * from Base64 text and decodes it; getPrivateKey or getPublicKey then builds the key from PKCS#8
 * or X.509 bytes. The byte-array encrypt and decrypt create a new Cipher on each call and pass
 * failures on. The String encrypt wraps the whole chain and turns any failure into an empty
 * string.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.util.Base64;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.Cipher;

/** RSA（PKCS#1 填充）密钥解析与加解密；密钥为 Base64 文本。 */
public final class RsaUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaUtils() {
    }

    /** PKCS#8 私钥；文本不是合法密钥时抛出异常。 */
    public static PrivateKey getPrivateKey(String base64Key) throws GeneralSecurityException {
        byte[] bytes = decodeKey(base64Key);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(bytes));
    }

    /** X.509 公钥；文本不是合法密钥时抛出异常。 */
    public static PublicKey getPublicKey(String base64Key) throws GeneralSecurityException {
        byte[] bytes = decodeKey(base64Key);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static byte[] decrypt(byte[] data, PrivateKey key) throws GeneralSecurityException {
        // A new Cipher on each call means no instance is shared between threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With PKCS#1 v1.5 padding, one doFinal encrypts a single block, so for a 2048-bit key the
        // input can be at most 256 - 11 = 245 bytes.
        return cipher.doFinal(data);
    }

    /** 用 Base64 公钥加密 UTF-8 文本，结果为 Base64（无换行）；失败时为空串。 */
    public static String encrypt(String content, String base64PublicKey) {
        if (content == null || base64PublicKey == null) {
            return "";
        }
        try {
            byte[] out = encrypt(content.getBytes(Charset.forName("UTF-8")), getPublicKey(base64PublicKey));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static byte[] decodeKey(String base64Key) throws GeneralSecurityException {
        if (base64Key == null) {
            throw new GeneralSecurityException("empty key");
        }
        // Example: "-----BEGIN PUBLIC KEY-----\nMIIB...\n-----END PUBLIC KEY-----" becomes
        // "MIIB..."; the pattern matches only uppercase letters and spaces between the dashes.
        String cleaned = base64Key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; it is rewrapped so
            // callers deal with only GeneralSecurityException.
            return Base64.decode(cleaned, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("bad key", e);
        }
    }
}
